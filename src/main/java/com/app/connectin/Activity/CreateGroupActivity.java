/*
 * Lets the user create a new group or edit an existing one; edit mode is chosen when the launching
 * intent carries "intntGID". On open, the screen sends separate ParseJSON requests for group
 * types, industries and the user's connections, and in edit mode one more for the group's current
 * details. Each response fills shared lists that back the two spinners, the member autocomplete
 * and the selected-members RecyclerView. Choosing a suggestion moves it into the selected list,
 * and the SelectUserInterface callback moves it back. A logo goes through the picker, an optional
 * permission request and the cropper before it lands in mCropImageUri. Submit runs checkValidation
 * and then createGroup, which posts the form and closes the screen on success.
 */
package com.app.connectin.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.SelectedUsersAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Interfaces.SelectUserInterface;
import com.app.connectin.Model.ConnectionItems;
import com.app.connectin.Model.GroupIndustryItems;
import com.app.connectin.Model.GroupTypeItems;
import com.app.connectin.Model.JobEducationItems;
import com.app.connectin.Model.SkillItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.FileUtils;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.ConnectionsPOJO;
import com.app.connectin.pojo.CreateGroupDetailPojo;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.GroupIndustryPOJO;
import com.app.connectin.pojo.GroupTypePOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;

public class CreateGroupActivity extends BaseActivity implements SelectUserInterface {
    /**
     * Set only in setupToolBar, which onCreate calls before anything that reads this flag.
     */
    private boolean isEdit;
    private TextInputLayout inGroupName, inGroupDesc;
    private TextView tvImgTXT;
    private Spinner spType, spIndustry;
    private CheckBox chAcknowledge, chTC, chAutojoin;
    private RadioButton rbPrivate, rbPublic;
    private ImageView ivIMG;
    private Button btnSubmit;
    private Context context;
    private LinearLayout llPrivate, llpublic;
    private SharedPreferences sharedPreferences;
    /**
     * Backs the type spinner, so a spinner position is also an index into this list; createGroup
     * and viewEditDetail both rely on that.
     */
    private ArrayList<GroupTypeItems> groupTypeItemses = new ArrayList<>();
    /**
     * Backs the industry spinner in the same way: spinner position equals list index.
     */
    private ArrayList<GroupIndustryItems> groupINdustryItemses = new ArrayList<>();
    private AutoCompleteTextView usersAutoComplete;
    private ArrayAdapter<ConnectionItems> connectionItemsArrayAdapter;
    /**
     * Candidate members offered by the autocomplete; an entry leaves this list while it is
     * selected and comes back through addUSerAfterRemove.
     */
    private ArrayList<ConnectionItems> usersListAll = new ArrayList<>();
    /**
     * Shared with SelectedUsersAdapter, so changing this list and then calling
     * notifyDataSetChanged is what updates the on-screen member list.
     */
    private ArrayList<ConnectionItems> userSelectedList = new ArrayList<>();
    private RecyclerView rcUSers;
    private LinearLayoutManager layoutManager;
    private SelectedUsersAdapter selectedUsersAdapter;
    /**
     * Non-null only after a successful crop; createGroup uploads a logo file only when this is
     * set.
     */
    private Uri mCropImageUri;
    /**
     * Holds a picked image while storage permission is requested, so cropping can resume in
     * onRequestPermissionsResult.
     */
    private Uri mPickedImageUri;
    private Typeface typeface;
    /**
     * Together with aspectRatioY this gives a 1:1 crop, so the logo is always cropped square.
     */
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        // Must come before the edit-mode check at the end of onCreate because it sets isEdit; init
        // must come before the fetch calls because they read sharedPreferences.
        setupToolBar();
        init();
        showType();
        showIndustry();
        getUsers();
        showSelectedUsers();

