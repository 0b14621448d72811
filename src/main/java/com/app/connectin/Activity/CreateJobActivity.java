/*
 * Builds a job posting from a typed title, a picked application date and three spinners (company,
 * category, location), then posts it to the server. onCreate binds the views and loads the
 * categories once. onResume reloads the user's companies each time the screen is shown. Picking a
 * company loads that company's locations. The Continue handler checks the two text fields, then
 * the three lists, and only then calls serviceCallForCreateJob. On success it opens
 * EditJobActivity and closes this screen. Each spinner reads from its own list, and the code looks
 * up the chosen entry by spinner position, so each list and its adapter must always match.
 */
package com.app.connectin.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.CompanyItems;
import com.app.connectin.Model.CompanyLocationtems;
import com.app.connectin.Model.JobCategorytems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CompanyLocationPOJO;
import com.app.connectin.pojo.CompanyPOJO;
import com.app.connectin.pojo.CreateJobPOJO;
import com.app.connectin.pojo.JobCategoryPOJO;
import com.google.android.material.textfield.TextInputLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The company and location lists begin with a prompt entry whose id is "00". The category list has
 * no prompt entry, so its position 0 is a real category.
 */
public class CreateJobActivity extends BaseActivity {

    private Context context;
    private SharedPreferences sharedPreferences;
    private String userId;
    /**
     * Sent as the "value" extra to both EditJobActivity and EditCompanyPageActiviy; nothing in
     * this class reassigns it.
     */
    private int value = 1;

    private Spinner spnrCompanyName, spnrJobCategory, spnrJobLocation;
    private EditText job_title, job_date;
    private TextInputLayout title_layout, date_layout;
    private ScrollView scrollView;
    private TextView cc_title_desc_text;
    private Button continueBtn;

    /**
     * Set to true once a failed check has moved focus to a field during one Continue press, so a
     * later failure in the same press shows its error without taking focus. Cleared when either
     * field loses focus or its text changes.
     */
    private boolean isFocusSet = false;
    /**
     * Each field's result from the latest Continue press; both must be true before the list checks
     * run.
     */
    private boolean isJobTitleValid = false;
    private boolean isJobDateValid = false;

