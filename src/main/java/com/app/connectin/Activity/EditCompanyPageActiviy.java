/*
 * Edits an existing company page. onCreate binds the views and then starts four requests: the
 * user's connections, the industry list, the company-size list and the saved company record. Their
 * results can come back in any order, so the saved industry and size ids are kept in fields and
 * applied again when each list arrives. A save click validates the form, joins the admins,
 * locations and headquarter flags into strings, and posts the edit through createCompanyPage. The
 * logo and banner each go through a pick, permission and crop sequence that is steered by the
 * shared type field; a new banner is uploaded as soon as it is cropped, while a new logo is sent
 * with the save.
 */
package com.app.connectin.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.LocationsAdapter;
import com.app.connectin.Adapter.SelectedUsersAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Interfaces.SelectUserInterface;
import com.app.connectin.Model.CompanyLocationtems;
import com.app.connectin.Model.CompanySizeItems;
import com.app.connectin.Model.ConnectionItems;
import com.app.connectin.Model.IndustryItems;
import com.app.connectin.Model.JobEducationItems;
import com.app.connectin.Model.Locationtems;
import com.app.connectin.Model.SkillItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.CustomValidation;
import com.app.connectin.Utils.FileUtils;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.CompanySizePOJO;
import com.app.connectin.pojo.ConnectionsPOJO;
import com.app.connectin.pojo.EditCompanyPOJO;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.IndustryPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Also implements SelectUserInterface, whose addUSerAfterRemove callback puts a removed admin back
 * into the admin suggestions.
 */
public class EditCompanyPageActiviy extends BaseActivity implements SelectUserInterface {
    private static final String TAG = "EditCompanyPageActiviy";
    private AutocompleteSupportFragment autocompleteFragment;
    private TextView textcount;
    private EditText etCompanyName, etCompanyEmail, etCompanyUrl, etCompanyYear, etCompanyDesc;
    private EditText etCompanyLocation;
    private RecyclerView rcLocations, rcConnections;
    private LocationsAdapter locationsAdapter;

    private String userId;
    private TextInputLayout company_name_layout, company_email_layout, company_desc_layout, url_layout;
    private Button save;
    private Typeface typeface, typeface1;
    private CompanyLocationtems companyLocationtems;
    private Locationtems locationtems;
    private SharedPreferences sharedPreferences;
    private AutoCompleteTextView usersAutoComplete;