        // Builds the terms label as plain text followed by a clickable, coloured, underlined part
        // that opens the terms sheet instead of toggling the box.
        SpannableString s1 = new SpannableString(getResources().getString(R.string.tc_group_msg));
        SpannableString s2 = new SpannableString(getResources().getString(R.string.tc_group_msg1));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showDialog();
            }
        };
        s2.setSpan(clickableSpan, 0, s2.length(), 0);
        s2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryGroup)), 0, s2.length(), 0);
        s2.setSpan(new UnderlineSpan(), 0, s2.length(), 0);
        SpannableStringBuilder cs = new SpannableStringBuilder();
        cs.append(s1).append(" ").append(s2);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        chTC.setMovementMethod(LinkMovementMethod.getInstance());
        chTC.setText(cs, TextView.BufferType.SPANNABLE);
        chTC.setSelected(true);

        rbPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The private layout holds the member picker and the public layout holds the
                // auto-join option, so exactly one is shown.
                if (isChecked) {
                    llPrivate.setVisibility(View.VISIBLE);
                    llpublic.setVisibility(View.GONE);
                } else {
                    llPrivate.setVisibility(View.GONE);
                    llpublic.setVisibility(View.VISIBLE);
                }
            }
        });

        // Provisional adapter over the still-empty list; getUsers builds and assigns a new one
        // when connections arrive.
        connectionItemsArrayAdapter = new ArrayAdapter<ConnectionItems>(context, android.R.layout.simple_list_item_1, usersListAll);
        usersAutoComplete.setAdapter(connectionItemsArrayAdapter);
        usersAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    inputManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }

                // Moves the chosen connection from the suggestions into the selected list, so it
                // cannot be suggested or picked again, then clears the field for the next search.
                ConnectionItems connectionItems = (ConnectionItems) parent.getAdapter().getItem(position);
                userSelectedList.add(connectionItems);
                usersListAll.remove(connectionItems);
                connectionItemsArrayAdapter.remove(connectionItems);
                selectedUsersAdapter.notifyDataSetChanged();
                usersAutoComplete.setText("");
            }
        });

        ivIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When camera permission is needed, the picker opens later from
                // onRequestPermissionsResult once the permission is granted.
                if (CropImage.isExplicitCameraPermissionRequired(getApplicationContext())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
                    }
                } else {
                    CropImage.startPickImageActivity(CreateGroupActivity.this);
                }
            }
        });

        inGroupName.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the error set by checkValidation as soon as the user types, so the
                // message does not linger.
                inGroupName.setErrorEnabled(false);
                inGroupName.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inGroupDesc.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same as for the name: typing removes the description error.
                inGroupDesc.setErrorEnabled(false);
                inGroupDesc.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation()) {
                    createGroup();
                }
            }
        });

        // An existing group has already accepted both agreements, so the boxes start checked and
        // validation passes without re-ticking them.
        if (isEdit) {
            viewEditDetail();
            chAcknowledge.setChecked(true);
            chTC.setChecked(true);
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported; for example, with
     * acknowledgement unticked and the name empty, only the acknowledgement toast appears.
     */
    boolean checkValidation() {
        if (!chAcknowledge.isChecked()) {
            Toast.makeText(context, R.string.error_accept_user_agreement, Toast.LENGTH_SHORT).show();
            return false;
        } else if (inGroupName.getEditText().getText().toString().trim().equals("")) {
            inGroupName.setErrorEnabled(true);
            inGroupName.setError(getString(R.string.group_name_cant_empty));
            inGroupName.requestFocus();
            return false;
        } else if (inGroupName.getEditText().getText().toString().trim().equalsIgnoreCase(getString(R.string.app_name))) {
            inGroupName.setErrorEnabled(true);
            inGroupName.setError(getString(R.string.app_name_not_allowed_as_grp_name));
            inGroupName.requestFocus();
            return false;
        } else if (inGroupDesc.getEditText().getText().toString().trim().equals("")) {
            inGroupDesc.setErrorEnabled(true);
            inGroupDesc.setError(getString(R.string.group_desc_cant_empty));
            inGroupDesc.requestFocus();
            return false;
        } else if (!chTC.isChecked()) {
            Toast.makeText(context, R.string.error_accept_terms_of_service, Toast.LENGTH_SHORT).show();
            return false;
        } else if (groupTypeItemses.size() == 0) {
            Toast.makeText(context, R.string.error_selecte_group_type, Toast.LENGTH_SHORT).show();
            return false;
        } else if (groupINdustryItemses.size() == 0) {
            Toast.makeText(context, R.string.error_select_group_industry, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private void init() {
        context = this;
        // Supplies "userID" and "language" to every request built on this screen.
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");

        inGroupName = (TextInputLayout) findViewById(R.id.cg_inName);
        inGroupDesc = (TextInputLayout) findViewById(R.id.cg_inDesc);
        spType = (Spinner) findViewById(R.id.cg_type);
        spIndustry = (Spinner) findViewById(R.id.cg_industry);

        chAcknowledge = (CheckBox) findViewById(R.id.cg_acknowledge);
        chTC = (CheckBox) findViewById(R.id.cg_tc);
        chAutojoin = (CheckBox) findViewById(R.id.cg_autoJoin);

        rbPrivate = (RadioButton) findViewById(R.id.cg_rdPrivate);
        rbPublic = (RadioButton) findViewById(R.id.cg_rdPublic);

        ivIMG = (ImageView) findViewById(R.id.cg_img);
        btnSubmit = (Button) findViewById(R.id.cg_btnSubmit);

        usersAutoComplete = (AutoCompleteTextView) findViewById(R.id.cg_user);
        rcUSers = (RecyclerView) findViewById(R.id.cg_rc);

        llPrivate = (LinearLayout) findViewById(R.id.cg_privateLayout);
        llpublic = (LinearLayout) findViewById(R.id.cg_publicLayout);

        tvImgTXT = (TextView) findViewById(R.id.cg_tvimgTXT);

        btnSubmit.setTypeface(typeface);
    }

    private void setupToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.cg_toolbar);
        setSupportActionBar(toolbar);
        TextView toolText = (TextView) toolbar.findViewById(R.id.cg_toolText);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // A passed group id switches the screen into edit mode
        if (getIntent().getExtras() != null && getIntent().hasExtra("intntGID"))
        {
            toolText.setText(R.string.editGroup);
            isEdit = true;
        }
        else
        {
            toolText.setText(R.string.title_activity_create_group);
            isEdit = false;
        }
    }

    /**
     * Opens the terms page in a WebView inside a bottom sheet; the progress bar tracks loading and
     * is hidden once progress reaches 100.
     */
    public void showDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = getLayoutInflater().inflate(R.layout.content_web_view, null);
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(ServiceURLs.URL_TERMS_AND_CONDITION);
        dialog.setContentView(view);
        final ProgressBar mProgressBar = (ProgressBar) view.findViewById(R.id.pb);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView webview, int progress) {
                mProgressBar.setProgress(progress);
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        dialog.show();
    }

    /**
     * Fetches the group by id and language and fills the form from the response; a failure shows
     * the server message as a toast.
     */
    void viewEditDetail() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_VIEW_EDIT_GROUP;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actViewEditGroup));
        key.add(ServiceURLs.GROUP_ID);
        value.add(getIntent().getExtras().getString("intntGID"));
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));
        new ParseJSON(this, url, key, value, CreateGroupDetailPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    CreateGroupDetailPojo.GroupDetailPojoItem pojoItem = ((CreateGroupDetailPojo) result).getGroupDetailPojoItem();

                    inGroupName.getEditText().setText(pojoItem.getGroup_name());
                    inGroupDesc.getEditText().setText(pojoItem.getGroup_description());
                    // An empty logo string shows the text label instead of loading an image.
                    if (!pojoItem.getGroup_logo().equals("")) {
                        tvImgTXT.setVisibility(View.GONE);
                        Glide.with(context)
                                .load(pojoItem.getGroup_logo())
                                .apply(new RequestOptions().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                                .into(ivIMG);
                    } else
                        tvImgTXT.setVisibility(View.VISIBLE);

                    // Selects the spinner row whose id matches the group's type; if several rows
                    // match, the last one wins because the loop does not stop.
                    for (int i = 0; i < groupTypeItemses.size(); i++) {
                        if (groupTypeItemses.get(i).getId().equals(pojoItem.getGroup_type_id()))
                            spType.setSelection(i);
                    }

                    for (int i = 0; i < groupINdustryItemses.size(); i++) {
                        if (groupINdustryItemses.get(i).getId().equals(pojoItem.getGroup_industry_id()))
                            spIndustry.setSelection(i);
                    }

                    // "pr" checks the private radio, whose listener swaps in the private layout;
                    // any other value checks public, and "a" accessibility also ticks auto-join.
                    if (pojoItem.getPrivacy().equals("pr")) {
                        rbPrivate.setChecked(true);
                        // Server members are separate objects, so they are removed from the
                        // suggestions by user id rather than by identity.
                        userSelectedList.addAll(pojoItem.getMembers());
                        dropSelectedFromSuggestions();
                        selectedUsersAdapter.notifyDataSetChanged();
                    } else {
                        rbPublic.setChecked(true);
                        if (pojoItem.getAccessibility().equals("a"))
                            chAutojoin.setChecked(true);
                    }
                } else {
                    String error = (String) result;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds parallel key and value lists that ParseJSON pairs by position, so each key.add must
     * be matched by exactly one value.add in the same order.
     */
    void createGroup() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_CREATE_GROUP;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", ""));

        if (isEdit) {
            // Only edit mode sends the group id.
            key.add(ServiceURLs.GROUP_ID);
            value.add(getIntent().getExtras().getString("intntGID"));
        }
        // Sent as fixed "on" because checkValidation has already required both boxes to be ticked.
        key.add(ServiceURLs.ACKNOWLEDGE_CHECK);
        value.add("on");
        key.add(ServiceURLs.AGREEMENT);
        value.add("on");

        key.add(ServiceURLs.GROUP_NAME);
        value.add(inGroupName.getEditText().getText().toString().trim());

        key.add(ServiceURLs.GROUP_DESC);
        value.add(inGroupDesc.getEditText().getText().toString().trim());

        key.add(ServiceURLs.GROUP_TYPE_ID);
        // Safe to index here only because checkValidation rejected an empty list before this call.
        value.add(groupTypeItemses.get(spType.getSelectedItemPosition()).getId());

        key.add(ServiceURLs.GROUP_INDUSTRY_ID);
        value.add(groupINdustryItemses.get(spIndustry.getSelectedItemPosition()).getId());

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        // The PRIVACY key is added before the branch and its value is added first inside each
        // branch, which keeps keys and values aligned.
        key.add(ServiceURLs.PRIVACY);
        if (rbPrivate.isChecked()) {
            value.add("privacy_pr");
            key.add(ServiceURLs.APPROVE_MEMBER_ID);
            String userAppMemebr = "";
            // Joins member ids with commas and no trailing comma; ids 12, 7 and 30 give "12,7,30",
            // and an empty selection sends "".
            for (int i = 0; i < userSelectedList.size(); i++) {
                if (i == (userSelectedList.size() - 1))
                    userAppMemebr = userAppMemebr + userSelectedList.get(i).getUser_id();
                else
                    userAppMemebr = userAppMemebr + userSelectedList.get(i).getUser_id() + ",";
            }
            value.add(userAppMemebr);
        } else {
            value.add("privacy_pu");
            // ACCESSIBILITY is sent only when auto-join is ticked; leaving it out is how "not
            // auto-join" is expressed.
            if (chAutojoin.isChecked()) {
                key.add(ServiceURLs.ACCESSIBILITY);
                value.add("accessibility_a");
            }
        }
        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actCreateGroup));

        // With a cropped image, the ParseJSON overload uploads it as a file under the GROUP_LOGO
        // field; otherwise no logo field is sent, including in edit mode.
        if (mCropImageUri != null && mCropImageUri.toString().length() > 0)
            new ParseJSON(context, url, key, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean isSuccess, Object result) {
                    if (isSuccess) {
                        // The "refreshFragment" broadcast lets listeners reload their data before
                        // this screen finishes.
                        sendBroadcast(new Intent("refreshFragment"));
                        GeneralPOJO generalPOJO = (GeneralPOJO) result;
                        Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        String error = (String) result;
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new File(FileUtils.getPath(context, mCropImageUri)), ServiceURLs.GROUP_LOGO);
        else
            new ParseJSON(context, url, key, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean isSuccess, Object result) {
                    if (isSuccess) {
                        sendBroadcast(new Intent("refreshFragment"));
                        GeneralPOJO generalPOJO = (GeneralPOJO) result;
                        Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        String error = (String) result;
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    /**
     * Loads group types into the spinner, replacing the list contents rather than appending, so a
     * repeated call leaves no duplicates.
     */
    public void showType() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_CREATE_GROUP;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actGRoupTypes));
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));
        new ParseJSON(CreateGroupActivity.this, url, key, value, GroupTypePOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    GroupTypePOJO.GroupTypePojoItem groupTypePojoItem = ((GroupTypePOJO) result).getGroupTypePojoItem();
                    groupTypeItemses.clear();
                    groupTypeItemses.addAll(groupTypePojoItem.getGroup_type());
                    ArrayAdapter ad = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, groupTypeItemses);
                    spType.setAdapter(ad);
                } else {
                    String error = (String) result;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as showType, but for industries and the industry spinner.
     */
    void showIndustry() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_CREATE_GROUP;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actGRoupIndustry));
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));
        new ParseJSON(CreateGroupActivity.this, url, key, value, GroupIndustryPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    GroupIndustryPOJO.GroupIndustryPojoItem groupIndustryPojoItem = ((GroupIndustryPOJO) result).getGroupIndustryPojoItem();
                    groupINdustryItemses.clear();
                    groupINdustryItemses.addAll(groupIndustryPojoItem.getGroup_industry());
                    ArrayAdapter ad = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, groupINdustryItemses);
                    spIndustry.setAdapter(ad);
                } else {
                    String error = (String) result;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A reversed layout puts item 0 at the bottom, so the most recently selected member appears at
     * the top.
     */
    void showSelectedUsers() {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setReverseLayout(true);
        rcUSers.setLayoutManager(layoutManager);
        selectedUsersAdapter = new SelectedUsersAdapter(context, userSelectedList);
        rcUSers.setAdapter(selectedUsersAdapter);
        selectedUsersAdapter.notifyDataSetChanged();
    }

    /**
     * Edit mode preselects the members, so they are not suggested, and picked, a second time.
     */
    private void dropSelectedFromSuggestions() {
        // Scans backwards so that removing an entry does not shift the next unchecked one into the
        // current index.
        for (ConnectionItems selected : userSelectedList) {
            for (int i = usersListAll.size() - 1; i >= 0; i--) {
                if (usersListAll.get(i).getUser_id().equals(selected.getUser_id())) {
                    usersListAll.remove(i);
                }
            }
        }
    }

    /**
     * Returns the item to the suggestions, reversing the move made in onItemClick. The adapter
     * holds usersListAll itself until a search filters it, so adding through it adds once.
     */
    @Override
    public void addUSerAfterRemove(ConnectionItems item) {
        // The field refers to whichever adapter getUsers assigned last, so the item returns to the
        // suggestions that are currently shown.
        connectionItemsArrayAdapter.add(item);
        selectedUsersAdapter.notifyDataSetChanged();
    }

    @Override
    public void addEducationAfterRemove(JobEducationItems item) {

    }

    @Override
    public void addUSerAfterRemove(SkillItems items) {

    }

    /**
     * Fetches the user's connections as suggestion candidates.
     */
    void getUsers() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_ALL_CONNECTION;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", ""));

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));
        new ParseJSON(CreateGroupActivity.this, url, key, value, ConnectionsPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    ConnectionsPOJO.ConnectionsPojoItem pojoItem = ((ConnectionsPOJO) result).getConnectionsPojoItem();
                    usersListAll.addAll(pojoItem.getConnections());
                    // Runs here as well as in viewEditDetail because either response may arrive
                    // first; the filter applies whichever one arrives second.
                    dropSelectedFromSuggestions();
                    // Replaces the adapter from onCreate so the autocomplete reflects the filled
                    // list, and reassigns the field that onItemClick and addUSerAfterRemove use.
                    connectionItemsArrayAdapter = new ArrayAdapter<ConnectionItems>(context, android.R.layout.simple_list_item_1, usersListAll);
                    usersAutoComplete.setAdapter(connectionItemsArrayAdapter);
                } else {
                    String error = (String) result;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A granted camera permission reopens the picker that the image tap could not start
        // earlier.
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.startPickImageActivity(this);
            } else {
                Toast.makeText(getApplicationContext(), R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
            if (mPickedImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.activity(mPickedImageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setAspectRatio(aspectRatioX, aspectRatioY)
                        .start(this);
            } else {
                // The parked pick was never cropped, so it is dropped.
                mPickedImageUri = null;
                Toast.makeText(getApplicationContext(), R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If reading the picked image needs storage permission, the URI is parked in mPickedImageUri
        // and cropping resumes in onRequestPermissionsResult once permission is granted.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(getApplicationContext(), data);
            if (CropImage.isReadExternalStoragePermissionsRequired(getApplicationContext(), imageUri)) {
                mPickedImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
            } else {
                CropImage.activity(imageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setAspectRatio(aspectRatioX, aspectRatioY)
                        .start(this);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A successful crop becomes the logo to upload and is previewed at once; a cancelled
            // crop keeps the previous image.
            if (resultCode == RESULT_OK) {
                Log.e("RESULT URI IS : ", result.getUri().toString());
                mCropImageUri = result.getUri();
                tvImgTXT.setVisibility(View.GONE);
                ivIMG.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(mCropImageUri)
                        .apply(new RequestOptions().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                        .into(ivIMG);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is only logged, so any earlier image is kept.
                Log.e("CROP_ERROR", result.getError().toString());
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that view inflation in this activity passes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
