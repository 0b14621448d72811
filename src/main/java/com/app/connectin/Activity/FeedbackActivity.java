/*
 * Shows a feedback form, prefilled with the name and email saved in the "Prefs_ConnectIn"
 * preferences, that checks all four fields when send is pressed and posts them to the server only
 * if every field passes. init must run after setContentView and before the listeners are attached,
 * since it looks up every view they use. Text and focus listeners clear errors and reset
 * isFocusSet, which the send handler reads so that only the first invalid field it meets takes
 * focus. A successful reply shows the server's message and closes the screen; a failure shows the
 * error text and keeps the form open.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GeneralPOJO;
import com.google.android.material.textfield.TextInputLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class FeedbackActivity extends BaseActivity {

    /**
     * Opened in init on the "Prefs_ConnectIn" file, and read again at send time for the language
     * value.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Saved profile values read in init, each null when its key is absent. Only userId goes into
     * the request; the other three just prefill the fields.
     */
    private String fname, lname, email, userId;

    /**
     * Looked up in init. The send handler validates their trimmed text, while
     * serviceCallForFeedBack sends their raw text.
     */
    private EditText etFname, etLname, etEmail, etMessage;
    /**
     * Each wraps the EditText of the same name and shows that field's error message.
     */
    private TextInputLayout fname_layout, lname_layout, message_layout, email_layout;
    private TextView txtMain;
    private Button send;

    /**
     * Bold font loaded once from assets and applied to the send button and the heading text.
     */
    private Typeface typeface;
    // Set once the first invalid field has taken focus, so later errors don't steal it
    private boolean isFocusSet = false;
    /**
     * Per-field results of the latest send press, and all four must be true for the request to go
     * out. Every branch of the send handler rewrites them on each press, so an earlier true can't
     * let a now-empty field through.
     */
    private boolean isFnameValid = false;
    private boolean isLnameValid = false;
    private boolean isEmailValid = false;
    private boolean isMessageValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setupToolbar();
        init();

        // Typing in a field clears its error and turns its error display off. It also lets the
        // next send press move focus again.
        etFname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isFocusSet=false;
                fname_layout.setError(null);
                fname_layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etLname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isFocusSet=false;
                lname_layout.setError(null);
                lname_layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isFocusSet=false;
                email_layout.setError(null);
                email_layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

         etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isFocusSet=false;
                message_layout.setError(null);
                message_layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Leaving any field resets isFocusSet, so the next send press can again move focus to the
        // first invalid field.
        etFname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    isFocusSet=false;
                }
            }
        });

        etLname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    isFocusSet=false;
                }
            }
        });

        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    isFocusSet=false;
                }
            }
        });

        etMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    isFocusSet=false;
                }
            }
        });



        // Checks the fields in the order first name, last name, email, message, and marks every
        // invalid one. Only the first error found while isFocusSet is false takes focus. For
        // example, with an empty first name and a bad email, both show errors and focus goes to
        // the first name.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimmed copies are used only for the checks, so input of spaces alone counts as
                // empty.
                String fname=etFname.getText().toString().trim();
                String lname=etLname.getText().toString().trim();
                String email=etEmail.getText().toString().trim();
                String message=etMessage.getText().toString().trim();

                if(fname.equals("")){
                    isFnameValid=false;
                    if(!isFocusSet){
                        fname_layout.setError(getString(R.string.str_field_cant_empty));
                        etFname.requestFocus();
                        isFocusSet=true;
                    }else{
                        fname_layout.setError(getString(R.string.str_field_cant_empty));
                    }

                }else{
                    // A non-empty name must also pass isValidName. For example, "Mary Ann" passes,
                    // while "O'Neil" and "Anne-Marie" fail.
                    if(!isValidName(fname)){
                        isFnameValid=false;
                        if(!isFocusSet){
                            fname_layout.setError(getString(R.string.str_invalid_name));
                            etFname.requestFocus();
                            isFocusSet=true;
                        }else{
                            fname_layout.setError(getString(R.string.str_invalid_name));
                        }

                    }else{
                        isFnameValid=true;
                    }
                }

                if(lname.equals("")){
                    isLnameValid=false;
                    if(!isFocusSet){
                        lname_layout.setError(getString(R.string.str_field_cant_empty));
                        etLname.requestFocus();
                        isFocusSet=true;
                    }else{
                        lname_layout.setError(getString(R.string.str_field_cant_empty));
                    }

                }else{
                    if(!isValidName(lname)){
                        isLnameValid=false;
                        if(!isFocusSet){
                            lname_layout.setError(getString(R.string.str_invalid_name));
                            etLname.requestFocus();
                            isFocusSet=true;
                        }else{
                            lname_layout.setError(getString(R.string.str_invalid_name));
                        }

                    }else{
                        isLnameValid=true;
                    }
                }


                if(email.equals("")){
                    isEmailValid=false;
                    if(!isFocusSet){
                        email_layout.setError(getString(R.string.str_field_cant_empty));
                        etEmail.requestFocus();
                        isFocusSet=true;
                    }else{
                        email_layout.setError(getString(R.string.str_field_cant_empty));
                    }

                }else{
                    // Checked against Android's Patterns.EMAIL_ADDRESS with matches(), so the
                    // whole trimmed string must fit the pattern, not just part of it.
                    if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
                        isEmailValid=false;
                        if(!isFocusSet){
                            email_layout.setError(getString(R.string.str_invalid_email_address));
                            etEmail.requestFocus();
                            isFocusSet=true;
                        }else{
                            email_layout.setError(getString(R.string.str_invalid_email_address));
                        }

                    }else{
                        isEmailValid=true;
                    }
                }


                // The message has no format rule, and any non-blank text passes.
                if(message.equals("")){
                    isMessageValid=false;
                    if(!isFocusSet){
                        message_layout.setError(getString(R.string.str_field_cant_empty));
                        etMessage.requestFocus();
                        isFocusSet=true;
                    }else{
                        message_layout.setError(getString(R.string.str_field_cant_empty));
                    }

                }
                else{
                    isMessageValid=true;
                }


                // The request goes out only when all four checks passed on this press.
                if(isFnameValid && isLnameValid && isEmailValid && isMessageValid){

                    serviceCallForFeedBack();
                }



            }
        });


    }

    /**
     * Must run after setContentView, since it looks up views. The setText calls on the first three
     * fields would fire the text watchers, but those are attached only after init returns.
     */
    private void init() {
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");

        userId = sharedPreferences.getString("userID", null);
        fname = sharedPreferences.getString("Fname", null);
        lname = sharedPreferences.getString("Lname", null);
        email = sharedPreferences.getString("email", null);


        etFname = (EditText) findViewById(R.id.cf_fname);
        etLname = (EditText) findViewById(R.id.cf_lname);
        etEmail = (EditText) findViewById(R.id.cf_email);
        etMessage = (EditText) findViewById(R.id.cf_message);

        send = (Button) findViewById(R.id.cf_send);
        send.setTypeface(typeface);

        fname_layout = (TextInputLayout) findViewById(R.id.cf_input_layout_fname);
        lname_layout = (TextInputLayout) findViewById(R.id.cf_input_layout_lname);
        message_layout = (TextInputLayout) findViewById(R.id.cf_input_layout_message);
        email_layout = (TextInputLayout) findViewById(R.id.cf_input_layout_email);


        txtMain = (TextView) findViewById(R.id.txtMain);
        txtMain.setTypeface(typeface);

        etFname.setText(fname);
        etLname.setText(lname);
        etEmail.setText(email);
    }


    /**
     * Installs the toolbar as the action bar, with a back icon that closes the screen.
     */
    private void setupToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.feedback_toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Builds two parallel lists in which each key and its value share an index, so a key and its
     * value must always be added together. Field values are read again from the EditTexts
     * untrimmed. The language comes from preferences at call time and is null if never saved. The
     * action entry carries the act_feedback string alongside the form values.
     */
    private void serviceCallForFeedBack() {
        String strUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_HOME;
        ArrayList<String> strKey = new ArrayList<>();
        ArrayList<String> strValue = new ArrayList<>();
        strKey.add(ServiceURLs.USERID);
        strValue.add(userId);
        strKey.add(ServiceURLs.C_FNAME);
        strValue.add(etFname.getText().toString());
        strKey.add(ServiceURLs.C_LNAME);
        strValue.add(etLname.getText().toString());
        strKey.add(ServiceURLs.C_EMAIL);
        strValue.add(etEmail.getText().toString());
        strKey.add(ServiceURLs.C_MESSAGE);
        strValue.add(etMessage.getText().toString());
        strKey.add(ServiceURLs.ACTION);
        strValue.add(getString(R.string.act_feedback));
        strKey.add(ServiceURLs.L_ID);
        strValue.add(sharedPreferences.getString("language", null));

        // The casts below rely on flag: when true, obj is the parsed GeneralPOJO; otherwise it is
        // an error string.
        new ParseJSON(FeedbackActivity.this, strUrl, strKey, strValue, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean flag, Object obj) {
                if (flag) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) obj;
                    Toast.makeText(FeedbackActivity.this, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                    // The screen closes only on success, so after a failure the user can edit the
                    // form and send it again.
                    finish();
                } else {
                    String errorMsg = (String) obj;
                    Toast.makeText(FeedbackActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * Accepts one or more ASCII letters or spaces and nothing else, matched against the whole
     * string. Accented letters, digits, hyphens and apostrophes all fail. The pattern is compiled
     * again on each call.
     */
    private boolean isValidName(String name) {
        String NAME_PATTERN = "^[a-zA-Z ]+$";
        Pattern pattern = Pattern.compile(NAME_PATTERN);
        java.util.regex.Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    /**
     * Wraps the base context with ViewPump, so view inflation in this activity passes through its
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }
}
