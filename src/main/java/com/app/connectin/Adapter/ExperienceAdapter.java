/*
 * Shows a user's work-experience entries in a RecyclerView and lets the user edit or delete each
 * one through server requests. Tapping edit opens a dialog whose data arrives through a chain of
 * ParseJSON calls, each started from the previous one's success callback, ending with the saved
 * experience filling the form. The dialog's widgets, lists and company state live in instance
 * fields that each opening of the dialog overwrites, and its listeners read and write them. Saving
 * validates the fields and the dates, posts the edit and asks the hosting profile screen to
 * reload. Deleting posts a removal and drops the row from the shared list.
 */
package com.app.connectin.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.CompanyDetailPageActivity;
import com.app.connectin.Activity.MyProfileActivity;
import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.CompanyLocationtems;
import com.app.connectin.Model.CompanySizeItems;
import com.app.connectin.Model.CompanySuggestionItems;
import com.app.connectin.Model.ExperienceItems;
import com.app.connectin.Model.GroupIndustryItems;
import com.app.connectin.R;
import com.app.connectin.Utils.CustomValidation;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CompanyLocationPOJO;
import com.app.connectin.pojo.CompanySizePOJO;
import com.app.connectin.pojo.CompanySuggestionPOJO;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.GroupIndustryPOJO;
import com.app.connectin.pojo.ViewEditExperiencePOJO;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each row binds one ExperienceItems entry; the form fields below belong to the edit dialog, are
 * rebound every time setupExperienceDialog runs, and stay null until the first edit tap.
 */
public class ExperienceAdapter extends RecyclerView.Adapter<ExperienceAdapter.ViewHolder> {

    /**
     * The caller's list itself, stored without copying, so removeExperience shrinks the same list
     * the caller holds.
     */
    private ArrayList<ExperienceItems> arrayList;
    private Context context;

    /**
     * Fixed for the adapter's lifetime; when true every bound row hides its edit and remove icons.
     */
    private boolean isApplicant;
    /**
     * Opened in the constructor; every request reads "language" from it, and the
     * company-suggestion and edit requests also read "userID".
     */
    private SharedPreferences sharedPreferences;

    private static final String TAG = "ExperienceAdapter";
    /**
     * Replaced by a new Dialog on every edit tap; editExperience dismisses whichever one is
     * current when a save succeeds.
     */
    private Dialog experience_dialog;

    private EditText etJobTitle, etJobLocation;
    private TextInputLayout tiCname, tiJobTitle, tiLocation, tiDesc;
    private Spinner spIndustry, spSize, spLocation, spFmonth, spFyear, spTmonth, spTyear;

    // Autocomplete
    private AutoCompleteTextView autoCname;
    private ArrayAdapter<CompanySuggestionItems> companySuggestionAdpt;
    private CheckBox chCurr, chHead;
    private TextView ToTxt;
    private Button btnSave;
    private AutocompleteSupportFragment autocompleteFragmentExperience;
    private ImageView ivCancel;

    // string
    private String strCmpID = "", strJobLocationID = "", strDefaultCmpID = "";
    // Arraylist
    private ArrayList<CompanySuggestionItems> companySuggestionList = new ArrayList<>();
    /**
     * After showIndustry runs, index 0 holds a hint entry with id "00", so a spIndustry position
     * maps straight to an index in this list, hint included.
     */
    private ArrayList<GroupIndustryItems> groupINdustryItemses = new ArrayList<>();
    /**
     * Filled by showCompanySize with no hint entry, so spSize positions map straight to indices
     * here.
     */
    private ArrayList<CompanySizeItems> companySizeItemses = new ArrayList<>();
    /**
     * Pending-reset flag for the company name: it is set to false when a registered company is
     * picked or loaded, so the next text change switches the dialog back to free-typed mode once
     * and sets it to true again.
     */
    private boolean valChange;
    /**
     * Backs spLocation; showCompanyLocations adds a single noData placeholder when the server
     * returns no locations.
     */
    private ArrayList<CompanyLocationtems> location_arrayList = new ArrayList<>();

    /**
     * Places must be initialized before the autocomplete fragment is used; the isInitialized check
     * skips this when it has already happened, here or elsewhere, otherwise it uses the API key
     * string resource and a US locale.
     */
    public ExperienceAdapter(Context context, ArrayList<ExperienceItems> arrayList, boolean isApplicant) {
        this.context = context;
        this.arrayList = arrayList;
        this.isApplicant = isApplicant;
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

        if (!Places.isInitialized()) {
            Places.initialize(context, context.getString(R.string.api_key), Locale.US);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_profile_experience, parent, false);
        return new ViewHolder(itemLayoutView);

    }

