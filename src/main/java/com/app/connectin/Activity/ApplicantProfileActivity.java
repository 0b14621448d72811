/*
 * Shows another member's profile fetched from the server and lets the viewer message them, follow
 * or unfollow them, and send, cancel, accept, reject or remove a connection. onCreate binds the
 * views and reads the target id from the launching intent and the signed-in id from shared
 * preferences. ShowProfileData then posts both ids plus a language id and fills the header, four
 * list sections and the action buttons from the reply. Each connection action posts through
 * ParseJSON and, on success, rewires the shared tvRemove button for the next state locally and
 * broadcasts refresh intents, while a follow change reloads the whole profile. Every request
 * relies on init() having set sharedPreferences and targetUserID first.
 */
package com.app.connectin.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.ProfileDetailPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Every network call here goes through ParseJSON with two parallel lists, param_keys and
 * param_values, whose entries pair up by index, so each key added must be followed by its value in
 * the same order.
 */
public class ApplicantProfileActivity extends BaseActivity {

    /**
     * Kept at 23 characters, the Log tag length limit on older Android releases.
     */
    private static final String TAG = "ApplicantProfileActivit";
    /**
     * One field reused for all four RecyclerViews in the profile callback. Each list is given a
     * fresh instance, because a LayoutManager can be attached to only one RecyclerView at a time.
     */
    private LinearLayoutManager layoutManager;
    private ExperienceAdapter exp_adapter;
    /**
     * The four item lists belong to the activity and are handed to the adapters by reference. Each
     * profile reply clears and refills them, so a reload after a follow change does not append
     * duplicates, and their sizes decide which sections are shown.
     */
    private ArrayList<ExperienceItems> exp_arrayList = new ArrayList<>();
    private EducationAdapter edu_adapter;
    private ArrayList<EducationItems> edu_arrayList = new ArrayList<>();
    private LanguageAdapter lang_adapter;
    private ArrayList<LanguageItems> lang_arrayList = new ArrayList<>();
    private SkillsAdapter skill_adapter;
    private ArrayList<SkillItems> skill_arrayList = new ArrayList<>();
    private RecyclerView rcLanguages, rcSkills, rcExperience, rcEducation;
    /**
     * tvRemove is one button whose text and click listener change with the connection status.
     * tvAccept is made visible only for an incoming request.
     */
    private TextView mutual_connection, connection_level, tvMsg, tvAccept, tvRemove, tvFollow, tvUnFollow;
    private TextView tvUserName, tvUserHeadline, tvIndustry, tvUserLocation, tvExpLbl, tvEduLbl, tvLangLbl, tvSkillLbl;
    private ImageView ivUserImg, ivCoverImage;
    private SharedPreferences sharedPreferences;
    /**
     * targetUserID is the profile being viewed and comes from the "user_id" intent extra.
     * current_userId is the signed-in user from preferences and is null when no "userID" is
     * stored.
     */
    private String targetUserID, current_userId;
    private Typeface typeface, typeface1;
    /**
     * llNoData takes the place of llAllUserData when all four lists are empty. The other four
     * layouts each wrap one section.
     */
    private LinearLayout llSkills, llLanguage, llEducation, llExperience, llNoData, llAllUserData;


