/*
 * onCreate sets up the views through initToolbar and init, then starts three separate loads:
 * ShowProfileData for the profile itself and two loaders that fill skillsAll and languagesAll
 * behind the autocomplete fields. Each change made here, adding a skill or language through
 * addToProfile or uploading a picture through uploadPicture, ends with another ShowProfileData,
 * which redraws the screen, saves the picture URLs and sets the result. A picture change runs
 * through pickImage, an optional permission request, startCrop and the crop result in
 * onActivityResult, with the type field carrying "Photo" or "Cover" across all those steps. The
 * four static no-data labels are shared with the adapters and released in onDestroy.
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.EducationAdapter;
import com.app.connectin.Adapter.ExperienceAdapter;
import com.app.connectin.Adapter.LanguageAdapter;
import com.app.connectin.Adapter.SkillsAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.EducationItems;
import com.app.connectin.Model.ExperienceItems;
import com.app.connectin.Model.LanguageItems;
import com.app.connectin.Model.SkillItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.FileUtils;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.JobSkillPOJO;
import com.app.connectin.pojo.LanguagePOJO;
import com.app.connectin.pojo.ProfileDetailPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;

/**
 * The signed-in user's own profile, opened from the dashboard for a result: RESULT_OK makes the
 * dashboard reload its summary. Experience, education, languages and skills are listed with the
 * same adapters as ApplicantProfileActivity, but editable: the adapters edit and remove entries
 * and then call ShowProfileData (or restart this screen) and set the static no-data labels.
 * Here the user can also change the profile photo and the cover photo, and add skills and
 * languages picked from the server's suggestions.
 */
public class MyProfileActivity extends BaseActivity {

    /**
     * Tag for the crop error log in onActivityResult.
     */
    private static final String TAG = "MyProfileActivity";
    /**
     * Static because the adapters reach them by class name; each is shown while its list is
     * empty.
     */
    public static TextView tvEduNoData, tvExpNoData, tvLangNoData, tvSkillNoData;
    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * Read once in init from the stored "userID"; every request sends it as the user whose profile
     * is shown and changed.
     */
    private String userId;
    /**
     * typeface styles the four section labels and typeface1 the user name; both are loaded from
     * font files in the assets.
     */
    private Typeface typeface, typeface1;
    private RecyclerView rcLanguages, rcSkills, rcExperience, rcEducation;
    private TextView tvUserName, tvUserHeadline, tvIndustry, tvUserLocation, tvExpLbl, tvEduLbl, tvLangLbl, tvSkillLbl;
    private ImageView ivUserImg, ivCoverImage;
    private AutoCompleteTextView autoSkills, autoLanguages;
    /**
     * The profile's own entries: cleared and refilled on each load, handed to the editable
     * adapters and read by hasSkill and hasLanguage.
     */
    private ArrayList<ExperienceItems> exp_arrayList = new ArrayList<>();
    private ArrayList<EducationItems> edu_arrayList = new ArrayList<>();
    private ArrayList<LanguageItems> lang_arrayList = new ArrayList<>();
    private ArrayList<SkillItems> skill_arrayList = new ArrayList<>();
    /**
     * Everything the server offers to add. The loaders only clear and refill these lists and never
     * replace them, because the autocomplete adapters hold these very list objects.
     */
    private ArrayList<SkillItems> skillsAll = new ArrayList<>();
    private ArrayList<LanguageItems> languagesAll = new ArrayList<>();
    private ArrayAdapter<SkillItems> skillItemsArrayAdapter;
    private ArrayAdapter<LanguageItems> languageItemsArrayAdapter;
    /**
     * True once the profile has been shown, so a later load means something was changed here.
     */
    private boolean isLoaded = false;
    /**
     * Set by a successful photo or cover upload; the next load then tells the other screens.
     */
    private boolean isPicChanged = false;
    /**
     * Holds the picked image while storage permission is asked for, and afterwards the cropped
     * image's URI.
     */
    private Uri mCropImageUri;
    /**
     * "Photo" or "Cover": which picture the picked image replaces. The photo is cropped 1:1, the
     * cover 3:1 as a company banner is.
     */
    private String type = "Photo";
    /**
     * Width and height parts of each crop ratio; with the cover's 3 and 1, a crop 900 pixels wide
     * is 300 pixels high.
     */
    private int aspectRatioX = 1, aspectRatioY = 1, aspectRatioX_cover = 3, aspectRatioY_cover = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        initToolbar();
        init();