    private SelectedUsersAdapter selectedUsersAdapter;
    private ArrayAdapter<ConnectionItems> connectionItemsArrayAdapter;
    private ImageView ivLogo, ivBanner, ivRemoveLogo, ivRemoveBanner;
    /**
     * uri_logo holds the cropped logo until the save sends it, and uri_benner holds the cropped
     * banner, which is uploaded straight away. mCropImageUri keeps a picked image while the
     * read-storage permission is being requested, so the crop can start once the permission is
     * granted.
     */
    private Uri uri_logo, uri_benner, mCropImageUri;
    /**
     * Crop aspect ratios: 1:1 for the logo and 3:1 for the banner, for example a 900 by 300
     * banner.
     */
    private int aspectRatioX = 1, aspectRatioY = 1, aspectRatioX_banner = 3, aspectRatioY_banner = 1;
    /**
     * Backs the admin autocomplete adapter, which is created over this same list, so adding to or
     * removing from the adapter changes this list as well.
     */
    private ArrayList<ConnectionItems> usersListAll = new ArrayList<>();
    /**
     * Admins chosen for the company, shown by selectedUsersAdapter and joined into adminIds on
     * save.
     */
    private ArrayList<ConnectionItems> usersList = new ArrayList<>();
    /**
     * Indexes match the company-size spinner positions, because the spinner's adapter is built
     * over this list.
     */
    private ArrayList<CompanySizeItems> companySizeItemses = new ArrayList<>();
    /**
     * Indexes match the industry spinner positions for the same reason.
     */
    private ArrayList<IndustryItems> industryItemses = new ArrayList<>();
    private Spinner spIndustry, spCompanySize;
    /**
     * Ids sent with the save. Either the spinner listeners set them, or the saved record sets them
     * when it arrives before the lists; each list's result handler then selects the entry with the
     * matching id.
     */
    private String selectedIndustryId = "", selectedCompanySizeId = "";
    /**
     * adminIds and locations are rebuilt on each save that passes validation and are then read by
     * createCompanyPage.
     */
    private String admin_id, adminIds, location_address, locations;
    private LinearLayoutManager layoutManager;
    /**
     * The company's locations, each carrying a headquarter flag of "y" or "n". Shared by the place
     * picker, the saved record and the save routine.
     */
    private ArrayList<CompanyLocationtems> arraylist = new ArrayList<>();
    private TextView txtUploadImageLabel;
    private String size;
    private int j;
    /**
     * Read from the intent; 1 means the company id is under "company_id", and any other value
     * (including -1 when the extra is missing) means it is under "c_id".
     */
    private int value;
    /**
     * Either "Logo" or "Cover", set when the image is tapped. The permission and crop results read
     * it to choose the aspect ratio and the target image.
     */
    private String type = null;
    private String company_id;
    /**
     * Comma-separated headquarter flags in location order, rebuilt on each save click. When there
     * are no locations the rebuild loop does not run, so the field keeps its previous value,
     * starting as a single space.
     */
    private String hqs = " ";
    /**
     * Sent to the server as the strings "true" and "false". A newly cropped image sets its flag
     * back to "false".
     */
    private String isRemovedLogo = "false", isRemovedBanner = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_company_page_activiy);
        Toolbar toolbar = findViewById(R.id.ccp_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        try {
            // The "isEdit" extra only changes the toolbar title. Any failure here is logged, and
            // the screen carries on with the default title.
            boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
            if(isEdit) {
                TextView toolbarTitle  = toolbar.findViewById(R.id.txtEditCompanyTitle);
                toolbarTitle.setText(R.string.edit_company);
            }
        } catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "onCreate: ERROR :: "+e.toString());
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        // The logged-in user's id from the shared preferences; getUsers sends it to fetch that
        // user's connections.
        userId = sharedPreferences.getString("userID", null);

        // The typefaces are loaded before bindViews, because bindViews applies typeface1 to the
        // save button and to the upload label.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_ExtraBold.ttf");
        typeface1 = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");
        // Must run first: the calls below use the spinners, the recycler views and the
        // autocomplete fragment that it looks up.
        bindViews();
        // Its result handler adds to connectionItemsArrayAdapter, which is only created further
        // down this method, so the handler depends on the result arriving after onCreate has
        // returned.
        getUsers();
        // Creates selectedUsersAdapter, which the getUsers handler and the autocomplete click
        // listener notify.
        showSelectedUsers();
        serviceCallForShowIndustries();
        serviceCallForShowCompanySize();

        Intent intent = new Intent(getIntent());
        value = intent.getIntExtra("value", -1);
        // Both branches load the record; they differ only in which extra supplies the company id.
        if(value == 1){
            company_id = intent.getStringExtra("company_id");
            viewEditCompanyPage();
        } else {
            company_id = intent.getStringExtra("c_id");
            viewEditCompanyPage();
        }

        // Asks only for id, name and address. The address becomes a location's text.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS));
        // The fragment's own search field and button are hidden. The visible etCompanyLocation
        // forwards its clicks to the hidden field to open the place search.
        final EditText editText = (EditText) autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_input);
        editText.setVisibility(View.GONE);

        View view1 = autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_button);
        view1.setVisibility(View.GONE);
        final ImageView clear_btn = (ImageView) autocompleteFragment.getView().findViewById(R.id.places_autocomplete_clear_button);

        etCompanyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search only opens while the list does not hold exactly five locations, so
                // picking stops once five have been added one by one.
                if(arraylist.size() != 5) {
                    editText.performClick();
                }
            }
        });
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {


            @Override

            public void onPlaceSelected(Place place) {
                // Clears both the hidden field and the fragment text, so the next search starts
                // empty.
                editText.setText("");
                clear_btn.performClick();
                boolean avail = false;
                // A duplicate is found by exact match of the address text. A duplicate is not
                // added, but the list below is still rebuilt.
                for (int j = 0; j < arraylist.size(); j++) {
                    if (arraylist.get(j).getLocation_text().equals(place.getAddress().toString())) {
                        avail = true;
                    }
                }
                if (!avail) {
                    locationtems = new Locationtems();
                    companyLocationtems = new CompanyLocationtems();
                    companyLocationtems.setLocation_text(place.getAddress().toString());
                    // A newly added location is never a headquarters; only the flags that come
                    // with the saved record can be "y".
                    companyLocationtems.setHeadquarter("n");
                    arraylist.add(companyLocationtems);
                }
                // Each pick builds a new layout manager and adapter over arraylist and replaces
                // the locationsAdapter that createCompanyPage later reads.
                rcLocations = findViewById(R.id.location_rc);
                rcLocations.setNestedScrollingEnabled(false);
                layoutManager = new LinearLayoutManager(EditCompanyPageActiviy.this);
                rcLocations.setLayoutManager(layoutManager);
                locationsAdapter = new LocationsAdapter(EditCompanyPageActiviy.this, arraylist);
                rcLocations.setAdapter(locationsAdapter);
                locationsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Status status) {
                Log.i("TEMP", "An error occurred: " + status);
            }
        });

        // Suggestions are drawn from usersListAll; ArrayAdapter shows each item through its
        // toString.
        connectionItemsArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, usersListAll);
        usersAutoComplete.setAdapter(connectionItemsArrayAdapter);
        usersAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The item is read from the adapter and not from usersListAll, because position i
                // refers to the filtered suggestions the user saw.
                ConnectionItems connectionItems = (ConnectionItems) adapterView.getAdapter().getItem(i);
                boolean alreadyAdmin = false;
                // A connection that is already an admin (same user id) is not added twice.
                for (ConnectionItems admin : usersList) {
                    if (connectionItems.getUser_id().equals(admin.getUser_id())) {
                        alreadyAdmin = true;
                    }
                }
                if (!alreadyAdmin) {
                    usersList.add(connectionItems);
                }
                // The pick is taken out of the suggestions whether or not it was added, so it
                // can't be offered again until addUSerAfterRemove restores it.
                usersListAll.remove(connectionItems);
                connectionItemsArrayAdapter.remove(connectionItems);
                selectedUsersAdapter.notifyDataSetChanged();
                usersAutoComplete.setText("");
            }
        });
        spIndustry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected position is used as an index into industryItemses, which lines up
                // because the spinner's adapter wraps that list.
                IndustryItems item = industryItemses.get(spIndustry.getSelectedItemPosition());
                selectedIndustryId = item.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spCompanySize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same index lookup for the company-size spinner.
                CompanySizeItems item = companySizeItemses.get(spCompanySize.getSelectedItemPosition());
                selectedCompanySizeId = item.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Posts the industry action and the language id. On success it replaces industryItemses,
     * installs a new spinner adapter and selects the entry whose trimmed id matches
     * selectedIndustryId, ignoring case; if several match, the last one stays selected. On failure
     * the result object is the message string, which is shown as a toast.
     */
    private void serviceCallForShowIndustries() {
        String CreateGroup_url = ServiceURLs.BASE_STRING + ServiceURLs.URL_CREATE_GROUP;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_company_industry));
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));
        new ParseJSON(this, CreateGroup_url, keys, values, IndustryPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean onResult, Object object) {
                if (onResult) {
                    IndustryPOJO pojo = (IndustryPOJO) object;
                    IndustryPOJO.IndustryPojoItem industryPojoItem = pojo.getIndustryPojoItem();
                    industryItemses.clear();
                    industryItemses.addAll(industryPojoItem.getIndustryItemses());
                    ArrayAdapter<IndustryItems> industryItemsArrayAdapter = new ArrayAdapter<>(EditCompanyPageActiviy.this, android.R.layout.simple_spinner_dropdown_item, industryItemses);
                    spIndustry.setAdapter(industryItemsArrayAdapter);
                    for (int i = 0; i < industryItemses.size(); i++) {
                        // selectedIndustryId may already hold the saved id here, if the company
                        // record came back before this list.
                        if (industryItemses.get(i).getId().trim().equalsIgnoreCase(selectedIndustryId)) {
                            spIndustry.setSelection(i);
                        }
                    }

                } else {
                    String msg = (String) object;
                    Toast.makeText(EditCompanyPageActiviy.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as serviceCallForShowIndustries, but for company sizes: it fills
     * companySizeItemses and selects the entry matching selectedCompanySizeId.
     */
    private void serviceCallForShowCompanySize() {
        String CreateGroup_url = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_SIZE;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_company_size));
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));
        new ParseJSON(this, CreateGroup_url, keys, values, CompanySizePOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean onResult, Object object) {
                if (onResult) {
                    CompanySizePOJO pojo = (CompanySizePOJO) object;
                    CompanySizePOJO.CompanySizePojoItem companySizePojoItem = pojo.getCompanySizePojoItem();
                    companySizeItemses.clear();
                    companySizeItemses.addAll(companySizePojoItem.getCompany_sizes());
                    ArrayAdapter<CompanySizeItems> companySizeItemsArrayAdapter = new ArrayAdapter<>(EditCompanyPageActiviy.this, android.R.layout.simple_spinner_dropdown_item, companySizeItemses);
                    spCompanySize.setAdapter(companySizeItemsArrayAdapter);
                    for (int i = 0; i < companySizeItemses.size(); i++) {
                        if (companySizeItemses.get(i).getId().trim().equalsIgnoreCase(selectedCompanySizeId)) {
                            spCompanySize.setSelection(i);
                        }
                    }
                } else {
                    String msg = (String) object;
                    Toast.makeText(EditCompanyPageActiviy.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void bindViews() {
        // Places is set up once per process, with the key string resource and the US locale,
        // before the autocomplete fragment is used.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.api_key), Locale.US);
        }

        ivLogo = (ImageView) findViewById(R.id.ccpa_logo_image);
        ivBanner = (ImageView) findViewById(R.id.ccpa_cover_image);
        ivRemoveLogo = (ImageView) findViewById(R.id.ccpa_logo_remove);
        ivRemoveBanner = (ImageView) findViewById(R.id.ccpa_cover_remove);
        url_layout = (TextInputLayout) findViewById(R.id.ccpa_company_url_layout);
        company_desc_layout = (TextInputLayout) findViewById(R.id.ccpa_company_desc_layout);
        company_name_layout = (TextInputLayout) findViewById(R.id.ccpa_company_name_layout);
        company_email_layout = (TextInputLayout) findViewById(R.id.ccpa_company_email_layout);

        etCompanyName = (EditText) findViewById(R.id.ccpa_company_name);
        etCompanyEmail = (EditText) findViewById(R.id.ccpa_company_email);
        etCompanyUrl = (EditText) findViewById(R.id.ccpa_company_url);
        etCompanyYear = (EditText) findViewById(R.id.ccpa_year_found);
        etCompanyDesc = (EditText) findViewById(R.id.ccpa_company_desc);
        etCompanyLocation = (EditText) findViewById(R.id.ccpa_company_location);
        textcount = (TextView) findViewById(R.id.ccpa_text_count);
        usersAutoComplete = (AutoCompleteTextView) findViewById(R.id.ccpa_compnay_admins);
        spIndustry = (Spinner) findViewById(R.id.ccpa_industry_spinner);
        spCompanySize = (Spinner) findViewById(R.id.ccpa_company_size_spinner);

        // onCreate later calls getView on this fragment, so the layout has to contain it.
        autocompleteFragment = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        rcConnections = findViewById(R.id.admin_rc);
        rcConnections.setNestedScrollingEnabled(false);
        save = (Button) findViewById(R.id.ccpa_create);
        save.setTypeface(typeface1);
        txtUploadImageLabel = findViewById(R.id.txtUploadImageLabel);
        txtUploadImageLabel.setTypeface(typeface1);


        // Clearing the logo sets the removed flag that createCompanyPage sends. The flag also
        // stops createCompanyPage from attaching any logo file still held in uri_logo.
        ivRemoveLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivLogo.setImageDrawable(null);
                isRemovedLogo = "true";
                ivRemoveLogo.setVisibility(View.GONE);

            }
        });

        // Only clears the banner flag and image locally; the removal reaches the server with the
        // next save.
        ivRemoveBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBanner.setImageDrawable(null);
                isRemovedBanner = "true";
                ivRemoveBanner.setVisibility(View.GONE);
            }
        });

        etCompanyDesc.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                int count = s.toString().length();
                // Shows "(" followed by the count and the desc_count text. Once the count reaches
                // 250 the field is tinted colorPrimary; below 250 the tint is left as it is.
                textcount.setText("(" + count + " " + getString(R.string.desc_count));
                if (count >= 250) {
                    ColorStateList colors = ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary));
                    ViewCompat.setBackgroundTintList(etCompanyDesc, colors);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The watchers below are registered on every click, so they pile up: after three save
        // clicks, each of these fields runs three copies.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After a save attempt, typing in the name or email field clears that field's
                // error straight away.
                etCompanyName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        company_name_layout.setError(null);
                        company_name_layout.setErrorEnabled(false);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });

                etCompanyEmail.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        company_email_layout.setError(null);
                        company_email_layout.setErrorEnabled(false);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });

                // Checks the URL again after each edit: empty text gives the "can't be empty"
                // error, an invalid URL gives the invalid error, and otherwise the error is
                // cleared.
                etCompanyUrl.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!etCompanyUrl.getText().toString().trim().equals("")) {
                            if (!CustomValidation.isValidUrl(etCompanyUrl.getText().toString())) {
                                url_layout.setError(getString(R.string.str_invalid_url));
                                etCompanyUrl.requestFocus();
                            } else {
                                url_layout.setError(null);
                                url_layout.setErrorEnabled(false);
                            }

                        } else {
                            url_layout.setError(getString(R.string.website_url_cant_empty));
                            etCompanyUrl.requestFocus();
                        }
                    }
                });


                // Checks the description again after each edit. Blank text (after trim) gives the
                // empty error; otherwise the untrimmed length must be 250 to 2000. For example,
                // 249 characters gives an error, while 250 and 2000 pass.
                etCompanyDesc.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                        int count = editable.toString().length();
                        textcount.setText("(" + count + " " + getString(R.string.desc_count));
                        if (count >= 250) {
                            ColorStateList colors = ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary));
                            ViewCompat.setBackgroundTintList(etCompanyDesc, colors);
                        }

                        if (!etCompanyDesc.getText().toString().trim().equals("")) {
                            if (etCompanyDesc.getText().length() < 250 || etCompanyDesc.getText().length() > 2000) {
                                company_desc_layout.setError(getString(R.string.str_invalid_desc));
                                etCompanyDesc.requestFocus();

                            } else {
                                company_desc_layout.setError(null);
                                company_desc_layout.setErrorEnabled(false);

                            }
                        } else {
                            company_desc_layout.setError(getString(R.string.company_Desc_cant_empty));
                            etCompanyDesc.requestFocus();
                        }

                    }
                });

                // Builds one flag per location in list order. For example, three locations with
                // the second as headquarters give "n,y,n".
                for (int m = 0; m < arraylist.size(); m++) {
                    if (arraylist.get(m).getHeadquarter().equals("y")) {
                        if (m == 0) {
                            hqs = "y";
                        } else {
                            hqs = hqs + "," + "y";

                        }
                    } else {
                        if (m == 0) {
                            hqs = "n";
                        } else {
                            hqs = hqs + "," + "n";

                        }
                    }
                }

                // The URL and the description are checked first. If either fails, only their
                // errors are shown, and the name, email and location checks are not reached.
                if (etCompanyUrl.getText().toString().trim().equals("") || etCompanyDesc.getText().toString().trim().equals("") || !CustomValidation.isValidUrl(etCompanyUrl.getText().toString().trim()) || etCompanyDesc.getText().length() < 250 || etCompanyDesc.getText().length() > 2000) {
                    if (!etCompanyUrl.getText().toString().trim().equals("")) {
                        if (!CustomValidation.isValidUrl(etCompanyUrl.getText().toString())) {
                            url_layout.setError(getString(R.string.str_invalid_url));
                            etCompanyUrl.requestFocus();
                        } else {
                            url_layout.setError(null);
                            url_layout.setErrorEnabled(false);
                        }

                    } else {
                        url_layout.setError(getString(R.string.website_url_cant_empty));
                        etCompanyUrl.requestFocus();
                    }

                    if (!etCompanyDesc.getText().toString().trim().equals("")) {
                        if (etCompanyDesc.getText().length() < 250 || etCompanyDesc.getText().length() > 2000) {
                            company_desc_layout.setError(getString(R.string.str_invalid_desc));
                            etCompanyDesc.requestFocus();

                        } else {
                            company_desc_layout.setError(null);
                            company_desc_layout.setErrorEnabled(false);

                        }
                    } else {
                        company_desc_layout.setError(getString(R.string.company_Desc_cant_empty));
                        etCompanyDesc.requestFocus();
                    }
                } else {
                    // Joins the selected admins' user ids with commas, for example "12,34". With
                    // no admins selected adminIds stays null and is sent as an empty string.
                    adminIds = null;
                    for (int k = 0; k < usersList.size(); k++) {
                        ConnectionItems myConnections = usersList.get(k);
                        admin_id = myConnections.getUser_id();
                        if (k == 0) {
                            adminIds = admin_id;
                        } else {
                            adminIds = adminIds + "," + admin_id;
                        }

                    }

                    // Addresses are joined with "##", which keeps them apart even though an
                    // address contains commas: "1 Main St, Town" and "2 High St, City" become "1
                    // Main St, Town##2 High St, City".
                    for (int j = 0; j < arraylist.size(); j++) {
                        CompanyLocationtems location_items = arraylist.get(j);
                        location_address = location_items.getLocation_text();
                        if (j == 0) {
                            locations = location_address;
                        } else {
                            locations = locations + "##" + location_address;
                        }

                    }

                    // Both fields have passed at this point, so their error slots are closed.
                    url_layout.setErrorEnabled(false);
                    company_desc_layout.setErrorEnabled(false);
                    // Checks run in order, and only the first failure is reported: at least one
                    // location, a non-blank name, a non-blank email, then an email matching the
                    // platform's address pattern.
                    if (arraylist.size() < 1) {
                        Toast.makeText(EditCompanyPageActiviy.this, getString(R.string.select_location), Toast.LENGTH_SHORT).show();
                    } else if (etCompanyName.getText().toString().trim().equalsIgnoreCase("")) {
                        company_name_layout.setError(getString(R.string.company_name_cant_empty));
                        etCompanyName.requestFocus();

                    } else if (etCompanyEmail.getText().toString().trim().equalsIgnoreCase("")) {
                        company_email_layout.setError(getString(R.string.email_cant_empty));
                        etCompanyEmail.requestFocus();

                    } else if (!Patterns.EMAIL_ADDRESS.matcher(etCompanyEmail.getText().toString().trim()).matches()) {
                        company_email_layout.setError(getString(R.string.str_invalid_email_address));
                        etCompanyEmail.requestFocus();
                    } else {
                        createCompanyPage();
                    }

                }

            }
        });

        // When the crop library says the camera needs an explicit permission, the picker is
        // started later from onRequestPermissionsResult. type is set in both cases, before any
        // result can arrive.
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CropImage.isExplicitCameraPermissionRequired(EditCompanyPageActiviy.this)) {
                    // request permissions and handle the result in onRequestPermissionsResult()
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
                } else {
                    CropImage.startPickImageActivity(EditCompanyPageActiviy.this);

                }
                type = "Logo";
            }
        });

        // Same flow as the logo, marking the target as "Cover" so the 3:1 ratio and the banner
        // upload are used.
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CropImage.isExplicitCameraPermissionRequired(EditCompanyPageActiviy.this)) {
                    // request permissions and handle the result in onRequestPermissionsResult()
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
                } else {
                    CropImage.startPickImageActivity(EditCompanyPageActiviy.this);

                }
                type = "Cover";
            }
        });

        // Opens the year picker only when the finger lifts over the field's right-hand compound
        // drawable (index 2), which must be present. Returning true consumes that touch; other
        // touches fall through to the click listener below.
        etCompanyYear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (etCompanyYear.getRight() - etCompanyYear.getCompoundDrawables()[2].getBounds().width())) {
                        setNumberPickaerDate(etCompanyYear);
                        return true;
                    }
                }
                return false;
            }
        });

        etCompanyYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNumberPickaerDate(etCompanyYear);

            }
        });
    }

    /**
     * Called once from onCreate and again when the saved record adds its admins. Each call creates
     * a new adapter over usersList. The reverse layout draws the last item at the top, so the
     * newest admin appears first.
     */
    void showSelectedUsers() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(true);
        rcConnections.setLayoutManager(layoutManager);
        selectedUsersAdapter = new SelectedUsersAdapter(this, usersList);
        rcConnections.setAdapter(selectedUsersAdapter);
        selectedUsersAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the user id and language id. On success the connections are appended to the
     * autocomplete adapter, and so to usersListAll; on failure the message is shown as a toast.
     */
    private void getUsers() {
        String user_url = ServiceURLs.BASE_STRING + ServiceURLs.URL_ALL_CONNECTION;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.USERID);
        values.add(userId);
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));
        new ParseJSON(this, user_url, keys, values, ConnectionsPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean onResult, Object object) {
                if (onResult) {
                    ConnectionsPOJO pojo = (ConnectionsPOJO) object;
                    ConnectionsPOJO.ConnectionsPojoItem connectionsPojoItem = pojo.getConnectionsPojoItem();
                    connectionItemsArrayAdapter.addAll(connectionsPojoItem.getConnections());
                    selectedUsersAdapter.notifyDataSetChanged();
                } else {
                    String error_msg = (String) object;
                    Toast.makeText(EditCompanyPageActiviy.this, error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Returns a removed admin to the suggestions. The contains check keeps usersListAll free of a
     * second copy.
     */
    @Override
    public void addUSerAfterRemove(ConnectionItems connectionItems) {
        connectionItemsArrayAdapter.add(connectionItems);
        if (!usersListAll.contains(connectionItems)) usersListAll.add(connectionItems);
        selectedUsersAdapter.notifyDataSetChanged();
    }

    /**
     * Left empty: this screen handles no education items.
     */
    @Override
    public void addEducationAfterRemove(JobEducationItems jobEducationItems) {

    }

    /**
     * Left empty: this screen handles no skill items.
     */
    @Override
    public void addUSerAfterRemove(SkillItems skillItems) {

    }

    /**
     * Posts the company id, the view action and the language id, then fills every field from the
     * record. The admins and locations it returns are appended to the lists already on screen, not
     * put in place of them.
     */
    private void viewEditCompanyPage() {
        String editcompanyPage_url = ServiceURLs.BASE_STRING + ServiceURLs.URL_VIEW_COMPANY_EDIT;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.COMPANY_ID);
        values.add(company_id);
        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_view_edit_company));
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));
        new ParseJSON(this, editcompanyPage_url, keys, values, EditCompanyPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean onResult, Object object) {
                if (onResult) {
                    EditCompanyPOJO pojo = (EditCompanyPOJO) object;
                    EditCompanyPOJO.EditCompanyPojoItem companyPojoItem = pojo.getEditCompanyPojoItem();
                    etCompanyName.setText(companyPojoItem.getCompany_name());
                    etCompanyEmail.setText(companyPojoItem.getOwner_email_address());
                    Log.e(TAG, "onResult: Compnay Name :: "+ companyPojoItem.getCompany_name());
                    Log.e(TAG, "onResult: Industary Name:: "+ companyPojoItem.getIndustry_name());

                    // Selects the spinner entry whose id matches the saved one, ignoring case and
                    // surrounding spaces. If the industry list has not arrived yet, the saved id
                    // is kept and selected once the list loads.
                    if (industryItemses.isEmpty()) {
                        // Stored only while the list is still empty. Once the list has loaded, the
                        // loops below select the entry directly.
                        selectedIndustryId = companyPojoItem.getIndustry_id();
                    }
                    if (companySizeItemses.isEmpty()) {
                        selectedCompanySizeId = companyPojoItem.getCompany_size_id();
                    }
                    for (int i = 0; i < industryItemses.size(); i++) {
                        IndustryItems item = industryItemses.get(i);

                        if (item.getId().trim().equalsIgnoreCase(companyPojoItem.getIndustry_id())) {
                            spIndustry.setSelection(i);
                        }
                    }
                    // Same matching as above for company size. It is likewise applied again once
                    // the size list loads.
                    for (int i = 0; i < companySizeItemses.size(); i++) {
                        CompanySizeItems item = companySizeItemses.get(i);

                        if (item.getId().trim().equalsIgnoreCase(companyPojoItem.getCompany_size_id())) {
                            spCompanySize.setSelection(i);
                        }
                    }
                    // The logo is loaded only when a URL is present, with a placeholder shown
                    // while loading and on error; the remove button appears with it.
                    if (!companyPojoItem.getCompany_logo_url().equals("")) {
                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(R.drawable.placeholder_card_view)
                                .error(R.drawable.placeholder_card_view);
                        Glide.with(EditCompanyPageActiviy.this)
                                .load(companyPojoItem.getCompany_logo_url())
                                .apply(requestOptions)
                                .into(ivLogo);
                        ivRemoveLogo.setVisibility(View.VISIBLE);
                    }
                    // Same for the banner; any exception from the image request is caught and
                    // printed so the form still fills.
                    if (!companyPojoItem.getCompany_banner().equals("")) {
                        try {
                            RequestOptions requestOptions = new RequestOptions()
                                    .placeholder(R.drawable.placeholder_card_view)
                                    .error(R.drawable.placeholder_card_view);
                            Glide.with(EditCompanyPageActiviy.this)
                                    .load(companyPojoItem.getCompany_banner())
                                    .apply(requestOptions)
                                    .into(ivBanner);
                            ivRemoveBanner.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    etCompanyUrl.setText(companyPojoItem.getWebsite_of_company());
                    etCompanyYear.setText(companyPojoItem.getFoundation_year());
                    etCompanyDesc.setText(companyPojoItem.getCompany_description());
                    // Admins from the record join usersList, and a new adapter is created so they
                    // are displayed.
                    usersList.addAll(companyPojoItem.getAdmins());
                    showSelectedUsers();
                    // Saved locations carry their own headquarter flags, which the next save turns
                    // into hqs.
                    arraylist.addAll(companyPojoItem.getLocations());
                    rcLocations = findViewById(R.id.location_rc);
                    layoutManager = new LinearLayoutManager(EditCompanyPageActiviy.this);
                    rcLocations.setLayoutManager(layoutManager);
                    locationsAdapter = new LocationsAdapter(EditCompanyPageActiviy.this, arraylist);
                    rcLocations.setAdapter(locationsAdapter);
                    locationsAdapter.notifyDataSetChanged();
                } else {
                    String message = (String) object;
                    Toast.makeText(EditCompanyPageActiviy.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * keys and values are parallel lists: each key and its value are added at the same index.
     * ParseJSON is given both lists, and a logo file only when one applies.
     */
    private void createCompanyPage() {

           String createPage_url = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_EDIT;
           ArrayList<String> keys = new ArrayList<>();
           ArrayList<String> values = new ArrayList<>();

           keys.add(ServiceURLs.COMPANY_ID);
           values.add(company_id);
           keys.add(ServiceURLs.COMPANY_NAME);
           values.add(etCompanyName.getText().toString().trim());
           keys.add(ServiceURLs.COMPANY_EMAIL);
           values.add(etCompanyEmail.getText().toString().trim());
           keys.add(ServiceURLs.SIZE_ID);
           values.add(selectedCompanySizeId);
           keys.add(ServiceURLs.INDUSTRY_ID);
           values.add(selectedIndustryId);
           keys.add(ServiceURLs.COMPANY_DESC);
           values.add(etCompanyDesc.getText().toString());
           keys.add(ServiceURLs.COMPANY_WEBSITE);
           values.add(etCompanyUrl.getText().toString());
           keys.add(ServiceURLs.COMPANY_FOUNDATION_YEAR);
           values.add(etCompanyYear.getText().toString());
           keys.add(ServiceURLs.COMPANY_LOCATION);
           // With an empty location adapter, an empty string is sent instead of the joined
           // locations.
           if (locationsAdapter.getSize() == 0) {
               values.add("");
           } else {
               values.add(locations);
           }
           keys.add(ServiceURLs.COMPANY_HQ);
           if (hqs == null) {
               values.add("");

           } else {
               values.add(hqs);
           }
           keys.add(ServiceURLs.COMPANY_ADMIN_ID);
           // adminIds is null when no admins are selected, and then an empty string is sent.
           if (adminIds == null) {
               values.add("");
           } else {

               values.add(adminIds);
           }
           keys.add(ServiceURLs.COMPANY_LOGO_REMOVED);
           values.add(isRemovedLogo);
           keys.add(ServiceURLs.COMPANY_BANNER_REMOVED);
           values.add(isRemovedBanner);
           keys.add(ServiceURLs.L_ID);
           values.add(sharedPreferences.getString("language", null));
           // The cropped logo is attached under COMPANY_LOGO only if one was picked and not
           // removed afterwards. For example, cropping a logo and then tapping remove sends no
           // file, with the logo-removed flag "true".
           if (uri_logo != null && uri_logo.toString().length() > 0 && isRemovedLogo.equals("false")) {
               File file = new File(FileUtils.getPath(EditCompanyPageActiviy.this, uri_logo));
               new ParseJSON(this, createPage_url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                   @Override
                   public void onResult(boolean onResult, Object object) {
                       if (onResult) {
                           // On success a "refreshMyCompanies" broadcast is sent so that any
                           // registered receivers can reload, and then the screen closes.
                           sendBroadcast(new Intent("refreshMyCompanies"));
                           finish();

                       } else {
                           String message = (String) object;
                           Toast.makeText(EditCompanyPageActiviy.this, message, Toast.LENGTH_SHORT).show();
                       }

                   }
               }, file, ServiceURLs.COMPANY_LOGO);
           } else {
               // Same request with no file, used when there is no new logo or it was removed.
               new ParseJSON(this, createPage_url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                   @Override
                   public void onResult(boolean onResult, Object object) {
                       if (onResult) {
                           sendBroadcast(new Intent("refreshMyCompanies"));
                           finish();

                       } else {
                           String message = (String) object;
                           Toast.makeText(EditCompanyPageActiviy.this, message, Toast.LENGTH_SHORT).show();
                       }
                   }
               });
           }

    }

    /**
     * Runs right after a banner crop, as a separate request with the banner action, without
     * waiting for the save. Success is silent and a failure shows a toast. Nothing is sent when
     * uri_benner is null or empty.
     */
    private void uploadBannerImg() {
        String upload_url = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_EDIT;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.COMPANY_ID);
        values.add(company_id);
        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_banner_img));
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));
        if (uri_benner != null && uri_benner.toString().length() > 0) {
            File file = new File(FileUtils.getPath(EditCompanyPageActiviy.this, uri_benner));

            new ParseJSON(this, upload_url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean onResult, Object object) {
                    if (!onResult) {
                        String message = (String) object;
                        Toast.makeText(EditCompanyPageActiviy.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }, file, ServiceURLs.COMPANY_BANNER);
        }
    }




    /**
     * Shows a year picker from 1900 to the current year, starting at the current year and not
     * wrapping. OK writes the chosen year, such as "1998", into the given field; Cancel only
     * closes the dialog.
     */
    private void setNumberPickaerDate(EditText etCompanyYear) {
        final Dialog d = new Dialog(EditCompanyPageActiviy.this);
        d.setTitle(R.string.select_year);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.row_number_picker_year, null, false);
        d.setContentView(view);

        final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
        Button b1 = (Button) d.findViewById(R.id.btnOk);
        Button b2 = (Button) d.findViewById(R.id.btnCancel);


        np.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        np.setMinValue(1900);
        np.setValue(Calendar.getInstance().get(Calendar.YEAR));
        np.setWrapSelectorWheel(false);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                np.clearFocus();
                etCompanyYear.clearFocus();
                etCompanyYear.setText("" + np.getValue());
                d.dismiss();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the autocomplete text each time the screen resumes, for example on returning from
        // the place search.
        autocompleteFragment.setText("");
    }

    /**
     * Handles the two permission requests: a granted camera permission opens the picker, and a
     * granted storage permission crops the image kept in mCropImageUri, using the ratio chosen by
     * type.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.startPickImageActivity(EditCompanyPageActiviy.this);
            } else {
                Toast.makeText(this, R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
            // mCropImageUri is set in onActivityResult just before the storage permission is
            // requested; without it the crop can't start and the toast is shown.
            if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (type.equals("Logo")) {
                    CropImage.activity(mCropImageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setAspectRatio(aspectRatioX, aspectRatioY)
                            .start(this);
                } else
                {
                    CropImage.activity(mCropImageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setAspectRatio(aspectRatioX_banner, aspectRatioY_banner)
                            .start(this);
                }
            } else {
                Toast.makeText(this, R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image goes either to the storage-permission request or straight to the crop,
        // with 1:1 for "Logo" and 3:1 otherwise.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                mCropImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
            } else {
                if (type.equals("Logo")) {
                    CropImage.activity(imageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setAspectRatio(aspectRatioX, aspectRatioY)
                            .start(this);
                } else {
                    CropImage.activity(imageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setAspectRatio(aspectRatioX_banner, aspectRatioY_banner)
                            .start(this);
                }
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A successful crop keeps the logo until the save, but uploads the banner at once.
            // Either way, that image's removed flag goes back to "false".
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Log.e("RESULT URI IS : ", result.getUri().toString());
                if (type.equals("Logo")) {
                    uri_logo = result.getUri();
                    mCropImageUri = result.getUri();
                    ivLogo.setImageURI(uri_logo);
					ivRemoveLogo.setVisibility(View.VISIBLE);
                    isRemovedLogo = "false";
                } else {
                    uri_benner = result.getUri();
                    mCropImageUri = result.getUri();
                    ivBanner.setImageURI(uri_benner);
                    ivRemoveBanner.setVisibility(View.VISIBLE);
                    isRemovedBanner = "false";
                    uploadBannerImg();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On a crop error the error is only logged, and the current image stays as it was.
                Log.e("CROP_ERROR", result.getError().toString());
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that the activity's view inflation goes through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
