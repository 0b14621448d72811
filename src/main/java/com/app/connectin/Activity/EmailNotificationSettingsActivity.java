/*
 * Runs one settings screen with three parts: six email-notification checkboxes, a change-password
 * form and an interface-language spinner. Every server request is built the same way, as two
 * parallel lists of parameter names and values handed to ParseJSON, and the reply comes back
 * through an OnResultListner callback. The "Prefs_ConnectIn" preferences are the shared state: the
 * userID and "language" keys are read when requests are built, and the spinner writes "language".
 * onCreate binds the views, registers all listeners, then starts the notification-settings load
 * and the language-list load. The checkbox states and the spinner selection are filled in only
 * when those replies arrive.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.LanguageItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.AccountSettingsPOJO;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.LanguagePOJO;
import com.google.android.material.textfield.TextInputLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class EmailNotificationSettingsActivity extends BaseActivity {

    /**
     * Opened once in onCreate; read by every request builder and written by the spinner listener
     * under the "language" key.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Read from the "userID" preference and null when that key is absent; sent as USERID with each
     * account-settings request.
     */
    private String userId;

    //view
    private TextView txtChangePassTitle;
    private TextView txtEmailTitle;
    private TextView txtLangTitle;

    /**
     * Each of these six boxes maps to one ServiceURLs column name, and its checked state is sent
     * to the server as "y" or "n".
     */
    private CheckBox send_connection_request;
    private CheckBox receive_invitation_group;
    private CheckBox accept_connection;
    private CheckBox accept_group;
    private CheckBox apply_job;
    private CheckBox follow_company;

    private Button save;
    private EditText etCurrentPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;

    /**
     * Error messages are shown on these wrappers rather than on the EditTexts themselves.
     */
    private TextInputLayout current_pwd_layout;
    private TextInputLayout new_pwd_layout;
    private TextInputLayout confirm_pwd_layout;

    private Spinner language_spinner;

    private Context context;
    /**
     * Wraps languageItemses directly, so items added to that list appear in the spinner once the
     * adapter is bound.
     */
    private ArrayAdapter<LanguageItems> languageArrayadapter;
    private Typeface typefaceBold;
    /**
     * Filled only by the language-list reply; the spinner listener indexes into it by selected
     * position.
     */
    private ArrayList<LanguageItems> languageItemses = new ArrayList<LanguageItems>();
    /**
     * True until the spinner's first selection event, which comes from loading the adapter and
     * restoring the saved language rather than from the user.
     */
    private boolean isFirsttym = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_notification_settings);
        context = this;
        setupToolbar();

        // Built over the still-empty list; it is attached to the spinner only after the language
        // reply fills the list.
        languageArrayadapter = new ArrayAdapter<LanguageItems>(this, android.R.layout.simple_spinner_dropdown_item, languageItemses);

        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);

        // createFromAsset throws if this asset path is missing, so the font file must ship with
        // the app.
        typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");

        txtChangePassTitle = findViewById(R.id.txtChangePassTitle);
        txtChangePassTitle.setTypeface(typefaceBold);
        txtEmailTitle = findViewById(R.id.txtEmailTitle);
        txtEmailTitle.setTypeface(typefaceBold);
        txtLangTitle = findViewById(R.id.txtLangTitle);
        txtLangTitle.setTypeface(typefaceBold);

        send_connection_request = findViewById(R.id.send_connection_request);
        receive_invitation_group = findViewById(R.id.receive_invitation_group);
        accept_connection = findViewById(R.id.accept_connection);
        accept_group = findViewById(R.id.accept_group);
        apply_job = findViewById(R.id.apply_job);
        follow_company = findViewById(R.id.follow_company);

        etCurrentPassword = findViewById(R.id.cp_current_pwd);
        etNewPassword = findViewById(R.id.cp_new_password);
        etConfirmPassword = findViewById(R.id.cp_confirm_password);

        current_pwd_layout = findViewById(R.id.cp_current_pwd_layout);
        new_pwd_layout = findViewById(R.id.cp_new_password_layout);
        confirm_pwd_layout = findViewById(R.id.cp_confirm_password_layout);

        language_spinner = findViewById(R.id.language);

        save = findViewById(R.id.cp_save_btn);
        save.setTypeface(typefaceBold);

        // Each toggle posts one flag at once; there is no batch save for these boxes.
        send_connection_request.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // For example, checking this box sends column SEND_CONNECTION_REQUEST with
                    // value "y" through accountSettings.
                    accountSettings(ServiceURLs.SEND_CONNECTION_REQUEST, "y");
                } else {
                    accountSettings(ServiceURLs.SEND_CONNECTION_REQUEST, "n");
                }
            }
        });

        receive_invitation_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    accountSettings(ServiceURLs.RECEIVE_INVITATION_GROUP, "y");
                } else {
                    accountSettings(ServiceURLs.RECEIVE_INVITATION_GROUP, "n");
                }
            }
        });

        accept_connection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    accountSettings(ServiceURLs.ACCEPT_CONNECTION, "y");
                } else {
                    accountSettings(ServiceURLs.ACCEPT_CONNECTION, "n");
                }
            }
        });

        accept_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    accountSettings(ServiceURLs.ACCEPT_GROUP, "y");
                } else {
                    accountSettings(ServiceURLs.ACCEPT_GROUP, "n");
                }
            }
        });

        apply_job.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    accountSettings(ServiceURLs.APPLY_JOB, "y");
                } else {
                    accountSettings(ServiceURLs.APPLY_JOB, "n");
                }
            }
        });

        follow_company.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    accountSettings(ServiceURLs.FOLLOW_COMPANY, "y");
                } else {
                    accountSettings(ServiceURLs.FOLLOW_COMPANY, "n");
                }
            }
        });

        // The listeners above are already registered when this load runs, so each setChecked in
        // its reply that changes a box's state also fires that box's listener, which posts the
        // value back through accountSettings.
        serviceCallForGetAccountSettings();
        // Runs independently of the settings load; the order in which the two replies arrive does
        // not matter to either of them.
        serviceCallForGetLanguage();

        // These three watchers clear a field's error as soon as its text changes, so an error
        // stays visible only until the user edits that field.
        etCurrentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                current_pwd_layout.setError(null);
                current_pwd_layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                new_pwd_layout.setError(null);
                new_pwd_layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                confirm_pwd_layout.setError(null);
                confirm_pwd_layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // All three fields must be non-empty after trimming and at least 6 characters
                // long. The new and confirm values must also match, and their lengths are
                // counted, after trimming.
                if (!etCurrentPassword.getText().toString().trim().equals("") && !etNewPassword.getText().toString().trim().equals("") && !etConfirmPassword.getText().toString().trim().equals("")
                        && etCurrentPassword.getText().length() >= 6 && etNewPassword.getText().toString().trim().length() >= 6 && etConfirmPassword.getText().toString().trim().length() >= 6
                        && etNewPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {
                    // Only the request is sent here; the screen closes later, in the callback, and
                    // only if the server reports success.
                    serviceCallForChangePassword();
                    current_pwd_layout.setErrorEnabled(false);
                    new_pwd_layout.setErrorEnabled(false);
                    confirm_pwd_layout.setErrorEnabled(false);
                } else {
                    // When validation fails, each field is checked on its own so that every
                    // failing field shows its error at once. Because requestFocus runs in field
                    // order, focus ends on the last failing field; for example, with all three
                    // fields empty, all three show errors and the confirm field keeps the focus.
                    if (!etCurrentPassword.getText().toString().trim().equals("")) {
                        // This length counts the untrimmed text, so "  abc  " has 7 characters and
                        // passes this check.
                        if (etCurrentPassword.getText().length() < 6) {
                            current_pwd_layout.setError(getString(R.string.str_password_length_6_character));
                            etCurrentPassword.requestFocus();
                        } else {
                            current_pwd_layout.setError(null);
                            current_pwd_layout.setErrorEnabled(false);
                        }

                    } else {
                        current_pwd_layout.setError(getString(R.string.current_pwd_cant_empty));
                        etCurrentPassword.requestFocus();
                    }
                    if (!etNewPassword.getText().toString().trim().equals("")) {
                        if (etNewPassword.getText().toString().trim().length() < 6) {
                            new_pwd_layout.setError(getString(R.string.str_password_length_6_character));
                            etNewPassword.requestFocus();
                        } else {
                            new_pwd_layout.setError(null);
                            new_pwd_layout.setErrorEnabled(false);
                        }
                    } else {
                        new_pwd_layout.setError(getString(R.string.new_pwd_cant_empty));
                        etNewPassword.requestFocus();
                    }

                    if (!etConfirmPassword.getText().toString().trim().equals("")) {
                        if (etConfirmPassword.getText().toString().trim().length() < 6) {
                            confirm_pwd_layout.setError(getString(R.string.str_password_length_6_character));
                            etConfirmPassword.requestFocus();
                        } else if(!etNewPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {
                            confirm_pwd_layout.setError(getString(R.string.str_password_does_not_match));
                            etConfirmPassword.requestFocus();
                        }else {
                            confirm_pwd_layout.setError(null);
                            confirm_pwd_layout.setErrorEnabled(false);
                        }
                    } else {
                        confirm_pwd_layout.setError(getString(R.string.confirm_pwd_cant_empty));
                        etConfirmPassword.requestFocus();
                    }

                }
            }
        });

        // Every selection, including the programmatic one, stores the chosen language id before
        // any other step.
        language_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // getSelectedItemPosition here gives the same index as the callback's position
                // argument. The id is trimmed before it is stored, so later requests send it
                // without padding.
                editor.putString("language", languageItemses.get(language_spinner.getSelectedItemPosition()).getLanguage_id().trim());
                editor.apply();

                // The first selection comes from loading the spinner; later ones restart the home screen
                if (isFirsttym) {
                    isFirsttym = false;
                } else {
                    // Opens HomeActivity with the new language already saved, then closes this
                    // screen.
                    Intent i2 = new Intent(context, HomeActivity.class);
                    i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i2);
                    finish();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * The toolbar's navigation icon routes to onBackPressed, so the icon and the hardware back
     * button act the same.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.ens_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour, which finishes this screen.
        super.onBackPressed();
    }

    /**
     * Sends the new and confirm values trimmed, as validation compared them. The current
     * password is sent as typed.
     */
    private void serviceCallForChangePassword() {

        // The same account-settings endpoint is used for the password change, the flag updates and
        // the settings load; the ACTION value tells them apart.
        String endPoint = ServiceURLs.BASE_STRING + ServiceURLs.URL_ACCOUNT_SETTINGS;

        // The two lists are parallel: the name at index i belongs with the value at index i, so
        // names and values must always be added in pairs.
        ArrayList<String> Param, ParamValue;
        Param = new ArrayList<>();
        ParamValue = new ArrayList<>();

        Param.add(ServiceURLs.USERID);
        ParamValue.add(userId);

        Param.add(ServiceURLs.OLD_PWD);
        // Unlike the next two values, this one is not trimmed.
        ParamValue.add(etCurrentPassword.getText().toString());

        Param.add(ServiceURLs.NEW_PWD);
        ParamValue.add(etNewPassword.getText().toString().trim());

        Param.add(ServiceURLs.CONFIRM_PWD);
        ParamValue.add(etConfirmPassword.getText().toString().trim());

        Param.add(ServiceURLs.ACTION);
        ParamValue.add(getString(R.string.act_change_pwd));

        Param.add(ServiceURLs.L_ID);
        // Null when no language has been stored yet, which can happen before the spinner's first
        // selection event.
        ParamValue.add(sharedPreferences.getString("language", null));

        // On success the callback's object is a parsed GeneralPOJO; on failure it is an error
        // String, so the cast must follow the response flag.
        new ParseJSON(this, endPoint, Param, ParamValue, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean response, Object jsonString) {
                if (response) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) jsonString;
                    Toast.makeText(EmailNotificationSettingsActivity.this, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                    // The screen closes only after a successful reply; on failure it stays open
                    // with the typed values intact.
                    finish();
                } else {
                    String error = (String) jsonString;
                    Toast.makeText(EmailNotificationSettingsActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts a single notification flag: column is one of the ServiceURLs column names, and
     * selected is "y" or "n". On failure the error is shown and the flags are reloaded so the
     * checkboxes match the server.
     */
    private void accountSettings(String column, String selected) {

        // Same endpoint as the password change; the mail-notification ACTION selects a
        // single-column update.
        String endPoint = ServiceURLs.BASE_STRING + ServiceURLs.URL_ACCOUNT_SETTINGS;

        ArrayList<String> Param, ParamValue;
        Param = new ArrayList<>();
        ParamValue = new ArrayList<>();

        Param.add(ServiceURLs.USERID);
        ParamValue.add(userId);

        Param.add(ServiceURLs.ACTION);
        ParamValue.add(getString(R.string.act_mail_notification));

        // The column name and the value are sent as separate parameters, so one method serves all
        // six checkboxes.
        Param.add(ServiceURLs.COLUM_NAME);
        ParamValue.add(column);

        Param.add(ServiceURLs.COLUM_VALUE);
        ParamValue.add(selected);

        Param.add(ServiceURLs.L_ID);
        ParamValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, endPoint, Param, ParamValue, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean response, Object jsonString) {
                // A successful reply is ignored because the checkbox already shows the new state.
                if (!response) {
                    Toast.makeText(EmailNotificationSettingsActivity.this, (String) jsonString, Toast.LENGTH_SHORT).show();
                    // Reloading overwrites every box with the server's values; any box whose state
                    // changes fires its listener again.
                    serviceCallForGetAccountSettings();
                }
            }
        });
    }

    /**
     * Fetches all six notification flags for the current user and copies them onto the checkboxes.
     */
    private void serviceCallForGetAccountSettings() {

        String endPoint = ServiceURLs.BASE_STRING + ServiceURLs.URL_ACCOUNT_SETTINGS;

        ArrayList<String> Param, ParamValue;
        Param = new ArrayList<>();
        ParamValue = new ArrayList<>();

        Param.add(ServiceURLs.USERID);
        ParamValue.add(userId);

        Param.add(ServiceURLs.ACTION);
        ParamValue.add(getString(R.string.act_mail_notification_settings));

        Param.add(ServiceURLs.L_ID);
        ParamValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, endPoint, Param, ParamValue, AccountSettingsPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean response, Object jsonString) {
                if (response) {
                    AccountSettingsPOJO accountSettingsPOJO = (AccountSettingsPOJO) jsonString;
                    // The six flags are read from this single nested item of the reply.
                    AccountSettingsPOJO.AccountSettingsPOJOItem accountSettingsPOJOItem = accountSettingsPOJO.getAccountSettingsPOJOItem();

                    // Only the exact string "y" checks a box; any other value, such as "n" or "Y",
                    // unchecks it.
                    if (accountSettingsPOJOItem.getSend_connection_request().equals("y")) {
                        // setChecked fires the box's listener only when the state actually
                        // changes; setting a box to the state it already has posts nothing.
                        send_connection_request.setChecked(true);
                    } else {
                        send_connection_request.setChecked(false);
                    }

                    if (accountSettingsPOJOItem.getReceive_invitation_group().equals("y")) {
                        receive_invitation_group.setChecked(true);
                    } else {
                        receive_invitation_group.setChecked(false);
                    }

                    if (accountSettingsPOJOItem.getAccept_connection().equals("y")) {
                        accept_connection.setChecked(true);
                    } else {
                        accept_connection.setChecked(false);
                    }

                    if (accountSettingsPOJOItem.getAccept_group().equals("y")) {
                        accept_group.setChecked(true);
                    } else {
                        accept_group.setChecked(false);
                    }

                    if (accountSettingsPOJOItem.getApply_job().equals("y")) {
                        apply_job.setChecked(true);
                    } else {
                        apply_job.setChecked(false);
                    }

                    if (accountSettingsPOJOItem.getFollow_company().equals("y")) {
                        follow_company.setChecked(true);
                    } else {
                        follow_company.setChecked(false);
                    }

                } else {
                    String error = (String) jsonString;
                    Toast.makeText(EmailNotificationSettingsActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the list of selectable languages, binds it to the spinner and restores the saved
     * choice.
     */
    private void serviceCallForGetLanguage() {

        // This request goes to the home API endpoint and sends neither the user id nor the
        // language.
        String endPoint = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_HOME;

        ArrayList<String> Param, ParamValue;
        Param = new ArrayList<>();
        ParamValue = new ArrayList<>();

        Param.add(ServiceURLs.ACTION);
        ParamValue.add(getString(R.string.act_select_languages));

        new ParseJSON(this, endPoint, Param, ParamValue, LanguagePOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean response, Object jsonString) {
                if (response) {
                    LanguagePOJO languagePOJO = (LanguagePOJO) jsonString;
                    LanguagePOJO.LanguagePojoItem languagePojoItem = languagePOJO.getLanguagePojoItem();
                    // Appends to the adapter's backing list, so calling this method twice would
                    // list every language twice.
                    languageItemses.addAll(languagePojoItem.getLanguageItems());
                    // The adapter is attached only after the list is filled; this attachment
                    // produces the spinner's first selection event, which isFirsttym absorbs.
                    language_spinner.setAdapter(languageArrayadapter);
                    // When no language is stored, the spinner keeps its default position 0 and the
                    // search below is skipped.
                    if (!sharedPreferences.getString("language", "").isEmpty()) {
                        Log.d("id", sharedPreferences.getString("language", ""));
                        int pos = 0;

                        // Select the stored language in the spinner
                        for (int i = 0; i < languageItemses.size(); i++) {
                            if (languageItemses.get(i).getLanguage_id().equals(sharedPreferences.getString("language", ""))) {
                                Log.d("id_sp", sharedPreferences.getString("language", ""));
                                Log.d("id", languageItemses.get(i).getLanguage_id());
                                Log.d("id_pos", "" + i);
                                pos = i;
                            }
                        }
                        // Restores the saved choice in the spinner; this also sets what
                        // getSelectedItemPosition returns in the selection listener.
                        language_spinner.setSelection(pos);
                    }
                } else {
                    String error = (String) jsonString;
                    Toast.makeText(EmailNotificationSettingsActivity.this, error, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Returns the first position whose item text equals myString, ignoring case, or 0 when nothing
     * matches, so a miss cannot be told apart from a match at position 0. For example, items
     * "English" and "French" with "french" give 1.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