        // Each tap sets type before picking, because one picker, cropper and upload serve both
        // pictures.
        ivUserImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "Photo";
                pickImage();
            }
        });

        ivCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "Cover";
                pickImage();
            }
        });

        autoSkills.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes the filtered suggestions, so the item comes from the adapter the
                // dropdown used.
                SkillItems s = (SkillItems) adapterView.getAdapter().getItem(i);
                autoSkills.setText("");
                // A duplicate is refused here by id before any request is made; the text field is
                // cleared either way.
                if (hasSkill(s.getSkill_id())) {
                    Toast.makeText(context, R.string.skill_already_added, Toast.LENGTH_SHORT).show();
                } else {
                    // The skill id goes to URL_ADD_SKILLS under SKILLS; the list is not changed
                    // here, the reload after success brings the new skill in.
                    addToProfile(ServiceURLs.URL_ADD_SKILLS, ServiceURLs.SKILLS, s.getSkill_id());
                }
            }
        });

        // Same flow as the skills field, for languages sent under LANGUAGES to URL_ADD_LANGUAGE.
        autoLanguages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LanguageItems item = (LanguageItems) adapterView.getAdapter().getItem(i);
                autoLanguages.setText("");
                if (hasLanguage(item.getLanguage_id())) {
                    Toast.makeText(context, R.string.language_already_added, Toast.LENGTH_SHORT).show();
                } else {
                    addToProfile(ServiceURLs.URL_ADD_LANGUAGE, ServiceURLs.LANGUAGES, item.getLanguage_id());
                }
            }
        });

        // The three requests have no order between them; each fills only its own lists when its
        // answer arrives.
        ShowProfileData();
        serviceCallForGetSkills();
        serviceCallForGetLanguages();
    }

    /**
     * Fetches the user's own profile and rebuilds the screen. The adapters call this again after
     * an edit, so lists are cleared before they are refilled. Both picture URLs are stored, as the
     * dashboard stores them, and after a picture change "refreshUserPic" makes the home screen
     * show the new one.
     */
    public void ShowProfileData() {
        String serviceURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_PROFILE;
        ArrayList<String> param_keys = new ArrayList<>();
        ArrayList<String> param_values = new ArrayList<>();

        param_keys.add(ServiceURLs.USERID);
        param_values.add(userId);
        param_keys.add(ServiceURLs.L_ID);
        param_values.add(sharedPreferences.getString("language", null));

        new ParseJSON(MyProfileActivity.this, serviceURL, param_keys, param_values, ProfileDetailPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object response) {
                // On failure response is the error text, shown as a toast, and nothing on screen
                // changes.
                if (result) {
                    final ProfileDetailPOJO.ProfileDetailPojoItem resultObj = ((ProfileDetailPOJO) (response)).getProfileDetailPojoItem();

                    // Each basic field sets its visibility both ways, because this runs again
                    // after edits and a field may have gone from empty to filled or back.
                    if (resultObj.getBasicProfileItemses().getName().equals("")) {
                        tvUserName.setVisibility(View.GONE);
                    } else {
                        tvUserName.setVisibility(View.VISIBLE);
                        tvUserName.setText(resultObj.getBasicProfileItemses().getName());
                    }
                    // An empty headline, or the literal "false" the dashboard also treats as
                    // none, hides the view.
                    String headline = resultObj.getBasicProfileItemses().getHeadline().trim();
                    if (headline.equals("") || headline.equals("false")) {
                        tvUserHeadline.setVisibility(View.GONE);
                    } else {
                        tvUserHeadline.setVisibility(View.VISIBLE);
                        tvUserHeadline.setText(headline);
                    }
                    if (resultObj.getBasicProfileItemses().getIndustry().equals("")) {
                        tvIndustry.setVisibility(View.GONE);
                    } else {
                        tvIndustry.setVisibility(View.VISIBLE);
                        tvIndustry.setText(resultObj.getBasicProfileItemses().getIndustry());
                    }
                    if (resultObj.getBasicProfileItemses().getLocation().equals("")) {
                        tvUserLocation.setVisibility(View.GONE);
                    } else {
                        tvUserLocation.setVisibility(View.VISIBLE);
                        tvUserLocation.setText(resultObj.getBasicProfileItemses().getLocation());
                    }

                    // With no photo, a round badge shows the first letter of the name.
                    if (resultObj.getBasicProfileItemses().getImage_url().trim().equals("")) {
                        // buildRound gets "" for an empty name, since charAt(0) would throw on it;
                        // a name "sam" gives a badge "S", upper-cased by the config.
                        TextDrawable textDrawable = TextDrawable.builder()
                                .beginConfig()
                                .bold()
                                .toUpperCase()
                                .endConfig()
                                .buildRound(resultObj.getBasicProfileItemses().getName().isEmpty() ? "" : String.valueOf(resultObj.getBasicProfileItemses().getName().charAt(0)), getResources().getColor(R.color.colorPrimary));
                        ivUserImg.setImageDrawable(textDrawable);
                    } else {
                        // The trimmed URL is loaded center-cropped, with the card placeholder
                        // shown while loading and on error.
                        Glide.with(MyProfileActivity.this)
                                .load(resultObj.getBasicProfileItemses().getImage_url().trim())
                                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                                .into(ivUserImg);
                    }
                    // The cover URL is loaded as given; while loading and on a failed load the
                    // cover placeholder shows.
                    Glide.with(MyProfileActivity.this)
                            .load(resultObj.getBasicProfileItemses().getCover_img_url())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_cover_placeholder).error(R.drawable.ic_cover_placeholder))
                            .into(ivCoverImage);

                    // Saved on every successful load, so the stored picture URLs always match the
                    // last profile fetched.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("Pic", resultObj.getBasicProfileItemses().getImage_url());
                    editor.putString("bannerPic", resultObj.getBasicProfileItemses().getCover_img_url());
                    editor.apply();
                    // Cleared before broadcasting, so a later reload with no new upload does not
                    // announce again.
                    if (isPicChanged) {
                        isPicChanged = false;
                        sendBroadcast(new Intent("refreshUserPic"));
                    }
                    // A load after the first follows a change made here, so the dashboard
                    // reloads its summary when this screen closes.
                    if (isLoaded) {
                        // Trace: the first load from onCreate finds isLoaded false and sets no
                        // result; after a skill is added, the reload finds it true and sets
                        // RESULT_OK.
                        setResult(RESULT_OK);
                    }
                    isLoaded = true;

                    // Editable lists: the adapters' last argument is false, which keeps their
                    // edit and remove controls.
                    exp_arrayList.clear();
                    exp_arrayList.addAll(resultObj.getExperienceItemses());
                    // A new layout manager and adapter are attached on every load instead of
                    // notifying the old adapter, so each list shows the data just refilled.
                    rcExperience.setLayoutManager(new LinearLayoutManager(MyProfileActivity.this));
                    rcExperience.setAdapter(new ExperienceAdapter(MyProfileActivity.this, exp_arrayList, false));

                    edu_arrayList.clear();
                    edu_arrayList.addAll(resultObj.getEducationItemses());
                    rcEducation.setLayoutManager(new LinearLayoutManager(MyProfileActivity.this));
                    rcEducation.setAdapter(new EducationAdapter(MyProfileActivity.this, edu_arrayList, false));

                    lang_arrayList.clear();
                    lang_arrayList.addAll(resultObj.getLanguageItemses());
                    rcLanguages.setLayoutManager(new LinearLayoutManager(MyProfileActivity.this));
                    rcLanguages.setAdapter(new LanguageAdapter(MyProfileActivity.this, lang_arrayList, false));

                    skill_arrayList.clear();
                    skill_arrayList.addAll(resultObj.getSkillItemses());
                    rcSkills.setLayoutManager(new LinearLayoutManager(MyProfileActivity.this));
                    rcSkills.setAdapter(new SkillsAdapter(MyProfileActivity.this, skill_arrayList, false));

                    // Example: a profile with two skills and no languages shows tvLangNoData and
                    // hides tvSkillNoData.
                    tvExpNoData.setVisibility(exp_arrayList.size() == 0 ? View.VISIBLE : View.GONE);
                    tvEduNoData.setVisibility(edu_arrayList.size() == 0 ? View.VISIBLE : View.GONE);
                    tvLangNoData.setVisibility(lang_arrayList.size() == 0 ? View.VISIBLE : View.GONE);
                    tvSkillNoData.setVisibility(skill_arrayList.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    String resultObj = ((String) response);
                    Toast.makeText(MyProfileActivity.this, resultObj, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the skills the user can add, as EditJobActivity loads them for a job.
     */
    private void serviceCallForGetSkills() {
        // Sends the skills action, user id and language; success replaces skillsAll's content and
        // notifies its adapter, failure shows the error text.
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
            public void onResult(boolean success, Object data) {
                if (success) {
                    JobSkillPOJO.JobSkillPojoItem jobSkillPojoItem = ((JobSkillPOJO) data).getJobSkillPojoItem();
                    skillsAll.clear();
                    skillsAll.addAll(jobSkillPojoItem.getSkillItemses());
                    skillItemsArrayAdapter.notifyDataSetChanged();
                } else {
                    String error = (String) data;
                    Toast.makeText(MyProfileActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the languages the user can add; they come under the answer's "languages" key.
     */
    private void serviceCallForGetLanguages() {
        String stringURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_GET_LANGUAGE;
        ArrayList<String> paramKey = new ArrayList<>();
        ArrayList<String> paramValue = new ArrayList<>();

        paramKey.add(ServiceURLs.USERID);
        paramValue.add(userId);
        paramKey.add(ServiceURLs.L_ID);
        paramValue.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, stringURL, paramKey, paramValue, LanguagePOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object data) {
                if (success) {
                    LanguagePOJO.LanguagePojoItem languagePojoItem = ((LanguagePOJO) data).getLanguagePojoItem();
                    languagesAll.clear();
                    // The languages list can be missing from the answer; the check then leaves the
                    // suggestions empty, since addAll would throw on null.
                    if (languagePojoItem.getLanguagesItems() != null) {
                        languagesAll.addAll(languagePojoItem.getLanguagesItems());
                    }
                    languageItemsArrayAdapter.notifyDataSetChanged();
                } else {
                    String error = (String) data;
                    Toast.makeText(MyProfileActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adds one skill or language, by its id under the given key, to the profile and reloads the
     * profile on success.
     */
    private void addToProfile(String endpoint, String key, String id) {
        // Example: URL_ADD_LANGUAGE with key LANGUAGES posts the user id, the picked language id
        // under LANGUAGES and the language id.
        String url = ServiceURLs.BASE_STRING + endpoint;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(userId);
        keys.add(key);
        values.add(id);
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    GeneralPOJO pojo = (GeneralPOJO) result;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    // The toast shows the server's message; the reload then redraws the lists and,
                    // being after the first load, sets RESULT_OK.
                    ShowProfileData();
                } else {
                    String error = (String) result;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Linear scan by id over the skills already on the profile; entries with a null id never
     * match. Example: picking id "7" while skill_arrayList holds an entry with id "7" returns true
     * and no request is sent.
     */
    private boolean hasSkill(String skillId) {
        for (SkillItems item : skill_arrayList) {
            if (item.getSkill_id() != null && item.getSkill_id().equals(skillId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as hasSkill, over lang_arrayList by language id.
     */
    private boolean hasLanguage(String languageId) {
        for (LanguageItems item : lang_arrayList) {
            if (item.getLanguage_id() != null && item.getLanguage_id().equals(languageId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uploads the cropped picture as the profile photo or the cover photo, by type. On success
     * the profile is reloaded, which stores and announces the new picture.
     */
    private void uploadPicture(Uri uri) {
        // Uses the profile endpoint with an ACTION that picks photo or cover. type is read here,
        // at upload time, so it must still hold the value set when the image was tapped.
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_PROFILE;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(userId);
        keys.add(ServiceURLs.ACTION);
        values.add(type.equals("Photo") ? ServiceURLs.UPDATE_PROFILE_PHOTO : ServiceURLs.UPDATE_COVER_PHOTO);
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        // FileUtils.getPath turns the cropped image's URI into a path so the picture can be sent
        // as a file.
        File file = new File(FileUtils.getPath(context, uri));
        // The file goes under PROFILE_PICTURE or COVER_PHOTO, chosen by the same type check as the
        // ACTION value.
        new ParseJSON(this, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    GeneralPOJO pojo = (GeneralPOJO) result;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    // Set only after the server accepts the picture, so the reload that follows
                    // broadcasts refreshUserPic.
                    isPicChanged = true;
                    ShowProfileData();
                } else {
                    String error = (String) result;
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        }, file, type.equals("Photo") ? ServiceURLs.PROFILE_PICTURE : ServiceURLs.COVER_PHOTO);
    }

    private void pickImage() {
        if (CropImage.isExplicitCameraPermissionRequired(context)) {
            // The picker is opened from onRequestPermissionsResult once the camera permission is
            // granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Runtime permission requests exist only from Android M; the request code ties the
                // answer to the camera branch of onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
            }
        } else {
            // Opens the library's chooser; its answer comes back to onActivityResult under
            // PICK_IMAGE_CHOOSER_REQUEST_CODE.
            CropImage.startPickImageActivity(MyProfileActivity.this);
        }
    }

    /**
     * Both branches crop with guidelines on and a fixed ratio; only the ratio fields differ by
     * type. The cropped result returns under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCrop(Uri imageUri) {
        if (type.equals("Photo")) {
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setFixAspectRatio(true)
                    .setAspectRatio(aspectRatioX, aspectRatioY)
                    .start(this);
        } else {
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setFixAspectRatio(true)
                    .setAspectRatio(aspectRatioX_cover, aspectRatioY_cover)
                    .start(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One check per request code, and any other code is ignored; a denial or an empty result
        // array shows the permission toast.
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.startPickImageActivity(this);
            } else {
                Toast.makeText(getApplicationContext(), R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
            // Crops the image parked in mCropImageUri before the permission was asked for.
            if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCrop(mCropImageUri);
            } else {
                Toast.makeText(getApplicationContext(), R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, with a result other than OK, does nothing.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(context, data);
            // When reading the URI needs storage permission, it is parked in mCropImageUri and
            // cropping waits for onRequestPermissionsResult.
            if (CropImage.isReadExternalStoragePermissionsRequired(context, imageUri)) {
                mCropImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
            } else {
                startCrop(imageUri);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before the result code is checked, so the error branch can
            // log its error.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The cropped URI replaces the picked one and is uploaded at once; type still says
                // which picture it is.
                mCropImageUri = result.getUri();
                uploadPicture(mCropImageUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is only logged, and a cancelled crop, matching neither code, does
                // nothing.
                Log.e(TAG, "CROP_ERROR " + result.getError());
            }
        }
    }

    /**
     * Must run before the listeners and loads in onCreate, since it sets context, userId, the
     * preferences and the suggestion adapters they use.
     */
    private void init() {
        context = this;
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_ExtraBold.ttf");
        typeface1 = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");

        ivCoverImage = findViewById(R.id.mp_ivBanner);
        ivUserImg = findViewById(R.id.mp_user_img);
        tvUserName = findViewById(R.id.mp_user_name);
        tvUserHeadline = findViewById(R.id.mp_user_headline);
        tvIndustry = findViewById(R.id.mp_tvIndustry);
        tvUserLocation = findViewById(R.id.mp_location);

        tvExpLbl = findViewById(R.id.mp_exp_lbl);
        tvEduLbl = findViewById(R.id.mp_edu_lbl);
        tvLangLbl = findViewById(R.id.mp_language_lbl);
        tvSkillLbl = findViewById(R.id.mp_skills_lbl);
        rcExperience = findViewById(R.id.mp_experience_rc);
        rcEducation = findViewById(R.id.mp_education_rc);
        rcLanguages = findViewById(R.id.mp_languages_rc);
        rcSkills = findViewById(R.id.mp_skills_rc);
        tvExpNoData = findViewById(R.id.mp_tvExpNoData);
        tvEduNoData = findViewById(R.id.mp_tvEduNoData);
        tvLangNoData = findViewById(R.id.mp_tvLangNoData);
        tvSkillNoData = findViewById(R.id.mp_tvSkillNoData);
        autoLanguages = findViewById(R.id.mp_autoLanguages);
        autoSkills = findViewById(R.id.mp_autoSkills);

        // The lists move with the enclosing scroll instead of scrolling on their own.
        rcExperience.setNestedScrollingEnabled(false);
        rcEducation.setNestedScrollingEnabled(false);
        rcLanguages.setNestedScrollingEnabled(false);
        rcSkills.setNestedScrollingEnabled(false);

        // The suggestion adapters are built on the lists the loaders fill.
        skillItemsArrayAdapter = new ArrayAdapter<SkillItems>(this, android.R.layout.simple_list_item_1, skillsAll);
        autoSkills.setAdapter(skillItemsArrayAdapter);
        languageItemsArrayAdapter = new ArrayAdapter<LanguageItems>(this, android.R.layout.simple_list_item_1, languagesAll);
        autoLanguages.setAdapter(languageItemsArrayAdapter);

        // Section labels take the extra-bold face and the user name the bold one.
        tvExpLbl.setTypeface(typeface);
        tvEduLbl.setTypeface(typeface);
        tvLangLbl.setTypeface(typeface);
        tvSkillLbl.setTypeface(typeface);
        tvUserName.setTypeface(typeface1);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.mp_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back just finishes; any RESULT_OK that ShowProfileData set goes back to the
                // opening screen with it.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The labels are static, so a newer instance of this screen may already have replaced
        // them; they are cleared only if they still point at this instance's views. tvEduNoData
        // stands in for all four, since init and this method always set them together.
        if (tvEduNoData == findViewById(R.id.mp_tvEduNoData)) {
            tvEduNoData = null;
            tvExpNoData = null;
            tvLangNoData = null;
            tvSkillNoData = null;
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context with ViewPump lets its inflation interceptors apply to this
        // screen's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }
}
