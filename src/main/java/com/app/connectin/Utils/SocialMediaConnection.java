package com.app.connectin.Utils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.app.connectin.Activity.HomeActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.R;
import com.app.connectin.pojo.SigninPOJO;

import java.util.ArrayList;

import standin.social.SocialSignIn;

/**
 * Sign-in and sign-out with Google, Facebook and LinkedIn. The provider's sign-in returns the
 * account to the activity, which hands the result to activityResult; the account is then signed in
 * on the app's server (URL_SIGNIN, act_social) as SplashActivity's auto-login does, the same
 * preferences are stored and HomeActivity opens. The providers are stand-ins (stubs/social).
 */
public class SocialMediaConnection {
    private static final int RC_GOOGLE = 9001;
    private static final int RC_FACEBOOK = 9002;
    private static final int RC_LINKEDIN = 9003;

    private final Activity activity;

    public SocialMediaConnection(Activity activity) {
        this.activity = activity;
    }

    public void setGoogleConnection() {
        activity.startActivityForResult(SocialSignIn.signInIntent(activity, "google"), RC_GOOGLE);
    }

    public void setFacebookConnection() {
        activity.startActivityForResult(SocialSignIn.signInIntent(activity, "facebook"), RC_FACEBOOK);
    }

    public void setLinkedinConnection() {
        activity.startActivityForResult(SocialSignIn.signInIntent(activity, "linkedin"), RC_LINKEDIN);
    }

    public void setGoogleLogout() {
        SocialSignIn.signOut(activity, "google");
    }

    public void setFacebookLogout() {
        SocialSignIn.signOut(activity, "facebook");
    }

    public void setLinkedInLogout() {
        SocialSignIn.signOut(activity, "linkedin");
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
        String type = requestCode == RC_GOOGLE ? "google" : requestCode == RC_FACEBOOK ? "facebook"
                : requestCode == RC_LINKEDIN ? "linkedin" : null;
        if (type == null || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        socialLogin(type, data.getStringExtra(SocialSignIn.EXTRA_EMAIL),
                data.getStringExtra(SocialSignIn.EXTRA_FIRST_NAME), data.getStringExtra(SocialSignIn.EXTRA_LAST_NAME));
    }

    private void socialLogin(final String type, String email, String fname, String lname) {
        final SharedPreferences sharedPreferences = activity.getSharedPreferences(PrefUtils.MY_PREFS, Activity.MODE_PRIVATE);
        ArrayList<String> paramNames = new ArrayList<>();
        ArrayList<String> paramValues = new ArrayList<>();
        paramNames.add(ServiceURLs.DEVICE_ID);
        paramValues.add(sharedPreferences.getString("device_id", ""));
        paramNames.add(ServiceURLs.TYPE);
        paramValues.add(type);
        paramNames.add(ServiceURLs.EMAIL);
        paramValues.add(email);
        paramNames.add(ServiceURLs.FIRST_NAME);
        paramValues.add(fname);
        paramNames.add(ServiceURLs.LAST_NAME);
        paramValues.add(lname);
        paramNames.add(ServiceURLs.ACTION);
        paramValues.add(activity.getString(R.string.act_social));
        paramNames.add(ServiceURLs.DEVICE_TYPE);
        paramValues.add(activity.getString(R.string.device_type));

        new ParseJSON(activity, ServiceURLs.BASE_STRING + ServiceURLs.URL_SIGNIN, paramNames, paramValues,
                SigninPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object item) {
                if (isSuccess) {
                    SigninPOJO.Data data = ((SigninPOJO) item).getData();
                    sharedPreferences.edit()
                            .putString("userID", data.getU_id())
                            .putString("Fname", data.getFirst_name())
                            .putString("Lname", data.getLast_name())
                            .putString("email", data.getEmail())
                            .putString("Pic", data.getUser_image())
                            .putString("type", type)
                            .apply();
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                    activity.finish();
                } else {
                    Toast.makeText(activity, (String) item, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
