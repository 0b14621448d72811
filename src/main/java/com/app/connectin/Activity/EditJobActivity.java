/*
 * Drives the screen for editing an existing job posting, identified by the job_id intent extra.
 * onCreate wires every listener and then starts four independent background requests through
 * ParseJSON: the skill suggestion pool, the degree suggestion pool, the featured-plan prices and
 * the job itself. Those responses can arrive in any order, so the job loader and the two pool
 * loaders each match skills and degrees by ID against whatever the others have already stored. The
 * title, category and location are edited in a separate dialog and saved at once by their own
 * requests. The save button validates the input, joins the chosen skill and degree IDs and calls
 * secondCreateJob, which either closes the screen with a refresh broadcast or continues into
 * prePaypal to open the payment page.
 */
package com.app.connectin.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.FeaturedJobAdapter;
import com.app.connectin.Adapter.JobEducationAdapter;
import com.app.connectin.Adapter.JobSkillsAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Interfaces.SelectUserInterface;
import com.app.connectin.Model.ConnectionItems;
import com.app.connectin.Model.FeaturedJobItems;
import com.app.connectin.Model.JobCategorytems;
import com.app.connectin.Model.JobEducationItems;
import com.app.connectin.Model.SkillItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.CustomValidation;
import com.app.connectin.Utils.DateUtils;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.FeaturedJobPOJO;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.JobCategoryPOJO;
import com.app.connectin.pojo.JobEducationPOJO;
import com.app.connectin.pojo.JobSkillPOJO;
import com.app.connectin.pojo.PrePaypalPOJO;
import com.app.connectin.pojo.ViewEditJobPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.material.textfield.TextInputLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.richeditor.RichEditor;

/*****************************************************************
 Activity for Edit job

 ******************************************************************/