    /**
     * Every listener set here captures the bind-time position; removeExperience calls
     * notifyDataSetChanged after a removal so each remaining row is rebound with its new position.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvDesignation.setText(arrayList.get(position).getDesignation());
        // A blank company name hides the view instead of leaving an empty line; getCompanyName()
        // must not return null, or equals would throw.
        if (arrayList.get(position).getCompanyName().equals("")) {
            holder.tvCompanyName.setVisibility(View.GONE);
        } else {
            holder.tvCompanyName.setVisibility(View.VISIBLE);
            holder.tvCompanyName.setText(arrayList.get(position).getCompanyName());
        }

        holder.tvCompanyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Company type "r", trimmed and compared case-insensitively, opens the company's
                // detail page; any other type opens the search results screen with
                // from=experience. Both intents carry the company id as c_id.
                if (arrayList.get(position).getCompanyType().trim().equalsIgnoreCase("r")) {
                    Intent intent = new Intent(context, CompanyDetailPageActivity.class);
                    intent.putExtra("c_id", arrayList.get(position).getCompanyId());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SearchResultPageActivity.class);
                    intent.putExtra("from", "experience");
                    intent.putExtra("c_id", arrayList.get(position).getCompanyId());
                    context.startActivity(intent);
                }
            }
        });

        holder.tvFromYers.setText(arrayList.get(position).getFromYears());
        // "LBL_PRESENT" marks an ongoing job and is replaced by a localized string; either way the
        // total experience follows in parentheses, so a to-years value T with total N shows "T
        // (N)".
        if (arrayList.get(position).getToYears().equals("LBL_PRESENT")) {
            holder.tvToyears.setText(context.getString(R.string.str_mToYear) + " (" + arrayList.get(position).getTotalExperience() + ")");
        } else {
            holder.tvToyears.setText(arrayList.get(position).getToYears() + " (" + arrayList.get(position).getTotalExperience() + ")");
        }
        holder.tvLocation.setText(arrayList.get(position).getCompanyLocation());

        // No else branch restores the icons, which holds because isApplicant never changes for
        // this adapter.
        if (isApplicant) {
            holder.ivEdit.setVisibility(View.GONE);
            holder.ivRemove.setVisibility(View.GONE);
        }

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupExperienceDialog(position);
            }
        });

        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // findViewById is called on the dialog that show() returns, when its built-in
                // message view exists, so the custom font can be applied to the message text.
                TextView textView = (TextView) new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.delete_experience))
                        .setMessage(context.getString(R.string.delete_experience_desc))

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only after confirmation, with the position captured when
                                // the row was bound.
                                removeExperience(position);
                            }
                        })

                        // A null listener allows the button to dismiss the dialog and take no further action.
                        .setNegativeButton(R.string.str_cancel, null)
                        .show()
                        .findViewById(android.R.id.message);
                // The font is loaded from the app's assets on every tap of the remove icon.
                textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf"));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows arrayList directly, including after removeExperience shrinks it.
        return arrayList.size();
    }

    /**
     * Rebuilds the whole edit form for the row at position: a new dialog, fresh widget references,
     * the data-loading chain and every listener. The listeners share strCmpID, strJobLocationID
     * and valChange with the loading callbacks, and the save button hands the form to
     * editExperience only after the field checks and chkDate pass.
     */
    private void setupExperienceDialog(final int position) {
        experience_dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content is set.
        experience_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.dialog_experience, null, false);
        experience_dialog.setContentView(promptsView);
        // Window sizing is applied after the content is set: full width, with height following the
        // content, centred by the next line.
        experience_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        experience_dialog.getWindow().setGravity(Gravity.CENTER);

        TextView tvDialogTitle = (TextView) experience_dialog.findViewById(R.id.de_title);
        tiCname = (TextInputLayout) experience_dialog.findViewById(R.id.de_CnameTI);
        autoCname = (AutoCompleteTextView) experience_dialog.findViewById(R.id.de_Cname);
        ivCancel = (ImageView) experience_dialog.findViewById(R.id.de_cancel);
        spIndustry = (Spinner) experience_dialog.findViewById(R.id.de_spIndustry);
        spSize = (Spinner) experience_dialog.findViewById(R.id.de_spSize);
        tiJobTitle = (TextInputLayout) experience_dialog.findViewById(R.id.de_JobTitle);
        tiLocation = (TextInputLayout) experience_dialog.findViewById(R.id.de_location);
        spLocation = (Spinner) experience_dialog.findViewById(R.id.de_spLocation);
        spFmonth = (Spinner) experience_dialog.findViewById(R.id.de_spFmonth);
        spFyear = (Spinner) experience_dialog.findViewById(R.id.de_spFyear);
        spTmonth = (Spinner) experience_dialog.findViewById(R.id.de_spTmonth);
        spTyear = (Spinner) experience_dialog.findViewById(R.id.de_spTyear);
        tiDesc = (TextInputLayout) experience_dialog.findViewById(R.id.de_Desc);
        chCurr = (CheckBox) experience_dialog.findViewById(R.id.de_ch);
        chHead = (CheckBox) experience_dialog.findViewById(R.id.de_chHead);
        ToTxt = (TextView) experience_dialog.findViewById(R.id.de_ToTxt);
        btnSave = (Button) experience_dialog.findViewById(R.id.de_save);
        etJobTitle = (EditText) experience_dialog.findViewById(R.id.de_job_title);
        etJobLocation = (EditText) experience_dialog.findViewById(R.id.de_job_location);

        // The dialog appears before any data loads; its spinners and fields fill in as each
        // request in the chain answers.
        experience_dialog.show();

        tvDialogTitle.setText(R.string.editExperience);

        // intialize string
        strCmpID = "";
        valChange = true;
        // loads companies, then industries, sizes and the experience itself
        getCompanies(position);

        // place autocomplete
        autocompleteFragmentExperience = (AutocompleteSupportFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.de_places);

