/*
 * Builds each server call as two lists filled in step, so every key sits at the same index as its
 * value, and hands them to ParseJSON with the POJO class to parse into. The listener gets a
 * success flag plus either that parsed object or an error string, and each callback casts
 * according to the flag. onCreate wires the views and click handlers, signIn and forgotPassword
 * build the requests, and showLoginError and showForgotPasswordDialog build the dialogs. The
 * SocialMediaConnection is kept in a field because onActivityResult must pass it the results of
 * the flows its buttons start.
 */
package com.app.connectin.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.SocialMediaConnection;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.SigninPOJO;
import com.google.android.material.textfield.TextInputLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Sign-in screen: email and password, checked as the sign-up screen checks them, then posted to
 * URL_SIGNIN. On success it stores the same preferences SplashActivity reads for its auto-login and
 * opens HomeActivity. Also offers forgot password, sign up, resending the verification mail and the
 * social sign-ins through SocialMediaConnection.
 */
public class LoginActivity extends BaseActivity {
    private EditText email, password;
    private TextInputLayout email_layout, pwd_layout;
    private SharedPreferences sharedPreferences;
    /**
     * Created once in onCreate before any click can reach it; the social buttons and
     * onActivityResult all use this same instance.
     */
    private SocialMediaConnection sc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The same preferences file the other screens read, so it must be opened before a click
        // handler or signIn can run.
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        sc = new SocialMediaConnection(this);

        email_layout = (TextInputLayout) findViewById(R.id.al_input_layout_email);
        pwd_layout = (TextInputLayout) findViewById(R.id.al_input_layout_password);
        email = (EditText) findViewById(R.id.al_email);
        password = (EditText) findViewById(R.id.al_password);
        Button login = (Button) findViewById(R.id.al_login);
        TextView forgot = (TextView) findViewById(R.id.al_forgot_password);
        TextView signup = (TextView) findViewById(R.id.al_signup_link);
        TextView resend = (TextView) findViewById(R.id.al_resend_email);
        ImageView ivGoogle = (ImageView) findViewById(R.id.al_google_signin);
        ImageView ivFacebook = (ImageView) findViewById(R.id.al_facebook_signin);
        ImageView ivLinkedin = (ImageView) findViewById(R.id.al_linkedin_signin);

        // HomeActivity's forced logout of a deactivated account lands here with this extra.
        if ("true".equals(getIntent().getStringExtra("deactivated"))) {
            Toast.makeText(this, getString(R.string.account_deactivated), Toast.LENGTH_LONG).show();
        }

        login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both fields are trimmed, so the password that is posted and later stored has no
                // surrounding spaces.
                String email_text = email.getText().toString().trim();
                String password_text = password.getText().toString().trim();
                // Old errors are cleared first, and the checks then stop at the first failure, so
                // at most one field shows an error. Example: an empty email with an empty password
                // marks only the email field.
                email_layout.setError(null);
                pwd_layout.setError(null);
                if (email_text.equals("")) {
                    email_layout.setError(getString(R.string.email_cant_empty));
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email_text).matches()) {
                    // Patterns.EMAIL_ADDRESS needs a domain with at least one dot, so an entry
                    // like "me@host" ends here.
                    email_layout.setError(getString(R.string.str_invalid_email_address));
                } else if (password_text.equals("")) {
                    pwd_layout.setError(getString(R.string.pwd_cant_empty));
                } else {
                    // Reached only when both fields pass; the trimmed values are what signIn posts
                    // and stores.
                    signIn(email_text, password_text);
                }
            }
        });
        forgot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showForgotPasswordDialog();
            }
        });
        signup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
            }
        });
        resend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this, ResendEmailActivity.class);
                // Passes whatever the email field holds, trimmed and possibly empty, so the resend
                // screen can start from it.
                i.putExtra("email", email.getText().toString().trim());
                startActivity(i);
            }
        });
        // Each social button only starts a flow in SocialMediaConnection; its outcome comes back
        // through onActivityResult.
        ivGoogle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sc.setGoogleConnection();
            }
        });
        ivFacebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sc.setFacebookConnection();
            }
        });
        ivLinkedin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sc.setLinkedinConnection();
            }
        });
    }

    /**
     * Posts the credentials with the device id saved in preferences ("" if none), the device type
     * and sign-in action taken from string resources, and the language id. pwd is final because
     * the success callback stores it.
     */
    private void signIn(final String mail, final String pwd) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_SIGNIN;
        ArrayList<String> params = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        params.add(ServiceURLs.EMAIL);
        values.add(mail);
        params.add(ServiceURLs.PASSWORD);
        values.add(pwd);
        params.add(ServiceURLs.DEVICE_ID);
        values.add(sharedPreferences.getString("device_id", ""));
        params.add(ServiceURLs.DEVICE_TYPE);
        values.add(getString(R.string.device_type));
        params.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_signin));
        params.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, url, params, values, SigninPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    SigninPOJO.Data data = ((SigninPOJO) object).getData();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The server's user fields are saved along with the typed password and the
                    // type "email", and the editor is applied before HomeActivity starts.
                    editor.putString("userID", data.getU_id());
                    editor.putString("Fname", data.getFirst_name());
                    editor.putString("Lname", data.getLast_name());
                    editor.putString("email", data.getEmail());
                    editor.putString("password", pwd);
                    editor.putString("Pic", data.getUser_image());
                    editor.putString("type", "email");
                    editor.apply();
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    // Finishing removes the sign-in screen, so Back from HomeActivity does not
                    // return here.
                    finish();
                } else {
                    // On failure the listener's object is the error text, shown in a dialog
                    // instead of a toast.
                    showLoginError((String) object);
                }
            }
        });
    }

    /**
     * The same error dialog SplashActivity shows when its auto-login is refused.
     */
    private void showLoginError(String msg) {
        // A plain Dialog with no title, stretched to full width and centred, filled with the
        // dialog_login_error layout.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_login_error, null, false);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        ((TextView) dialog.findViewById(R.id.login_error)).setText(msg);
        // The OK button only dismisses; no request is retried.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showForgotPasswordDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_forgot_password, null);
        final EditText forgotEmail = (EditText) view.findViewById(R.id.dfp_email);
        // Prefilled with the address typed on the main screen.
        forgotEmail.setText(email.getText());
        new AlertDialog.Builder(this)
                .setTitle(R.string.forgot_password)
                .setView(view)
                .setPositiveButton(R.string.str_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The dialog closes on this button whatever was typed, so an invalid
                        // address only gets a toast.
                        String mail = forgotEmail.getText().toString().trim();
                        if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
                            Toast.makeText(LoginActivity.this, getString(R.string.str_invalid_email_address), Toast.LENGTH_SHORT).show();
                        } else {
                            forgotPassword(mail);
                        }
                    }
                })
                .setNegativeButton(R.string.str_cancel, null)
                .show();
    }

    /**
     * Sends the address under FORGOT_PWD_EMAIL with the language id; success shows the server's
     * message and failure the error text, both as toasts.
     */
    private void forgotPassword(String mail) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_FORGOT_PASSWORD;
        ArrayList<String> params = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        params.add(ServiceURLs.FORGOT_PWD_EMAIL);
        values.add(mail);
        params.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));
        new ParseJSON(this, url, params, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                String msg = isSuccess ? ((GeneralPOJO) object).getMessage() : (String) object;
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is passed on whatever its request code, so the social sign-in flows started
        // from the buttons can finish.
        sc.activityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its inflation interceptors apply to this
        // screen's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