public class EditJobActivity extends BaseActivity implements SelectUserInterface, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "EditJobActivity";

    private ImageView editJob, ivCompanyLogo;
    private TextView title;
    private View view;
    private TextView tvJobTitle, tvCompamnyName, tvCategory, tvLocation, tvFeaturedText;
    private RadioGroup applyRadioGroup, radioGroup;
    private CheckBox featured;
    /**
     * Apply mode read by the save path. The save handler sets it to 1 when rb_url is unchecked,
     * meaning the email is validated and sent, and to 2 when rb_url is checked, meaning the URL
     * is. secondCreateJob treats any value other than 1 as URL mode.
     */
    private int applyIdOption;
    private ArrayAdapter<JobCategorytems> ad;
    private EditText job_title, job_location;
    private TextInputLayout title_layout, location_layout, last_date_layout, email_layout, linkLayout, url_layout;
    private AutocompleteSupportFragment autocompleteFragment;
    private SharedPreferences sharedPreferences;
    private SimpleDateFormat dateFormatter;
    /**
     * Calendar shared by every date pick. The picker's year, month and day are set into it, and
     * its time is then formatted into edLastdate.
     */
    private Calendar newDate;
    private Spinner jobCategory;
    private RadioButton rb_full, rb_part, rb_contract, rb_temporary, rb_email, rb_url;
    /**
     * Categories from the latest showJobCategory response. The dialog spinner's positions index
     * this list directly, which holds because the spinner adapter is built from this same list in
     * the same order.
     */
    private ArrayList<JobCategorytems> job_arrayList = new ArrayList<>();
    private String email, str_job_title, str_job_location, str_job_category_id;
    private EditText etEmail, edLastdate, fromYear, toYear, edtUrl;
    private Date date;
    private String userId;
    /**
     * Position of the checked employment-type button among radioGroup's children, computed on
     * save. secondCreateJob maps 0, 1 and 2 to full-time, part-time and contract, and any other
     * value to temporary.
     */
    private int indexOfEmploymentType;
    /**
     * Experience bounds parsed on save, used only for the check that from is not above to. The
     * request sends the fields' text rather than these numbers.
     */
    private double from_year, to_year;
    /**
     * The title/location dialog currently open. Both update callbacks dismiss it on success, so it
     * is set before either request can be sent.
     */
    private Dialog edit_job_dialog;
    private Button job_detail_save, create_job;
    private RichEditor richEditor1, richEditor2;
    private AutoCompleteTextView autoEditSkills, autoEditEducations;
    /**
     * skillsAll is the suggestion pool behind the skills dropdown adapter, and skillsList holds
     * the job's chosen skills shown by jobSkillsAdapter. Picking a suggestion moves it from the
     * pool into the chosen list, and the remove callback moves it back, so an item is meant to sit
     * in only one of the two.
     */
    private ArrayList<SkillItems> skillsAll, skillsList;
    /**
     * Same pairing for degrees: educationAll feeds the education dropdown and educationList holds
     * the degrees chosen for the job.
     */
    private ArrayList<JobEducationItems> educationAll, educationList;
    /**
     * Featured-plan rows filled by serviceCallForGetFeaturedJob and shown by featuredJobAdapter,
     * which the save path asks for the chosen plan's price and ID.
     */
    private ArrayList<FeaturedJobItems> featuredJobItemses;
    private ArrayAdapter<SkillItems> skillItemsArrayAdapter;
    private ArrayAdapter<JobEducationItems> educationItemsArrayAdapter;
    /**
     * strSkillIdsForSend and edu_ids are the comma-joined ID strings built on save and reset to
     * null at the start of each attempt; skill_id and edu_id hold the element being appended.
     * editor_text and editor_text_skill follow the editors' change callbacks, while validation and
     * the request read getHtml directly.
     */
    private String job_id, link, editor_text, editor_text_skill, strSkillIdsForSend, skill_id, edu_id, edu_ids;
    /**
     * The "value" intent extra, or -1 when it is missing. Any value other than 1 switches the
     * toolbar title to the edit title.
     */
    private int value;
    private JobSkillsAdapter jobSkillsAdapter;
    private JobEducationAdapter jobEducationAdapter;
    private RecyclerView rvSkills, rvEducation, rvFeatured;
    private FeaturedJobAdapter featuredJobAdapter;
    /**
     * Set when the server reports the job as already featured. A save with the featured box ticked
     * then goes through without plan selection or payment.
     */
    private boolean isFeatured = false;
    /**
     * isLastdate comes from the server's last-date flag and makes a featured save also require a
     * last date. isFocusSet records that a validation error has already taken focus, so repeated
     * failed saves refresh the message without moving focus again until the user types in or
     * leaves the field.
     */
    private boolean isLastdate = false, isFocusSet = false;
    /**
     * Per-check results of the latest save attempt. They are fields, not locals, so a flag that an
     * attempt does not reassign keeps its value from the previous attempt.
     */
    private boolean isValidExpirence = false, isValidRich1 = false, isValidRich2 = false, isValidEmial = false, isValidUrl= false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_job);

        //setup Toolbar
        setupToolbar();

        Intent intent = getIntent();
        value = intent.getIntExtra("value", -1);
        // title is assigned inside setupToolbar, which is why the toolbar is set up before this
        // check.
        if (value != 1) {
            title.setText(R.string.edit_job_title);
        }
        // job_id has to be read before the service calls at the end of onCreate, since
        // viewEditJob, secondCreateJob, prePaypal and both dialog updates send it.
        job_id = intent.getStringExtra("job_id");

        //initialise all views
        init();

        //employment type radio group listener
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup1, int i) {
                // Only the checked employment type is drawn in black and the other three in gray.
                // Each branch sets all four colours, so a change made by viewEditJob through
                // setChecked repaints correctly too.
                if (rb_full.isChecked()) {
                    rb_full.setTextColor(Color.BLACK);
                    rb_part.setTextColor(Color.GRAY);
                    rb_contract.setTextColor(Color.GRAY);
                    rb_temporary.setTextColor(Color.GRAY);
                } else if (rb_part.isChecked()) {
                    rb_part.setTextColor(Color.BLACK);
                    rb_contract.setTextColor(Color.GRAY);
                    rb_temporary.setTextColor(Color.GRAY);
                    rb_full.setTextColor(Color.GRAY);
                } else if (rb_contract.isChecked()) {
                    rb_contract.setTextColor(Color.BLACK);
                    rb_part.setTextColor(Color.GRAY);
                    rb_temporary.setTextColor(Color.GRAY);
                    rb_full.setTextColor(Color.GRAY);
                } else if (rb_temporary.isChecked()) {
                    rb_temporary.setTextColor(Color.BLACK);
                    rb_part.setTextColor(Color.GRAY);
                    rb_contract.setTextColor(Color.GRAY);
                    rb_full.setTextColor(Color.GRAY);
                }

            }
        });

        //listener for apply by email or apply by url radio buttons
        rb_email.setOnCheckedChangeListener(this);
        // Both apply buttons are handled by this class's onCheckedChanged. They are registered in
        // onCreate, before the job data can arrive, so the server's apply flag, applied later with
        // setChecked, also enables the matching field.
        rb_url.setOnCheckedChangeListener(this);

        //Date picker dialog to select last date
        edLastdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogForChooseDate();

            }
        });

        // The pencil opens the dialog for title, category and location. str_job_title and
        // str_job_location are filled by viewEditJob, so before that response the dialog opens
        // with empty fields.
        editJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogForEditBasicDetail();
            }
        });

        //apply radio  group listener
        applyRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Records 2 for email and 1 for URL. The save handler recomputes applyIdOption
                // from rb_url before reading it, so only the save handler's numbering reaches
                // validation and the request.
                switch (i) {
                    case R.id.cscj_apply_by_email:
                        applyIdOption = 2;

                        break;
                    case R.id.cscj_apply_by_url:
                        applyIdOption = 1;

                        break;
                }

            }
        });

        //listener for featured check box
        featured.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking the featured box reveals the plan grid. setChecked from viewEditJob also
                // fires this, which is why that code hides the grid again right after ticking an
                // already featured job.
                if (b) {
                    rvFeatured.setVisibility(View.VISIBLE);
                } else {
                    rvFeatured.setVisibility(View.GONE);
                }
            }
        });

        //item click listener for skills suggestions
        autoEditSkills.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                //whenever user select an item then to hide keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                }
                // The picked suggestion moves from the pool into the chosen list. It is dropped
                // from skillsAll and from the dropdown adapter so it cannot be picked twice, then
                // the chip row refreshes and the input clears for the next entry.
                SkillItems s = (SkillItems) adapterView.getAdapter().getItem(i);
                skillsList.add(s);
                skillsAll.remove(s);
                skillItemsArrayAdapter.remove(s);
                jobSkillsAdapter.notifyDataSetChanged();
                autoEditSkills.setText("");
            }
        });

        //item click listener for education suggestions
        autoEditEducations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                //whenever user select an item then to hide keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                }

                // Same move for degrees, from educationAll and its adapter into educationList.
                JobEducationItems obj = (JobEducationItems) adapterView.getAdapter().getItem(i);
                educationList.add(obj);
                educationAll.remove(obj);
                educationItemsArrayAdapter.remove(obj);
                jobEducationAdapter.notifyDataSetChanged();
                autoEditEducations.setText("");
            }
        });


        //setting for NUMBER picker from dialog
        fromYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both experience fields open the same picker, with values from 0.0 to 59.9, and
                // receive the choice as text.
                setNumberPickerDate(fromYear);
            }
        });

        toYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNumberPickerDate(toYear);
            }
        });

        //Listeners for Rich editor toolbar
        setRicheditorListeners();

        //service calls for get skills and education
        serviceCallForGetSkills();
        // These requests and viewEditJob run concurrently and complete in any order. viewEditJob,
        // serviceCallForGetSkills and serviceCallForGetEducation each match skills and degrees by
        // ID against what the others have already loaded, so chosen items get their names and
        // leave the suggestion pools whichever response comes first.
        serviceCallForGetEducation();
        serviceCallForGetFeaturedJob();
        //get initial data from api
        viewEditJob();

        //add text watcher to email edit text
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears the email error and lets the next failed save take focus again.
                isFocusSet = false;
                etEmail.setError(null);
                email_layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //set onfocuschangelistener to email edit text
        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Leaving the email field also lets the next failed save move focus back to it.
                if(!b){
                    isFocusSet = false;
                }
            }
        });

        //add text watcher to url text
        edtUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Typing in the URL field clears its error and re-arms focus, the same as for
                // email.
                isFocusSet = false;
                edtUrl.setError(null);
                url_layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //set onfocuschangelistener to url text
        edtUrl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    isFocusSet = false;
                }
            }
        });

        //add text watcher to last date edit text
        edLastdate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Picking a date writes into edLastdate, so this clears the empty-date error
                // raised on save.
                edLastdate.setError(null);
                last_date_layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //click listener on save button
        continueButtonClick();
    }


    //methods for apply by email or apply by url radio buttons
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Only the checked=true event acts. The button that becomes unchecked gets its own call
        // with false, which is ignored, because the newly checked button's branch already disables
        // the other field, clears its error and grays its label.
        if (compoundButton == rb_email) {
            if (b) {
                etEmail.setEnabled(true);
                etEmail.requestFocus();
                edtUrl.setError(null);
                url_layout.setErrorEnabled(false);
                edtUrl.setEnabled(false);
                rb_email.setTextColor(Color.BLACK);
                rb_url.setTextColor(Color.GRAY);

            }
        } else if (compoundButton == rb_url) {
            if (b) {
                edtUrl.setEnabled(true);
                edtUrl.requestFocus();
                etEmail.setError(null);
                email_layout.setErrorEnabled(false);
                etEmail.setEnabled(false);
                rb_url.setTextColor(Color.BLACK);
                rb_email.setTextColor(Color.GRAY);

            }
        }
    }

    //method for initialise all the views
    private void init() {
        // Places must be initialized before the autocomplete fragment in the edit dialog is used.
        // The check means it is initialized only once per process, even when the screen opens
        // again.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.api_key), Locale.US);
        }
        // userId and the account email come from the app's shared preferences. The email prefills
        // etEmail and is replaced by viewEditJob only when the job carries its own apply address.
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);
        email = sharedPreferences.getString("email", null);

        // Display format for the last date: three-letter month, two-digit day and four-digit year,
        // fixed to the US locale so month names do not follow the device language.
        dateFormatter = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        newDate = Calendar.getInstance();

        tvJobTitle = findViewById(R.id.cscj_job_title);
        tvCompamnyName = findViewById(R.id.cscj_company_name);
        tvCategory = findViewById(R.id.cscj_job_type);
        tvLocation = findViewById(R.id.cscj_job_location);
        tvFeaturedText = findViewById(R.id.cscj_featured_text);
        radioGroup = findViewById(R.id.cscj_select_employement_type);
        applyRadioGroup = findViewById(R.id.cscj_apply_radiogroup);
        fromYear = findViewById(R.id.cscj_year_spinner);
        toYear = findViewById(R.id.ccscj_month_spinner);
        etEmail = findViewById(R.id.cscj_email);
        edLastdate = findViewById(R.id.cscj_last_date);
        edtUrl = findViewById(R.id.cscj_url);
        create_job = findViewById(R.id.cscj_create);
        autoEditSkills = findViewById(R.id.cscj_skills);
        autoEditEducations = findViewById(R.id.cscj_education);
        url_layout = findViewById(R.id.cscj_job_url_layout);
        email_layout = findViewById(R.id.cscj_job_email_layout);
        last_date_layout = findViewById(R.id.cscj_job_last_date);
        ivCompanyLogo = findViewById(R.id.cscj_company_logo);
        rb_full = findViewById(R.id.cscj_radio_full_time);
        rb_part = findViewById(R.id.cscj_radio_part_time);
        rb_contract = findViewById(R.id.cscj_radio_contract);
        rb_temporary = findViewById(R.id.cscj_radio_temporary);
        rb_email = findViewById(R.id.cscj_apply_by_email);
        rb_url = findViewById(R.id.cscj_apply_by_url);
        featured = findViewById(R.id.cscj_featured_job_checkbox);
        editJob = findViewById(R.id.cscj_edit_job);
        rvSkills = findViewById(R.id.skill_rc);
        rvEducation = findViewById(R.id.education_rc);
        rvFeatured = findViewById(R.id.cscj_rc_featured_job);

        etEmail.setText(email);

        // The lists are created before the adapters and afterwards only mutated, never reassigned.
        // Every adapter built below holds one of them, and the service callbacks refresh the views
        // through notifyDataSetChanged.
        skillsAll = new ArrayList<>();
        skillsList = new ArrayList<>();
        educationAll = new ArrayList<>();
        educationList = new ArrayList<>();
        featuredJobItemses = new ArrayList<>();

        skillItemsArrayAdapter = new ArrayAdapter<SkillItems>(this, android.R.layout.simple_list_item_1, skillsAll);
        autoEditSkills.setAdapter(skillItemsArrayAdapter);
        educationItemsArrayAdapter = new ArrayAdapter<JobEducationItems>(this, android.R.layout.simple_list_item_1, educationAll);
        autoEditEducations.setAdapter(educationItemsArrayAdapter);

        // Plans are laid out in two horizontal rows that scroll sideways.
        rvFeatured.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        featuredJobAdapter = new FeaturedJobAdapter(this, featuredJobItemses);
        rvFeatured.setAdapter(featuredJobAdapter);

        rvSkills.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        jobSkillsAdapter = new JobSkillsAdapter(this, skillsList);
        rvSkills.setAdapter(jobSkillsAdapter);
        rvEducation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        jobEducationAdapter = new JobEducationAdapter(this, educationList);
        rvEducation.setAdapter(jobEducationAdapter);

        // richEditor1 holds the key responsibilities and richEditor2 the skills and experience
        // text. Both are validated as trimmed HTML on save and sent as HTML by secondCreateJob.
        richEditor1 = findViewById(R.id.editor);
        richEditor1.setEditorHeight(200);
        richEditor1.setEditorFontSize(22);
        richEditor1.setEditorFontColor(Color.BLACK);
        richEditor1.setPadding(10, 10, 10, 10);
        richEditor1.setPlaceholder(getString(R.string.job_key_responsibilities));

        richEditor2 = findViewById(R.id.js_editor);
        richEditor2.setEditorHeight(200);
        richEditor2.setEditorFontSize(22);
        richEditor2.setEditorFontColor(Color.BLACK);
        richEditor2.setPadding(10, 10, 10, 10);
        richEditor2.setPlaceholder(getString(R.string.job_skills));
    }

    //Method for setup the Toolbar
    private void setupToolbar() {
        // Besides the toolbar, this assigns the title TextView that onCreate writes to right
        // afterwards.
        Toolbar toolbar = findViewById(R.id.scj_toolbar);
        title = findViewById(R.id.scj_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //Methods for all listener for Rich Editor1 and Richeditor2
    private void setRicheditorListeners() {
        // Each editor has its own toolbar, and each button calls the matching RichEditor command.
        // Ids with the js_ prefix drive richEditor2 and the others drive richEditor1.
        richEditor1
                .setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
                    @Override
                    public void onTextChange(String text) {
                        // Keeps the latest text reported by the editor; the save checks read
                        // getHtml instead.
                        editor_text = text;
                    }
                });
        findViewById(R.id.action_undo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.undo();
                    }
                });

        findViewById(R.id.action_redo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.redo();
                    }
                });

        findViewById(R.id.action_bold).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setBold();
                    }
                });

        findViewById(R.id.action_italic).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setItalic();
                    }
                });

        findViewById(R.id.action_strikethrough).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setStrikeThrough();
                    }
                });

        findViewById(R.id.action_underline).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setUnderline();
                    }
                });

        findViewById(R.id.action_heading1).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setHeading(1);
                    }
                });

        findViewById(R.id.action_heading2).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setHeading(2);
                    }
                });

        findViewById(R.id.action_heading3).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setHeading(3);
                    }
                });

        findViewById(R.id.action_heading4).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setHeading(4);
                    }
                });

        findViewById(R.id.action_heading5).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setHeading(5);
                    }
                });

        findViewById(R.id.action_heading6).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setHeading(6);
                    }
                });

        // Each colour button keeps its own toggle. The first click applies blue, and later clicks
        // alternate between black and blue.
        findViewById(R.id.action_txt_color).setOnClickListener(
                new View.OnClickListener() {
                    private boolean isChanged;

                    @Override
                    public void onClick(View v) {
                        richEditor1
                                .setTextColor(isChanged ? Color.BLACK : Color.BLUE);
                        isChanged = !isChanged;
                    }
                });

        // Background colour toggles the same way: yellow first, then white and yellow in turn.
        findViewById(R.id.action_bg_color).setOnClickListener(
                new View.OnClickListener() {
                    private boolean isChanged;

                    @Override
                    public void onClick(View v) {
                        richEditor1
                                .setTextBackgroundColor(isChanged ? Color.WHITE
                                        : Color.YELLOW);
                        isChanged = !isChanged;
                    }
                });

        findViewById(R.id.action_indent).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setIndent();
                    }
                });

        findViewById(R.id.action_align_left).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setAlignLeft();
                    }
                });

        findViewById(R.id.action_align_center).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setAlignCenter();
                    }
                });

        findViewById(R.id.action_align_right).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setAlignRight();
                    }
                });

        findViewById(R.id.action_blockquote).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setBlockquote();
                    }
                });

        findViewById(R.id.action_insert_bullets).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setBullets();
                    }
                });

        findViewById(R.id.action_insert_numbers).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor1.setNumbers();
                    }
                });

        findViewById(R.id.action_insert_image).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image is added by entering its address in a dialog, not by picking a
                        // file.
                        showDialog();
                    }
                });

        findViewById(R.id.action_insert_link).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link dialog inserts the entered address as a link into richEditor1.
                        showDialogLink();
                    }
                });

        richEditor2
                .setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
                    @Override
                    public void onTextChange(String text) {
                        editor_text_skill = text;
                    }
                });
        findViewById(R.id.js_action_undo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.undo();
                    }
                });

        findViewById(R.id.js_action_redo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.redo();
                    }
                });

        findViewById(R.id.js_action_bold).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setBold();
                    }
                });

        findViewById(R.id.js_action_italic).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setItalic();
                    }
                });

        findViewById(R.id.js_action_strikethrough).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setStrikeThrough();
                    }
                });

        findViewById(R.id.js_action_underline).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setUnderline();
                    }
                });

        findViewById(R.id.js_action_heading1).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setHeading(1);
                    }
                });

        findViewById(R.id.js_action_heading2).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setHeading(2);
                    }
                });

        findViewById(R.id.js_action_heading3).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setHeading(3);
                    }
                });

        findViewById(R.id.js_action_heading4).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setHeading(4);
                    }
                });

        findViewById(R.id.js_action_heading5).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setHeading(5);
                    }
                });

        findViewById(R.id.js_action_heading6).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setHeading(6);
                    }
                });

        findViewById(R.id.js_action_txt_color).setOnClickListener(
                new View.OnClickListener() {
                    private boolean isChanged;

                    @Override
                    public void onClick(View v) {
                        richEditor2
                                .setTextColor(isChanged ? Color.BLACK : Color.BLUE);
                        isChanged = !isChanged;
                    }
                });

        findViewById(R.id.js_action_bg_color).setOnClickListener(
                new View.OnClickListener() {
                    private boolean isChanged;

                    @Override
                    public void onClick(View v) {
                        richEditor2
                                .setTextBackgroundColor(isChanged ? Color.WHITE
                                        : Color.YELLOW);
                        isChanged = !isChanged;
                    }
                });

        findViewById(R.id.js_action_indent).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setIndent();
                    }
                });

        findViewById(R.id.js_action_align_left).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setAlignLeft();
                    }
                });

        findViewById(R.id.js_action_align_center).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setAlignCenter();
                    }
                });

        findViewById(R.id.js_action_align_right).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setAlignRight();
                    }
                });

        findViewById(R.id.js_action_blockquote).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setBlockquote();
                    }
                });

        findViewById(R.id.js_action_insert_bullets).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setBullets();
                    }
                });

        findViewById(R.id.js_action_insert_numbers).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.setNumbers();
                    }
                });

        findViewById(R.id.js_action_insert_image).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogSkills();
                    }
                });

        findViewById(R.id.js_action_insert_link).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogSkillsLink();
                    }
                });

        // Only richEditor2 offers a to-do checkbox item.
        findViewById(R.id.js_action_insert_checkbox).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        richEditor2.insertTodo();
                    }
                });

    }

    //method for continue button click
    void continueButtonClick() {
        // Each click runs the same order: employment index, apply mode, experience range, both
        // editors, then the email or URL of the chosen mode. The request is sent only when every
        // check for that mode passes and the featured conditions are met.
        create_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when nothing is checked. findViewById(-1)
                // then yields null and indexOfChild(null) gives -1, which secondCreateJob maps to
                // temporary.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                //  find the radiobutton by returned id
                View radioButton = radioGroup.findViewById(selectedId);
                 indexOfEmploymentType = radioGroup.indexOfChild(radioButton);
                // Resetting means a previous attempt's joined IDs are never sent. With nothing
                // chosen they stay null, and secondCreateJob then sends empty strings.
                strSkillIdsForSend = null;
                edu_ids = null;
                // From here on, 1 means email and 2 means URL.
                if (rb_url.isChecked()) {
                    applyIdOption = 2;
                } else {
                    applyIdOption = 1;
                }
                // Both fields must hold numbers, because parseDouble throws on empty or
                // non-numeric text; viewEditJob or the year picker fills them. Example: from 2.5
                // and to 1.0 fails the range check, while equal values pass.
                from_year = Double.parseDouble(fromYear.getText().toString());
                to_year = Double.parseDouble(toYear.getText().toString());

                if(from_year > to_year) {
                    Toast.makeText(EditJobActivity.this, R.string.exp_validation, Toast.LENGTH_SHORT).show();
                    isValidExpirence = false;
                }else {
                    isValidExpirence = true;
                }

                // An editor counts as filled when its trimmed HTML is non-empty.
                String s1 = richEditor1.getHtml().trim();
                String s2 = richEditor2.getHtml().trim();

                // Both editors empty clears both flags and shows one combined message. When only
                // one is empty, only its flag is cleared, and the other flag keeps whatever the
                // previous attempt left.
                if(!s1.equals("") && !s2.equals(""))
                {
                    isValidRich1 = true;
                    isValidRich2 = true;
                }else if(s1.equals("") && s2.equals(""))
                {
                    isValidRich1 = false;
                    isValidRich2 = false;
                    Toast.makeText(EditJobActivity.this, getString(R.string.fill_all_data), Toast.LENGTH_SHORT).show();
                } else if(s1.equals(""))
                {
                    isValidRich1 = false;
                    Toast.makeText(EditJobActivity.this, getString(R.string.enter_key_responsibilities), Toast.LENGTH_SHORT).show();
                }else if(s2.equals(""))
                {
                    isValidRich2 = false;
                    Toast.makeText(EditJobActivity.this, getString(R.string.enter_skills), Toast.LENGTH_SHORT).show();
                }

                // Email mode fails on empty text and on text rejected by the platform's
                // EMAIL_ADDRESS pattern. Only the first failure since focus was re-armed moves
                // focus to the field; later failures just set the message.
                if (applyIdOption == 1)
                {
                    String strEmail = etEmail.getText().toString().trim();
                    if (strEmail .equals("")) {

                        isValidEmial = false;

                        if(!isFocusSet) {
                            email_layout.setError(getString(R.string.email_cant_empty));
                            etEmail.requestFocus();
                            isFocusSet = true;
                        }else {
                            email_layout.setError(getString(R.string.email_cant_empty));
                        }

                    }else if(!Patterns.EMAIL_ADDRESS.matcher(strEmail).matches())
                    {
                        isValidEmial = false;
                        if(!isFocusSet) {
                            email_layout.setError(getString(R.string.str_invalid_email_address));
                            etEmail.requestFocus();
                            isFocusSet = true;
                        }else {
                            email_layout.setError(getString(R.string.str_invalid_email_address));
                        }
                    }
                    else {
                        isValidEmial =true;
                    }
                }
                else if(applyIdOption == 2)
                {
                    // URL mode repeats the email checks, with CustomValidation.isValidUrl judging
                    // the format. The emptiness check uses trimmed text, but the format check gets
                    // the untrimmed text.
                    String strUrl = edtUrl.getText().toString().trim();
                    if(strUrl.equals(""))
                    {
                        isValidUrl = false;
                        if(!isFocusSet) {
                            url_layout.setError(getString(R.string.str_url_cant_empty));
                            edtUrl.requestFocus();
                            isFocusSet = true;
                        }else {
                            url_layout.setError(getString(R.string.str_url_cant_empty));
                        }

                    } else if (!CustomValidation.isValidUrl(edtUrl.getText().toString())) {

                        isValidUrl = false;

                        if(!isFocusSet) {
                            url_layout.setError(getString(R.string.str_invalid_url));
                            edtUrl.requestFocus();
                            isFocusSet = true;
                        }else {
                            url_layout.setError(getString(R.string.str_invalid_url));
                        }

                    } else {
                        isValidUrl = true;
                    }
                }

                if(applyIdOption == 2)
                {
                    Log.e("TAG ", "ApplyId "+applyIdOption +" | Experience"+ isValidExpirence +" | Rich 1" + isValidRich1 +" | Rich 2"+isValidRich2+" | Url"+isValidUrl);

                    if (isValidExpirence && isValidRich1 && isValidRich2 && isValidUrl) {

                        // Chosen skill IDs are joined with commas in display order. For example,
                        // IDs 4, 9 and 12 become "4,9,12", and a single ID has no comma.
                        for (int i = 0; i < skillsList.size(); i++) {
                            skill_id = skillsList.get(i).getSkill_id();
                            if (i == 0) {
                                strSkillIdsForSend = skill_id;
                            } else {
                                strSkillIdsForSend = strSkillIdsForSend + "," + skill_id;
                            }
                            Log.e("skill id", strSkillIdsForSend);
                        }

                        // Degree IDs are joined the same way into edu_ids.
                        for (int i = 0; i < educationList.size(); i++) {
                            edu_id = educationList.get(i).getDegree_id();
                            if (i == 0) {
                                edu_ids = edu_id;
                            } else {
                                edu_ids = edu_ids + "," + edu_id;
                            }
                            Log.e("education id", edu_ids);
                        }

                        // With the box ticked, an already featured job saves without payment.
                        // Otherwise a plan must be chosen, plus a last date when the server
                        // flagged one, and secondCreateJob(true) saves and then starts payment. An
                        // unticked box saves straight away.
                        if (featured.isChecked()) {
                            if (isFeatured) {
                                secondCreateJob(false);
                            } else if (isLastdate) {
                                // On an empty last date only the field error is set; nothing is
                                // sent and no toast appears.
                                if (edLastdate.getText().toString().trim().equals("")) {
                                    last_date_layout.setError(getString(R.string.job_date_cant_empty));
                                } else {
                                    // A null price from featuredJobAdapter is treated as no plan
                                    // chosen, so the save stops with a toast.
                                    if (featuredJobAdapter.getPrice() == null) {
                                        Toast.makeText(EditJobActivity.this, R.string.select_any_plan, Toast.LENGTH_SHORT).show();
                                    } else {
                                        secondCreateJob(true);
                                    }
                                }
                            } else {
                                if (featuredJobAdapter.getPrice() == null) {
                                    Toast.makeText(EditJobActivity.this, R.string.select_any_plan, Toast.LENGTH_SHORT).show();
                                } else {
                                    secondCreateJob(true);
                                }
                            }
                        } else {
                            secondCreateJob(false);
                        }
                    }
                }else if(applyIdOption == 1) {
                    // The email-mode branch repeats the URL-mode steps, with isValidEmial in place
                    // of isValidUrl.
                    Log.e("TAG ", "ApplyId "+applyIdOption +" | Experience"+ isValidExpirence +" | Rich 1" + isValidRich1 +" | Rich 2"+isValidRich2+" | Emial"+isValidEmial);

                    if (isValidExpirence && isValidRich1 && isValidRich2 && isValidEmial) {

                        for (int i = 0; i < skillsList.size(); i++) {
                            skill_id = skillsList.get(i).getSkill_id();
                            if (i == 0) {
                                strSkillIdsForSend = skill_id;
                            } else {
                                strSkillIdsForSend = strSkillIdsForSend + "," + skill_id;
                            }
                            Log.e("skill id", strSkillIdsForSend);
                        }

                        for (int i = 0; i < educationList.size(); i++) {
                            edu_id = educationList.get(i).getDegree_id();
                            if (i == 0) {
                                edu_ids = edu_id;
                            } else {
                                edu_ids = edu_ids + "," + edu_id;
                            }
                            Log.e("education id", edu_ids);
                        }

                        if (featured.isChecked()) {
                            if (isFeatured) {
                                secondCreateJob(false);
                            } else if (isLastdate) {
                                if (edLastdate.getText().toString().trim().equals("")) {
                                    last_date_layout.setError(getString(R.string.job_date_cant_empty));
                                } else {
                                    if (featuredJobAdapter.getPrice() == null) {
                                        Toast.makeText(EditJobActivity.this, R.string.select_any_plan, Toast.LENGTH_SHORT).show();
                                    } else {
                                        secondCreateJob(true);
                                    }
                                }
                            } else {
                                if (featuredJobAdapter.getPrice() == null) {
                                    Toast.makeText(EditJobActivity.this, R.string.select_any_plan, Toast.LENGTH_SHORT).show();
                                } else {
                                    secondCreateJob(true);
                                }
                            }
                        } else {
                            secondCreateJob(false);
                        }
                    }
                }
            }
        });
    }

    //Method for last date selection from calender
    private void openDialogForChooseDate() {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // DatePicker months are zero-based, as Calendar.set expects, so the value passes
                // through unchanged. The time of day stays whatever newDate already held.
                newDate.set(year, month, dayOfMonth);

                try {
                    date = newDate.getTime();
                    edLastdate.setText(dateFormatter.format(newDate.getTime()));

                    // The shown date is converted to the dashed form and compared with today to
                    // show or hide the featured box. Any failure in this step is only logged, and
                    // the text already shown stays.
                    if(!edLastdate.getText().toString().trim().equalsIgnoreCase("")){
                        compareDateAndSetFeaturedVisibility(DateUtils.convertDateInDashedFormat(edLastdate.getText().toString().trim()));
                        Log.e(TAG, "onDateSet: Converted Date :: "+ DateUtils.convertDateInDashedFormat(edLastdate.getText().toString().trim()));
                    }

                }catch (Exception e) {
                    Log.e(TAG, "onDateSet: Error :: "+  e.toString());
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is set just before the current instant, so today and later days remain
        // selectable and earlier days do not.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    /*Methods for open custom dialog to add an image on RichEditor 1 */
    public void showDialog() {

        // This dialog shares the cust_link_dialog layout with the link dialogs. linkLayout is
        // reassigned on each open, so the field always refers to the layout of the most recently
        // opened dialog.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.cust_link_dialog, null, false));

        EditText edLink = dialog.findViewById(R.id.img_link);
        Button btn = dialog.findViewById(R.id.img_upload);
        Button btnCancel = dialog.findViewById(R.id.img_cancel);
        linkLayout = dialog.findViewById(R.id.link_layout);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                link = edLink.getText().toString().trim();
                // Empty input keeps the dialog open with an error. Otherwise the address is
                // inserted into richEditor1 as an image and the dialog closes.
                if (link.equals("")) {
                    linkLayout.setError(getString(R.string.str_field_cant_empty));}
                else {
                    richEditor1.insertImage(link, "dachshund");
                    linkLayout.setErrorEnabled(false);
                    dialog.dismiss();
                }
        }});

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }});

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /*Methods for open custom dialog to add an image on RichEditor 2*/
    public void showDialogSkills() {

        // Same flow as showDialog, but the image goes into richEditor2.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.cust_link_dialog, null, false));

        EditText edLink = dialog.findViewById(R.id.img_link);
        Button btn = dialog.findViewById(R.id.img_upload);
        Button btnCancel = dialog.findViewById(R.id.img_cancel);
        linkLayout = dialog.findViewById(R.id.link_layout);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                link = edLink.getText().toString().trim();
                if (link.equals("")) {
                    linkLayout.setError(getString(R.string.str_field_cant_empty));}
                else {
                    richEditor2.insertImage(link, "dachshund");
                    linkLayout.setErrorEnabled(false);
                    dialog.dismiss();
                }
            }});

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }});
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /*Methods for open custom dialog to add Link on RichEditor 1*/
    public void showDialogLink() {
        // Same layout, with the button relabelled to add. The entered address becomes both the
        // link target and its visible text in richEditor1.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.cust_link_dialog, null, false));
        EditText edLink = dialog.findViewById(R.id.img_link);
        Button btn = dialog.findViewById(R.id.img_upload);
        Button btnCancel = dialog.findViewById(R.id.img_cancel);
        linkLayout = dialog.findViewById(R.id.link_layout);

        btn.setText(R.string.add_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                link = edLink.getText().toString().trim();

                if (link.equals("")) {
                    linkLayout.setError(getString(R.string.str_field_cant_empty));}
                else{
                    richEditor1.insertLink(link, link);
                    linkLayout.setErrorEnabled(false);
                    dialog.dismiss();
                }
            }});

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }});

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /*Methods for open custom dialog to add Link on RichEditor 2*/
    public void showDialogSkillsLink() {
        // Link insertion for richEditor2, with the same empty-input rule as showDialogLink.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.cust_link_dialog, null, false));

        EditText edLink = dialog.findViewById(R.id.img_link);
        Button btn = dialog.findViewById(R.id.img_upload);
        Button btnCancel = dialog.findViewById(R.id.img_cancel);
        linkLayout = dialog.findViewById(R.id.link_layout);

        btn.setText(R.string.add_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                link = edLink.getText().toString().trim();
                if (link.equals("")) {
                    linkLayout.setError(getString(R.string.str_field_cant_empty));}
                else {
                    richEditor2.insertLink(link, link);
                    linkLayout.setErrorEnabled(false);
                    dialog.dismiss();
                }
            }});

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }});

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    //Service call to fill the job category spinner
    void showJobCategory() {
        // Called every time the edit dialog opens, because the spinner it fills belongs to that
        // new dialog. The request sends only the language.
        String stringURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_CATEGORY;
        ArrayList<String> paramKey = new ArrayList<>();
        ArrayList<String> paramValue = new ArrayList<>();

        paramKey.add(ServiceURLs.L_ID);
        paramValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, stringURL, paramKey, paramValue, JobCategoryPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean error, Object data) {
                // ParseJSON calls back with error true when data holds the parsed POJO; otherwise
                // data is a message string, shown as a toast. Every callback in this class follows
                // that convention.
                if (error) {
                    JobCategoryPOJO jobCategoryPOJO = (JobCategoryPOJO) data;
                    JobCategoryPOJO.JobCategoryPojoItem jobCategoryPojoItem = jobCategoryPOJO.getJobCategoryPojoItem();
                    // The list is cleared before refilling so that repeated dialog opens do not
                    // duplicate categories.
                    job_arrayList.clear();
                    job_arrayList.addAll(jobCategoryPojoItem.getJobCategorytemses());
                    ad = new ArrayAdapter<>(EditJobActivity.this, android.R.layout.simple_spinner_dropdown_item, job_arrayList);
                    jobCategory.setAdapter(ad);
                    // Preselects the job's current category by ID. If several entries match, the
                    // last one wins; with no match, or before viewEditJob has stored the ID, the
                    // first entry stays selected.
                    int index = 0;
                    for(int i=0; i<job_arrayList.size(); i++) {
                        if(job_arrayList.get(i).getId().equals(str_job_category_id)) {
                            index = i;
                        }
                    }
                    jobCategory.setSelection(index);

                } else {
                    String error1 = (String) data;
                    Toast.makeText(EditJobActivity.this, error1, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //Service call to save the edited job
    void secondCreateJob(boolean isPrePaypal) {
        // Sends every editable field except title, category and location, which the edit dialog
        // saves separately.
        String stringURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_EDIT;
        ArrayList<String> paramKey = new ArrayList<>();
        ArrayList<String> paramValue = new ArrayList<>();

        // paramKey and paramValue are parallel lists, so each key added must be followed by
        // exactly one value in the same order. The flag key below gets its value inside the
        // branch, before the email or URL key is added.
        paramKey.add(ServiceURLs.USERID);
        paramValue.add(userId);

        paramKey.add(ServiceURLs.ACTION);
        paramValue.add(getString(R.string.act_edit_job));

        paramKey.add(ServiceURLs.JOB_ID);
        paramValue.add(job_id);

        paramKey.add(ServiceURLs.JOB_EMPLOYEMENT_TYPE);
        // Example: with the contract button at child position 2, the request carries the contract
        // string.
        if(indexOfEmploymentType == 0) {
            paramValue.add(getString(R.string.et_full_time));
        } else if(indexOfEmploymentType == 1) {
            paramValue.add(getString(R.string.et_part_time));
        }else if(indexOfEmploymentType == 2) {
            paramValue.add(getString(R.string.et_contract));
        }else {
            paramValue.add(getString(R.string.et_temporary));
        }

        paramKey.add(ServiceURLs.JOB_EXP_FROM);
        paramValue.add(fromYear.getText().toString());

        paramKey.add(ServiceURLs.JOB_EXP_TO);
        paramValue.add(toYear.getText().toString());

        paramKey.add(ServiceURLs.JOB_RESPONSIBILITIES);
        paramValue.add(richEditor1.getHtml());

        paramKey.add(ServiceURLs.JOB_SKILL_EXP);
        paramValue.add(richEditor2.getHtml());

        // The last date is sent as shown in edLastdate, without conversion.
        paramKey.add(ServiceURLs.JOB_DATE);
        paramValue.add(edLastdate.getText().toString());

        paramKey.add(ServiceURLs.JOB_FLAG);
        // Email mode sends the recommended flag with the address, and URL mode sends the other
        // flag with the URL. Each request carries only one of the two contact fields.
        if(applyIdOption == 1) {
            paramValue.add(getString(R.string.flag_recomended));
            paramKey.add(ServiceURLs.JOB_EMAIL);
            paramValue.add(etEmail.getText().toString());
        }else {
            paramValue.add(getString(R.string.flag_not_recomended));
            paramKey.add(ServiceURLs.JOB_URL);
            paramValue.add(edtUrl.getText().toString());
        }

        // Empty strings stand in for the ID lists when no skills or degrees were chosen.
        paramKey.add(ServiceURLs.JOB_SKILL_ID);
        if(strSkillIdsForSend == null) {
            paramValue.add("");
        } else {
            paramValue.add(strSkillIdsForSend);
        }
        paramKey.add(ServiceURLs.JOB_DEGREE_ID);
        if(edu_ids == null) {
            paramValue.add("");
        } else {
            paramValue.add(edu_ids);
        }


        paramKey.add(ServiceURLs.L_ID);
        paramValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, stringURL, paramKey, paramValue, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean error, Object data) {
                if (error) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) data;
                    // When payment is pending, the job is saved first and prePaypal then opens the
                    // checkout. Otherwise the refreshMyJobs broadcast tells listeners to reload,
                    // and the screen closes.
                    if(isPrePaypal){
                        prePaypal();
                    }else {
                        sendBroadcast(new Intent("refreshMyJobs"));
                        finish();
                    }
                } else {
                    String error1 = (String) data;
                    Toast.makeText(EditJobActivity.this, error1, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //Service call to get initial data from api to show on all views
    void viewEditJob() {
        // Loads the job's stored values into every view. The request carries the action, the job
        // ID and the language, but no user ID.
        String stringURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_VIEW_JOB_EDIT;
        ArrayList<String> paramKey = new ArrayList<>();
        ArrayList<String> paramValue = new ArrayList<>();

        paramKey.add(ServiceURLs.ACTION);
        paramValue.add(getString(R.string.act_view_edit_job));

        paramKey.add(ServiceURLs.JOB_ID);
        paramValue.add(job_id);

        paramKey.add(ServiceURLs.L_ID);
        paramValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, stringURL, paramKey, paramValue, ViewEditJobPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean error, Object data) {
                if (error) {
                    ViewEditJobPOJO viewEditJobPOJO = (ViewEditJobPOJO) data;
                    ViewEditJobPOJO.ViewEditJobPojoItem viewEditJobPojoItem = viewEditJobPOJO.getViewEditJobPojoItem();

                    // The category ID is kept for showJobCategory's preselection, and the title
                    // and location are kept to prefill the edit dialog.
                    str_job_category_id = viewEditJobPojoItem.getJob_category_id();
                    str_job_title = viewEditJobPojoItem.getJob_title();
                    str_job_location = viewEditJobPojoItem.getLocation();

                    tvJobTitle.setText(str_job_title);
                    tvCompamnyName.setText(viewEditJobPojoItem.getCompany_name());
                    tvCategory.setText(viewEditJobPojoItem.getJob_category());
                    tvLocation.setText(str_job_location);

                    // The raw server value is compared with today before it is reformatted for
                    // display, so the featured box is hidden for jobs whose last date has passed.
                    compareDateAndSetFeaturedVisibility(viewEditJobPojoItem.getLast_date_of_application().trim());

                    edLastdate.setText(DateUtils.convertDateWithDashedFormat(viewEditJobPojoItem.getLast_date_of_application().trim()));

                    // With no logo URL, a letter tile built from the first character of the job
                    // title is shown. Otherwise Glide loads the logo and uses the card placeholder
                    // while loading and on failure.
                    if (viewEditJobPojoItem.getCompany_logo_url().equalsIgnoreCase("")) {
                        TextDrawable drawable = TextDrawable.builder().beginConfig().bold().toUpperCase().endConfig()
                                .buildRect(String.valueOf(viewEditJobPojoItem.getJob_title().charAt(0)),
                                        getResources().getColor(R.color.colorPrimaryJob));

                        ivCompanyLogo.setImageDrawable(drawable);

                    } else {

                        Glide.with(EditJobActivity.this).load(viewEditJobPojoItem.getCompany_logo_url()) // image url
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.placeholder_card_view)
                                        .error(R.drawable.placeholder_card_view))
                                .into(ivCompanyLogo);
                    }

                    // Codes f, p and c select full-time, part-time and contract, and any other
                    // code selects temporary. Each setChecked also fires the colour listener set
                    // up in onCreate.
                    String str = viewEditJobPojoItem.getEmployment_type();
                    if(str.equals("f")) {
                        rb_full.setChecked(true);
                    }else if(str.equals("p")) {
                        rb_part.setChecked(true);
                    }else if(str.equals("c")) {
                        rb_contract.setChecked(true);
                    }else {
                        rb_temporary.setChecked(true);
                    }

                    // Indexes go in ascending order, because the outer loop walks skillsAll from
                    // the start.
                    List<Integer> listIds = new ArrayList<>();

                    skillsList.clear();
                    skillsList.addAll(viewEditJobPojoItem.getSkills());


                    // For each pool skill, the first chosen skill with the same ID takes the
                    // pool's display name, and the pool index is recorded for removal. This loop
                    // does nothing when the skills response has not arrived yet;
                    // serviceCallForGetSkills then does the matching.
                    for(int k=0; k<skillsAll.size(); k++) {
                        for (int i = 0; i < skillsList.size(); i++) {

                            if (skillsAll.get(k).getSkill_id().equals(skillsList.get(i).getSkill_id())) {

                                skillsList.get(i).setSkills(skillsAll.get(k).getSkills());
                                listIds.add(k);
                                break;
                            }
                        }
                    }

                    // remove from the highest index down so earlier removals don't shift later indexes
                    for(int i = listIds.size() - 1; i >= 0; i--) {
                        skillsAll.remove((int) listIds.get(i));
                    }


                    // A fresh adapter is attached over the same skillsList, and the field now
                    // points to it, so later notifications reach the adapter on screen.
                    rvSkills.setLayoutManager(new LinearLayoutManager(EditJobActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    jobSkillsAdapter = new JobSkillsAdapter(EditJobActivity.this, skillsList);
                    rvSkills.setAdapter(jobSkillsAdapter);
                    jobSkillsAdapter.notifyDataSetChanged();

                    // Degrees are matched by ID in two passes. Matched IDs are collected first,
                    // and then every pool entry carrying one of those IDs, compared trimmed and
                    // without regard to case, is removed.
                    List<String> listEduIds = new ArrayList<>();
                    educationList.clear();
                    educationList.addAll(viewEditJobPojoItem.getEducations());

                    for(int k=0; k<educationAll.size(); k++) {
                        for (int i = 0; i < educationList.size(); i++) {

                            if (educationAll.get(k).getDegree_id().equals(educationList.get(i).getDegree_id())) {

                                educationList.get(i).setDegree_name(educationAll.get(k).getDegree_name());
                                // Collecting IDs instead of removing here keeps educationAll
                                // unchanged while its index still drives this loop.
                                listEduIds.add(educationAll.get(k).getDegree_id());
                                break;
                            }
                        }
                    }
                    for(int k=0; k<educationAll.size(); k++) {
                        for(int i = 0; i<listEduIds.size(); i++) {

                            if(educationAll.get(k).getDegree_id().trim().equalsIgnoreCase(listEduIds.get(i).trim())){
                                Log.e(TAG, "onResult: ALL LIST :: "+  educationAll.get(k).getDegree_id() +" || IDS LIST ::" + listEduIds.get(i));
                                educationAll.remove(k);
                                // the next item has moved into index k, check it again
                                k--;
                                break;
                            }
                        }
                    }

                    // The degree adapter is replaced the same way, over educationList.
                    rvEducation.setLayoutManager(new LinearLayoutManager(EditJobActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    jobEducationAdapter = new JobEducationAdapter(EditJobActivity.this, educationList);
                    rvEducation.setAdapter(jobEducationAdapter);
                    jobEducationAdapter.notifyDataSetChanged();

                    // Experience comes back as text and is shown unchanged; the save handler
                    // parses it later.
                    fromYear.setText(viewEditJobPojoItem.getRelavent_experience_from());
                    toYear.setText(viewEditJobPojoItem.getRelavent_experience_to());

                    richEditor1.setHtml(viewEditJobPojoItem.getJob_responsibility());
                    richEditor2.setHtml(viewEditJobPojoItem.getSkills_and_exp());

                    // The URL is filled even when applying by email; the email field keeps the
                    // address from preferences set in init unless the job has its own.
                    edtUrl.setText(viewEditJobPojoItem.getApply_url());
                    if (viewEditJobPojoItem.getApply_email() != null && !viewEditJobPojoItem.getApply_email().isEmpty())
                        etEmail.setText(viewEditJobPojoItem.getApply_email());
                    // Flag r checks the email button, and anything else checks the URL button.
                    // Either one fires onCheckedChanged, which enables the matching field and
                    // disables the other.
                    if(viewEditJobPojoItem.getApply_flag().equals("r")) {
                        rb_email.setChecked(true);
                    }else {
                        rb_url.setChecked(true);
                    }

                    // An already featured job shows the box ticked but locked. The plan grid that
                    // the tick just revealed is hidden again, and the server's featured text is
                    // shown instead.
                    if(viewEditJobPojoItem.getIs_featured().equals("y")) {

                        featured.setChecked(true);
                        featured.setEnabled(false);
                        rvFeatured.setVisibility(View.GONE);

                        tvFeaturedText.setVisibility(View.VISIBLE);
                        tvFeaturedText.setText(viewEditJobPojoItem.getFeatured_text());
                        isFeatured = true;
                    }else {
                        tvFeaturedText.setVisibility(View.GONE);
                        featured.setChecked(false);
                    }


                    // A server last-date flag unlocks the box again and hides the featured text.
                    // In the save handler, isFeatured is still checked before isLastdate.
                    if(viewEditJobPojoItem.getLast_date_show().equals("y")) {
                        isLastdate = true;
                        featured.setEnabled(true);
                        tvFeaturedText.setVisibility(View.GONE);
                    }


                } else {
                    String error1 = (String) data;
                    Toast.makeText(EditJobActivity.this, error1, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //shows the featured check box only while the last date is today or later
    private void compareDateAndSetFeaturedVisibility(String editTextDate) {
        // The pattern has no explicit locale. Today is formatted and then parsed back so its time
        // of day is dropped, and only calendar days are compared.
        try {

            String pattern = "yyyy-MM-dd";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

            Date lastDate =simpleDateFormat.parse(editTextDate);
            Date currentDate = simpleDateFormat.parse(simpleDateFormat.format(new Date()));

            // A last date strictly in the past hides the featured box, and today or later shows
            // it. Text that does not parse leaves the visibility as it was and is only logged.
            if(currentDate.after(lastDate)) {
                Log.e(TAG, "onResult: from if");
                featured.setVisibility(View.GONE);
            }else if(currentDate.equals(lastDate) || currentDate.before(lastDate)){
                Log.e(TAG, "onResult: from else");
                featured.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            Log.e(TAG, "onResult: Date Fromat exception :: "+e.toString() );
        }
    }

    //Method for get Spinner Selected Index
    private int getIndex(Spinner spinner, String myString) {
        // Returns the first position whose item text matches without regard to case, or 0 when
        // none does, so a miss looks the same as a match at position 0.
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    //Service call to get all the skills that user have
    private void serviceCallForGetSkills() {
        // Fetches this user's skill pool; unlike the degree request, it sends the user ID.
        String stringURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_SKILLS;
        ArrayList<String> paramKey = new ArrayList<>();
        ArrayList<String> paramValue = new ArrayList<>();

        paramKey.add(ServiceURLs.ACTION);
        paramValue.add(getString(R.string.act_skills));

        paramKey.add(ServiceURLs.USERID);
        paramValue.add(userId);

        paramKey.add(ServiceURLs.L_ID);
        paramValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, stringURL, paramKey, paramValue, JobSkillPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean error, Object data) {
                if (error) {
                    JobSkillPOJO jobSkillPOJO = (JobSkillPOJO) data;
                    JobSkillPOJO.JobSkillPojoItem jobSkillPojoItem = jobSkillPOJO.getJobSkillPojoItem();


                    // Pool entries are appended to the list that the dropdown adapter already
                    // holds, so no adapter needs replacing.
                    skillsAll.addAll(jobSkillPojoItem.getSkillItemses());
                    // Job skills already loaded get their names and stop being suggested.
                    for (SkillItems picked : skillsList) {
                        for (int k = 0; k < skillsAll.size(); k++) {
                            if (skillsAll.get(k).getSkill_id().equals(picked.getSkill_id())) {
                                picked.setSkills(skillsAll.get(k).getSkills());
                                // The break stops the scan after one removal, so each chosen skill
                                // takes at most one pool entry and no shifted element is skipped.
                                skillsAll.remove(k);
                                break;
                            }
                        }
                    }
                    // Both views refresh: the dropdown for the shrunken pool and the chip row for
                    // chosen skills that just received names.
                    skillItemsArrayAdapter.notifyDataSetChanged();
                    jobSkillsAdapter.notifyDataSetChanged();

                } else {
                    String error1 = (String) data;
                    Toast.makeText(EditJobActivity.this, error1, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    //Service call for prepayPal information
    void prePaypal() {
        // Uses the membership-plans endpoint with the pre-payment action and sends the plan chosen
        // in featuredJobAdapter together with this job's ID.
        String stringURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_MEMBERSHIP_PLANS;

        ArrayList<String> paramKey = new ArrayList<>();
        ArrayList<String> paramValue = new ArrayList<>();


        paramKey.add(ServiceURLs.USERID);
        paramValue.add(userId);

        paramKey.add(ServiceURLs.PLAN_ID);
        paramValue.add(featuredJobAdapter.getPlanid());

        paramKey.add(ServiceURLs.JOB_ID);
        paramValue.add(job_id);

        paramKey.add(ServiceURLs.ACTION);
        paramValue.add(getString(R.string.act_pre_paypal));

        paramKey.add(ServiceURLs.L_ID);
        paramValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, stringURL, paramKey, paramValue, PrePaypalPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean error, Object data) {
                if (error) {
                    PrePaypalPOJO prePaypalPOJO = (PrePaypalPOJO) data;
                    PrePaypalPOJO.PrePaypalPojoItem prePaypalPojoItem = prePaypalPOJO.getPrePaypalPojoItem();
                    // The returned payment URL goes to WebPayForEditJobActivity, and this activity
                    // finishes, so it is no longer on the back stack once payment starts.
                    Intent intent = new Intent(EditJobActivity.this, WebPayForEditJobActivity.class);

                    intent.putExtra("url", prePaypalPojoItem.getPaypalUrl());
                    startActivity(intent);
                    finish();
                } else {
                    String error1 = (String) data;
                    Toast.makeText(EditJobActivity.this, error1, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //Service call to get Featured Price
    private void serviceCallForGetFeaturedJob() {
        // Same endpoint as prePaypal, but with the price action. The results are appended to the
        // list that featuredJobAdapter displays.
        String stringURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_MEMBERSHIP_PLANS;
        ArrayList<String> paramKey = new ArrayList<>();
        ArrayList<String> paramValue = new ArrayList<>();

        paramKey.add(ServiceURLs.USERID);
        paramValue.add(userId);

        paramKey.add(ServiceURLs.ACTION);
        paramValue.add(getString(R.string.act_get_prices));

        paramKey.add(ServiceURLs.L_ID);
        paramValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, stringURL, paramKey, paramValue, FeaturedJobPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean error, Object data) {
                if (error) {
                    FeaturedJobPOJO featuredJobPOJO = (FeaturedJobPOJO) data;
                    FeaturedJobPOJO.FeaturedJobPojoItem featuredJobPojoItem = featuredJobPOJO.getFeaturedJobPojoItem();


                    // Appending rather than replacing keeps featuredJobAdapter's list reference
                    // valid.
                    featuredJobItemses.addAll(featuredJobPojoItem.getFeatured_job_price());
                    featuredJobAdapter.notifyDataSetChanged();

                } else {
                    String error1 = (String) data;
                    Toast.makeText(EditJobActivity.this, error1, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //Service call to get Education list
    private void serviceCallForGetEducation() {
        // The degree list comes from the job-edit endpoint with the education action; no user ID
        // is sent.
        String stringURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_EDIT;
        ArrayList<String> paramKey = new ArrayList<>();
        ArrayList<String> paramValue = new ArrayList<>();

        paramKey.add(ServiceURLs.ACTION);
        paramValue.add(getString(R.string.act_educations));

        paramKey.add(ServiceURLs.L_ID);
        paramValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, stringURL, paramKey, paramValue, JobEducationPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean error, Object data) {
                if (error) {
                    JobEducationPOJO jobEducationPOJO = (JobEducationPOJO) data;
                    JobEducationPOJO.JobEducationPojoItem jobEducationPojoItem = jobEducationPOJO.getJobEducationPojoItem();


                    // As with skills, pool entries are appended to the list the dropdown adapter
                    // holds before the chosen degrees are matched.
                    educationAll.addAll(jobEducationPojoItem.getJobEducationItemses());
                    // Job degrees already loaded get their names and stop being suggested.
                    for (JobEducationItems picked : educationList) {
                        for (int k = 0; k < educationAll.size(); k++) {
                            if (educationAll.get(k).getDegree_id().equals(picked.getDegree_id())) {
                                picked.setDegree_name(educationAll.get(k).getDegree_name());
                                educationAll.remove(k);
                                break;
                            }
                        }
                    }
                    educationItemsArrayAdapter.notifyDataSetChanged();
                    jobEducationAdapter.notifyDataSetChanged();

                } else {
                    String error1 = (String) data;
                    Toast.makeText(EditJobActivity.this, error1, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //Service call to update Job title
    void updateJobTitle(String title, String title_id, String jobCategory) {
        // Here title is the parameter, which hides the toolbar TextView field. title_id carries
        // the selected category's ID, and jobCategory its display name for the header.
        String stringURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_EDIT;
        ArrayList<String> paramKey = new ArrayList<>();
        ArrayList<String> paramValue = new ArrayList<>();

        paramKey.add(ServiceURLs.USERID);
        paramValue.add(userId);

        paramKey.add(ServiceURLs.JOB_ID);
        paramValue.add(job_id);

        paramKey.add(ServiceURLs.JOB_CATEGORY_ID);
        paramValue.add(title_id);

        paramKey.add(ServiceURLs.JOB_TITLE);
        paramValue.add(title);

        paramKey.add(ServiceURLs.ACTION);
        paramValue.add(getString(R.string.act_save_title));

        paramKey.add(ServiceURLs.L_ID);
        paramValue.add(sharedPreferences.getString("language", null));



        new ParseJSON(this, stringURL, paramKey, paramValue, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean error, Object data) {
                // On success the server message is shown, the dialog closes, the header shows the
                // new title and category, and refreshMyJobs is broadcast.
                if (error) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) data;
                    Toast.makeText(EditJobActivity.this, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                    edit_job_dialog.dismiss();

                    tvJobTitle.setText(title);
                    tvCategory.setText(jobCategory);
                    sendBroadcast(new Intent("refreshMyJobs"));
                } else {
                    String error1 = (String) data;
                    Toast.makeText(EditJobActivity.this, error1, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //Service call to update job location
    void updateJobLocation(String location) {
        // Sends only the job ID, the location and the language.
        String stringURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_EDIT;
        ArrayList<String> paramKey = new ArrayList<>();
        ArrayList<String> paramValue = new ArrayList<>();

        paramKey.add(ServiceURLs.JOB_ID);
        paramValue.add(job_id);

        paramKey.add(ServiceURLs.LOCATION);
        paramValue.add(location);

        paramKey.add(ServiceURLs.ACTION);
        paramValue.add(getString(R.string.act_job_location));

        paramKey.add(ServiceURLs.L_ID);
        paramValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, stringURL, paramKey, paramValue, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean error, Object data) {
                // On success the dialog closes and the header shows the new location; no refresh
                // broadcast is sent from here.
                if (error) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) data;
                    Toast.makeText(EditJobActivity.this, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                    edit_job_dialog.dismiss();
                    tvLocation.setText(location);
                } else {
                    String error1 = (String) data;
                    Toast.makeText(EditJobActivity.this, error1, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors act on the views this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void addUSerAfterRemove(ConnectionItems items) {
        // Dummy method
    }

    @Override
    public void addUSerAfterRemove(SkillItems items) {
        // Returns a removed chip to the suggestions. It is added to the dropdown adapter, and to
        // skillsAll only if absent, so the pool never lists the same object twice.
        skillItemsArrayAdapter.add(items);
        if (!skillsAll.contains(items)) skillsAll.add(items);
        jobSkillsAdapter.notifyDataSetChanged();
    }

    @Override
    public void addEducationAfterRemove(JobEducationItems items) {
        // Returns a removed degree to the suggestions the same way.
        educationItemsArrayAdapter.add(items);
        if (!educationAll.contains(items)) educationAll.add(items);
        jobEducationAdapter.notifyDataSetChanged();
    }

    //Method for number picker dialog to select years
    private void setNumberPickerDate(final EditText editText) {
        // Shared by both experience fields; the dialog title is the from-year string in both
        // cases.
        final Dialog dialog = new Dialog(this);
        dialog.setTitle(R.string.select_from_year);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.row_number_picker_year, null, false));

        final NumberPicker np = dialog.findViewById(R.id.numberPicker1);

        Button btn = dialog.findViewById(R.id.btnOk);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        // The picker has 600 steps of one tenth each: index i shows i/10. The range is 0.0 to
        // 59.9, and index 25, for example, shows 2.5.
        final double[] yearValues = new double[600];
        final String[] displayedValues = new String[600];


        for(int i=0; i<600; i++) {
            double ii = i;
            yearValues[i] = ii / 10;
        }

        for(int i=0; i<600; i++) {
            displayedValues[i] = String.valueOf(yearValues[i]);
        }

        np.setMaxValue(599);
        np.setMinValue(0);
        // The picker always starts at 0.0, not at the field's current value.
        np.setValue(0);
        np.setDisplayedValues(displayedValues);
        // Wrapping is off, so scrolling past 59.9 does not jump back to 0.0.
        np.setWrapSelectorWheel(false);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                np.clearFocus();
                editText.clearFocus();
                // The chosen label is parsed as a float and written back. For example, index 30
                // gives "3.0", which the save handler later parses as 3.0.
                int index = np.getValue();
                String str = displayedValues[index];

                float numAsFloat = Float.parseFloat(str);
                Log.d("value", str);
                Log.d("value", index+"");
                editText.setText(""+numAsFloat);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    //Dialog to edit the job title, category and location
    private void openDialogForEditBasicDetail() {

        // A new dialog and new view references are created on every open. job_title, job_location
        // and jobCategory then refer to this dialog's views.
        edit_job_dialog = new Dialog(this);
        edit_job_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        edit_job_dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_edit_job, null, false));
        edit_job_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        edit_job_dialog.getWindow().setGravity(Gravity.CENTER);
        job_title = edit_job_dialog.findViewById(R.id.dej_job_name);
        job_location = edit_job_dialog.findViewById(R.id.dej_job_location);
        jobCategory = edit_job_dialog.findViewById(R.id.dej_job_category);
        title_layout = edit_job_dialog.findViewById(R.id.dej_job_name_layout);
        location_layout = edit_job_dialog.findViewById(R.id.dej_job_location_layout);
        ImageView cancel = edit_job_dialog.findViewById(R.id.dej_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After dismissing, the keyboard is hidden using the cancel icon's window token.
                edit_job_dialog.dismiss();
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                }
            }
        });

        // Categories are requested again so that this dialog's spinner gets filled.
        showJobCategory();

        autocompleteFragment =
                (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.dej_place_autocomplete_fragment);

        // ADDRESS has to be among the requested fields, because the selection handler copies
        // place.getAddress into the location field.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS));

        edit_job_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Removing the fragment when the dialog closes keeps the activity's fragment
                // manager from holding it after the dialog's views are gone.
                getSupportFragmentManager().beginTransaction().remove(autocompleteFragment).commit();
            }
        });

        // The fragment's own search box, search icon and clear button are hidden. The visible
        // location field forwards clicks to the hidden box, which opens the place search.
        final EditText editText = autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_input);
        editText.setVisibility(View.GONE);

        autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_button).setVisibility(View.GONE);
        final ImageView imageView = autocompleteFragment.getView().findViewById(R.id.places_autocomplete_clear_button);
        imageView.setVisibility(View.GONE);

        job_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.performClick();
            }
        });

        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                // After a pick, the fragment's text is cleared through its clear button, the
                // address goes into the location field, and the clear button is hidden again.
                editText.setText("");
                imageView.performClick();
                job_location.setText(place.getAddress());
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onError(@NonNull Status status) {
                Log.i("TEMP", "An error occurred: " + status);
            }
        });

        // Prefills the fields from the values that viewEditJob stored.
        job_title.setText(str_job_title);
        job_location.setText(str_job_location);

        job_detail_save = edit_job_dialog.findViewById(R.id.dej_save);

        job_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Live validation on each edit: text that is empty or rejected by isValidFullName
                // shows an error and keeps focus on the title, and valid text removes the error.
                if (!job_title.getText().toString().trim().equals("")) {

                    if(!CustomValidation.isValidFullName(job_title.getText().toString()))
                    {
                        title_layout.setError(getString(R.string.str_invalid__job_name));
                        job_title.requestFocus();
                    }
                    else {
                        title_layout.setError(null);
                        title_layout.setErrorEnabled(false);
                    }
                } else {
                    title_layout.setError(getString(R.string.job_title_cant_empty));
                    job_title.requestFocus();
                }
            }

           });

        job_detail_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A valid title and a non-empty location send two separate requests, location
                // first and then title; each success dismisses the dialog.
                if (!job_title.getText().toString().trim().equals("") && CustomValidation.isValidFullName(job_title.getText().toString()) && !job_location.getText().toString().trim().equals("")) {
                    updateJobLocation(job_location.getText().toString().trim());
                    // The spinner position indexes job_arrayList directly, so the title is only
                    // sent once the category list from showJobCategory has arrived.
                    int pos = jobCategory.getSelectedItemPosition();
                    // Even when this check skips the title, the location request above has already
                    // been sent.
                    if (pos >= 0 && pos < job_arrayList.size()) {
                        updateJobTitle(job_title.getText().toString().trim(), job_arrayList.get(pos).getId(), job_arrayList.get(pos).getCategory());
                    }
                } else {

                    // Otherwise each field shows its own error. When both fail, the location field
                    // ends up with focus because its check runs last.
                    if (!job_title.getText().toString().trim().equals("")) {

                        if(!CustomValidation.isValidFullName(job_title.getText().toString()))
                        {
                            title_layout.setError(getString(R.string.str_invalid__job_name));
                            job_title.requestFocus();
                        }
                        else {
                            title_layout.setError(null);
                            title_layout.setErrorEnabled(false);
                        }
                    } else {
                        title_layout.setError(getString(R.string.job_title_cant_empty));
                        job_title.requestFocus();
                    }

                    if (job_location.getText().toString().trim().equals("")) {
                        location_layout.setError(getString(R.string.str_field_cant_empty));
                        job_location.requestFocus();
                    } else {
                        location_layout.setError(null);
                        location_layout.setErrorEnabled(false);
                    }

                }

            }
        });

        edit_job_dialog.show();
    }


}
