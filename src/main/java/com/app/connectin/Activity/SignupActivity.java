/*
 * Runs the account sign-up screen: it validates first name, last name, email and password on the
 * create button, then sends them with the stored language id to the server through ParseJSON and
 * opens ResendEmailActivity with the email on success. The text-watchers, focus listeners and
 * click handler share the isFocusSet flag so that only the first invalid field in a check takes
 * focus, while every invalid field shows its error. Social sign-in icons and activity results go
 * to sc, and the terms link opens a web page in a bottom sheet. init() must run after
 * setContentView, and the listeners are attached after init so that the view fields are not null.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ConnectionCheck;
import com.app.connectin.Utils.CustomValidation;
import com.app.connectin.Utils.MyApplication;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.SocialMediaConnection;
import com.app.connectin.pojo.SigninPOJO;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class SignupActivity extends BaseActivity implements ConnectionCheck.ConnectivityReceiverListener {
    /**
     * Input fields whose trimmed text is read into the matching *_text fields on each create
     * click.
     */
    private EditText fname, lname, email, password;
    private TextInputLayout fname_layout, lname_layout, email_layout, pwd_layout;
    private String fname_text, lname_text, email_text, password_text, confirm_password_text;
    private Button create, gbtn, fbtn;
    private ImageView ivGoogle, ivFacebook, ivLinkedin;
    /**
     * The four is*Valid flags are recomputed field by field on every create click and only decide,
     * together, whether signUpData runs; isFocusSet stays true after a field takes focus until
     * typing or a focus loss clears it.
     */
    private boolean isFocusSet = false, isFnameValid = false, isLnameValid = false,
            isEmailValid = false, isPwdValid = false;
    private SocialMediaConnection sc;
    private TextView signin_link, terms;
    private CheckBox checkBox_tc;
    private SharedPreferences sharedPreferences;
    private Typeface typefaceBold;
    private String url;
    /**
     * Parallel request lists: the key at index i in params pairs with the value at index i in
     * values, so both must be added to in the same order.
     */
    private ArrayList<String> params, values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // The toolbar lookup needs the inflated layout, so this must follow setContentView.
        setupToolbar();

        init();

        terms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openShitOfTermAndCondition();
            }
        });
        signin_link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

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

        // Each watcher clears its field's error as soon as the text changes and resets isFocusSet,
        // so the next create click can again move focus to the first invalid field.
        fname.addTextChangedListener(new TextWatcher() {
                                        public void afterTextChanged(Editable s) {
                                        }

                                        public void beforeTextChanged(CharSequence s, int start,
                                                                      int count, int after) {
                                        }

                                        public void onTextChanged(CharSequence s, int start,
                                                                  int before, int count) {
                                            isFocusSet = false;
                                            fname_layout.setError(null);
                                            fname_layout.setErrorEnabled(false);
                                        }
                                    }
        );
        lname.addTextChangedListener(new TextWatcher() {
                                         public void afterTextChanged(Editable s) {
                                         }

                                         public void beforeTextChanged(CharSequence s, int start,
                                                                       int count, int after) {
                                         }

                                         public void onTextChanged(CharSequence s, int start,
                                                                   int before, int count) {
                                             isFocusSet = false;
                                             lname_layout.setError(null);
                                             lname_layout.setErrorEnabled(false);
                                         }
                                     }
        );
        email.addTextChangedListener(new TextWatcher() {
                                         public void afterTextChanged(Editable s) {
                                         }

                                         public void beforeTextChanged(CharSequence s, int start,
                                                                       int count, int after) {
                                         }

                                         public void onTextChanged(CharSequence s, int start,
                                                                   int before, int count) {
                                             isFocusSet = false;
                                             email_layout.setError(null);
                                             email_layout.setErrorEnabled(false);
                                         }
                                     }
        );
        password.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                isFocusSet = false;
                password.setError(null);
                pwd_layout.setErrorEnabled(false);
            }
        });

        // Leaving any of the four fields also resets isFocusSet; the click handler itself never
        // resets it, so it relies on these listeners and the watchers above.
        fname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    isFocusSet = false;
            }

        });
        lname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    isFocusSet = false;
            }

        });
        email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    isFocusSet = false;
            }

        });
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    isFocusSet = false;
            }

        });
        create.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Values are trimmed before checking, so input made only of spaces counts as
                // empty, and a password like " abcdef " is checked and sent as "abcdef".
                fname_text = fname.getText().toString().trim();
                lname_text = lname.getText().toString().trim();
                email_text = email.getText().toString().trim();
                password_text = password.getText().toString().trim();

                // Only the first invalid field takes focus; the rest just show their errors
                if (fname_text.equals("")) {
                    isFnameValid = false;
                    if (!isFocusSet) {
                        fname_layout.setError(getString(R.string.fname_cant_empty));
                        fname.requestFocus();
                        isFocusSet = true;
                    } else
                        fname_layout.setError(getString(R.string.fname_cant_empty));
                } else if (!CustomValidation.isValidName(fname_text)) {
                    isFnameValid = false;
                    if (!isFocusSet) {
                        fname_layout.setError(getString(R.string.str_invalid_name));
                        fname.requestFocus();
                        isFocusSet = true;
                    } else
                        fname_layout.setError(getString(R.string.str_invalid_name));
                } else
                    isFnameValid = true;

                // Each field is checked even when an earlier one failed, so all errors show at
                // once. For example, with an empty first name and an email "a@b": the first name
                // gets its error and focus, isFocusSet becomes true, and the email only shows its
                // invalid-address error without taking focus.
                if (lname_text.equals("")) {
                    isLnameValid = false;
                    if (!isFocusSet) {
                        lname_layout.setError(getString(R.string.lname_cant_empty));
                        lname.requestFocus();
                        isFocusSet = true;
                    } else
                        lname_layout.setError(getString(R.string.lname_cant_empty));
                } else if (!CustomValidation.isValidName(lname_text)) {
                    isLnameValid = false;
                    if (!isFocusSet) {
                        lname_layout.setError(getString(R.string.str_invalid_name));
                        lname.requestFocus();
                        isFocusSet = true;
                    } else
                        lname_layout.setError(getString(R.string.str_invalid_name));
                } else
                    isLnameValid = true;

                if (email_text.equals("")) {
                    isEmailValid = false;
                    if (!isFocusSet) {
                        email_layout.setError(getString(R.string.email_cant_empty));
                        email.requestFocus();
                        isFocusSet = true;
                    } else
                        email_layout.setError(getString(R.string.email_cant_empty));
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email_text).matches()) {
                    isEmailValid = false;
                    if (!isFocusSet) {
                        email_layout.setError(getString(R.string.str_invalid_email_address));
                        email.requestFocus();
                        isFocusSet = true;
                    } else
                        email_layout.setError(getString(R.string.str_invalid_email_address));
                } else
                    isEmailValid = true;

                if (password_text.equals("")) {
                    isPwdValid = false;
                    if (!isFocusSet) {
                        pwd_layout.setError(getString(R.string.pwd_cant_empty));
                        password.requestFocus();
                        isFocusSet = true;
                    } else
                        pwd_layout.setError(getString(R.string.pwd_cant_empty));
                } else if (password_text.length() < 6) {
                    isPwdValid = false;
                    if (!isFocusSet) {
                        pwd_layout.setError(getString(R.string.str_password_length_6_character));
                        password.requestFocus();
                        isFocusSet = true;
                    } else
                        pwd_layout.setError(getString(R.string.str_password_length_6_character));
                } else
                    isPwdValid = true;

                // Sign-up only starts when all four fields passed in this click; the terms
                // checkbox is checked last, so an unticked box only shows the terms toast once
                // every field is valid.
                if (isFnameValid &&
                        isLnameValid &&
                        isEmailValid &&
                        isPwdValid) {
                    if (!checkBox_tc.isChecked()) {
                        Toast.makeText(SignupActivity.this, getString(R.string.terms), Toast.LENGTH_SHORT).show();
                    } else {
                        signUpData(fname_text, lname_text, email_text, password_text);
                    }
                }
            }
        });
    }

    /**
     * Looks up every view this screen uses and creates the sc helper and the shared preferences;
     * it must run after setContentView, since findViewById returns null before the layout is set.
     */
    private void init() {
        sc = new SocialMediaConnection(this);
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

        // The bold font is loaded from the app assets and applied only to the create button.
        typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");

        email_layout = (TextInputLayout) findViewById(R.id.cs_input_layout_email);
        pwd_layout = (TextInputLayout) findViewById(R.id.cs_input_layout_password);
        fname_layout = (TextInputLayout) findViewById(R.id.cs_input_layout_fname);
        lname_layout = (TextInputLayout) findViewById(R.id.cs_input_layout_lname);

        fname = (EditText) findViewById(R.id.cs_fname);
        lname = (EditText) findViewById(R.id.cs_lname);
        email = (EditText) findViewById(R.id.cs_email);
        password = (EditText) findViewById(R.id.cs_password);

        terms = (TextView) findViewById(R.id.cs_terms);
        signin_link = (TextView) findViewById(R.id.cs_signin_link);

        ivGoogle = (ImageView) findViewById(R.id.cs_google_signin);
        ivFacebook = (ImageView) findViewById(R.id.cs_facebook_signin);
        ivLinkedin = (ImageView) findViewById(R.id.cs_linkedin_signin);
        create = (Button) findViewById(R.id.cs_signup);
        create.setTypeface(typefaceBold);
        checkBox_tc = (CheckBox) findViewById(R.id.cs_tc);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.as_toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Every activity result is forwarded unchanged to sc, so results from the social sign-in flows
     * it starts come back through here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        sc.activityResult(requestCode, resultCode, intent);
    }

    /**
     * Builds the request from the four checked fields plus an action value taken from the
     * act_signup string resource and the stored language id, then hands it to ParseJSON with a
     * listener that handles both outcomes.
     */
    public void signUpData(String fName, String lName, final String mail, String pwd) {
        // The address is the base string followed by URL_SIGNIN; the action parameter added below
        // carries the sign-up value sent with the request.
        url = ServiceURLs.BASE_STRING + ServiceURLs.URL_SIGNIN;

        params = new ArrayList<>();
        values = new ArrayList<>();

        params.add(ServiceURLs.EMAIL);
        values.add(mail);
        params.add(ServiceURLs.FIRST_NAME);
        values.add(fName);
        params.add(ServiceURLs.LAST_NAME);
        values.add(lName);
        params.add(ServiceURLs.PASSWORD);
        values.add(pwd);
        params.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_signup));
        params.add(ServiceURLs.L_ID);
        // getString returns its null default when no "language" entry was saved, so the language
        // value can be null here.
        values.add(sharedPreferences.getString("language", null));

        // SigninPOJO.class is passed along with the parameters; the listener below treats the
        // result object as a SigninPOJO on success and as a String message on failure, so these
        // two types must match what ParseJSON delivers.
        new ParseJSON(this, url, params, values, SigninPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    SigninPOJO signinPOJO = (SigninPOJO) object;
                    signinPOJO.getData();

                    // mail is final so this callback can pass it to ResendEmailActivity under the
                    // "email" extra.
                    Intent i = new Intent(SignupActivity.this, ResendEmailActivity.class);
                    i.putExtra("email", mail);
                    startActivity(i);

                    // Clearing the fields after starting the next screen fires the text-watchers,
                    // which also clear their errors; the flags are then reset so a return to this
                    // screen starts from a blank state.
                    fname.setText("");
                    lname.setText("");
                    email.setText("");
                    password.setText("");
                    isFnameValid = false;
                    isLnameValid = false;
                    isEmailValid = false;
                    isPwdValid = false;
                    isFocusSet = false;
                } else {
                    // On failure the result object is shown as a toast, so it must be a String or
                    // the cast throws.
                    String msg = (String) object;
                    Toast.makeText(SignupActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The listener is registered again on every resume through the MyApplication singleton, so
     * this activity receives connectivity changes while it is in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // A change is only logged, and not while the activity is finishing; it does not block or
        // retry sign-up.
        if (!isFinishing()) {
            Log.e("CONNECTION_CHECK", "" + isConnected);
        }
    }

    /**
     * Each tap builds a new bottom-sheet dialog with its own WebView, so nothing from an earlier
     * sheet is reused.
     */
    public void openShitOfTermAndCondition() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.content_web_view, null);
        final WebView webView = (WebView) sheetView.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on for the page loaded from URL_TERMS_AND_CONDITION.
        webSettings.setJavaScriptEnabled(true);
        final ProgressBar mProgressBar = (ProgressBar) sheetView.findViewById(R.id.pb);
        webView.setWebChromeClient(new WebChromeClient() {
            // The progress bar follows the page load from 0 to 100 and is hidden once the load
            // reaches 100; a page that stops before 100 leaves it visible.
            public void onProgressChanged(WebView view, int progress) {
                mProgressBar.setProgress(progress);
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(ServiceURLs.URL_TERMS_AND_CONDITION);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
    }

    /**
     * The base context is wrapped by ViewPump so that views inflated by this activity pass through
     * ViewPump's inflation pipeline.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
