/*
 * Profile dashboard: shows the stored user's name, headline, industry, location, avatar and cover
 * image, plus a set of cards that each open another screen. onCreate inflates the layout, sets up
 * the toolbar, binds views and fonts in init, wires one click listener per card, then requests the
 * profile from the profile endpoint. The callback fills or hides each of the four text fields,
 * draws either a letter avatar or a loaded image, loads the cover, and saves both image URLs to
 * prefs. The profile screen is opened with request code 55, and a RESULT_OK return for that code
 * repeats the request so edits show up here.
 */
package com.app.connectin.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.ProfileDetailPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class DashboardActivity extends BaseActivity {
    /**
     * Avatar and cover image, both filled by the profile callback; the avatar comes from either
     * TextDrawable or Glide.
     */
    private ImageView ivUserImg, ivBanner;
    /**
     * Tile labels and profile texts; profile is the "view profile" text, which acts as the link to
     * MyProfileActivity.
     */
    private TextView tvUserName, tvUserTagline, tvIndustry, tvUserLocation,
            tvConnections, tvGroups, tvCompanies, tvJobs, tvMembership, tvAdhoc, profile,tvFollowings,tvFollowers;
    /**
     * typeface holds the ExtraBold font used on tile labels and follow counts; typefaceBold holds
     * the Bold font, used only on the user name.
     */
    private Typeface typeface, typefaceBold;
    /**
     * Clickable cards, each bound in onCreate to start one fixed activity.
     */
    private CardView connections, groups, companies, jobs, membership_plan, adhoc, cvFollowings,cvFollowers;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first because setupToolbar and init look up views by id, and the
        // listeners below need the fields that init assigns.
        setContentView(R.layout.activity_dashboard);
        /* Setup toolbar*/
        setupToolbar();
        /* Initialize objects */
        init();
        /* Onclick Listeners */
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startIntent = new Intent(DashboardActivity.this, MyProfileActivity.class);
                // Started for a result with request code 55; onActivityResult reloads the profile
                // when that screen returns RESULT_OK.
                startActivityForResult(startIntent, 55);
            }
        });
        // The cards below start their activities without expecting a result, so nothing here
        // refreshes when those screens close.
        connections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startIntent1 = new Intent(DashboardActivity.this, MyConnectionsActivity.class);
                startActivity(startIntent1);
            }
        });

        groups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startIntent1 = new Intent(DashboardActivity.this, GroupsActivity.class);
                startActivity(startIntent1);
            }
        });

        companies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startIntent1 = new Intent(DashboardActivity.this, CompanyActivity.class);
                startActivity(startIntent1);
            }
        });

        jobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startIntent1 = new Intent(DashboardActivity.this, JobActivity.class);
                startActivity(startIntent1);
            }
        });

        membership_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The membership card goes to CurrentPlanActivity, which shows the active plan or
                // a purchase prompt.
                Intent startIntent1 = new Intent(DashboardActivity.this, CurrentPlanActivity.class);
                startActivity(startIntent1);
            }
        });

        adhoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startIntent1 = new Intent(DashboardActivity.this, AdHocInMailActivity.class);
                startActivity(startIntent1);
            }
        });
        cvFollowings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, MyFollowingsActivity.class);
                startActivity(intent);
            }
        });
        cvFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, FollowersActivity.class);
                startActivity(intent);
            }
        });

        /* API call for user data*/
        ServiceCallForGetProfileData();
    }

    /* Initialize objects */
    private void init() {
        // The prefs file supplies userID, language and Fname to the request and the letter avatar,
        // and receives the image URLs after each successful load.
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn",MODE_PRIVATE);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_ExtraBold.ttf");
        typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");
        tvUserName = findViewById(R.id.cd_user_name);
        tvUserTagline = findViewById(R.id.cd_user_designation);
        tvIndustry = findViewById(R.id.cd_feild);
        tvUserLocation = findViewById(R.id.cd_location);
        tvConnections = findViewById(R.id.connections);
        tvGroups = findViewById(R.id.groups);
        tvCompanies = findViewById(R.id.companies);
        tvJobs = findViewById(R.id.jobs);
        tvMembership = findViewById(R.id.membership_plans);
        tvFollowers = findViewById(R.id.tvFollowers);
        tvFollowings = findViewById(R.id.tvFollowings);
        tvAdhoc = findViewById(R.id.adhoc);
        profile = findViewById(R.id.cd_view_profile);
        ivUserImg = findViewById(R.id.cd_user_image);
        ivBanner = findViewById(R.id.cd_ivBanner);
        connections = findViewById(R.id.cd_connection);
        groups = findViewById(R.id.cd_groups);
        companies = findViewById(R.id.cd_company);
        jobs = findViewById(R.id.cd_jobs);
        membership_plan = findViewById(R.id.cd_membership_plan);
        adhoc = findViewById(R.id.cd_inmails);
        cvFollowings = findViewById(R.id.cd_followings);
        cvFollowers = findViewById(R.id.cd_followers);

        tvConnections.setTypeface(typeface);
        tvGroups.setTypeface(typeface);
        tvCompanies.setTypeface(typeface);
        tvJobs.setTypeface(typeface);
        tvMembership.setTypeface(typeface);
        tvAdhoc.setTypeface(typeface);
        tvUserName.setTypeface(typefaceBold);
        tvFollowers.setTypeface(typeface);
        tvFollowings.setTypeface(typeface);
    }

    /* Setup toolbar */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.d_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation closes the dashboard.
                finish();
            }
        });
    }

    /* Get user data*/
    private void ServiceCallForGetProfileData() {
        // Profile endpoint, sent with the stored user id and language id as position-paired key
        // and value lists; each key is added right before its value.
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_PROFILE;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID",null));
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language",null));

        new ParseJSON(DashboardActivity.this, url, keys, values, ProfileDetailPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object obj) {
                if (status) {
                    ProfileDetailPOJO profileDetailPOJO = (ProfileDetailPOJO) obj;
                    ProfileDetailPOJO.ProfileDetailPojoItem profileUserItem = profileDetailPOJO.getProfileDetailPojoItem();

                    // An empty name hides the view, and a non-empty one sets it VISIBLE
                    // explicitly, because a repeat call after returning from the profile screen
                    // may need to undo an earlier GONE.
                    if (profileUserItem.getBasicProfileItemses().getName().equals(""))
                        tvUserName.setVisibility(View.GONE);
                    else {
                        tvUserName.setVisibility(View.VISIBLE);
                        tvUserName.setText(profileUserItem.getBasicProfileItemses().getName());
                    }
                    // Unlike the other fields, the headline is hidden on the literal string
                    // "false" rather than on an empty string; any other value, empty included, is
                    // shown.
                    if (profileUserItem.getBasicProfileItemses().getHeadline().equals("false"))
                        tvUserTagline.setVisibility(View.GONE);
                    else {
                        tvUserTagline.setVisibility(View.VISIBLE);
                        tvUserTagline.setText(profileUserItem.getBasicProfileItemses().getHeadline());
                    }
                    if (profileUserItem.getBasicProfileItemses().getIndustry().equals(""))
                        tvIndustry.setVisibility(View.GONE);
                    else {
                        tvIndustry.setVisibility(View.VISIBLE);
                        tvIndustry.setText(profileUserItem.getBasicProfileItemses().getIndustry());
                    }
                    if (profileUserItem.getBasicProfileItemses().getLocation().equals(""))
                        tvUserLocation.setVisibility(View.GONE);
                    else {
                        tvUserLocation.setVisibility(View.VISIBLE);
                        tvUserLocation.setText(profileUserItem.getBasicProfileItemses().getLocation());
                    }
                    // With no image URL, shows a round avatar with the first character of the
                    // stored "Fname", bold and upper-cased, on the primary color. This relies on
                    // "Fname" being present in prefs; an empty one shows no letter.
                    if (profileUserItem.getBasicProfileItemses().getImage_url().equals("")) {
                        // buildRound draws the letter centered on a circle in colorPrimary, and
                        // the bold and upper-case settings apply to that text, so a lowercase
                        // first letter is drawn in upper case.
                        TextDrawable profile_pic = TextDrawable.builder()
                                .beginConfig()
                                .bold()
                                .toUpperCase()
                                .endConfig()
                                .buildRound(sharedPreferences.getString("Fname",null).isEmpty() ? "" : String.valueOf(sharedPreferences.getString("Fname",null).charAt(0)),
                                        getResources().getColor(R.color.colorPrimary));
                        ivUserImg.setImageDrawable(profile_pic);
                    } else {
                        // A non-empty URL is loaded center-cropped, with the card placeholder
                        // shown while loading and on error.
                        Glide.with(DashboardActivity.this)
                                .load(profileUserItem.getBasicProfileItemses().getImage_url())
                                .apply(RequestOptions
                                        .centerCropTransform()
                                        .placeholder(R.drawable.placeholder_card_view)
                                        .error(R.drawable.placeholder_card_view))
                                .into(ivUserImg);
                    }
                    // The cover is loaded whether or not its URL is empty, with the cover
                    // placeholder set for both the loading and error states.
                    Glide.with(DashboardActivity.this)
                            .load(profileUserItem.getBasicProfileItemses().getCover_img_url())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_cover_placeholder)
                                    .error(R.drawable.ic_cover_placeholder))
                            .into(ivBanner);

                    // Saves both URLs from this response, overwriting earlier values even when
                    // they are empty; apply updates the in-memory prefs at once and writes to disk
                    // asynchronously.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("Pic", profileUserItem.getBasicProfileItemses().getImage_url());
                    editor.putString("bannerPic", profileUserItem.getBasicProfileItemses().getCover_img_url());
                    editor.apply();
                } else {
                    // On failure obj is the error message text, shown as a short toast.
                    String res = (String) obj;
                    Toast.makeText(DashboardActivity.this, res, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the profile screen (request 55) returns RESULT_OK; cancelling
        // leaves the current data on screen.
        if (requestCode == 55 && resultCode == RESULT_OK) {
            ServiceCallForGetProfileData();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wrap so inflation in this activity goes through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