    /*Clickable span*/
    ClickableSpan jobTitleLink = new ClickableSpan() {
        // makeLinks attaches this span to the job-title part of the headline. Tapping it shows a
        // short toast with a fixed text.
        @Override
        public void onClick(View textView) {
            Toast.makeText(getApplicationContext(), "jobTitleLink", Toast.LENGTH_SHORT).show();
        }

        // Runs whenever the span is drawn. The super call applies the default link style, then the
        // underline is dropped and the colour replaced with colorPrimaryDark, so the link reads as
        // plain coloured text.
        @Override
        public void updateDrawState(TextPaint ds) {// override updateDrawState
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // set to false to remove underline
            ds.setColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    };

    /**
     * Same styling as jobTitleLink, applied to the company-name part of the headline.
     */
    ClickableSpan companyNameLink = new ClickableSpan() {
        @Override
        public void onClick(View textView) {
            Toast.makeText(getApplicationContext(), "companyNameLink", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void updateDrawState(TextPaint ds) {// override updateDrawState
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // set to false to remove underline
            ds.setColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    };

    /**
     * On Create
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initToolbar and init, since both look views up by id.
        // init must also run before the self-check below, because it loads current_userId and
        // targetUserID.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant_profile);
        initToolbar();
        init();
        // If the viewer opens their own id (compared trimmed and ignoring case), they are sent to
        // MyProfileActivity. finish() only schedules the close, so the listener setup and profile
        // request below still run for this instance.
        if (current_userId != null) {
            if (current_userId.trim().equalsIgnoreCase(targetUserID)) {
                Intent i = new Intent(ApplicantProfileActivity.this, MyProfileActivity.class);
                startActivity(i);
                finish();
            }
        }
        // Passes the target id and the displayed name to the composer. The name is whatever
        // ShowProfileData last set, so a tap before the reply arrives sends the layout's default
        // text.
        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ApplicantProfileActivity.this, ComposeMessageActivity.class);
                intent.putExtra(getString(R.string.receiverId), targetUserID);
                intent.putExtra(getString(R.string.receiverName), tvUserName.getText().toString().trim());
                startActivity(intent);
            }
        });

        // "f" asks the server to follow and "uf" to unfollow. The callback reloads the profile,
        // which decides which of the two buttons is visible.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceCallFollowUnFollowUser("f");

            }
        });
        tvUnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceCallFollowUnFollowUser("uf");
            }
        });
        // The request is asynchronous, so the screen shows the layout defaults until the callback
        // fills it.
        ShowProfileData();
    }

    /**
     * Show Profile data
     */

    private void ShowProfileData() {
        // Posts the viewed user's id, the viewer's id and the stored language id to the profile
        // endpoint, then fills every header field, section and button from the reply.
        // serviceCallFollowUnFollowUser calls it again after a follow change to refresh the state
        // from the server.
        String serviceURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_PROFILE;
        ArrayList<String> param_keys = new ArrayList<>();
        ArrayList<String> param_values = new ArrayList<>();

        param_keys.add(ServiceURLs.USERID);
        param_values.add(targetUserID);
        param_keys.add(ServiceURLs.CURRENT_USER_ID);
        param_values.add(current_userId);
        param_keys.add(ServiceURLs.L_ID);
        // getString returns null when no language has been stored, and that null is added as the
        // value.
        param_values.add(sharedPreferences.getString("language", null));


        new ParseJSON(ApplicantProfileActivity.this, serviceURL, param_keys, param_values, ProfileDetailPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object response) {
                // A true result is treated as a ProfileDetailPOJO and a false one as a message
                // String, matching the casts in the two branches.
                if (result) {
                    final ProfileDetailPOJO.ProfileDetailPojoItem resultObj = ((ProfileDetailPOJO) (response)).getProfileDetailPojoItem();

                    // Name, industry and location are hidden only for an exact empty string. They
                    // are not trimmed first, so a value made only of spaces still makes the view
                    // visible.
                    if (resultObj.getBasicProfileItemses().getName().equals("")) {
                        tvUserName.setVisibility(View.GONE);
                    } else {
                        tvUserName.setVisibility(View.VISIBLE);
                        tvUserName.setText(resultObj.getBasicProfileItemses().getName());
                    }
                    if (resultObj.getBasicProfileItemses().getIndustry().equals("")) {
                        tvIndustry.setVisibility(View.GONE);
                    } else {
                        tvIndustry.setVisibility(View.VISIBLE);
                        tvIndustry.setText(resultObj.getBasicProfileItemses().getIndustry());
                        tvIndustry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }

                    if (resultObj.getBasicProfileItemses().getLocation().equals("")) {
                        tvUserLocation.setVisibility(View.GONE);
                    } else {
                        tvUserLocation.setVisibility(View.VISIBLE);
                        tvUserLocation.setText(resultObj.getBasicProfileItemses().getLocation());
                    }
                    // The mutual count is never hidden and is framed by spaces. For example, a
                    // count of 3 gives " 3 " followed by the mutualConnection string.
                    mutual_connection.setText(" " + resultObj.getBasicProfileItemses().getMutual_connection() + " " + getString(R.string.mutualConnection));
                    if (resultObj.getBasicProfileItemses().getConnection_level().equals("")) {
                        connection_level.setVisibility(View.GONE);
                    } else {
                        connection_level.setVisibility(View.VISIBLE);
                        connection_level.setText(resultObj.getBasicProfileItemses().getConnection_level());
                    }

                    // Without a photo URL, the view shows a round drawable holding the first
                    // character of the name, bold and upper-cased on colorPrimary. A name starting
                    // with "k" shows "K", and an empty name gives a blank circle. The
                    // tap-to-enlarge listener is set only in the branch that has a URL.
                    if (resultObj.getBasicProfileItemses().getImage_url().trim().equals("")) {
                        TextDrawable textDrawable = TextDrawable.builder()
                                .beginConfig()
                                .bold()
                                .toUpperCase()
                                .endConfig()
                                .buildRound(resultObj.getBasicProfileItemses().getName().isEmpty() ? "" : String.valueOf(resultObj.getBasicProfileItemses().getName().charAt(0)), getResources().getColor(R.color.colorPrimary));
                        ivUserImg.setImageDrawable(textDrawable);
                    } else {
                        // Glide crops the photo to fill the view and shows the card placeholder
                        // both while loading and on error.
                        Glide.with(ApplicantProfileActivity.this)
                                .load(resultObj.getBasicProfileItemses().getImage_url().trim())
                                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                                .into(ivUserImg);
                        ivUserImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // resultObj is final so the listener can capture it. Type "u"
                                // makes the popup crop the image the same way as the header view.
                                if (!resultObj.getBasicProfileItemses().getImage_url().trim().equalsIgnoreCase("")) {
                                    showImageDialog(resultObj.getBasicProfileItemses().getImage_url(),"u");
                                }
                            }
                        });
                    }

                    // The cover is always handed to Glide, even when its URL is empty, so the
                    // cover placeholder stays in that case. The enlarge listener is attached only
                    // for a non-empty URL.
                    Glide.with(ApplicantProfileActivity.this)
                            .load(resultObj.getBasicProfileItemses().getCover_img_url())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_cover_placeholder).error(R.drawable.ic_cover_placeholder))
                            .into(ivCoverImage);
                    if (!resultObj.getBasicProfileItemses().getCover_img_url().trim().equalsIgnoreCase("")) {
                        ivCoverImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!resultObj.getBasicProfileItemses().getCover_img_url().trim().equalsIgnoreCase("")) {
                                    showImageDialog(resultObj.getBasicProfileItemses().getCover_img_url(),"c");
                                }

                            }
                        });
                    }




                    //experience

                        exp_arrayList.clear();
                        // Each section refills its list in place, gets a new layout manager and a
                        // new adapter, and then calls notifyDataSetChanged on that adapter.
                        exp_arrayList.addAll(resultObj.getExperienceItemses());
                        layoutManager = new LinearLayoutManager(ApplicantProfileActivity.this);
                        rcExperience.setLayoutManager(layoutManager);
                        exp_adapter = new ExperienceAdapter(ApplicantProfileActivity.this, exp_arrayList, true);
                        rcExperience.setAdapter(exp_adapter);
                        exp_adapter.notifyDataSetChanged();

                    //Education
                    edu_arrayList.clear();
                    edu_arrayList.addAll(resultObj.getEducationItemses());
                    // A separate instance is needed here, because the one just created is already
                    // attached to rcExperience.
                    layoutManager = new LinearLayoutManager(ApplicantProfileActivity.this);
                    rcEducation.setLayoutManager(layoutManager);
                    edu_adapter = new EducationAdapter(ApplicantProfileActivity.this, edu_arrayList, true);
                    rcEducation.setAdapter(edu_adapter);
                    edu_adapter.notifyDataSetChanged();

                    //Language
                    lang_arrayList.clear();
                    lang_arrayList.addAll(resultObj.getLanguageItemses());
                    // Languages and skills scroll horizontally, while experience and education
                    // stack vertically. Their nested scrolling was turned off in init.
                    layoutManager = new LinearLayoutManager(ApplicantProfileActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    rcLanguages.setLayoutManager(layoutManager);
                    lang_adapter = new LanguageAdapter(ApplicantProfileActivity.this, lang_arrayList, true);
                    rcLanguages.setAdapter(lang_adapter);
                    lang_adapter.notifyDataSetChanged();

                    //Skills
                    skill_arrayList.clear();
                    skill_arrayList.addAll(resultObj.getSkillItemses());
                    layoutManager = new LinearLayoutManager(ApplicantProfileActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    rcSkills.setLayoutManager(layoutManager);
                    skill_adapter = new SkillsAdapter(ApplicantProfileActivity.this, skill_arrayList, true);
                    rcSkills.setAdapter(skill_adapter);
                    skill_adapter.notifyDataSetChanged();

                    // Example: with 2 languages, 0 skills, 0 experience entries and 1 education
                    // entry, llAllUserData, llLanguage and llEducation show, while llSkills and
                    // llExperience hide. Only when all four counts are 0 does llNoData replace the
                    // whole block.
                    if (lang_arrayList.size() == 0 && skill_arrayList.size() == 0 && exp_arrayList.size() == 0 && edu_arrayList.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        llAllUserData.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        llAllUserData.setVisibility(View.VISIBLE);

                        if (lang_arrayList.size() == 0) {
                            llLanguage.setVisibility(View.GONE);
                        } else {
                            llLanguage.setVisibility(View.VISIBLE);
                        }

                        if (skill_arrayList.size() == 0) {
                            llSkills.setVisibility(View.GONE);
                        } else {
                            llSkills.setVisibility(View.VISIBLE);
                        }

                        if (exp_arrayList.size() == 0) {
                            llExperience.setVisibility(View.GONE);
                        } else {
                            llExperience.setVisibility(View.VISIBLE);
                        }

                        if (edu_arrayList.size() == 0) {
                            llEducation.setVisibility(View.GONE);
                        } else {
                            llEducation.setVisibility(View.VISIBLE);
                        }
                    }


                    // The connection status sets the mode of tvRemove. "connected" is matched
                    // ignoring case and the other three statuses exactly. A status matching none
                    // leaves both buttons as the layout or an earlier reply left them.
                    // setOnClickListener replaces any previous listener, so the latest status
                    // decides what the button does.
                    if (resultObj.getBasicProfileItemses().getConnection_status().equalsIgnoreCase("connected")) {
                        tvAccept.setVisibility(View.GONE);
                        tvRemove.setVisibility(View.VISIBLE);
                        tvRemove.setText(R.string.remove_connection);

                        tvRemove.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removal asks for confirmation first. show() returns the built
                                // dialog, so its message view can be found and given the Muli
                                // Regular font. That lookup works only after show() has created
                                // the view.
                                TextView textView = new AlertDialog.Builder(ApplicantProfileActivity.this)
                                        .setTitle(getString(R.string.delete_connection))
                                        .setMessage(getString(R.string.delete_connection_desc))
                                        .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Runs only on the positive button. The negative
                                                // button has a null listener, which just dismisses
                                                // the dialog.
                                                removeConnection();
                                            }
                                        })
                                        .setNegativeButton(R.string.str_cancel, null).show().findViewById(android.R.id.message);
                                textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Muli_Regular.ttf"));
                            }
                        });


                    }

                    // Not connected: the button reads "add connection" and sends the request
                    // directly, with no dialog.
                    if (resultObj.getBasicProfileItemses().getConnection_status().equals("not_connected")) {
                        tvAccept.setVisibility(View.GONE);
                        tvRemove.setVisibility(View.VISIBLE);
                        tvRemove.setText(R.string.add_connection);

                        tvRemove.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sendRequest();
                            }
                        });
                    }
                    // Outgoing request pending: the button offers to cancel it behind a
                    // confirmation dialog built the same way as the removal one.
                    if (resultObj.getBasicProfileItemses().getConnection_status().equals("request_sent")) {

                        tvAccept.setVisibility(View.GONE);
                        tvRemove.setVisibility(View.VISIBLE);
                        tvRemove.setText(R.string.cancel_connection_request);
                        tvRemove.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextView textView = new AlertDialog.Builder(ApplicantProfileActivity.this)
                                        .setTitle(getString(R.string.delete_connection_req))
                                        .setMessage(getString(R.string.delete_connection_req_desc))
                                        .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                cancelRequest();
                                            }
                                        })
                                        .setNegativeButton(R.string.str_cancel, null).show().findViewById(android.R.id.message);
                                textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Muli_Regular.ttf"));

                            }
                        });
                    }
                    // Incoming request: both buttons show, with tvRemove rejecting and tvAccept
                    // approving. tvRemove's text is not set here, so it keeps the layout text or
                    // the text an earlier state gave it.
                    if (resultObj.getBasicProfileItemses().getConnection_status().equals("request_received")) {
                        tvAccept.setVisibility(View.VISIBLE);
                        tvRemove.setVisibility(View.VISIBLE);
                        tvRemove.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                rejectRequest();
                            }
                        });
                        tvAccept.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                approveRequest();
                            }
                        });
                    }
                    //follow unfollow setup
                    if (resultObj.getBasicProfileItemses().getFollowStatus().trim().equalsIgnoreCase("f")) {
                        tvFollow.setVisibility(View.GONE);
                        tvUnFollow.setVisibility(View.VISIBLE);
                    } else {
                        tvFollow.setVisibility(View.VISIBLE);
                        tvUnFollow.setVisibility(View.GONE);
                    }
                    //show headline
                    if (resultObj.getBasicProfileItemses().getHeadline().trim().equalsIgnoreCase("")) {
                        tvUserHeadline.setVisibility(View.GONE);
                    } else {
                        tvUserHeadline.setVisibility(View.VISIBLE);
                        tvUserHeadline.setText(resultObj.getBasicProfileItemses().getHeadline().trim());
                        Log.e(TAG, "onResult: Headline :: " + tvUserHeadline.getText().toString().trim());
                        // The job title and company name are trimmed so that they match their
                        // positions inside the trimmed headline.
                        makeLinks(tvUserHeadline, new String[]{resultObj.getBasicProfileItemses().getJobTitle().trim(), resultObj.getBasicProfileItemses().getCompanyName().trim()}, new ClickableSpan[]{
                                jobTitleLink, companyNameLink
                        });
                    }
                } else {
                    // On failure the response is a message string, which is shown as a toast. The
                    // views keep their previous contents.
                    String resultObj = ((String) response);
                    Toast.makeText(ApplicantProfileActivity.this, resultObj, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Opens a full-screen, title-less popup with a transparent background that closes on back or
     * on a touch outside. Type "u" (profile photo) center-crops the image; any other type, such as
     * "c" for the cover, uses Glide's default fit. The URL is trimmed before loading.
     */
    public void showImageDialog(String imageUrl,String type)
    {
        Dialog dialog = new Dialog(this);
        // A window feature has to be requested before content is set, so this call must stay ahead
        // of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_image_popup);
        // Set after setContentView so that the dialog window fills the screen instead of wrapping
        // its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ImageView imageView = dialog.findViewById(R.id.imageView);
        if(type.trim().equalsIgnoreCase("u")) {
            Glide.with(this).load(imageUrl.trim())

                    .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view)).into(imageView);
        }else {
            Glide.with(this).load(imageUrl.trim())
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                    .into(imageView);

        }

        dialog.show();
    }

    /**
     * Posts the follow action with status "f" or "uf" for the target user. The viewer id is read
     * from preferences with "" as its default. On success it shows the server message, broadcasts
     * refreshMyConnection and reloads the profile, so the follow buttons reflect the server's
     * state. On failure only a toast appears.
     */
    private void serviceCallFollowUnFollowUser(String f) {
        String serviceURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_PROFILE;
        ArrayList<String> param_keys = new ArrayList<>();
        ArrayList<String> param_values = new ArrayList<>();

        param_keys.add(ServiceURLs.CURRENT_USER_ID);
        param_values.add(sharedPreferences.getString("userID", ""));
        param_keys.add(ServiceURLs.TARGET_USER_ID);
        param_values.add(targetUserID);
        param_keys.add(ServiceURLs.ACTION);
        param_values.add(ServiceURLs.ACTION_FOLLOW_USER);
        param_keys.add(ServiceURLs.STATUS);
        param_values.add(f);

        new ParseJSON(ApplicantProfileActivity.this, serviceURL, param_keys, param_values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object response) {
                if (result) {
                    final GeneralPOJO resultObj = ((GeneralPOJO) (response));
                    Toast.makeText(ApplicantProfileActivity.this, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
                    sendBroadcast(new Intent("refreshMyConnection"));
                    ShowProfileData();


                } else {
                    String resultObj = ((String) response);
                    Toast.makeText(ApplicantProfileActivity.this, resultObj, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Posts the remove-connection action. On success it turns tvRemove into "add connection" wired
     * to sendRequest, without reloading the profile.
     */
    private void removeConnection() {
        String serviceURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_REMOVE_FROM_CONNECTION;

        ArrayList<String> param_keys = new ArrayList<>();
        ArrayList<String> param_values = new ArrayList<>();

        param_keys.add(ServiceURLs.CURRENT_USER_ID);
        param_values.add(sharedPreferences.getString("userID", ""));
        param_keys.add(ServiceURLs.TARGET_USER_ID);
        param_values.add(targetUserID);
        param_keys.add(ServiceURLs.ACTION);
        // The action value comes from string resources, so the same key ACTION carries a different
        // resource string for each connection operation.
        param_values.add(getString(R.string.actRemoveCon));
        param_keys.add(ServiceURLs.L_ID);
        param_values.add(sharedPreferences.getString("language", null));

        new ParseJSON(ApplicantProfileActivity.this, serviceURL, param_keys, param_values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object response) {
                if (result) {
                    // The refresh intents are broadcast before any view changes, so any receivers
                    // registered for these actions are told even if the following UI updates
                    // throw.
                    sendBroadcast(new Intent("refreshSearchPeople"));
                    sendBroadcast(new Intent("refreshMyConnection"));
                    final GeneralPOJO resultObj = ((GeneralPOJO) (response));
                    tvAccept.setVisibility(View.GONE);
                    tvRemove.setVisibility(View.VISIBLE);
                    tvRemove.setText(R.string.add_connection);

                    tvRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendRequest();
                        }
                    });
                    Toast.makeText(ApplicantProfileActivity.this, resultObj.getMessage(), Toast.LENGTH_SHORT).show();

                } else {
                    String resultObj = ((String) response);
                    Toast.makeText(ApplicantProfileActivity.this, resultObj, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the send-request action. On success the state becomes an outgoing pending request, and
     * tvRemove cancels it directly, without the confirmation dialog that the profile load wires
     * up.
     */
    private void sendRequest() {
        String serviceURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_CONNECTION_OPERATION;
        ArrayList<String> param_keys = new ArrayList<>();
        ArrayList<String> param_values = new ArrayList<>();

        param_keys.add(ServiceURLs.CURRENT_USER_ID);
        param_values.add(sharedPreferences.getString("userID", ""));
        param_keys.add(ServiceURLs.TARGET_USER_ID);
        param_values.add(targetUserID);
        param_keys.add(ServiceURLs.ACTION);
        param_values.add(getString(R.string.actSendRequest));
        param_keys.add(ServiceURLs.L_ID);
        param_values.add(sharedPreferences.getString("language", null));

        new ParseJSON(ApplicantProfileActivity.this, serviceURL, param_keys, param_values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object response) {
                if (result) {
                    sendBroadcast(new Intent("refreshSearchPeople"));
                    // Sending or cancelling a request notifies refreshAllInvitation, whereas
                    // removeConnection notifies refreshMyConnection.
                    sendBroadcast(new Intent("refreshAllInvitation"));
                    final GeneralPOJO resultObj = ((GeneralPOJO) (response));

                    tvAccept.setVisibility(View.GONE);
                    tvRemove.setVisibility(View.VISIBLE);
                    tvRemove.setText(R.string.cancel_connection_request);
                    tvRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelRequest();
                        }
                    });
                    Toast.makeText(ApplicantProfileActivity.this, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    String resultObj = ((String) response);
                    Toast.makeText(ApplicantProfileActivity.this, resultObj, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Posts the cancel-request action. On success the state returns to not connected, and tvRemove
     * sends a new request when tapped.
     */
    private void cancelRequest() {
        String serviceURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_CONNECTION_OPERATION;
        ArrayList<String> param_keys = new ArrayList<>();
        ArrayList<String> param_values = new ArrayList<>();

        param_keys.add(ServiceURLs.CURRENT_USER_ID);
        param_values.add(sharedPreferences.getString("userID", ""));
        param_keys.add(ServiceURLs.TARGET_USER_ID);
        param_values.add(targetUserID);
        param_keys.add(ServiceURLs.ACTION);
        param_values.add(getString(R.string.actCancelRequest));
        param_keys.add(ServiceURLs.L_ID);
        param_values.add(sharedPreferences.getString("language", null));

        new ParseJSON(ApplicantProfileActivity.this, serviceURL, param_keys, param_values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object response) {
                if (result) {
                    sendBroadcast(new Intent("refreshSearchPeople"));
                    sendBroadcast(new Intent("refreshAllInvitation"));
                    final GeneralPOJO resultObj = ((GeneralPOJO) (response));
                    tvAccept.setVisibility(View.GONE);
                    tvRemove.setVisibility(View.VISIBLE);
                    tvRemove.setText(R.string.add_connection);
                    tvRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendRequest();
                        }
                    });
                    Toast.makeText(ApplicantProfileActivity.this, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    String resultObj = ((String) response);
                    Toast.makeText(ApplicantProfileActivity.this, resultObj, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Accepts an incoming request; on success Accept is hidden and tvRemove removes the new
     * connection, with the "remove connection" text.
     */
    private void approveRequest() {
        // The action value is actApproveRequest. On success it broadcasts refreshSearchPeople and
        // refreshAllInvitation, and the new removal listener calls removeConnection directly, with
        // no confirmation dialog.
        String serviceURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_CONNECTION_OPERATION;

        ArrayList<String> param_keys = new ArrayList<>();
        ArrayList<String> param_values = new ArrayList<>();

        param_keys.add(ServiceURLs.CURRENT_USER_ID);
        param_values.add(sharedPreferences.getString("userID", ""));
        param_keys.add(ServiceURLs.TARGET_USER_ID);
        param_values.add(targetUserID);
        param_keys.add(ServiceURLs.ACTION);
        param_values.add(getString(R.string.actApproveRequest));
        param_keys.add(ServiceURLs.L_ID);
        param_values.add(sharedPreferences.getString("language", null));

        new ParseJSON(ApplicantProfileActivity.this, serviceURL, param_keys, param_values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object response) {
                if (result) {
                    sendBroadcast(new Intent("refreshSearchPeople"));
                    sendBroadcast(new Intent("refreshAllInvitation"));
                    final GeneralPOJO resultObj = ((GeneralPOJO) (response));
                    tvAccept.setVisibility(View.GONE);
                    tvRemove.setVisibility(View.VISIBLE);
                    tvRemove.setText(R.string.remove_connection);
                    tvRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeConnection();
                        }
                    });
                    Toast.makeText(ApplicantProfileActivity.this, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    String resultObj = ((String) response);
                    Toast.makeText(ApplicantProfileActivity.this, resultObj, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the reject-request action. On success tvAccept hides and tvRemove becomes "add
     * connection" wired to sendRequest, the same end state as a cancelled request.
     */
    private void rejectRequest() {
        String serviceURL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_CONNECTION_OPERATION;

        ArrayList<String> param_keys = new ArrayList<>();
        ArrayList<String> param_values = new ArrayList<>();

        param_keys.add(ServiceURLs.CURRENT_USER_ID);
        param_values.add(sharedPreferences.getString("userID", ""));
        param_keys.add(ServiceURLs.TARGET_USER_ID);
        param_values.add(targetUserID);
        param_keys.add(ServiceURLs.ACTION);
        param_values.add(getString(R.string.actRejectRequest));
        param_keys.add(ServiceURLs.L_ID);
        param_values.add(sharedPreferences.getString("language", null));

        new ParseJSON(ApplicantProfileActivity.this, serviceURL, param_keys, param_values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object response) {
                if (result) {
                    sendBroadcast(new Intent("refreshSearchPeople"));
                    sendBroadcast(new Intent("refreshAllInvitation"));
                    final GeneralPOJO resultObj = ((GeneralPOJO) (response));
                    // Hidden because the incoming request has now been handled and there is
                    // nothing left to accept.
                    tvAccept.setVisibility(View.GONE);
                    tvRemove.setVisibility(View.VISIBLE);
                    tvRemove.setText(R.string.add_connection);
                    tvRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendRequest();
                        }
                    });
                    Toast.makeText(ApplicantProfileActivity.this, resultObj.getMessage(), Toast.LENGTH_SHORT).show();

                } else {
                    String resultObj = ((String) response);
                    Toast.makeText(ApplicantProfileActivity.this, resultObj, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Initialize views
     */

    private void init() {

        // Extra-bold is applied to the four section labels and bold to the user name further down.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_ExtraBold.ttf");
        typeface1 = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");

        rcLanguages = findViewById(R.id.cap_languages_rc);
        rcSkills = findViewById(R.id.cap_skills_rc);
        rcExperience = findViewById(R.id.cap_experience_rc);
        llExperience = findViewById(R.id.llExperience);
        llEducation = findViewById(R.id.llEducation);
        llLanguage = findViewById(R.id.llLanguage);
        llSkills = findViewById(R.id.llSkills);
        llAllUserData = findViewById(R.id.llAllUserData);
        llNoData = findViewById(R.id.llNoData);
        rcEducation = findViewById(R.id.cap_education_rc);
        mutual_connection = findViewById(R.id.cap_mutualConnection);
        connection_level = findViewById(R.id.cap_connection);
        tvMsg = findViewById(R.id.cap_tvMsg);
        tvAccept = findViewById(R.id.cap_tvAccept);
        tvRemove = findViewById(R.id.cap_tvRemove);
        tvFollow = findViewById(R.id.cap_tvFollow);
        tvUnFollow = findViewById(R.id.cap_tvUnFollow);

        // Reads from a copy of the launching intent. targetUserID is null if the "user_id" extra
        // is missing.
        Intent intent = new Intent(getIntent());

        targetUserID = intent.getStringExtra("user_id");
        // Every request method reads "userID" and "language" from this same preferences object at
        // call time, so it must be set before any of them runs.
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        current_userId = sharedPreferences.getString("userID", null);

        // Turning off nested scrolling lets the lists move with the enclosing page instead of
        // scrolling on their own.
        rcExperience.setNestedScrollingEnabled(false);
        rcEducation.setNestedScrollingEnabled(false);
        rcLanguages.setNestedScrollingEnabled(false);
        rcSkills.setNestedScrollingEnabled(false);

        tvUserName = findViewById(R.id.cap_user_name);
        tvUserHeadline = findViewById(R.id.cap_user_headline);
        tvIndustry = findViewById(R.id.cap_tvIndustry);
        tvUserLocation = findViewById(R.id.cap_location);
        ivUserImg = findViewById(R.id.cap_user_img);
        ivCoverImage = findViewById(R.id.cap_ivBanner);

        tvExpLbl = findViewById(R.id.cap_exp_lbl);
        tvEduLbl = findViewById(R.id.cap_edu_lbl);
        tvLangLbl = findViewById(R.id.cap_language_lbl);
        tvSkillLbl = findViewById(R.id.cap_skills_lbl);

        tvExpLbl.setTypeface(typeface);
        tvEduLbl.setTypeface(typeface);
        tvLangLbl.setTypeface(typeface);
        tvSkillLbl.setTypeface(typeface);

        tvUserName.setTypeface(typeface1);
    }

    /**
     * Initialize toolbar
     */

    private void initToolbar() {
        // Must run after setContentView, because it looks the toolbar up by id. The back arrow
        // simply finishes the activity.
        Toolbar toolbar = findViewById(R.id.ap_toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Sets clickableSpans[i] over links[i], so the span array must be at least as long as links.
     * Only the first occurrence of each link is covered. Example: in "Designer at Studio",
     * "Designer" spans 0 to 8 and "Studio" spans 12 to 18. A link text that does not appear is
     * skipped, while an empty link gives a zero-length span at index 0.
     */
    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];
            int startIndexOfLink = textView.getText().toString().indexOf(link);
            // the link text does not occur in the view's text
            if (startIndexOfLink < 0) {
                continue;
            }
            // EXCLUSIVE_EXCLUSIVE means text inserted right at either edge of the link is not
            // taken into the span.
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight
        // Without LinkMovementMethod, taps never reach the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // BufferType.SPANNABLE keeps the spans attached to the text once it is set.
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Wraps the base context with ViewPump so that its interceptors act on every view this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }


}