    private Dialog company_dialog;
    private Typeface typeface;
    private SimpleDateFormat dateFormatter;
    private Date date;
    private Calendar newDate;
    private DatePickerDialog datePickerDialog;
    /**
     * Created empty in init and filled by serviceCallForGetJobCategory. An empty list on Continue
     * means the categories have not loaded.
     */
    private ArrayList<JobCategorytems> job_arrayList;
    /**
     * Backs spnrCompanyName. The prompt entry sits at index 0 once companies load, so size 0 means
     * the load has not succeeded yet.
     */
    private ArrayList<CompanyItems> arrayList = new ArrayList<>();
    /**
     * Backs spnrJobLocation, refilled by showCompanyLocations for each chosen company.
     */
    private ArrayList<CompanyLocationtems> location_arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_job);

        setupToolbar();
        init();

        // Categories are loaded only once here. Companies load in onResume instead, so they
        // refresh after the user returns from creating or editing a company.
        serviceCallForGetJobCategory();

        spnrCompanyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions match arrayList because the adapter is built on that same list.
                // Choosing the prompt at position 0 still requests locations, with id "00".
                showCompanyLocations(arrayList.get(spnrCompanyName.getSelectedItemPosition()).getCompany_id());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        job_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap, starting at today's date.
                setDateTimeField();
                // Setting the minimum to the current time stops past days from being picked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();


            }
        });


        job_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus resets the flag, so the next failed check may move focus again.
                if (!hasFocus) {
                    isFocusSet = false;
                }
            }
        });
        job_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    isFocusSet = false;
                }
            }
        });

        job_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit clears the shown title error at once; the text is checked again on the
                // next Continue press.
                isFocusSet = false;
                title_layout.setError(null);
                title_layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        job_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                isFocusSet = false;
                date_layout.setError(null);
                date_layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String job_name = job_title.getText().toString().trim();
                String job_applic_date = job_date.getText().toString().trim();

                // The title is checked before the date, so when both fail the title gets focus. A
                // title of only spaces trims to "" and counts as empty.
                if (job_name.equals("")) {
                    isJobTitleValid = false;
                    // Scrolls to the top so the title field and its error are in view.
                    scrollView.smoothScrollTo(0, 0);
                    if (!isFocusSet) {
                        title_layout.setError(getString(R.string.job_title_cant_empty));
                        job_title.requestFocus();
                        isFocusSet = true;
                    } else {
                        title_layout.setError(getString(R.string.job_title_cant_empty));
                    }
                } else if (!isValidJobName(job_name)) {
                    scrollView.smoothScrollTo(0, 0);
                    isJobTitleValid = false;
                    if (!isFocusSet) {
                        title_layout.setError(getString(R.string.str_invalid__job_name));
                        job_title.requestFocus();
                        isFocusSet = true;
                    } else {
                        title_layout.setError(getString(R.string.str_invalid__job_name));
                    }
                } else {
                    isJobTitleValid = true;
                }

                // The date is only checked for emptiness; its format always comes from the picker.
                if (job_applic_date.equals("")) {
                    isJobDateValid = false;
                    if (!isFocusSet) {
                        date_layout.setError(getString(R.string.job_date_cant_empty));
                        job_date.requestFocus();
                        isFocusSet = true;
                    } else {
                        date_layout.setError(getString(R.string.job_date_cant_empty));
                    }
                } else {
                    isJobDateValid = true;
                }


                // The list checks run only after both fields pass, and only the first failing
                // check shows a toast.
                if (isJobTitleValid && isJobDateValid) {

                    if (job_arrayList.size() == 0) {
                        Toast.makeText(context, getString(R.string.select_category), Toast.LENGTH_SHORT).show();
                    } else if (arrayList.size() == 0) {
                        Toast.makeText(context, getString(R.string.select_company_name), Toast.LENGTH_SHORT).show();
                    } else if (location_arrayList.size() != 0 &&
                            !location_arrayList.get(spnrJobLocation.getSelectedItemPosition()).getLocation_id().equals("00")) {
                        // The size check keeps get() from running on an empty list before any
                        // locations load. A selection still on the "00" prompt is rejected with
                        // the select-location toast.
                        serviceCallForCreateJob();
                    } else {
                        Toast.makeText(context, getString(R.string.select_location), Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        serviceCallGetCompanyName();

    }

    private void init() {
        context = CreateJobActivity.this;
        // The same preference file holds the user id and the "language" value sent as L_ID in
        // every request. getString returns null if a key is absent.
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");
        // The pattern gives an abbreviated month name, a two-digit day, a comma with no space, and
        // a four-digit year. The US locale keeps the month names in English whatever the device
        // language.
        dateFormatter = new SimpleDateFormat("MMM dd,yyyy", Locale.US);
        newDate = Calendar.getInstance();

        cc_title_desc_text = findViewById(R.id.cc_title_desc_text);
        cc_title_desc_text.setTypeface(typeface);

        scrollView = findViewById(R.id.scrollView);
        spnrCompanyName = findViewById(R.id.ccj_job_select_company);
        spnrJobCategory = findViewById(R.id.ccj_job_category);
        spnrJobLocation = findViewById(R.id.ccj_job_locations);
        title_layout = findViewById(R.id.ccj_job_title_layout);
        date_layout = findViewById(R.id.ccj_job_date_layout);
        job_title = findViewById(R.id.ccj_job_name);
        job_date = findViewById(R.id.ccj_job_application_date);
        continueBtn = findViewById(R.id.ccj_create);
        continueBtn.setTypeface(typeface);

        job_arrayList = new ArrayList<>();

    }

    private void setupToolbar() {
        Toolbar login_toolbar = findViewById(R.id.cj_toolbar);
        setSupportActionBar(login_toolbar);
        login_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        login_toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));

    }

    /**
     * The pattern must match the whole string. "Senior Developer" passes, while "Dev2", "C++ Dev"
     * and accented letters fail because only ASCII letters and spaces are allowed.
     */
    private boolean isValidJobName(String job) {
        String regex = "^[a-zA-Z ]+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(job);
        return matcher.matches();
    }

    /**
     * Only builds the dialog; the caller sets its minimum date and shows it.
     */
    private void setDateTimeField() {
        final Calendar calendar = Calendar.getInstance();

        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, the same as Calendar's month field, so it goes in
                // unchanged. The shared newDate object is overwritten on each pick.
                newDate.set(year, monthOfYear, dayOfMonth);
                try {
                    date = newDate.getTime();
                    // Setting the text fires the date TextWatcher, which clears any earlier date
                    // error.
                    job_date.setText(dateFormatter.format(newDate.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * keys and values are parallel lists, so each key must be added together with its value.
     * Company, category and location ids are read from the lists at the current spinner positions,
     * which Continue has already checked.
     */
    private void serviceCallForCreateJob() {
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_CREATE;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.USERID);
        values.add(userId);
        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_create_job));
        keys.add(ServiceURLs.COMPANY_ID);
        values.add(arrayList.get(spnrCompanyName.getSelectedItemPosition()).getCompany_id());
        keys.add(ServiceURLs.CATEGORY_ID);
        values.add(job_arrayList.get(spnrJobCategory.getSelectedItemPosition()).getId());
        keys.add(ServiceURLs.JOB_TITLE);
        values.add(job_title.getText().toString());
        keys.add(ServiceURLs.LOCATION_ID);
        values.add(location_arrayList.get(spnrJobLocation.getSelectedItemPosition()).getLocation_id());
        keys.add(ServiceURLs.JOB_DATE);
        values.add(job_date.getText().toString());
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        // On failure this callback shows the returned message.
        new ParseJSON(CreateJobActivity.this, URL, keys, values, CreateJobPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                // On success the new job id comes from the response. A "refreshMyJobs" broadcast
                // is sent, and the display names are read from the same spinner positions and
                // passed to EditJobActivity.
                if (isSuccess) {
                    CreateJobPOJO createJobPOJO = (CreateJobPOJO) object;
                    String job_id = createJobPOJO.getCreateJobPojoItem().getJob_id();
                    Toast.makeText(context, R.string.job_added_successfully, Toast.LENGTH_SHORT).show();
                    /** Ask the My Jobs list to refresh **/
                    sendBroadcast(new Intent("refreshMyJobs"));
                    Intent i = new Intent(context, EditJobActivity.class);
                    i.putExtra("job_title", job_title.getText().toString());
                    i.putExtra("company_name", arrayList.get(spnrCompanyName.getSelectedItemPosition()).getCompanyName());
                    i.putExtra("category", job_arrayList.get(spnrJobCategory.getSelectedItemPosition()).getCategory());
                    i.putExtra("location", location_arrayList.get(spnrJobLocation.getSelectedItemPosition()).getLocation_title());
                    i.putExtra("job_id", job_id);
                    i.putExtra("value", value);
                    startActivity(i);
                    // Closing this screen means Back from the job editor does not return to a form
                    // that has already been submitted.
                    finish();
                } else {

                    // On failure the result object is the message string, which is shown in a
                    // toast.
                    String msg = (String) object;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    private void serviceCallGetCompanyName() {
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_MY_COMPANIES;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.USERID);
        values.add(userId);
        keys.add(ServiceURLs.COMPANY_PAGINATION);
        // COMPANY_PAGINATION is sent as "false" for this request.
        values.add("false");
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(CreateJobActivity.this, URL, keys, values, CompanyPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {

                    CompanyPOJO companyPOJO = (CompanyPOJO) object;
                    CompanyPOJO.CompanyPojoItem companyPojoItem = companyPOJO.getCompanyPojoItem();

                    // Clearing before refilling keeps the repeated onResume loads from stacking
                    // duplicate entries or extra prompt entries.
                    arrayList.clear();
                    arrayList.addAll(companyPojoItem.getCompanies());

                    CompanyItems companyItems = new CompanyItems();
                    companyItems.setCompanyName(getString(R.string.select_company));
                    companyItems.setCompany_id("00");
                    arrayList.add(0, companyItems);

                    // Only the placeholder entry means the user has no companies yet
                    if (arrayList.size() == 1) {
                        // With no companies the adapter is not replaced, and a dialog offers to
                        // create one. Every later onResume fetches again and shows the dialog
                        // again until a company exists.
                        showErrorDialog();
                    } else {

                        // A new adapter starts at position 0, the prompt. When the spinner lays
                        // out, its listener fires and asks for the "00" locations.
                        ArrayAdapter<CompanyItems> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, arrayList);
                        spnrCompanyName.setAdapter(arrayAdapter);

                    }

                } else {

                    String msg = (String) object;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * A new dialog is built on every call. It has a custom layout, no title bar, full width and
     * centered.
     */
    private void showErrorDialog() {

        company_dialog = new Dialog(context);
        company_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.create_company_error_dialog, null, false);
        company_dialog.setContentView(view);
        company_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        company_dialog.getWindow().setGravity(Gravity.CENTER);

        ImageView cd_cancel = company_dialog.findViewById(R.id.ced_cancel);
        Button createBtn = company_dialog.findViewById(R.id.ced_ok_btn);

        cd_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only closes the dialog, leaving the form with no companies to choose from.
                company_dialog.dismiss();

            }
        });

        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This screen is not finished, so returning from CreateCompanyActivity runs
                // onResume, which reloads the companies.
                company_dialog.dismiss();

                Intent i = new Intent(context, CreateCompanyActivity.class);
                startActivity(i);

            }
        });


        company_dialog.show();


    }

    /**
     * The server's categories are used as they come, with no prompt entry added, so the spinner
     * starts on the first category.
     */
    void serviceCallForGetJobCategory() {

        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_CATEGORY;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(CreateJobActivity.this, URL, keys, values, JobCategoryPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {

                if (isSuccess) {

                    JobCategoryPOJO jobCategoryPOJO = (JobCategoryPOJO) object;
                    JobCategoryPOJO.JobCategoryPojoItem jobCategoryPojoItem = jobCategoryPOJO.getJobCategoryPojoItem();

                    job_arrayList.clear();
                    job_arrayList.addAll(jobCategoryPojoItem.getJobCategorytemses());

                    ArrayAdapter<JobCategorytems> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, job_arrayList);
                    spnrJobCategory.setAdapter(arrayAdapter);


                } else {

                    String msg = (String) object;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    /**
     * c_id is final because the dialog's click listener uses it after this method returns.
     */
    void showCompanyLocations(final String c_id) {

        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_LOCATIONS;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.COMPANY_ID);
        values.add(c_id);
        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_get_location));
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(CreateJobActivity.this, URL, keys, values, CompanyLocationPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {

                if (isSuccess) {

                    CompanyLocationPOJO companyLocationPOJO = (CompanyLocationPOJO) object;
                    CompanyLocationPOJO.CompanyLocationPojoItem companyLocationPojoItem = companyLocationPOJO.getCompanyLocationPojoItem();

                    // Clearing first keeps locations from an earlier company out of the list. The
                    // prompt is then put at index 0 so location positions match the adapter.
                    location_arrayList.clear();
                    location_arrayList.addAll(companyLocationPojoItem.getCompanyLocationtemses());

                    CompanyLocationtems companyLocationtems = new CompanyLocationtems();
                    companyLocationtems.setLocation_title(getString(R.string.title_select_location));
                    companyLocationtems.setLocation_id("00");
                    location_arrayList.add(0, companyLocationtems);

                    ArrayAdapter<CompanyLocationtems> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item,location_arrayList);
                    spnrJobLocation.setAdapter(arrayAdapter);

                    // A company with two locations gives a list of size 3, so index 1, the first
                    // real location, is selected. Only the prompt left means the company has no
                    // locations.
                    if (location_arrayList.size()>1){
                            spnrJobLocation.setSelection(1);
                    }else {
                        // The "00" prompt company skips the dialog. A real company with no
                        // locations gets a dialog that cannot be dismissed, whose only button
                        // opens EditCompanyPageActiviy for that company.
                        if (!c_id.trim().equalsIgnoreCase("00")){
                            new AlertDialog.Builder(context)
                                    .setTitle(R.string.company_detail)
                                    .setCancelable(false)
                                    .setMessage(R.string.incomplete_company_details)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent(context,EditCompanyPageActiviy.class);
                                            intent.putExtra("company_id",c_id);
                                            intent.putExtra("value",value);
                                            startActivity(intent);
                                        }
                                    }).show();
                        }
                    }


                } else {

                    String msg = (String) object;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