        // Specify the types of place data to return.
        autocompleteFragmentExperience.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS));

        // hide the fragment's own search views; the location field opens the search instead
        EditText etSearchbox = (EditText) autocompleteFragmentExperience.getView().findViewById(R.id.places_autocomplete_search_input);
        // The input stays in the hierarchy, only GONE, so performClick on it from the location
        // field's listener still runs its click listener.
        etSearchbox.setVisibility(View.GONE);
        View btnSearch = autocompleteFragmentExperience.getView().findViewById(R.id.places_autocomplete_search_button);
        btnSearch.setVisibility(View.GONE);

        // Kept so onPlaceSelected can press it to reset the fragment's own query after a pick.
        final ImageView cancelBtn = (ImageView) autocompleteFragmentExperience.getView().findViewById(R.id.places_autocomplete_clear_button);

        // tapping the location field opens the place search
        tiLocation.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchbox.performClick();
            }
        });

        // tapping the right drawable clears the location
        tiLocation.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only ACTION_UP is handled; the text is cleared when the touch x lies over the
                // right compound drawable (index 2). For a 600px field with a 48px drawable, x of
                // 552 or more clears it. The field needs a right drawable for getBounds to be
                // read.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() >= (tiLocation.getEditText().getWidth() - tiLocation.getEditText().getCompoundDrawables()[2].getBounds().width())) {
                        tiLocation.getEditText().setText("");
                        // Returning true consumes the lift so the clear does not also open the
                        // place search.
                        return true;
                    }
                }
                // Other touches return false so focus and the click listener that opens the search
                // still run.
                return false;
            }
        });

        // Removes the fragment from the activity's fragment manager when the dialog closes, so it
        // does not stay attached after its dialog is gone.
        experience_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .remove(autocompleteFragmentExperience).commit();
            }
        });
        autocompleteFragmentExperience.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // The fragment's query is cleared and its clear button pressed before the chosen
                // address is copied into the visible location field.
                etSearchbox.setText("");
                cancelBtn.performClick();
                tiLocation.getEditText().setText(place.getAddress());
            }

            @Override
            public void onError(Status status) {
            }
        });

        // close dialog
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                experience_dialog.dismiss();
            }
        });

        // ArrayAdapter shows each suggestion through its toString; a threshold of 1 starts
        // suggesting after the first character.
        companySuggestionAdpt = new ArrayAdapter<CompanySuggestionItems>(context,
                android.R.layout.simple_list_item_1, companySuggestionList);
        autoCname.setThreshold(1);
        autoCname.setAdapter(companySuggestionAdpt);

        // Picking a suggestion switches to registered-company mode: spLocation replaces the
        // location text, and the size spinner is hidden and set from the company's own size.
        // AutoCompleteTextView replaces the text before calling this listener, so any reset from
        // that change runs before valChange is set to false here.
        autoCname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                valChange = false;
                tiLocation.setVisibility(View.GONE);
                spLocation.setVisibility(View.VISIBLE);
                spIndustry.setVisibility(View.VISIBLE);
                spSize.setVisibility(View.GONE);
                CompanySuggestionItems cSIitem = (CompanySuggestionItems) parent.getAdapter().getItem(position);
                // Location loading is asynchronous; strJobLocationID is only updated once
                // spLocation gets its adapter and reports a selection.
                showCompanyLocations(cSIitem.getCompany_id(), "");
                strCmpID = cSIitem.getCompany_id();

                // Hides the keyboard so the newly shown spinners are not covered.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // No break, so with duplicate ids the last match wins; with no match spSize keeps
                // its current selection, which is still sent because a hidden spinner keeps its
                // value.
                for (int i = 0; i < companySizeItemses.size(); i++) {
                    if (companySizeItemses.get(i).getId().equals(cSIitem.getCompany_size_id())) {
                        spSize.setSelection(i);
                    }
                }

            }
        });

        // After a registered company is picked, the first keystroke returns the dialog to
        // free-typed mode: location text shown, spinners back to index 0, strCmpID cleared.
        // Setting valChange back to true makes later keystrokes do nothing here.
        autoCname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!valChange) {
                    valChange = true;

                    spLocation.setVisibility(View.GONE);
                    spLocation.setAdapter(null);
                    tiLocation.setVisibility(View.VISIBLE);
                    spIndustry.setVisibility(View.VISIBLE);
                    spSize.setVisibility(View.VISIBLE);
                    // Index 0 of spIndustry is the hint entry, which the save check rejects until
                    // the user picks a real industry.
                    spIndustry.setSelection(0);
                    spSize.setSelection(0);
                    strCmpID = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Listed in calendar order so a spinner position plus one is the month number;
        // getMonthIndex maps a name back to that number and chkDate parses these same names.
        List<String> months = Arrays.asList(context.getString(R.string.jan), context.getString(R.string.feb), context.getString(R.string.mar), context.getString(R.string.apr),
                context.getString(R.string.may), context.getString(R.string.jun), context.getString(R.string.jul), context.getString(R.string.aug),
                context.getString(R.string.sep), context.getString(R.string.oct), context.getString(R.string.nov), context.getString(R.string.dec));

        final ArrayAdapter monthsAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, months);
        spFmonth.setAdapter(monthsAdapter);
        spTmonth.setAdapter(monthsAdapter);

        // With current year Y the list holds Y, Y-1, ... Y-99, so position p is year Y-p;
        // viewEditExperience walks the same order when selecting saved years.
        ArrayList<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = thisYear; i > thisYear - 100; i--) {
            years.add(i + "");
        }
        final ArrayAdapter yearsAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, years);
        spFyear.setAdapter(yearsAdapter);
        spTyear.setAdapter(yearsAdapter);

        // An ongoing job hides the end-date spinners and offers the headline option; the hidden
        // spinners keep their selections.
        chCurr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    chHead.setVisibility(View.VISIBLE);
                    spTmonth.setVisibility(View.GONE);
                    spTyear.setVisibility(View.GONE);
                    ToTxt.setVisibility(View.GONE);
                } else {
                    chHead.setVisibility(View.GONE);
                    spTmonth.setVisibility(View.VISIBLE);
                    spTyear.setVisibility(View.VISIBLE);
                    ToTxt.setVisibility(View.VISIBLE);
                }
            }
        });

        // Fires when an adapter is set and on each pick, keeping strJobLocationID in step with the
        // shown location; the noData placeholder is created without a location id.
        spLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strJobLocationID = location_arrayList.get(position).getLocation_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Runs the field checks, then chooses the save path by strCmpID; editExperience is reached
        // only when the combined check, the mode's location check and chkDate all pass.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From the first save attempt on, these watchers re-check each field as the user
                // types, so errors appear or clear without pressing save again.
                etJobTitle.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty text gets the job_title_cant_empty error, text failing
                        // isValidFullNameWithDots gets the invalid-name error, and anything else
                        // clears and disables the error.
                        if (!tiJobTitle.getEditText().getText().toString().trim().equals("")) {
                            if (!CustomValidation.isValidFullNameWithDots(tiJobTitle.getEditText().getText().toString())) {
                                tiJobTitle.setError(context.getString(R.string.str_invalid__job_name));
                            } else {
                                tiJobTitle.setError(null);
                                tiJobTitle.setErrorEnabled(false);
                            }
                        } else {
                            tiJobTitle.setError(context.getString(R.string.job_title_cant_empty));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                etJobLocation.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Only emptiness is checked for the location text; any address is
                        // accepted.
                        if (tiLocation.getEditText().getText().toString().trim().equals("")) {
                            tiLocation.setError(context.getString(R.string.location_cant_empty));
                        } else {
                            tiLocation.setError(null);
                            tiLocation.setErrorEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                autoCname.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The company name uses the same invalid-name message as the job title,
                        // with its own empty message.
                        if (!autoCname.getText().toString().trim().equals("")) {
                            if (!CustomValidation.isValidFullNameWithDots(autoCname.getText().toString())) {
                                tiCname.setError(context.getString(R.string.str_invalid__job_name));
                            } else {
                                tiCname.setError(null);
                                tiCname.setErrorEnabled(false);
                            }
                        } else {
                            tiCname.setError(context.getString(R.string.cname_cant_empty));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // getSelectedItem stays null until showIndustry and showCompanySize have set
                // non-empty adapters, so saving while a request is pending or after one failed
                // ends in the final generic error toast.
                if (spIndustry.getSelectedItem() != null && spSize.getSelectedItem() != null) {
                    // All must hold: a non-empty valid company name, a valid non-empty job title,
                    // an industry that is neither the hint nor noData, and a size that is not
                    // noData; the location and the dates are checked afterwards, per mode.
                    if (!autoCname.getText().toString().trim().equals("") && CustomValidation.isValidFullNameWithDots(autoCname.getText().toString()) &&
                            CustomValidation.isValidFullNameWithDots(tiJobTitle.getEditText().getText().toString()) &&
                            !spIndustry.getSelectedItem().toString().equals(context.getString(R.string.noData))
                            && !spSize.getSelectedItem().toString().equals(context.getString(R.string.noData))
                            && !spIndustry.getSelectedItem().toString().equals(context.getResources().getString(R.string.select_industry_))
                            && !tiJobTitle.getEditText().getText().toString().trim().equals("")) {

                        // In this branch the name and title have already passed, so these checks
                        // only clear errors left from earlier attempts.
                        if (!autoCname.getText().toString().trim().equals("")) {
                            if (!CustomValidation.isValidFullNameWithDots(autoCname.getText().toString())) {
                                tiCname.setError(context.getString(R.string.str_invalid__job_name));
                            } else {
                                tiCname.setError(null);
                                tiCname.setErrorEnabled(false);
                            }
                        } else {
                            tiCname.setError(context.getString(R.string.cname_cant_empty));
                        }

                        if (!tiJobTitle.getEditText().getText().toString().trim().equals("")) {
                            if (!CustomValidation.isValidFullNameWithDots(tiJobTitle.getEditText().getText().toString())) {
                                tiJobTitle.setError(context.getString(R.string.str_invalid__job_name));
                            } else {
                                tiJobTitle.setError(null);
                                tiJobTitle.setErrorEnabled(false);
                            }
                        } else {
                            tiJobTitle.setError(context.getString(R.string.job_title_cant_empty));
                        }

                        // Free-typed company: the location text is required and is what gets sent
                        // as the location.
                        if (strCmpID.equals("")) {
                            Log.e(TAG, "onClick: From fist if");
                            if (tiLocation.getEditText().getText().toString().trim().equals("")) {
                                tiLocation.setError(context.getString(R.string.str_field_cant_empty));
                            } else {
                                tiLocation.setError(null);
                                tiLocation.setErrorEnabled(false);
                                // The end-date spinners are read even when the ongoing box is
                                // checked, since hidden spinners still hold a selection.
                                if (chkDate(spFmonth.getSelectedItem().toString(), spFyear.getSelectedItem().toString(), spTmonth.getSelectedItem().toString(), spTyear.getSelectedItem().toString())) {
                                    // Industry and size ids are taken from the lists by spinner
                                    // position, which lines up because each spinner's adapter
                                    // wraps that same list.
                                    editExperience(
                                            position,
                                            tiJobTitle.getEditText().getText().toString().trim(),
                                            tiDesc.getEditText().getText().toString().trim(),
                                            spFmonth.getSelectedItem().toString(),
                                            spFyear.getSelectedItem().toString(),
                                            chCurr.isChecked(),
                                            spTmonth.getSelectedItem().toString(),
                                            spTyear.getSelectedItem().toString(),
                                            chHead.isChecked(),
                                            autoCname.getText().toString().trim(),
                                            groupINdustryItemses.get(spIndustry.getSelectedItemPosition()).getId(),
                                            companySizeItemses.get(spSize.getSelectedItemPosition()).getId(),
                                            tiLocation.getEditText().getText().toString().trim()
                                    );
                                }
                            }

                        } else {
                            // Registered company: a real selection in spLocation is required; no
                            // selection or the noData placeholder gives the generic error instead
                            // of saving.
                            Log.e(TAG, "onClick: From fist else");
                            if (spLocation.getSelectedItem() != null) {
                                if (spLocation.getSelectedItem().toString().equals(context.getString(R.string.noData))) {
                                    Toast.makeText(context, R.string.somethingWrong, Toast.LENGTH_SHORT).show();

                                } else {
                                    if (chkDate(spFmonth.getSelectedItem().toString(), spFyear.getSelectedItem().toString(), spTmonth.getSelectedItem().toString(), spTyear.getSelectedItem().toString())) {
                                        editExperience(
                                                position,
                                                tiJobTitle.getEditText().getText().toString().trim(),
                                                tiDesc.getEditText().getText().toString().trim(),
                                                spFmonth.getSelectedItem().toString(),
                                                spFyear.getSelectedItem().toString(),
                                                chCurr.isChecked(),
                                                spTmonth.getSelectedItem().toString(),
                                                spTyear.getSelectedItem().toString(),
                                                chHead.isChecked(),
                                                autoCname.getText().toString().trim(),
                                                groupINdustryItemses.get(spIndustry.getSelectedItemPosition()).getId(),
                                                companySizeItemses.get(spSize.getSelectedItemPosition()).getId(),
                                                tiLocation.getEditText().getText().toString().trim()
                                        );
                                    }
                                }
                            } else {
                                Toast.makeText(context, R.string.somethingWrong, Toast.LENGTH_SHORT).show();

                            }
                        }


                    } else {
                        if (!autoCname.getText().toString().trim().equals("")) {
                            if (!CustomValidation.isValidFullNameWithDots(autoCname.getText().toString())) {
                                tiCname.setError(context.getString(R.string.str_invalid__job_name));
                            } else {
                                tiCname.setError(null);
                                tiCname.setErrorEnabled(false);
                            }
                        } else {
                            tiCname.setError(context.getString(R.string.cname_cant_empty));
                        }

                        if (!tiJobTitle.getEditText().getText().toString().trim().equals("")) {
                            if (!CustomValidation.isValidFullNameWithDots(tiJobTitle.getEditText().getText().toString())) {
                                tiJobTitle.setError(context.getString(R.string.str_invalid__job_name));
                            } else {
                                tiJobTitle.setError(null);
                                tiJobTitle.setErrorEnabled(false);
                            }
                        } else {
                            tiJobTitle.setError(context.getString(R.string.job_title_cant_empty));
                        }

                        // Both selections are non-null here because the outer check already
                        // required them.
                        if (spIndustry.getSelectedItem().toString().equals(context.getString(R.string.noData))
                                || spSize.getSelectedItem().toString().equals(context.getString(R.string.noData))) {
                            Toast.makeText(context, R.string.somethingWrong, Toast.LENGTH_SHORT).show();
                        }


                        // Leaving the industry untouched keeps the hint at index 0, which gets its
                        // own message rather than the generic one.
                        if (spIndustry.getSelectedItem().toString().equals(context.getResources().getString(R.string.select_industry_))) {
                            Toast.makeText(context, R.string.error_select_industry, Toast.LENGTH_SHORT).show();
                        }

                        // Required in free-typed mode; in registered mode the text field is
                        // hidden, yet an empty value still shows this error here.
                        if (tiLocation.getEditText().getText().toString().trim().equals("")) {
                            tiLocation.setError(context.getString(R.string.str_field_cant_empty));
                        } else {
                            tiLocation.setError(null);
                            tiLocation.setErrorEnabled(false);
                        }

                    }

                } else {
                    Toast.makeText(context, R.string.somethingWrong, Toast.LENGTH_SHORT).show();

                }


            }
        });

    }

    /**
     * Builds parallel key and value lists for ParseJSON: each key add is followed by its value
     * add, so index i of one pairs with index i of the other, and any new field must be added to
     * both in the same order. The experience id comes from the row at position.
     */
    private void editExperience(final int position, String strJobTitle, String strDesc, String strFMonth, String strFYear,
                                boolean isCurrent, String strTMonth, String strTYear, boolean isHeadline, String strCompName,
                                String strIndId, String strSizeId, String strLocation) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_ADD_EDIT_EXPERIENCE;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        key.add(ServiceURLs.EXPERIENCE_ID);
        values.add(arrayList.get(position).getExperience_id());
        key.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", null));
        key.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.actAddEditExperience));
        key.add(ServiceURLs.JOB_TITLE);
        values.add(strJobTitle);
        key.add(ServiceURLs.DESCRIPTION);
        values.add(strDesc);
        key.add(ServiceURLs.FROM_MONTH);
        // Months go to the server as "1" to "12" through getMonthIndex, not as display names.
        values.add(getMonthIndex(strFMonth));
        key.add(ServiceURLs.FROM_YEAR);
        values.add(strFYear);
        // An ongoing job sends IS_CURRENT "y" and no end date; otherwise the end month and year
        // are sent and IS_CURRENT is left out.
        if (isCurrent) {
            key.add(ServiceURLs.IS_CURRENT);
            values.add("y");
        } else {
            key.add(ServiceURLs.TO_MONTH);
            values.add(getMonthIndex(strTMonth));
            key.add(ServiceURLs.TO_YEAR);
            values.add(strTYear);


        }

        // The headline flag is sent only when checked; an unchecked box sends no key at all.
        if (isHeadline) {
            key.add(ServiceURLs.IS_HEADLINE);
            values.add("y");
        }

        // Free-typed mode sends the loaded company id, the typed name and the location text; a
        // registered company sends its id and spLocation's job location id in place of free text.
        if (strCmpID.equals("")) {
            key.add(ServiceURLs.COMPANY_ID);
            values.add(strDefaultCmpID);
            key.add(ServiceURLs.COMPANY_NAME);
            values.add(strCompName);
            key.add(ServiceURLs.LOCATION);
            values.add(strLocation);

        } else {
            key.add(ServiceURLs.COMPANY_NAME);
            values.add(strCompName);
            key.add(ServiceURLs.COMPANY_ID);
            values.add(strCmpID);
            key.add(ServiceURLs.JOB_LOCATION_ID);
            values.add(strJobLocationID);
        }

        // Industry, size and language are sent in both modes.
        key.add(ServiceURLs.INDUSTRY_ID_FOR_EXPERIENCE);
        values.add(strIndId);
        key.add(ServiceURLs.SIZE_ID);
        values.add(strSizeId);
        key.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        // On success the dialog closes and the host must be a MyProfileActivity, whose
        // ShowProfileData reloads the list; on failure ParseJSON hands back an error String, shown
        // as a toast, and the dialog stays open for another try.
        new ParseJSON(context, url, key, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    experience_dialog.dismiss();
                    GeneralPOJO generalPOJO = (GeneralPOJO) result;
                    Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                    ((MyProfileActivity) context).ShowProfileData();

                } else {
                    String strError = (String) result;
                    Toast.makeText(context, strError, Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Compares against the same resource strings that fill the month spinners, so the mar string
     * gives "3" and the dec string "12"; a name matching none of them returns "".
     */
    private String getMonthIndex(String strFMonth) {
        String strIndex = "";

        if (strFMonth.equals(context.getString(R.string.jan))) {
            strIndex = "1";
        } else if (strFMonth.equals(context.getString(R.string.feb))) {
            strIndex = "2";
        } else if (strFMonth.equals(context.getString(R.string.mar))) {
            strIndex = "3";
        } else if (strFMonth.equals(context.getString(R.string.apr))) {
            strIndex = "4";
        } else if (strFMonth.equals(context.getString(R.string.may))) {
            strIndex = "5";
        } else if (strFMonth.equals(context.getString(R.string.jun))) {
            strIndex = "6";
        } else if (strFMonth.equals(context.getString(R.string.jul))) {
            strIndex = "7";
        } else if (strFMonth.equals(context.getString(R.string.aug))) {
            strIndex = "8";
        } else if (strFMonth.equals(context.getString(R.string.sep))) {
            strIndex = "9";
        } else if (strFMonth.equals(context.getString(R.string.oct))) {
            strIndex = "10";
        } else if (strFMonth.equals(context.getString(R.string.nov))) {
            strIndex = "11";
        } else if (strFMonth.equals(context.getString(R.string.dec))) {
            strIndex = "12";
        }

        return strIndex;

    }

    /**
     * First step of the loading chain. It refills the shared suggestion list and, only on success,
     * calls showIndustry; a failure shows the server's message and the chain ends here.
     */
    private void getCompanies(final int position) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_GET_COMPANIES_SUGGESTION;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        key.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", null));
        key.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.actGetCompaniesSuggestion));
        key.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, key, values, CompanySuggestionPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    CompanySuggestionPOJO companySuggestionPOJO = (CompanySuggestionPOJO) result;
                    CompanySuggestionPOJO.CompanySuggestionPojoItem companySuggestionPojoItem = companySuggestionPOJO.getCompanySuggestionPojoItem();

                    // Clearing before addAll keeps suggestions from piling up across openings of
                    // the dialog.
                    companySuggestionList.clear();
                    companySuggestionList.addAll(companySuggestionPojoItem.getCompanies());
                    showIndustry(position);
                } else {
                    String strError = (String) result;
                    Toast.makeText(context, strError, Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Second step; on success it fills spIndustry and calls showCompanySize, on failure it shows
     * the error and the chain ends.
     */
    private void showIndustry(final int position) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_CREATE_GROUP;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        key.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.actGRoupIndustry));
        key.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, key, values, GroupIndustryPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    GroupIndustryPOJO groupIndustryPOJO = (GroupIndustryPOJO) result;
                    GroupIndustryPOJO.GroupIndustryPojoItem groupIndustryPojoItem = groupIndustryPOJO.getGroupIndustryPojoItem();
                    groupINdustryItemses.clear();
                    groupINdustryItemses.addAll(groupIndustryPojoItem.getGroup_industry());
                    // The hint is built locally and inserted at index 0 after the server items
                    // load, shifting them all by one; saving rejects it by comparing the selected
                    // item's toString() with the select_industry_ string.
                    GroupIndustryItems itemHint = new GroupIndustryItems();
                    itemHint.setIndustry_name(context.getResources().getString(R.string.select_industry_));
                    itemHint.setId("00");
                    groupINdustryItemses.add(0, itemHint);

                    final ArrayAdapter countryAdapter = new ArrayAdapter<GroupIndustryItems>(context, android.R.layout.simple_spinner_dropdown_item, groupINdustryItemses);
                    spIndustry.setAdapter(countryAdapter);
                    countryAdapter.notifyDataSetChanged();

                    showCompanySize(position);


                } else {
                    String strError = (String) result;
                    Toast.makeText(context, strError, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Third step: no hint entry, so spSize starts on the first real size; success hands over to
     * viewEditExperience.
     */
    private void showCompanySize(final int position) {

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_SIZE;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        key.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.act_company_size));
        key.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, key, values, CompanySizePOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {

                if (isSuccess) {
                    CompanySizePOJO companySizePOJO = (CompanySizePOJO) result;
                    CompanySizePOJO.CompanySizePojoItem companySizePojoItem = companySizePOJO.getCompanySizePojoItem();
                    companySizeItemses.clear();
                    companySizeItemses.addAll(companySizePojoItem.getCompany_sizes());

                    final ArrayAdapter countryAdapter = new ArrayAdapter<CompanySizeItems>(context, android.R.layout.simple_spinner_dropdown_item, companySizeItemses);
                    spSize.setAdapter(countryAdapter);
                    countryAdapter.notifyDataSetChanged();

                    viewEditExperience(position);

                } else {
                    String strError = (String) result;
                    Toast.makeText(context, strError, Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Loads a company's locations into spLocation. A selectedTitle of "" means no preselection,
     * leaving the spinner on its first item; a non-empty title selects the entry with exactly that
     * title.
     */
    private void showCompanyLocations(String company_id, final String selectedTitle) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_LOCATIONS;
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();

        key.add(ServiceURLs.COMPANY_ID);
        values.add(company_id);
        key.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.act_get_location));
        key.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, key, values, CompanyLocationPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    CompanyLocationPOJO companyLocationPOJO = (CompanyLocationPOJO) result;
                    CompanyLocationPOJO.CompanyLocationPojoItem companyLocationPojoItem = companyLocationPOJO.getCompanyLocationPojoItem();
                    location_arrayList.clear();
                    location_arrayList.addAll(companyLocationPojoItem.getCompanyLocationtemses());

                    // An empty result becomes one noData entry so the spinner shows something; the
                    // save branch treats that entry as an error.
                    if (location_arrayList.size() == 0) {
                        CompanyLocationtems companyLocationtems = new CompanyLocationtems();
                        companyLocationtems.setLocation_title(context.getString(R.string.noData));
                        location_arrayList.add(companyLocationtems);
                    }

                    final ArrayAdapter dataAdapter = new ArrayAdapter<CompanyLocationtems>(context, android.R.layout.simple_spinner_dropdown_item, location_arrayList);
                    spLocation.setAdapter(dataAdapter);

                    if (!selectedTitle.equals("")) {
                        // No break, so with duplicate titles the last one is selected; no match
                        // leaves the first item selected.
                        for (int i = 0; i < location_arrayList.size(); i++) {
                            if (selectedTitle.equals(location_arrayList.get(i).getLocation_title())) {
                                spLocation.setSelection(i);
                            }
                        }
                    }

                } else {
                    String strError = (String) result;
                    Toast.makeText(context, strError, Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Checks the dialog's dates by parsing "month name-year" strings with the pattern MMMM-yyyy,
     * in a Spanish locale when the language preference is "2" and the default locale otherwise.
     * The month names must be full names in that locale, or parse throws and the method returns
     * false. Rules: the start is not after the current month, the end is not after it either, and
     * for a finished job the end is strictly after the start.
     */
    private boolean chkDate(String selectedItemTextFmonth, String selectedItemTextFyear, String selectedItemTextTmonth, String selectedItemTextTyear) {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, hence the +1 here and the -1 when indexing month-name
        // arrays below.
        String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);

        try {
            SimpleDateFormat sdf;
            final String selected_lang = sharedPreferences.getString("language", null);

            if (selected_lang != null && selected_lang.trim().equalsIgnoreCase("2")) {
                sdf = new SimpleDateFormat("MMMM-yyyy", new Locale("es", "ES"));
            } else {
                sdf = new SimpleDateFormat("MMMM-yyyy");
            }

            Date d1 = sdf.parse(selectedItemTextFmonth + "-" + selectedItemTextFyear);
            Date d2 = sdf.parse(selectedItemTextTmonth + "-" + selectedItemTextTyear);
            // d3 is built from the formatter's own month names, so it parses under the same locale
            // rules as the spinner values and stands for the first day of the current month.
            Date d3 = sdf.parse(sdf.getDateFormatSymbols().getMonths()[Integer.parseInt(month) - 1] + "-" + year);

            // Example: in month M of year Y, a start in month M+1 of Y fails here, while a start
            // in M of Y passes because before is strict.
            if (d3.before(d1)) {
                Log.e(TAG, "chkDate: not valid");
                // The toast names the current month through default-locale DateFormatSymbols,
                // followed by the current year.
                Toast.makeText(context, context.getString(R.string.error_select_month_till)
                                + " " + new DateFormatSymbols().getMonths()[Integer.parseInt(month) - 1] +
                                " " + Calendar.getInstance().get(Calendar.YEAR),
                        Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // The end date is compared with the current month even when the ongoing box is
                // checked and the end spinners are hidden.
                if (d3.before(d2)) {
                    Log.e(TAG, "chkDate: not valid");
                    Toast.makeText(context, context.getString(R.string.error_select_month_till)
                                    + " " + new DateFormatSymbols().getMonths()[Integer.parseInt(month) - 1] +
                                    " " + Calendar.getInstance().get(Calendar.YEAR),
                            Toast.LENGTH_SHORT).show();

                    return false;
                } else {
                    if (!chCurr.isChecked()) {
                        // Equal months count as invalid: a start and end both in March of the same
                        // year show invalidDateRange.
                        if (d2.before(d1) || d2.equals(d1)) {
                            Toast.makeText(context,
                                    context.getString(R.string.invalidDateRange),
                                    Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "chkDate: not valid");
                            return false;
                        }

                    }
                }
            }

        } catch (Exception e) {
            // Any parse failure makes the check fail with only a log line and no toast.
            Log.e(TAG, "chkDate: ERROR :: " + e.toString());
            return false;
        }
        Log.e(TAG, "chkDate: valid");
        return true;

    }

    /**
     * Last step of the chain: fills the form from the saved experience and picks registered or
     * free-typed mode by looking for the saved company id in the suggestion list. It relies on the
     * industry and size lists that the earlier steps loaded.
     */
    private void viewEditExperience(final int position) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_PROFILE;
        ArrayList<String> keys = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();

        keys.add(ServiceURLs.EXPERIENCE_ID);
        values.add(arrayList.get(position).getExperience_id());
        keys.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.actViewEditExperience));
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, keys, values, ViewEditExperiencePOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    ViewEditExperiencePOJO viewEditExperiencePOJO = (ViewEditExperiencePOJO) result;
                    ViewEditExperiencePOJO.ViewEditExperiencePojoItem viewEditExperiencePojoItem = viewEditExperiencePOJO.getViewEditExperiencePojoItem();
                    boolean isFound = false;

                    // Both ids start as the saved company id; strCmpID is cleared further down
                    // when no suggestion carries that id.
                    strCmpID = viewEditExperiencePojoItem.getCompany_id();
                    strDefaultCmpID = viewEditExperiencePojoItem.getCompany_id();

                    // These setText calls run while valChange is still true from
                    // setupExperienceDialog, so the company-name watcher does not reset anything.
                    tiCname.getEditText().setText(viewEditExperiencePojoItem.getCompany_name());
                    tiJobTitle.getEditText().setText(viewEditExperiencePojoItem.getJob_title());

                    // The else branch acts only at the last index and only if no earlier index
                    // matched; with an empty suggestion list the loop never runs, so strCmpID
                    // keeps the saved id and neither the spinners nor the location are set here.
                    for (int i = 0; i < companySuggestionList.size(); i++) {

                        if (strCmpID.equals(companySuggestionList.get(i).getCompany_id())) {

                            // registered company: pick its location from the company's list
                            valChange = false;
                            tiLocation.setVisibility(View.GONE);
                            spLocation.setVisibility(View.VISIBLE);
                            spIndustry.setVisibility(View.VISIBLE);
                            spSize.setVisibility(View.GONE);
                            // The saved location title is passed on so it gets selected once the
                            // company's locations arrive.
                            showCompanyLocations(strCmpID, viewEditExperiencePojoItem.getLocation());

                            isFound = true;
                            Log.e(TAG, "onResult: inside if");

                            // Linear searches with no break: the last item whose id equals the
                            // saved id is selected, and no match leaves spIndustry on the hint at
                            // index 0.
                            for (int i1 = 0; i1 < groupINdustryItemses.size(); i1++) {
                                Log.e(TAG, "onResult: inside (if) for loop i1");
                                Log.e(TAG, "onResult: industry id :: " + groupINdustryItemses.get(i1).getId() + " || " + "from edit id ::" + viewEditExperiencePojoItem.getCompany_industry_id());
                                if (groupINdustryItemses.get(i1).getId().equals(viewEditExperiencePojoItem.getCompany_industry_id())) {
                                    spIndustry.setSelection(i1);
                                }
                            }

                            for (int i1 = 0; i1 < companySizeItemses.size(); i1++) {
                                if (companySizeItemses.get(i1).getId().equals(viewEditExperiencePojoItem.getCompany_size_id())) {
                                    spSize.setSelection(i1);
                                }
                            }


                        } else {
                            Log.e(TAG, "onResult: inside else");
                            // Reached only at the final index; isFound false means no suggestion
                            // had the saved id, so the dialog starts in free-typed mode with the
                            // location shown as text.
                            if (i == companySuggestionList.size() - 1) {
                                strDefaultCmpID = viewEditExperiencePojoItem.getCompany_id();
                                if (!isFound) {
                                    strCmpID = "";
                                    for (int i1 = 0; i1 < groupINdustryItemses.size(); i1++) {
                                        Log.e(TAG, "onResult: inside (else) for loop i1");

                                        if (groupINdustryItemses.get(i1).getId().equals(viewEditExperiencePojoItem.getCompany_industry_id())) {
                                            spIndustry.setSelection(i1);
                                        }
                                    }
                                    for (int i1 = 0; i1 < companySizeItemses.size(); i1++) {
                                        if (companySizeItemses.get(i1).getId().equals(viewEditExperiencePojoItem.getCompany_size_id())) {
                                            spSize.setSelection(i1);
                                        }
                                    }

                                    tiLocation.getEditText().setText(viewEditExperiencePojoItem.getLocation());

                                }
                            }
                        }
                    }

                    // from_month is expected as "1" to "12" and maps to position month - 1, so "7"
                    // selects position 6.
                    spFmonth.setSelection(Integer.parseInt(viewEditExperiencePojoItem.getFrom_month()) - 1);

                    // Walks the same range as the year spinner so yearCount equals the spinner
                    // position: a saved year Y-3 selects position 3, and a year outside the
                    // 100-year range leaves the spinner unchanged.
                    int yearCount = 0;
                    int thisYear = Calendar.getInstance().get(Calendar.YEAR);
                    for (int i = thisYear; i > thisYear - 100; i--) {
                        if (viewEditExperiencePojoItem.getFrom_year().equals("" + i)) {
                            spFyear.setSelection(yearCount);
                            break;
                        }
                        yearCount++;
                    }

                    // Any value other than "y" counts as a finished job and fills the end-date
                    // spinners; setChecked calls the listener only when the state changes, so
                    // visibility is also set here directly.
                    if (!viewEditExperiencePojoItem.getIs_current().equals("y")) {
                        chCurr.setChecked(false);
                        chHead.setVisibility(View.GONE);
                        spTmonth.setVisibility(View.VISIBLE);
                        spTyear.setVisibility(View.VISIBLE);
                        ToTxt.setVisibility(View.VISIBLE);
                        spTmonth.setSelection(Integer.parseInt(viewEditExperiencePojoItem.getTo_month()) - 1);
                        yearCount = 0;
                        for (int i = thisYear; i > thisYear - 100; i--) {
                            if (viewEditExperiencePojoItem.getTo_year().equals("" + i)) {
                                spTyear.setSelection(yearCount);
                                break;
                            }
                            yearCount++;
                        }
                    } else {
                        chHead.setVisibility(View.VISIBLE);
                        spTmonth.setVisibility(View.GONE);
                        spTyear.setVisibility(View.GONE);
                        ToTxt.setVisibility(View.GONE);
                        chCurr.setChecked(true);

                        // The headline flag only applies to an ongoing job, so it is read only in
                        // this branch.
                        if (viewEditExperiencePojoItem.getIs_headline().equals("y")) {
                            chHead.setChecked(true);
                        } else {
                            chHead.setChecked(false);
                        }

                    }

                    // The description is filled last, after the mode, date and company fields.
                    tiDesc.getEditText().setText(viewEditExperiencePojoItem.getDescription());

                } else {
                    String strError = (String) result;
                    Toast.makeText(context, strError, Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Deletes the experience at pos on the server and removes it locally only on success, so a
     * failed request leaves the row in place.
     */
    private void removeExperience(final int pos) {

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_PROFILE;
        ArrayList<String> keys = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();

        keys.add(ServiceURLs.EXPERIENCE_ID);
        values.add(arrayList.get(pos).getExperience_id());
        keys.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.actRemoveExperience));
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) result;
                    Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();

                    arrayList.remove(pos);
                    // notifyItemRemoved animates the removal, and the following
                    // notifyDataSetChanged rebinds the remaining rows so their listeners capture
                    // updated positions.
                    notifyItemRemoved(pos);
                    notifyDataSetChanged();
                    // The no-data label is a static view on MyProfileActivity, shown or hidden
                    // here to match whether any rows remain.
                    if (arrayList.size() == 0) {
                        MyProfileActivity.tvExpNoData.setVisibility(View.VISIBLE);
                    } else {
                        MyProfileActivity.tvExpNoData.setVisibility(View.GONE);
                    }

                } else {
                    String strError = (String) result;
                    Toast.makeText(context, strError, Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Finds each row's views once when the row is inflated, so onBindViewHolder only sets text,
     * visibility and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDesignation, tvCompanyName, tvFromYers, tvToyears, tvLocation;
        ImageView ivRemove, ivEdit;

        public ViewHolder(View view) {
            super(view);
            tvDesignation = view.findViewById(R.id.cpex_designation);
            tvCompanyName = view.findViewById(R.id.cpex_company_name);
            tvFromYers = view.findViewById(R.id.cpex_from_years);
            tvToyears = view.findViewById(R.id.cpex_to_years);
            tvLocation = view.findViewById(R.id.cpex_job_location);
            ivEdit = view.findViewById(R.id.cpex_ivedit);
            ivRemove = view.findViewById(R.id.cpex_ivremove);

        }
    }
}
