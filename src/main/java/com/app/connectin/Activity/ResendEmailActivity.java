/*
 * Shows a screen that lets a user ask the server to resend an email to the address passed in by
 * the launching activity, or go to login instead. Tapping resend builds parallel lists of
 * parameter names and values (address, action string, saved language) and hands them with the
 * endpoint to ParseJSON, whose callback toasts the server message on success or the error text on
 * failure. Tapping login opens LoginActivity and closes this screen.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GeneralPOJO;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class ResendEmailActivity extends BaseActivity {
    private TextView resend_email,login_tv;
    private String email;
    /**
     * Parallel lists: the name at each index pairs with the value at the same index, so add order
     * must match; both are rebuilt on every resend call.
     */
    private ArrayList<String> params,values;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resend_email);
        // Private preferences file read later for the "language" key sent with the request.
        sharedPreferences=getSharedPreferences("Prefs_ConnectIn",MODE_PRIVATE);
        resend_email=(TextView)findViewById(R.id.are_resend);
        login_tv=(TextView)findViewById(R.id.are_login);
        //Retrieving the values from Intent class
        Intent i=getIntent();
        //Retrieving the email address from the previous activity
        email=i.getStringExtra("email");
        resend_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Doing the service call for resend the email
                serviceCallForResendEmail(email);
            }
        });
        login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(ResendEmailActivity.this,LoginActivity.class);
                startActivity(i);
                // Finishing removes this screen, so pressing back from login does not return here.
                finish();
            }
        });
    }
    /* Method for service call of resend email */
    public void serviceCallForResendEmail(String email){
        String uri= ServiceURLs.BASE_STRING + ServiceURLs.URL_API_RESEND_EMAIL;
        //Sending the values to APi
        params=new ArrayList<>();
        values=new ArrayList<>();
        params.add(ServiceURLs.RESEND_EMAIL_ADD);
        values.add(email);
        params.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_resend_email));
        params.add(ServiceURLs.L_ID);
        // Sends null when no language has been stored yet.
        values.add(sharedPreferences.getString("language",null));
        new ParseJSON(this, uri, params, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    // The result is cast to GeneralPOJO on success and to String on failure, so
                    // these casts depend on ParseJSON passing those types.
                    GeneralPOJO pojo=(GeneralPOJO)result;
                    Toast.makeText(ResendEmailActivity.this,pojo.getMessage(),Toast.LENGTH_SHORT).show();
                }else{
                    String errormessage=(String)result;
                    Toast.makeText(ResendEmailActivity.this,errormessage,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context with ViewPump lets its interceptors act on views inflated in this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
