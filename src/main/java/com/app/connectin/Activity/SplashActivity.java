/*
 * Launch screen that first asks the server whether a forced update is needed, then either resumes
 * the saved session or shows site-wide counts with links to log in or sign up. onCreate saves a
 * Firebase instance-id token under device_id if none is stored, lays out the screen in init and
 * calls checkVersion. Every outcome of that check that does not block on the update dialog leads
 * to doNextProcess. doNextProcess reads userID and type from the Prefs_ConnectIn preferences and
 * calls getLogin, socialLogin or serviceCallForGetHomeData. A successful login opens HomeActivity
 * and finishes this screen; a failed one shows a blocking dialog that leads to LoginActivity.
 */
package com.app.connectin.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ConnectionCheck;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.HomePojo;
import com.app.connectin.pojo.SigninPOJO;
import com.app.connectin.pojo.UpdateDataPojo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;

public class SplashActivity extends BaseActivity {
   private TextView txt1,txt2,txt3,txt4;
   private Typeface typeface,typeface2;
   private TextView txtSignUp;
   private Button btnLogin;
   /**
    * Screen size in pixels, filled by init and used only to place the four count labels as
    * percentages of the display.
    */
   private int width=0;
   private int height=0;
   private boolean isInternetAvailable;
   private SharedPreferences sharedPreferences;
   /**
    * Labels for the user, job, company and group totals, filled by serviceCallForGetHomeData.
    */
   private TextView txtTotalUsers,txtTotalJobs,txtTotalCompanies,txtTotalGroups;
   /**
    * Sign-in method read from preferences in doNextProcess; it picks between the email and social
    * login paths.
    */
   private String type;
   private static final String TAG = SplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the splash layout is drawn without the status bar from the
        // first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        isInternetAvailable = ConnectionCheck.isNetworkConnected(this);
        setContentView(R.layout.activity_splash);
        sharedPreferences=getSharedPreferences("Prefs_ConnectIn",MODE_PRIVATE);
        // The token is fetched only while no device_id is stored, so it is saved once and reused
        // on later launches. The write happens whenever the Firebase task completes, independently
        // of the version check started below.
        if(TextUtils.isEmpty(sharedPreferences.getString("device_id",""))){

            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    // A failed token task leaves device_id empty, so the next launch tries again.
                    if (!task.isSuccessful()) {
                        return;
                    }

                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putString("device_id",task.getResult().getToken());
                    editor.apply();
                }
            });
        }

        // init must run before checkVersion because doNextProcess, reached from the version
        // callback, attaches listeners to btnLogin and txtSignUp, which init looks up.
        init();
        checkVersion();
    }

    /**
     * Reads the display size, positions the four count labels and applies the two fonts to the
     * text and buttons.
     */
    private void init() {
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height=displayMetrics.heightPixels;
        width=displayMetrics.widthPixels;
        typeface=Typeface.createFromAsset(getAssets(),"fonts/Roboto_Light.ttf");
        typeface2=Typeface.createFromAsset(getAssets(),"fonts/Muli_Regular.ttf");
        txt1=(TextView)findViewById(R.id.txt1);
        txt2=(TextView)findViewById(R.id.txt2);
        txt3=(TextView)findViewById(R.id.txt3);
        txt4=(TextView)findViewById(R.id.txt4);
        txtTotalUsers=(TextView)findViewById(R.id.txtUser);
        txtTotalJobs=(TextView)findViewById(R.id.txtJob);
        txtTotalCompanies=(TextView)findViewById(R.id.txtCompany);
        txtTotalGroups=(TextView)findViewById(R.id.txtGroup);
        // Margins are edited on the label's own LayoutParams object before the first layout pass.
        // Left is a share of the width and top is the height minus a share of it, with integer
        // division truncating. On a 1080x1920 screen: users 118/1517, jobs 410/1402, companies
        // 648/1575, groups 907/1383.
        FrameLayout.LayoutParams margintxtUser= (FrameLayout.LayoutParams)txtTotalUsers.getLayoutParams();
        margintxtUser.leftMargin=width*11/100;
        margintxtUser.topMargin=height-(height*21/100);

        FrameLayout.LayoutParams margintxtJob=(FrameLayout.LayoutParams)txtTotalJobs.getLayoutParams();
        margintxtJob.leftMargin=width*38/100;
        margintxtJob.topMargin=height-(height*27/100);

        FrameLayout.LayoutParams margintxtCompany=(FrameLayout.LayoutParams)txtTotalCompanies.getLayoutParams();
        margintxtCompany.leftMargin=width*60/100;
        margintxtCompany.topMargin=height-(height*18/100);


        FrameLayout.LayoutParams margintxtGroup=(FrameLayout.LayoutParams)txtTotalGroups.getLayoutParams();
        margintxtGroup.leftMargin=width*84/100;
        margintxtGroup.topMargin=height-(height*28/100);

        txtSignUp=(TextView)findViewById(R.id.txtSignUp);
        txtSignUp.setTypeface(typeface2);
        btnLogin=(Button) findViewById(R.id.btnLogin);
        btnLogin.setTypeface(typeface2);
        txt1.setTypeface(typeface);
        txt2.setTypeface(typeface);
        txt3.setTypeface(typeface);
        txt4.setTypeface(typeface);

    }
    /**
     * Fetches the totals shown on the splash screen for visitors who are not logged in.
     */
    private void serviceCallForGetHomeData(){
        String url= ServiceURLs.BASE_STRING+ServiceURLs.URL_API_HOME;
        final ArrayList<String> paramNames= new ArrayList<>();
        ArrayList<String> paramValues= new ArrayList<>();
        paramNames.add("action");
        paramValues.add("home_data");

        new ParseJSON(SplashActivity.this, url, paramNames, paramValues, HomePojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object item) {
                // The labels are made visible only after counts arrive, so a failed call never
                // shows empty counters.
                if(isSuccess){
                    txtTotalUsers.setVisibility(View.VISIBLE);
                    txtTotalJobs.setVisibility(View.VISIBLE);
                    txtTotalCompanies.setVisibility(View.VISIBLE);
                    txtTotalGroups.setVisibility(View.VISIBLE);
                    // On success ParseJSON hands back the parsed HomePojo; on failure the item is
                    // the error text.
                    HomePojo homePojo=(HomePojo)item;
                    HomePojo.HomePojoItem homePojoItem=homePojo.getHomePojoItem();
                    // Each count is concatenated with an empty string so setText receives text
                    // rather than a number.
                    txtTotalUsers.setText(homePojoItem.getUserCount()+"");
                    txtTotalJobs.setText(homePojoItem.getJobCount()+"");
                    txtTotalCompanies.setText(homePojoItem.getCompCount()+"");
                    txtTotalGroups.setText(homePojoItem.getGroupCount()+"");

                }else{
                    String msg=(String)item;
                    Toast.makeText(SplashActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Logs in again with the email and password saved in preferences, sending the current
     * device_id, the device type, the signin action and the language id.
     */
    public void getLogin(){
        String url= ServiceURLs.BASE_STRING+ServiceURLs.URL_SIGNIN;
        ArrayList<String> paramNames=new ArrayList<String>();
        ArrayList<String>paramvalues= new ArrayList<String>();
        paramNames.add(ServiceURLs.EMAIL);
        // Missing keys default to null, except device_id, which defaults to an empty string.
        paramvalues.add(sharedPreferences.getString("email",null));
        paramNames.add(ServiceURLs.PASSWORD);
        paramvalues.add(sharedPreferences.getString("password",null));
        paramNames.add(ServiceURLs.DEVICE_ID);
        paramvalues.add(sharedPreferences.getString("device_id",""));
        paramNames.add(ServiceURLs.DEVICE_TYPE);
        paramvalues.add(getString(R.string.device_type));
        paramNames.add(ServiceURLs.ACTION);
        paramvalues.add(getString(R.string.act_signin));
        paramNames.add(ServiceURLs.L_ID);
        paramvalues.add(sharedPreferences.getString("language",null));
        Log.e(TAG, "getLogin deviceID :: "+sharedPreferences.getString("device_id",""));

        new ParseJSON(SplashActivity.this, url, paramNames, paramvalues, SigninPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSucess, Object item) {
                // On success nothing is written back to preferences; the stored session is reused
                // as it is and HomeActivity takes over.
                if (isSucess) {
                    Intent dashboard = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(dashboard);
                    finish();
                } else {
                    final String msg=(String)item;
                    // A title-less, non-cancelable dialog forces the user through the OK button,
                    // which is the only path from here to LoginActivity.
                    final Dialog dialog=new Dialog(SplashActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater= LayoutInflater.from(SplashActivity.this);
                    View view =inflater.inflate(R.layout.dialog_login_error,null,false);
                    dialog.setContentView(view);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.setCancelable(false);
                    dialog.show();
                    // The views are looked up on the dialog, whose content view was set above, not
                    // on the activity layout.
                    TextView txtErrorMsg=(TextView)dialog.findViewById(R.id.login_error);
                    Button btnOk=(Button)dialog.findViewById(R.id.ok_btn);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            Intent backToLogin=new Intent(SplashActivity.this,LoginActivity.class);
                            startActivity(backToLogin);
                            finish();
                        }
                    });
                    // The message is set after show(); the TextView is already inflated, so the
                    // text appears at once.
                    txtErrorMsg.setText(msg);
                }
            }
        });

    }

    /**
     * Re-authenticates a social account (facebook, google or linkedin) using the email and names
     * saved in preferences, sending the social action instead of a password.
     */
    private void socialLogin(final String type, final String email, String fname, String lname){

        String url= ServiceURLs.BASE_STRING+ServiceURLs.URL_SIGNIN;
        ArrayList<String> paramNames=new ArrayList<String>();
        ArrayList<String>paramvalues= new ArrayList<String>();
        paramNames.add(ServiceURLs.DEVICE_ID);
        paramvalues.add(sharedPreferences.getString("device_id",""));
        paramNames.add(ServiceURLs.TYPE);
        paramvalues.add(type);
        paramNames.add(ServiceURLs.EMAIL);
        paramvalues.add(email);
        paramNames.add(ServiceURLs.FIRST_NAME);
        paramvalues.add(fname);
        paramNames.add(ServiceURLs.LAST_NAME);
        paramvalues.add(lname);
        paramNames.add(ServiceURLs.ACTION);
        paramvalues.add(getString(R.string.act_social));
        paramNames.add(ServiceURLs.DEVICE_TYPE);
        paramvalues.add(getString(R.string.device_type));

        new ParseJSON(SplashActivity.this, url, paramNames, paramvalues, SigninPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSucess, Object item) {
                if (isSucess) {
                    // The returned profile overwrites the stored userID, names, email and picture,
                    // so later screens see the server's current values.
                    SigninPOJO pojoData=(SigninPOJO)item;
                    SigninPOJO.Data data=pojoData.getData();
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putString("userID",data.getU_id());
                    editor.putString("Fname",data.getFirst_name());
                    editor.putString("Lname",data.getLast_name());
                    editor.putString("email",data.getEmail());
                    editor.putString("Pic",data.getUser_image());
                    editor.apply();

                    // Any type other than the three social names is stored as "email"; because
                    // doNextProcess only calls this method with those three names, the saved type
                    // matches the one requested.
                    if(type.equals("facebook")) {
                        editor.putString("type", "facebook");
                        editor.apply();
                    }else if(type.equals("google")){
                        editor.putString("type", "google");
                        editor.apply();
                    }else if(type.equals("linkedin")){
                        editor.putString("type", "linkedin");
                        editor.apply();
                    }else{
                        editor.putString("type", "email");
                        editor.apply();
                    }

                    // Same end state as getLogin: HomeActivity starts and the splash is removed
                    // from the back stack.
                    Intent dashboard = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(dashboard);
                    finish();
                } else {
                    // The failure handling matches getLogin: a blocking error dialog whose OK
                    // button goes to LoginActivity.
                    final String msg=(String)item;
                    final Dialog dialog=new Dialog(SplashActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater= LayoutInflater.from(SplashActivity.this);
                    View view =inflater.inflate(R.layout.dialog_login_error,null,false);
                    dialog.setContentView(view);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.setCancelable(false);
                    dialog.show();
                    TextView txtErrorMsg=(TextView)dialog.findViewById(R.id.login_error);
                    Button btnOk=(Button) dialog.findViewById(R.id.ok_btn);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            Intent backToLogin=new Intent(SplashActivity.this,LoginActivity.class);
                            startActivity(backToLogin);
                            finish();
                        }
                    });
                    txtErrorMsg.setText(msg);
                }
            }
        });
    }

    /**
     * Asks the server for site settings in the saved language and decides whether the app must be
     * updated before anything else happens.
     */
    private void checkVersion(){
        String url=ServiceURLs.BASE_STRING+ServiceURLs.URL_CHECK_UPDATE;

        ArrayList<String> paramNames= new ArrayList<>();
        ArrayList<String> paramValues= new ArrayList<>();

        paramNames.addAll(Arrays.asList(ServiceURLs.ACTION,ServiceURLs.LAN_ID));
        paramValues.addAll(Arrays.asList("getSiteSettingData",sharedPreferences.getString("language",null)));

        new ParseJSON(SplashActivity.this, url, paramNames, paramValues, UpdateDataPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object item) {
                // A failed request does not block the user; it falls through to doNextProcess like
                // a normal launch.
                if(isSuccess){
                    try {
                        UpdateDataPojo updatePojo = (UpdateDataPojo) item;
                        if(updatePojo.isStatus()){
                            // An update is considered only when forcedUpdate equals "y", ignoring
                            // case; any other value skips the version comparison.
                            if(updatePojo.getUpdateData().getForcedUpdate().equalsIgnoreCase("y")){
                                int versionCode = 0;
                                try {
                                    versionCode = getPackageManager()
                                            .getPackageInfo(getPackageName(), 0).versionCode;
                                    // -1 stays if appVersion does not parse, and an installed
                                    // versionCode of 0 or more is never below -1, so an
                                    // unparseable server value never shows the dialog. Example:
                                    // installed 12, server "15" shows the dialog; server "abc"
                                    // proceeds.
                                    int newAppVersionCode = -1;
                                    try {
                                        newAppVersionCode = Integer.parseInt(updatePojo.getUpdateData().getAppVersion());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Only a strictly newer server version blocks; an equal
                                    // version proceeds.
                                    if(versionCode < newAppVersionCode){
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);
                                        alertDialog.setMessage(getString(R.string.msg_old_versio_need_to_update));
                                        // Both buttons finish the activity without calling
                                        // doNextProcess, so an outdated install cannot go further
                                        // from this screen.
                                        alertDialog.setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                                try {
                                                    // The market: scheme opens the Play Store app; if no
                                                    // activity handles it, the web listing is opened
                                                    // instead.
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                } catch (ActivityNotFoundException anfe) {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                }
                                                finish();
                                            }
                                        });
                                        alertDialog.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        });
                                        alertDialog.show();
                                    }else{
                                        doNextProcess();
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    doNextProcess();
                                    e.printStackTrace();
                                }
                            }else{
                                doNextProcess();
                            }
                        }else {
                            doNextProcess();
                        }
                    }catch (Exception e){
                        Log.e("TAG", "Error");
                        doNextProcess();
                        e.printStackTrace();
                    }
                }else{
                    doNextProcess();
                }
            }
        });

    }

    /**
     * Picks the launch path from saved state: a stored userID with a known type logs in again, and
     * anything else loads the public home counts. It also wires the Login and Sign Up buttons, so
     * those buttons respond only after the version check has allowed the launch to continue.
     */
    private void doNextProcess() {
        String userID=sharedPreferences.getString("userID",null);
        if(userID!=null){
            type=sharedPreferences.getString("type",null);

            // The type value is compared against the strings socialLogin writes: email, facebook,
            // google and linkedin.
            if (type.equals("email")) {
                getLogin();
            }
            /*************************Via Facebook************************/
            else if (type.equals("facebook")) {
                String email=sharedPreferences.getString("email",null);
                String fname=sharedPreferences.getString("Fname",null);
                String lname=sharedPreferences.getString("Lname",null);
                socialLogin("facebook",email,fname,lname);
            }
            /*************************Via Google****************************/
            else if (type.equals("google")) {
                String email=sharedPreferences.getString("email",null);
                String fname=sharedPreferences.getString("Fname",null);
                String lname=sharedPreferences.getString("Lname",null);
                socialLogin("google",email,fname,lname);
            }
            /*************************Via LinkedIn****************************/
            else if (type.equals("linkedin")) {
                String email=sharedPreferences.getString("email",null);
                String fname=sharedPreferences.getString("Fname",null);
                String lname=sharedPreferences.getString("Lname",null);
                socialLogin("linkedin",email,fname,lname);
            }
            else {
                // A stored userID with an unrecognised type is treated as logged out.
                serviceCallForGetHomeData();
            }
        }
        else{
            serviceCallForGetHomeData();
        }
        // Both buttons finish the splash, so pressing Back on the next screen does not return
        // here.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SplashActivity.this,LoginActivity.class));
                finish();
            }
        });
        txtSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SplashActivity.this,SignupActivity.class));
                finish();
            }
        });
    }

    /**
     * Wraps the base context with ViewPump before the activity uses it, so every view this
     * activity inflates passes through ViewPump.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
