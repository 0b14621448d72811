/*
 * Builds a form screen for creating a company. The form has a name field with suggestions drawn
 * from the user's work-experience companies, an email field, industry and size spinners and a
 * terms checkbox. onCreate fills the suggestion list and both spinners through three ParseJSON
 * requests. Each request hands its listener either a POJO or a failure message string. Picking a
 * suggestion copies its industry and size into the spinners and records its id in companyId, which
 * any later edit clears. The create button validates name and email, checks the spinners and
 * terms, then posts the form; on success it broadcasts a refresh, opens the company edit page and
 * closes itself.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.CompanyItems;
import com.app.connectin.Model.CompanySizeItems;
import com.app.connectin.Model.IndustryItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.CustomValidation;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CompanyPOJO;
import com.app.connectin.pojo.CompanySizePOJO;
import com.app.connectin.pojo.CreateCompanyPOJO;
import com.app.connectin.pojo.IndustryPOJO;
import com.google.android.material.textfield.TextInputLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class CreateCompanyActivity extends BaseActivity {

    private static final String TAG = "CreateCompanyActivity";
    /**
     * Holds "y" or "n", set by the checkbox listener; it gates the create call and is sent as-is
     * under ACCEPT_TERMS.
     */
    private String acceptTerms = "n";
    private TextView cc_title;
    private SharedPreferences sharedPreferences;
    private String userId;
    private TextInputLayout name_layout, email_layout;
    private AutoCompleteTextView etCompanyName;
    private EditText tvCompanyEmail;
    private Button create;
    private Spinner companyIndustry, companySize;
    private CheckBox tc;
    private Typeface typeface;
    /**
     * Only the create request fills these, and each call replaces them with fresh lists; the other
     * requests build local lists with the same names instead.
     */
    private ArrayList<String> params;
    private ArrayList<String> values;
    /**
     * Id of the suggestion last picked. Empty means none, in which case the create request leaves
     * out COMPANY_ID.
     */
    private String companyId = "";
    /**
     * These two lists back the spinners' adapters, so a spinner position indexes straight into
     * them. They are cleared and refilled whenever their request succeeds.
     */
    private ArrayList<CompanySizeItems> companySizeItems = new ArrayList<>();
    private ArrayList<IndustryItems> industryItemses = new ArrayList<>();
    private ArrayAdapter<CompanyItems> companyNamesAdapter;
    private ArrayList<CompanyItems> companySuggestionList = new ArrayList<>();
    /**
     * Never changed in the shown code; it is passed on as the "value" extra to the edit page.
     */
    private int value = 1;
    /**
     * isFocusSet lets only the first invalid field of a click take focus; it is cleared when
     * either field loses focus or its text changes. The two isValid flags are recomputed on each
     * click.
     */
    private boolean isFocusSet = false, isValidCompanyName = false, isValidEmail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_company);
        setupToolbar();
        // init must run before the three requests, since each reads the sharedPreferences that
        // init assigns; init in turn needs the layout set above for its findViewById calls.
        init();
        // The suggestion click handler matches against the industry and size lists. A pick made
        // before those two requests have filled them finds nothing and leaves the spinners as they
        // are.
        getCompanyExperienceNames();
        serviceCallForShowIndustries();
        serviceCallForShowCompanySize();

        tc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {

                if (status) {
                    acceptTerms = "y";
                } else {
                    acceptTerms = "n";
                }
            }
        });

        etCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Typing clears this field's error, so it shows again only when the next click
                // finds a problem.
                isFocusSet = false;
                name_layout.setError(null);
                name_layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Any edit drops a previously picked suggestion. Picking one sets the text first,
                // then companyId.
                companyId = "";
                if (editable.toString().trim().equalsIgnoreCase("")) {
                    //Reset spinners to their first item
                    companyIndustry.setSelection(0);
                    companySize.setSelection(0);
                }
            }
        });

        tvCompanyEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                isFocusSet = false;
                email_layout.setError(null);
                email_layout.setErrorEnabled(false);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etCompanyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (!b) {

                    isFocusSet = false;
                }
            }
        });

        tvCompanyEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (!b) {

                    isFocusSet = false;
                }
            }
        });

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String companyName = etCompanyName.getText().toString().trim();
                String email = tvCompanyEmail.getText().toString().trim();

                // Worked case: both fields are empty and isFocusSet is false. The name gets its
                // error and focus, and isFocusSet turns true, so the email below gets only its
                // error text and focus stays on the name.
                if (companyName.equals("")) {
                    isValidCompanyName = false;
                    if (isFocusSet == false) {

                        name_layout.setError(getString(R.string.company_name_cant_empty));
                        etCompanyName.requestFocus();
                        isFocusSet = true;

                    } else {

                        name_layout.setError(getString(R.string.company_name_cant_empty));
                    }

                } else if (!CustomValidation.isValidFullNameWithDots(companyName)) {
                    // The name is non-empty but fails CustomValidation.isValidFullNameWithDots;
                    // the rule itself lives in that helper.
                    isValidCompanyName = false;
                    if (isFocusSet == false) {
                        name_layout.setError(getString(R.string.str_invalid__job_name));
                        etCompanyName.requestFocus();
                        isFocusSet = true;

                    } else {
                        name_layout.setError(getString(R.string.str_invalid__job_name));
                    }
                } else {

                    isValidCompanyName = true;
                }

                if (email.equals("")) {

                    isValidEmail = false;

                    if (isFocusSet == false) {
                        email_layout.setError(getString(R.string.email_cant_empty));
                        tvCompanyEmail.requestFocus();
                        isFocusSet = true;

                    } else {
                        email_layout.setError(getString(R.string.email_cant_empty));
                    }


                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    isValidEmail = false;
                    if (isFocusSet == false) {

                        email_layout.setError(getString(R.string.str_invalid_email_address));
                        tvCompanyEmail.requestFocus();
                        isFocusSet = true;

                    } else {

                        email_layout.setError(getString(R.string.str_invalid_email_address));
                    }
                } else {

                    isValidEmail = true;

                }

                // The spinner and terms checks run only once both fields pass, so their toasts
                // never appear alongside field errors.
                if (isValidCompanyName && isValidEmail) {

                    // getSelectedItemPosition returns -1 when a spinner has no selection, as when
                    // its list request has not filled it. Returning here keeps the index lookups
                    // in serviceCallForCreateCompanyData inside the lists.
                    if (companyIndustry.getSelectedItemPosition() < 0 || companySize.getSelectedItemPosition() < 0) {

                        Toast.makeText(CreateCompanyActivity.this, R.string.err_msg_company, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (acceptTerms.trim().equalsIgnoreCase("n")) {

                        Toast.makeText(CreateCompanyActivity.this, getString(R.string.terms), Toast.LENGTH_SHORT).show();
                    } else {

                        // The untrimmed field text is sent, while the checks above ran on the
                        // trimmed text.
                        serviceCallForCreateCompanyData(etCompanyName.getText().toString(), tvCompanyEmail.getText().toString());
                    }

                }
            }
        });

    }

    //Get all company names those are added by user in work experience
    private void getCompanyExperienceNames() {

        // Asks the profile endpoint for the companies this user has listed in work experience,
        // keyed by the user id and language read from preferences.
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_PROFILE;
        ArrayList<String> params = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        params.add(ServiceURLs.ACTION);
        values.add(ServiceURLs.ACTION_COMPANY_EXPERIENCE);

        params.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", null));

        params.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(CreateCompanyActivity.this, url, params, values, CompanyPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object successObject) {

                if (success) {

                    CompanyPOJO companyPOJO = (CompanyPOJO) successObject;
                    CompanyPOJO.CompanyPojoItem pojoItem = companyPOJO.getCompanyPojoItem();
                    companySuggestionList.clear();
                    companySuggestionList.addAll(pojoItem.getCompanies());
                    // A fresh adapter is built on each success. ArrayAdapter shows each
                    // CompanyItems through its toString, which sets the dropdown text.
                    companyNamesAdapter = new ArrayAdapter<>(CreateCompanyActivity.this, android.R.layout.simple_list_item_1, companySuggestionList);

                    etCompanyName.setAdapter(companyNamesAdapter);
                    etCompanyName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


                            CompanyItems item = (CompanyItems) adapterView.getItemAtPosition(position);
                            Log.e(TAG, "onItemClick: clicked :: " + item.getCompany_id());

                            // The loop has no break, so if several industries share the id the
                            // last match wins; if none match, the current selection stays. Only
                            // the list's id is trimmed, not the item's. Example: ids "3" and "7"
                            // with the item's industry "7" select position 1.
                            for (int i = 0; i < industryItemses.size(); i++) {

                                if (industryItemses.get(i).getId().trim().equalsIgnoreCase(item.getCompany_industry_id())) {
                                    companyIndustry.setSelection(i);
                                }
                            }

                            for (int i = 0; i < companySizeItems.size(); i++) {

                                if (companySizeItems.get(i).getId().trim().equalsIgnoreCase(item.getCompany_size_id())) {
                                    companySize.setSelection(i);
                                }
                            }

                            // This id is what makes the create request send COMPANY_ID for an
                            // existing company.
                            companyId = item.getCompany_id();

                        }
                    });

                } else {

                    // On failure the listener's object is the message string, shown as a toast;
                    // the suggestion list and adapter stay as they were.
                    String failureMessage = (String) successObject;
                    Toast.makeText(CreateCompanyActivity.this, failureMessage, Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    private void serviceCallForShowIndustries() {

        // The industry list comes from the URL_CREATE_GROUP endpoint, with the action string taken
        // from resources.
        String applyUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_CREATE_GROUP;
        ArrayList<String> params = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        params.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_company_industry));

        params.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(CreateCompanyActivity.this, applyUrl, params, values, IndustryPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object successObject) {

                if (success) {

                    IndustryPOJO industryPojo = (IndustryPOJO) successObject;
                    IndustryPOJO.IndustryPojoItem item = industryPojo.getIndustryPojoItem();
                    industryItemses.clear();
                    industryItemses.addAll(item.getIndustryItemses());
                    // Raw ArrayAdapter over the shared list, so the spinner labels come from
                    // IndustryItems' toString.
                    ArrayAdapter adapter = new ArrayAdapter(CreateCompanyActivity.this, android.R.layout.simple_spinner_dropdown_item, industryItemses);
                    companyIndustry.setAdapter(adapter);

                } else {

                    String failureMessage = (String) successObject;

                    Toast.makeText(CreateCompanyActivity.this, failureMessage, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    private void serviceCallForShowCompanySize() {

        // Same pattern as the industry request, against the company-size endpoint.
        String applyUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_SIZE;
        ArrayList<String> params = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        params.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_company_size));

        params.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(CreateCompanyActivity.this, applyUrl, params, values, CompanySizePOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object successObject) {

                if (success) {

                    CompanySizePOJO pojo = (CompanySizePOJO) successObject;
                    CompanySizePOJO.CompanySizePojoItem pojoItem = pojo.getCompanySizePojoItem();
                    companySizeItems.clear();
                    // Positions in this list line up with companySize positions, and both the
                    // suggestion handler and the create request rely on that.
                    companySizeItems.addAll(pojoItem.getCompany_sizes());
                    ArrayAdapter adapter = new ArrayAdapter(CreateCompanyActivity.this, android.R.layout.simple_spinner_dropdown_item, companySizeItems);
                    companySize.setAdapter(adapter);
                } else {

                    String failureMessage = (String) successObject;

                    Toast.makeText(CreateCompanyActivity.this, failureMessage, Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    /**
     * Builds parallel params and values lists, where the name at index n pairs with the value at
     * index n. Each pair of add calls must therefore stay together and in step.
     */
    public void serviceCallForCreateCompanyData(final String company_name, final String company_email) {

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_CREATE_COMPANY;

        params = new ArrayList<>();
        values = new ArrayList<>();

        params.add(ServiceURLs.USERID);
        values.add(userId);

        params.add(ServiceURLs.COMPANY_NAME);
        values.add(company_name);

        params.add(ServiceURLs.COMPANY_EMAIL);
        values.add(company_email);

        params.add(ServiceURLs.INDUSTRY_ID);
        // Ids are looked up by the spinners' current positions. The click handler's check that
        // both positions are non-negative keeps these get calls in range.
        values.add(industryItemses.get(companyIndustry.getSelectedItemPosition()).getId());

        params.add(ServiceURLs.SIZE_ID);
        values.add(companySizeItems.get(companySize.getSelectedItemPosition()).getId());

        params.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        params.add(ServiceURLs.ACCEPT_TERMS);
        values.add(acceptTerms);

        // A picked suggestion adds COMPANY_ID to the request; a typed-in name sends none.
        if (!(companyId.trim().equalsIgnoreCase(""))) {

            params.add(ServiceURLs.COMPANY_ID);
            values.add(companyId);
        }

        new ParseJSON(CreateCompanyActivity.this, url, params, values, CreateCompanyPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object successObject) {

                if (success) {
                    // The broadcast goes out before the edit page starts, so any receiver
                    // registered for "refreshMyCompanies" can reload its list.
                    sendBroadcast(new Intent("refreshMyCompanies"));
                    CreateCompanyPOJO companyPOJO = (CreateCompanyPOJO) successObject;
                    CreateCompanyPOJO.CreateCompanyPojoItem item = companyPOJO.getCreateCompanyPojoItem();
                    String company_id = item.getCompany_id();
                    Intent i = new Intent(CreateCompanyActivity.this, EditCompanyPageActiviy.class);
                    i.putExtra("name", company_name);
                    i.putExtra("email", company_email);
                    // Passes the spinners' display text, not their ids; company_id comes from the
                    // server response rather than from companyId.
                    i.putExtra("industry", companyIndustry.getSelectedItem().toString());
                    i.putExtra("size", companySize.getSelectedItem().toString());
                    i.putExtra("company_id", company_id);
                    i.putExtra("value", value);
                    startActivity(i);
                    // finish removes this form from the back stack, so going back from the edit
                    // page does not return here.
                    finish();
                } else {

                    String failureMessage = (String) successObject;
                    Toast.makeText(CreateCompanyActivity.this, failureMessage, Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.cc_toolbar);
        setSupportActionBar(toolbar);
        // The back arrow closes the screen without sending anything.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the ViewPump library intercept view inflation for this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void init() {

        // userId is read once here, while the other requests re-read "userID" or "language" from
        // preferences on each call. Any of these may be null if nothing was stored.
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);

        // The bold font is loaded from assets and set only on the title and the create button.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");

        name_layout = findViewById(R.id.cc_company_name_layout);
        email_layout = findViewById(R.id.cc_company_email_layout);

        etCompanyName = findViewById(R.id.cc_company_name);
        tvCompanyEmail = findViewById(R.id.cc_company_email);
        companyIndustry = findViewById(R.id.cc_industry_spinner);
        companySize = findViewById(R.id.cc_company_size_spinner);
        tc = findViewById(R.id.cc_checkbox);
        cc_title = findViewById(R.id.cc_title);
        cc_title.setTypeface(typeface);
        create = findViewById(R.id.cc_create);
        create.setTypeface(typeface);
    }
}
