/*
 * Shows a contact form with first name, last name, email, subject and message, prefilling the
 * first three from stored preferences. Pressing send checks every field in order, shows an error
 * on each bad one and moves focus only to the first failing field, tracked by isFocusSet. Typing
 * in a field, or leaving it, resets that flag, and typing also clears the field's error. Only when
 * all five per-field valid flags are true does it post the form with the contact-us action. On
 * success it shows the server's message and closes; on failure it shows the returned string.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactUsActivity extends BaseActivity {

    private SharedPreferences sharedPreferences;
    /**
     * Errors are shown on these wrapping layouts, not on the inner EditTexts, so clearing an error
     * means calling setError(null) and setErrorEnabled(false) on the layout.
     */
    private TextInputLayout fname_layout, lname_layout, email_layout, subject_layout, message_layout;
    /**
     * Preference values used to prefill the form and to identify the sender; any of them may be
     * null if never stored.
     */
    private String fname, lname, email, userId;
    private EditText etFname, etLname, etEmail, etSubject, etMessage;
    private Typeface typeface;
    private TextView txtGetInTouch;
    private Button send;
    /**
     * True once a send press has already moved focus to a failing field, so later failing fields
     * in the same press get an error but do not steal focus.
     */
    private boolean isFocusSet = false;
    /**
     * Each send press rewrites all five flags, so the final check reflects only the current field
     * contents.
     */
    private boolean isFnameValid = false, isLnameValid = false, isEmailValid = false, isSubjectValid = false, isMessageValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        setupToolbar();

        init();

        etFname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Editing any field resets the focus flag, so the next send press will again focus
                // the first failing field.
                isFocusSet = false;
                fname_layout.setError(null);
                fname_layout.setErrorEnabled(false);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        etLname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                isFocusSet = false;
                lname_layout.setError(null);
                lname_layout.setErrorEnabled(false);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                isFocusSet = false;
                email_layout.setError(null);
                email_layout.setErrorEnabled(false);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        etSubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                isFocusSet = false;
                subject_layout.setError(null);
                subject_layout.setErrorEnabled(false);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });


        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                isFocusSet = false;
                message_layout.setError(null);
                message_layout.setErrorEnabled(false);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });


        etFname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isNotSEt) {

                // The parameter is true when the field gains focus, so the flag is reset only when
                // a field loses focus.
                if (!isNotSEt)
                    isFocusSet = false;

            }
        });

        etLname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isNotSEt) {

                if (!isNotSEt)
                    isFocusSet = false;

            }
        });

        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isNotSEt) {

                if (!isNotSEt)
                    isFocusSet = false;

            }
        });

        etSubject.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isNotSEt) {

                if (!isNotSEt)
                    isFocusSet = false;

            }
        });

        etMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isNotSEt) {

                if (!isNotSEt)
                    isFocusSet = false;
            }
        });


        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String firstName = etFname.getText().toString().trim();        // fetches the Fname from the EditText
                String lastName = etLname.getText().toString().trim();     // fetches the last name from the EditText
                String emailId = etEmail.getText().toString().trim();
                String subject = etSubject.getText().toString().trim();
                String message = etMessage.getText().toString().trim();

                // Each field runs the same pattern: an empty check first, then a format check
                // where one exists, and in either failure the valid flag goes false and focus
                // moves here only if no earlier field has taken it.
                if (firstName.equals("")) {
                    isFnameValid = false;
                    if (!isFocusSet) {
                        fname_layout.setError(getString(R.string.str_field_cant_empty));
                        etFname.requestFocus();
                        isFocusSet = true;
                    } else
                        fname_layout.setError(getString(R.string.str_field_cant_empty));
                } else if (!isValidName(firstName)) {
                    isFnameValid = false;
                    if (!isFocusSet) {
                        fname_layout.setError(getString(R.string.str_invalid_name));
                        etFname.requestFocus();
                        isFocusSet = true;
                    } else
                        fname_layout.setError(getString(R.string.str_invalid_name));
                } else
                    isFnameValid = true;

                if (lastName.equals("")) {
                    isLnameValid = false;
                    if (!isFocusSet) {
                        lname_layout.setError(getString(R.string.str_field_cant_empty));
                        etLname.requestFocus();
                        isFocusSet = true;
                    } else
                        lname_layout.setError(getString(R.string.str_field_cant_empty));
                } else if (!isValidName(lastName)) {
                    isLnameValid = false;
                    if (!isFocusSet) {
                        lname_layout.setError(getString(R.string.str_invalid_name));
                        etLname.requestFocus();
                        isFocusSet = true;
                    } else
                        lname_layout.setError(getString(R.string.str_invalid_name));
                } else
                    isLnameValid = true;

                if (emailId.equals("")) {
                    isEmailValid = false;
                    if (!isFocusSet) {
                        email_layout.setError(getString(R.string.str_field_cant_empty));
                        etEmail.requestFocus();
                        isFocusSet = true;
                    } else
                        email_layout.setError(getString(R.string.str_field_cant_empty));
                } else if (!Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
                    isEmailValid = false;
                    if (!isFocusSet) {
                        email_layout.setError(getString(R.string.str_invalid_email_address));
                        etEmail.requestFocus();
                        isFocusSet = true;
                    } else
                        email_layout.setError(getString(R.string.str_invalid_email_address));
                } else
                    isEmailValid = true;

                // Subject and message are only checked for being non-empty; they have no format
                // rule.
                if (subject.equals("")) {
                    isSubjectValid = false;
                    if (!isFocusSet) {
                        subject_layout.setError(getString(R.string.str_field_cant_empty));
                        etSubject.requestFocus();
                        isFocusSet = true;
                    } else
                        subject_layout.setError(getString(R.string.str_field_cant_empty));
                } else
                    isSubjectValid = true;

                if (message.equals("")) {
                    isMessageValid = false;
                    if (!isFocusSet) {
                        message_layout.setError(getString(R.string.str_field_cant_empty));
                        etMessage.requestFocus();
                        isFocusSet = true;
                    } else
                        message_layout.setError(getString(R.string.str_field_cant_empty));
                } else
                    isMessageValid = true;

                // All five checks above always run, so every bad field shows its error in one
                // press before this decides whether to send.
                if (isFnameValid && isLnameValid && isEmailValid && isSubjectValid && isMessageValid) {
                    serviceCallForContactUs();
                }
            }
        });

    }

    /**
     * Accepts only ASCII letters and spaces, at least one character, e.g. "Mary Ann" passes while
     * "O'Neil" and "José" fail. The pattern is compiled again on each call.
     */
    private boolean isValidName(String name) {
        String regx = "^[a-zA-Z ]+$";
        Pattern pattern = Pattern.compile(regx);
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    private void init() {
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);

        // One bold font from the app's assets is applied to the heading and the send button only.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");

        userId = sharedPreferences.getString("userID", null);
        fname = sharedPreferences.getString("Fname", null);
        lname = sharedPreferences.getString("Lname", null);
        email = sharedPreferences.getString("email", null);

        txtGetInTouch = findViewById(R.id.txtGetInTouch);
        txtGetInTouch.setTypeface(typeface);

        fname_layout = findViewById(R.id.cu_input_layout_fname);
        lname_layout = findViewById(R.id.cu_input_layout_lname);
        message_layout = findViewById(R.id.cu_input_layout_message);
        email_layout = findViewById(R.id.cu_input_layout_email);
        subject_layout = findViewById(R.id.cu_input_layout_subject);

        etFname = findViewById(R.id.cu_fname);
        etLname = findViewById(R.id.cu_lname);
        etEmail = findViewById(R.id.cu_email);
        etSubject = findViewById(R.id.cu_subject);
        etMessage = findViewById(R.id.cu_message);

        send = findViewById(R.id.cu_send);
        send.setTypeface(typeface);

        // With no stored value, setText(null) leaves the field empty, and the user must fill it
        // before validation passes.
        etFname.setText(fname);
        etLname.setText(lname);
        etEmail.setText(email);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.ac_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void serviceCallForContactUs() {
        // The request goes to the home API URL, and the action value added below selects the
        // contact-us operation.
        String Url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_HOME;

        ArrayList<String> arrKeys = new ArrayList<>();
        ArrayList<String> arrValues = new ArrayList<>();
        arrKeys.add(ServiceURLs.USERID);
        // Uses the user id read once in init(), which may be null if it was never stored.
        arrValues.add(userId);
        arrKeys.add(ServiceURLs.C_FNAME);
        // Field values are sent untrimmed, even though validation checked trimmed text;
        // surrounding spaces reach the server.
        arrValues.add(etFname.getText().toString());
        arrKeys.add(ServiceURLs.C_LNAME);
        arrValues.add(etLname.getText().toString());
        arrKeys.add(ServiceURLs.C_EMAIL);
        arrValues.add(etEmail.getText().toString());
        arrKeys.add(ServiceURLs.C_SUBJECT);
        arrValues.add(etSubject.getText().toString());
        arrKeys.add(ServiceURLs.C_MESSAGE);
        arrValues.add(etMessage.getText().toString());
        arrKeys.add(ServiceURLs.ACTION);
        arrValues.add(getString(R.string.act_contact_us));

        arrKeys.add(ServiceURLs.L_ID);
        // Language is read fresh from preferences at send time and is added as null if unset.
        arrValues.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, Url, arrKeys, arrValues, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isTrue, Object object) {
                // On success the result object is cast to GeneralPOJO; on failure it is cast to
                // String and shown as the toast text.
                if (isTrue) {
                    GeneralPOJO postRequest = (GeneralPOJO) object;
                    Toast.makeText(ContactUsActivity.this, postRequest.getMessage(), Toast.LENGTH_SHORT).show();
                    // The activity closes only on success, so after a failure the form keeps its
                    // contents and can be sent again.
                    finish();
                } else {
                    String check = (String) object;
                    Toast.makeText(ContactUsActivity.this, check, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation in this activity goes through
        // that library's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
