package com.app.connectin.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Adapter.TabPagerAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Fragment.InvitationsFragment;
import com.app.connectin.Fragment.MessagesFragment;
import com.app.connectin.Fragment.NewsFeedFragment;
import com.app.connectin.Fragment.NotificationsFragment;
import com.app.connectin.HandleNotifications;
import com.app.connectin.Interfaces.EditSavedPostInterface;
import com.app.connectin.Model.NewsFeedItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.SocialMediaConnection;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.AllCountsPOJO;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements EditSavedPostInterface {

    private static final String TAG = "HomeActivity";
    private TextView tvToolText;
    private ImageView ivMenu, ivDashboard;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ArrayList<Fragment> fragList;
    private ArrayList<String> tabTitle;
    private TabPagerAdapter tabPagerAdapter;
    private FloatingActionButton fab;
    private long mBackPressed;
    private static final int TIME_INTERVAL = 2000;
    private Context context;
    private EditText edSearch;
    private ImageView ivTabHome, ivTabInvitation, ivTabMessages, ivTabNotifications;
    private Toast exitToast;
    private String notificationCount = "0";
    private String messageCount = "0";
    private String invitationCount = "0";
    private TextView tvCounterNotification, tvCounterInvitation, tvCounterMessages, tvCounterHome;
    private Typeface typeface1;
    private BroadcastReceiver receiver;
    private SharedPreferences sharedPreferences;
    private BroadcastReceiver logoutReceiver;
    private String userId;
    private String type;
    private SocialMediaConnection sc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;

        initToolbar();
        init();

        setupTabIcons();

        serviceCallGetAllCounts();

        if (getIntent().hasExtra("notification_push")) {
            Log.e(TAG, "Notification :: notification_type :: " + getIntent().getStringExtra("notification_type"));
            Log.e(TAG, "Notification :: device_type :: " + getIntent().getStringExtra("device_type"));
            Log.e(TAG, "Notification :: job_id :: " + getIntent().getStringExtra("job_id"));
            Log.e(TAG, "Notification :: feed_id :: " + getIntent().getStringExtra("feed_id"));
            Log.e(TAG, "Notification :: status :: " + getIntent().getStringExtra("status"));
            Log.e(TAG, "Notification :: company_id :: " + getIntent().getStringExtra("company_id"));
            Log.e(TAG, "Notification :: userId :: " + getIntent().getStringExtra("userId"));
            Log.e(TAG, "Notification :: userImg :: " + getIntent().getStringExtra("userImg"));
            Log.e(TAG, "Notification :: time :: " + getIntent().getStringExtra("time"));
            Log.e(TAG, "Notification :: device_id :: " + getIntent().getStringExtra("device_id"));
            Log.e(TAG, "Notification :: count :: " + getIntent().getStringExtra("count"));
            Log.e(TAG, "Notification :: title :: " + getIntent().getStringExtra("title"));
            Log.e(TAG, "Notification :: group_id :: " + getIntent().getStringExtra("group_id"));
            Log.e(TAG, "Notification :: action_by_user_id :: " + getIntent().getStringExtra("action_by_user_id"));
            Log.e(TAG, "Notification :: notification_msg :: " + getIntent().getStringExtra("notification_msg"));

            if (getIntent().getExtras() != null) {
                getIntent().removeExtra("notification_push");
            }

            HandleNotifications.handleNotificationTypes(context, getIntent().getStringExtra("notification_type"),
                    getIntent().getStringExtra("device_type"), getIntent().getStringExtra("job_id"), getIntent().getStringExtra("feed_id"),
                    getIntent().getStringExtra("status"), getIntent().getStringExtra("company_id"), getIntent().getStringExtra("userId"),
                    getIntent().getStringExtra("userImg"), getIntent().getStringExtra("time"), getIntent().getStringExtra("device_id"),
                    getIntent().getStringExtra("count"), getIntent().getStringExtra("title"), getIntent().getStringExtra("group_id"),
                    getIntent().getStringExtra("action_by_user_id"), getIntent().getStringExtra("notification_msg"));
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PostActivity.class);
                startActivity(intent);
            }
        });

        ivDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DashboardActivity.class);
                startActivity(intent);
            }
        });

        edSearch.setImeOptions(EditorInfo.IME_ACTION_GO);
        edSearch.setSingleLine();
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String temp = edSearch.getText().toString().trim();

                    // HIDE KEYBOARD //
                    View vv = getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(vv.getWindowToken(), 0);

                    Intent intent = new Intent(context, SearchResultPageActivity.class);
                    intent.putExtra("searchVal", temp);
                    startActivity(intent);
                    edSearch.setText("");
                    handled = true;
                }
                return handled;
            }
        });

        edSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    String temp = edSearch.getText().toString().trim();

                    if (event.getX() >= (edSearch.getWidth() - edSearch.getCompoundDrawables()[2].getBounds().width())) {
                        Intent intent = new Intent(context, SearchResultPageActivity.class);
                        intent.putExtra("searchVal", temp);
                        startActivity(intent);
                        edSearch.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    edSearch.setVisibility(View.VISIBLE);
                    tvToolText.setVisibility(View.GONE);
                    ivTabHome.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.home));
                    ivTabInvitation.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.add_people_opacity));
                    ivTabMessages.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.message_opacity));
                    ivTabNotifications.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.notification_opacity));
                    fab.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.add_floating));
                    fab.show();
                    fab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PostActivity.class);
                            startActivity(intent);
                        }
                    });
                }

                if (position == 1) {
                    edSearch.setVisibility(View.VISIBLE);
                    tvToolText.setVisibility(View.GONE);
                    ivTabHome.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.home_opacity));
                    ivTabInvitation.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.connection_request));
                    ivTabMessages.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.message_opacity));
                    ivTabNotifications.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.notification_opacity));
                    fab.hide();
                    invitationCount = "0";
                    tvCounterInvitation.setVisibility(View.GONE);
                }

                if (position == 2) {
                    edSearch.setVisibility(View.GONE);
                    tvToolText.setVisibility(View.VISIBLE);
                    tvToolText.setTypeface(typeface1);
                    tvToolText.setText(R.string.messages);
                    ivTabHome.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.home_opacity));
                    ivTabInvitation.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.add_people_opacity));
                    ivTabMessages.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.messages));
                    ivTabNotifications.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.notification_opacity));
                    fab.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.send));
                    fab.show();
                    fab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ComposeMessageActivity.class);
                            startActivity(intent);
                        }
                    });
                    messageCount = "0";
                    tvCounterMessages.setVisibility(View.GONE);
                }

                if (position == 3) {
                    edSearch.setVisibility(View.GONE);
                    tvToolText.setVisibility(View.VISIBLE);
                    tvToolText.setTypeface(typeface1);
                    tvToolText.setText(R.string.notifications);
                    ivTabHome.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.home_opacity));
                    ivTabInvitation.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.add_people_opacity));
                    ivTabMessages.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.message_opacity));
                    ivTabNotifications.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.notifications));
                    fab.hide();
                    notificationCount = "0";
                    tvCounterNotification.setVisibility(View.GONE);

                    // ASK RECEIVERS TO REFRESH NOTIFICATIONS //
                    Intent intent = new Intent("refreshNotifications");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuBuilder menuBuilder = new MenuBuilder(context);
                MenuInflater inflater = new MenuInflater(context);
                inflater.inflate(R.menu.menu_home, menuBuilder);

                MenuPopupHelper optionsMenu = new MenuPopupHelper(context, menuBuilder, v);
                optionsMenu.setForceShowIcon(true);

                menuBuilder.setCallback(new MenuBuilder.Callback() {
                    @Override
                    public boolean onMenuItemSelected(@NonNull MenuBuilder menu, @NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_settings:
                                Intent openSettings = new Intent(context, EmailNotificationSettingsActivity.class);
                                startActivity(openSettings);
                                return true;

                            case R.id.action_logout:
                                showLogoutDialog();
                                return true;

                            case R.id.action_information:
                                Intent openStaticPages = new Intent(context, StaticPagesActivity.class);
                                startActivity(openStaticPages);
                                return true;

                            case R.id.action_payment:
                                Intent openPaymentHistory = new Intent(context, PaymentHistoryActivity.class);
                                startActivity(openPaymentHistory);
                                return true;

                            case R.id.action_feedback:
                                startActivity(new Intent(context, FeedbackActivity.class));
                                return true;

                            case R.id.action_contact_us:
                                Intent openContactUs = new Intent(context, ContactUsActivity.class);
                                startActivity(openContactUs);
                                return true;

                            default:
                                return false;
                        }
                    }

                    @Override
                    public void onMenuModeChange(@NonNull MenuBuilder menu) {

                    }
                });

                optionsMenu.show();
            }
        });

        loadUserProfilePic();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadUserProfilePic();
            }
        };

        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(TAG, "onReceive deviceId :: " + sharedPreferences.getString("device_id", ""));

                SharedPreferences.Editor editor = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE).edit();
                editor.putString("userID", null);
                editor.putString("language", null);
                editor.putString("email", null);
                editor.putString("Pic", null);
                editor.putString("Fname", null);
                editor.putString("Lname", null);
                editor.putString("type", null);
                editor.apply();

                Intent intent2 = new Intent(context, LoginActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("deactivated", "true");
                startActivity(intent2);
                finish();
            }
        };

        ContextCompat.registerReceiver(this, receiver, new IntentFilter("refreshUserPic"), ContextCompat.RECEIVER_NOT_EXPORTED);

        ContextCompat.registerReceiver(this, logoutReceiver, new IntentFilter("logoutReceiver"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void serviceCallGetAllCounts() {

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;

        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<String> valList = new ArrayList<>();

        keyList.add(ServiceURLs.USERID);
        valList.add(userId);

        keyList.add(ServiceURLs.ACTION);
        valList.add(ServiceURLs.GET_COUNT);

        new ParseJSON(context, url, keyList, valList, AllCountsPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {

                    AllCountsPOJO pojo = (AllCountsPOJO) result;

                    //********************* show invitation count on tab ***********************//
                    invitationCount = String.valueOf(pojo.getNotificationCountItems().getConnectionrequestcount());
                    if (!invitationCount.trim().equalsIgnoreCase("0")) {
                        tvCounterInvitation.setVisibility(View.VISIBLE);
                        tvCounterInvitation.setText(invitationCount);
                    } else {
                        tvCounterInvitation.setVisibility(View.GONE);
                    }

                    //********************* show message count on tab ***********************//
                    messageCount = String.valueOf(pojo.getNotificationCountItems().getUnreadmessagecount());
                    if (!messageCount.trim().equalsIgnoreCase("0")) {
                        tvCounterMessages.setVisibility(View.VISIBLE);
                        tvCounterMessages.setText(messageCount);
                    } else {
                        tvCounterMessages.setVisibility(View.GONE);
                    }

                    //********************* show notification count on tab ***********************//
                    notificationCount = String.valueOf(pojo.getNotificationCountItems().getUnreadnotification());
                    if (!notificationCount.trim().equalsIgnoreCase("0")) {
                        tvCounterNotification.setVisibility(View.VISIBLE);
                        tvCounterNotification.setText(notificationCount);
                    } else {
                        tvCounterNotification.setVisibility(View.GONE);
                    }
                } else {
                    String message = (String) result;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showLogoutDialog() {

        Log.e(TAG, "showLogoutDialog: TYPE :: " + type);

        new AlertDialog.Builder(context)
                .setTitle(R.string.action_logout)
                .setMessage(R.string.sure_logout)
                .setPositiveButton(R.string.action_logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Log.e(TAG, "onClick device id :: " + sharedPreferences.getString("device_id", ""));

                        if (type.equals("google")) {
                            sc.setGoogleLogout();
                        } else if (type.equals("facebook")) {
                            sc.setFacebookLogout();
                        } else if (type.equals("linkedin")) {
                            sc.setLinkedInLogout();
                        }
                        serviceCallForLogout();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private void loadUserProfilePic() {
        if (sharedPreferences.getString("Pic", "").trim().equalsIgnoreCase("")) {
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .textColor(getResources().getColor(R.color.colorPrimary))
                    .toUpperCase()
                    .endConfig()
                    .buildRound(sharedPreferences.getString("Fname", null).isEmpty() ? "" : String.valueOf(sharedPreferences.getString("Fname", null).charAt(0)), getResources().getColor(R.color.colorWhite));
            ivDashboard.setImageDrawable(drawable);
        } else {
            Glide.with(context).load(sharedPreferences.getString("Pic", ""))
                    .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.placeholder_card_view)
                            .error(R.drawable.placeholder_card_view))
                    .into(ivDashboard);
        }
    }

    private void serviceCallForLogout() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_LOGOUT;

        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<String> valList = new ArrayList<>();

        keyList.add(ServiceURLs.USERID);
        valList.add(userId);

        keyList.add(ServiceURLs.DEVICE_ID_LOGOUT);
        valList.add(sharedPreferences.getString("device_id", ""));
        Log.e(TAG, "deviceId :: " + sharedPreferences.getString("device_id", ""));

        keyList.add(ServiceURLs.L_ID);
        valList.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, keyList, valList, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {

                    GeneralPOJO singleItem = (GeneralPOJO) result;

                    Toast.makeText(context, singleItem.getMessage(), Toast.LENGTH_SHORT).show();

                    SharedPreferences.Editor editor = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE).edit();
                    editor.putString("userID", null);
                    editor.putString("email", null);
                    editor.putString("Pic", null);
                    editor.putString("Fname", null);
                    editor.putString("Lname", null);
                    editor.putString("type", null);
                    editor.apply();

                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    String message = (String) result;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setupTabIcons() {

        //*****************  TAB: HOME ****************//
        LinearLayout tab1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cust_tab, null);
        ivTabHome = tab1.findViewById(R.id.ivTabIcon);
        tvCounterHome = tab1.findViewById(R.id.tvCounter);
        tvCounterHome.setVisibility(View.GONE);
        ivTabHome.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.home));
        tabLayout.getTabAt(0).setCustomView(tab1);

        //*****************  TAB:INVITATION ****************//
        LinearLayout tab2 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cust_tab, null);
        ivTabInvitation = tab2.findViewById(R.id.ivTabIcon);
        tvCounterInvitation = tab2.findViewById(R.id.tvCounter);
        tvCounterInvitation.setVisibility(View.VISIBLE);
        ivTabInvitation.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.add_people_opacity));
        tabLayout.getTabAt(1).setCustomView(tab2);

        //*****************  TAB: MESSAGES ****************//
        LinearLayout tab3 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cust_tab, null);
        ivTabMessages = tab3.findViewById(R.id.ivTabIcon);
        tvCounterMessages = tab3.findViewById(R.id.tvCounter);
        tvCounterMessages.setVisibility(View.VISIBLE);
        ivTabMessages.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.message_opacity));
        tabLayout.getTabAt(2).setCustomView(tab3);

        //*****************  TAB: NOTIFICATIONS ****************//
        LinearLayout tab4 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cust_tab, null);
        ivTabNotifications = tab4.findViewById(R.id.ivTabIcon);
        tvCounterNotification = tab4.findViewById(R.id.tvCounter);
        tvCounterNotification.setVisibility(View.VISIBLE);
        ivTabNotifications.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.notification_opacity));
        tabLayout.getTabAt(3).setCustomView(tab4);
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.h_toolbar);
        tvToolText = toolbar.findViewById(R.id.h_toolTXT);
        ivMenu = toolbar.findViewById(R.id.h_menu);
        setSupportActionBar(toolbar);
    }

    private void init() {

        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        Log.e(TAG, "init deviceId :: " + sharedPreferences.getString("device_id", ""));

        userId = sharedPreferences.getString("userID", null);
        type = sharedPreferences.getString("type", null);

        sc = new SocialMediaConnection(HomeActivity.this);

        typeface1 = Typeface.createFromAsset(getAssets(), "fonts/Muli_Regular.ttf");

        exitToast = Toast.makeText(getApplicationContext(), getString(R.string.exitMSG), Toast.LENGTH_SHORT);

        ivDashboard = findViewById(R.id.h_dashboard);

        fab = findViewById(R.id.fab);

        fragList = new ArrayList<>();
        fragList.add(new NewsFeedFragment());
        fragList.add(new InvitationsFragment());
        fragList.add(new MessagesFragment());
        fragList.add(new NotificationsFragment());

        tabTitle = new ArrayList<>();
        tabTitle.add("");
        tabTitle.add("");
        tabTitle.add("");
        tabTitle.add("");

        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragList);

        edSearch = findViewById(R.id.h_search);

        viewPager = findViewById(R.id.container);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(tabPagerAdapter);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {

        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                exitToast.cancel();

                super.onBackPressed();
            } else {
                exitToast.show();
            }
            mBackPressed = System.currentTimeMillis();
        }
    }

    @Override
    public void editSavedData(NewsFeedItems items) {

    }

    @Override
    public void editSavedUpdateData(NewsFeedItems items) {

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
