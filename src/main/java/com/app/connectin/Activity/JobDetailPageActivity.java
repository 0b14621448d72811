/*
 * Shows one job's detail screen, and the value extra picks a mode that decides which buttons and
 * layouts appear. After the views are bound, showJobData posts the user id, job id, similar-jobs
 * page and language to the job-detail endpoint, fills the header fields, and appends each page of
 * similar jobs to one list shown in a ViewPager. The next arrow loads further pages. The save,
 * apply, withdraw, delete and share actions post to the job endpoints through ParseJSON. On
 * success they switch the saved/applied layouts and the similar-jobs card margin, and they
 * broadcast refresh actions to other screens.
 */
package com.app.connectin.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Adapter.SimillarJobPagerAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.JobItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.JobDetailPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class JobDetailPageActivity extends BaseActivity {

    private static final String TAG = "JobDetailPageActivity";
    private TextView tvCompanyTitle, tvJobPosted,
            tvJobLocation, tvJobtitle, tvJobType, tvJobExp,
            tvJobEmployementtype, tvJobCategory, tvJobSkill, job_title, applied,
            saved, admin_name, tvApplicants, tvFeatured,txtJobDescription,tvSimilarJob;

    private TextView admin_name_saved ;
    private ImageView ivCompanyLogo, user, cancel;

    /**
     * Replaced by a fresh Dialog each time openDialogForShare runs, so serviceCallForShareJob
     * dismisses whichever share dialog was opened last.
     */
    private Dialog dialog_share;
    /**
     * Both are filled from each detail response. share_url is the text sent by the system share
     * sheet.
     */
    private String share_url,link_url;
    private LinearLayout bottom, applicants,main_layout;
    private WebView responsibilities, skills_exp;
    private RelativeLayout applied_layout, saved_layout;
    private TextView tvJobLastDate;
    private ImageView ivMessage,ivMessage_saved;
    private ImageView user_saved;

    private SharedPreferences sharedPreferences;
    private String userId, jobId;
    private LinearLayout llShare;
    private TextView no_data;
    /**
     * Gate that lets the next arrow request only one page for a given item count. It is reset to
     * true once the pager's item count changes.
     */
    private boolean tmpload = true;
    /**
     * inCurrPage holds the similar-jobs page to request next, where 0 means none loaded yet. The
     * other three are margins in pixels converted in init from 30, 20 and 10 dp.
     */
    private int inCurrPage = 0,d_px,l_px,t_px;
    /**
     * inTotalPage is the server's total page count, 0 until the first response. px, px1 and px2
     * are bottom margins in pixels converted in init from 185, 150 and 60 dp.
     */
    private int inTotalPage = 0,px,px1,px2;
    /**
     * Pager item count recorded when the last page load was started. Comparing against it tells
     * the next arrow whether that load has already added items.
     */
    private int oldNum = 0;
    private ViewPager mPager;
    private ImageView next, previous;
    private PagerAdapter adapter;
    /**
     * Collects the similar jobs from every loaded page in order, and the pager adapter is built
     * over this list.
     */
    private ArrayList<JobItems> arraylist = new ArrayList<>();
    private CardView similar_job_card;
    private Button apply,apply_saved;
    private TextView tvShare;
    /**
     * Mirrors the server's saved state for this user and job, and decides whether tapping the
     * saved label deletes or saves.
     */
    private boolean isSaved=false,isApplied = false,isFlag= false;
    /**
     * True until the first successful detail response, which creates the pager adapter. Later
     * responses only notify it.
     */
    private boolean isFtym = true;
    /**
     * Launch mode from the "value" extra. 1 is a posted job, 2 a saved job with delete icon, 3 an
     * applied job, 5 saved-style without delete icon, and 4 or a missing extra (-1) takes the
     * default branch.
     */
    private int value;
    private Typeface typeface;
    /**
     * Apply flag from the detail response. "r" applies inside the app, and any other value opens
     * the apply URL in a web view.
     */
    private String applied_txt,flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and init, because both look up views by id in
        // it.
        setContentView(R.layout.activity_saved_jobs);

        setupToolbar();

        Intent i = getIntent();
        // Defaults to -1 when the extra is absent, which falls through to the final else branch
        // below.
        value = i.getIntExtra("value", -1);
        jobId = i.getStringExtra("j_id");

        Log.e(TAG, "onCreate: value :: "+value );
        Log.e(TAG, "onCreate: job id :: "+jobId );

        // Must run before the mode branches, which use the views and the l_px, t_px, px and px2
        // margins computed in init. Without it the margins would all be 0.
        init();

        // Posted-job mode hides every saved/applied control. Here the apply_saved button becomes
        // an entry to the applicants list, and showJobData later writes the applicant count onto
        // it.
        if(value == 1){

            //  posted job: the button opens the applicants list

            cancel.setVisibility(View.GONE);

            job_title.setText(getString(R.string.job_detail_title));

            user_saved.setVisibility(View.GONE);
            ivMessage_saved.setVisibility(View.GONE);
            admin_name_saved.setVisibility(View.GONE);
            applied.setVisibility(View.GONE);
            saved.setVisibility(View.GONE);
            applicants.setVisibility(View.GONE);

            // Gives the similar-jobs card a 60 dp bottom margin with 20 dp sides and a 10 dp top,
            // all converted to pixels in init.
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) similar_job_card.getLayoutParams();
            params.setMargins(l_px,t_px,l_px,px2);
            similar_job_card.requestLayout();

            // Passes the same job id on, so the applicants screen lists applicants for this job.
            apply_saved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(JobDetailPageActivity.this,ViewApplicantsActivity.class);
                    intent.putExtra("j_id",jobId);
                    startActivity(intent);
                }
            });

        }
        else if (value ==2 || value ==5){

            //  saved user data

            if(value == 2){
                // Mode 2 shows the toolbar delete icon, while mode 5 uses the generic title and
                // hides it.
                job_title.setText(R.string.saved_job);
                cancel.setVisibility(View.VISIBLE);
            }
            else {
                job_title.setText(R.string.job_detail_title);
                cancel.setVisibility(View.GONE);
            }

            // Asks for confirmation before removing the saved job. The delete only runs from the
            // dialog's positive button, and cancelling just closes it.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message TextView exists only after show() has built the dialog, so the
                    // lookup is chained after show().
                    TextView txt = (TextView) new AlertDialog.Builder(JobDetailPageActivity.this)
                            .setTitle(getString(R.string.delete_saved_job))
                            .setMessage(getString(R.string.delete_saved_job_desc))
                            .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    serviceCallForDeleteSavedJob();
                                }
                            })
                            .setNegativeButton(R.string.str_cancel, null)
                            .show()
                            .findViewById(android.R.id.message);

                    // Sets the confirmation text's font. The font asset is loaded again on every
                    // tap.
                    txt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Muli_Regular.ttf"));
                }
            });

            // The saved layout shows first, and showJobData may swap it for the applied layout if
            // the response says the user already applied.
            saved_layout.setVisibility(View.VISIBLE);
            applied_layout.setVisibility(View.GONE);

        }

        else if(value == 3){

            // applied user data

            apply.setText(getString(R.string.withdraw));
            // Applied mode shows the applied layout with the withdraw button immediately, without
            // waiting for the detail response.
            cancel.setVisibility(View.GONE);
            job_title.setText(getString(R.string.job_detail_title));

            saved_layout.setVisibility(View.GONE);
            applied_layout.setVisibility(View.VISIBLE);

            // The larger 185 dp bottom margin goes with the applied layout. The same value is
            // reused wherever that layout is shown.
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) similar_job_card.getLayoutParams();
            params.setMargins(l_px,t_px,l_px,px);
            similar_job_card.requestLayout();

        }
        else {
            // Covers mode 4 and an absent extra, where showJobData handles the saved/applied
            // layouts.
            cancel.setVisibility(View.GONE);
        }

        // Bound in every mode, as an in-app apply shows this withdraw button too.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirmation before withdrawing. The positive button calls
                // serviceCallForDeleteAppliedJob, which restores the saved layout on success.
                TextView txt = (TextView) (new AlertDialog.Builder(JobDetailPageActivity.this)
                        .setTitle(getString(R.string.delete_applied_job))
                        .setMessage(getString(R.string.delete_applied_job_desc))
                        .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                serviceCallForDeleteAppliedJob();
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, null)
                        .show()
                        .findViewById(android.R.id.message));

                txt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Muli_Regular.ttf"));

            }
        });

        // Opens the two-option share dialog built in openDialogForShare.
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialogForShare();
            }
        });

        // Paging is driven by reaching the last loaded similar job. Only there can another page be
        // requested, and every tap also tries to advance one item.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with 5 jobs loaded, tapping while on item 4 enters this branch, and on
                // items 0 to 3 the pager just advances.
                if (mPager.getCurrentItem() == (arraylist.size() - 1)) {
                    int val = arraylist.size() - 1;
                    int newNum = mPager.getAdapter().getCount();

                    // A changed adapter count means the previous page request has delivered items,
                    // so another request is allowed.
                    if (oldNum != newNum) {
                        tmpload = true;
                    }
                    // Holds while the adapter count equals the list size, for example 5 items
                    // giving val 4 and newNum 5, 4 >= 4.
                    if (val >= newNum - 1) {
                        // Clearing the gate and recording the count stop repeated taps from
                        // sending duplicate requests before the next page arrives.
                        if (tmpload) {
                            tmpload = false;
                            oldNum = newNum;

                            // Before any response inTotalPage is 0, so a load is always attempted.
                            // Afterwards inCurrPage (the next page number) must not exceed the
                            // total. For example, with 3 pages, after page 3 loads inCurrPage is 4
                            // and loading stops.
                            if (inTotalPage == 0) {
                                showJobData();
                            } else {
                                if (inCurrPage <= inTotalPage) {
                                    showJobData();
                                }
                            }
                        }
                    }
                    // ViewPager clamps the index to its item count, so on the last item this only
                    // moves once new items have been appended.
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                } else {
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                }
            }
        });

        // Steps back one item and does nothing on the first item.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPager.getCurrentItem() != 0) {
                    mPager.setCurrentItem(mPager.getCurrentItem() - 1);
                }
            }
        });

        // Toggles the saved state. A saved job needs confirmation before deleting, while an
        // unsaved job is saved directly.
        saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isSaved){

                    TextView txt = (TextView) new AlertDialog.Builder(JobDetailPageActivity.this)
                            .setTitle(getString(R.string.delete_saved_job))
                            .setMessage(getString(R.string.delete_saved_job_desc))
                            .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    serviceCallForDeleteSavedJob();
                                }
                            })
                            .setNegativeButton(R.string.str_cancel, null)
                            .show()
                            .findViewById(android.R.id.message);

                    txt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Muli_Regular.ttf"));
                }
                else {
                    serviceCallForSaveJob();
                }
            }
        });

        // First load, which requests page 1 because inCurrPage is still 0.
        showJobData();

    }
    /**
     * Binds all views, loads the bold font, reads the stored user id and converts the fixed dp
     * margins to pixels for this screen density.
     */
    private void init() {

        // The bold font is shared by several headings and reused for the fields filled in
        // showJobData.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");

        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        // userId is null if no "userID" was stored, and it is sent as-is in every request.
        userId = sharedPreferences.getString("userID", null);

        // A placeholder dialog so serviceCallForShareJob can dismiss dialog_share even before the
        // share dialog was opened.
        dialog_share = new Dialog(this);

        tvCompanyTitle = (TextView) findViewById(R.id.csjd_company_name);
        tvJobPosted = (TextView) findViewById(R.id.csjd_posted_time);
        tvJobtitle = findViewById(R.id.csjd_job_title);
        tvJobType = (TextView) findViewById(R.id.csjd_job_type);
        tvJobLastDate = (TextView) findViewById(R.id.csjd_last_date_application);
        tvJobLocation = (TextView) findViewById(R.id.csjd_job_location);
        tvJobEmployementtype = (TextView) findViewById(R.id.csjd_job_employement_type);
        tvJobExp = (TextView) findViewById(R.id.csjd_job_experience);
        tvJobCategory = (TextView) findViewById(R.id.csjd_job_category);
        tvJobSkill = (TextView) findViewById(R.id.csjd_job_skills);
        txtJobDescription = findViewById(R.id.txtJobDescription);

        job_title = (TextView) findViewById(R.id.sj_job_title);

        applied = (TextView)findViewById(R.id.csjd_applied);
        saved = (TextView) findViewById(R.id.csjd_saved);
        admin_name = (TextView) findViewById(R.id.csjd_job_user_name);
        admin_name_saved = findViewById(R.id.csjd_saved_job_user_name) ;

        tvShare = (TextView) findViewById(R.id.csjd_tvShare);
        llShare = (LinearLayout) findViewById(R.id.csjd_llShare);

        tvApplicants = (TextView) findViewById(R.id.csjd_job_applicants);
        tvFeatured = (TextView) findViewById(R.id.csjd_featured);
        tvSimilarJob = (TextView) findViewById(R.id.tvSimilarJob);
        no_data = (TextView) findViewById(R.id.no_data);
        ivMessage = (ImageView) findViewById(R.id.csjd_message);
        ivMessage_saved = findViewById(R.id.csjd_saved_message);
        user_saved = findViewById(R.id.csjd_saved_user_image);

        ivCompanyLogo = findViewById(R.id.csjd_company_logo);
        next = (ImageView) findViewById(R.id.csjd_next);
        previous = (ImageView) findViewById(R.id.csjd_previous);
        cancel = findViewById(R.id.sj_cancel);
        user = findViewById(R.id.csjd_user_image);

        applicants = (LinearLayout) findViewById(R.id.csjd_applicant_layout);
        bottom = (LinearLayout) findViewById(R.id.csjd_bottom_view);
        main_layout = (LinearLayout) findViewById(R.id.main_ll);

        applied_layout = findViewById(R.id.layout_applied);
        saved_layout = findViewById(R.id.layout_saved);
        mPager = (ViewPager) findViewById(R.id.csjd_pager);
        similar_job_card = findViewById(R.id.csjd_simillar_job_card);
        apply = findViewById(R.id.csjd_apply);
        apply_saved = findViewById(R.id.csjd_saved_apply);

        // These headings get the bold font here because their text does not come from the
        // response.
        txtJobDescription.setTypeface(typeface);
        tvSimilarJob.setTypeface(typeface);
        apply_saved.setTypeface(typeface);
        apply.setTypeface(typeface);

        responsibilities = findViewById(R.id.csjd_job_responsibilities);
        skills_exp = findViewById(R.id.csjd_job_skills_experience);

        // Converts density-independent values to pixels for this display. For example, at density
        // 2.0, 185 dp gives 370 px and 10 dp gives 20 px, truncated by the int cast.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 185, displayMetrics);
        px2 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, displayMetrics);
        px1 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, displayMetrics);
        l_px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
        d_px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, displayMetrics);
        t_px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);


    }

    /**
     * Sets the toolbar as the action bar with a back icon that simply closes this screen.
     */
    private void setupToolbar() {

        Toolbar toolbar = (Toolbar)findViewById(R.id.sj_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Applies to the job inside the app. On success the screen switches to the applied layout with
     * a withdraw button, and the applied-jobs refresh is broadcast.
     */
    private void serviceCallForApplyJob(){

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_DETAIL;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(userId);

        keys.add(ServiceURLs.JOB_ID);
        values.add(jobId);

        keys.add(ServiceURLs.ACTION);
        // The same job-detail endpoint is used for apply, save and share, and the action parameter
        // picks which one runs.
        values.add(getString(R.string.act_apply_job));

        keys.add(ServiceURLs.L_ID);
        // Language preference sent with every request. It is null if never stored.
        values.add(sharedPreferences.getString("language", null));

        // The listener gets the parsed GeneralPOJO on success, or an error string on failure,
        // which is why the two branches cast the response differently.
        new ParseJSON(JobDetailPageActivity.this, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {

                if (isSuccess) {
                    GeneralPOJO pojo = (GeneralPOJO) response;
                    Toast.makeText(JobDetailPageActivity.this, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    // Tells any registered receiver for this action to reload its applied-jobs
                    // data.
                    sendBroadcast(new Intent("refreshAppliedJobs"));
                    // Same layout switch and 185 dp margin as applied mode in onCreate, so the
                    // screen looks as if it had been opened as applied.
                    saved_layout.setVisibility(View.GONE);
                    applied_layout.setVisibility(View.VISIBLE);
                    apply.setText(getString(R.string.withdraw));
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) similar_job_card.getLayoutParams();
                    params.setMargins(l_px,t_px,l_px,px);
                    similar_job_card.requestLayout();
                    isApplied = true;
                }
                else {
                    String error = (String) response;
                    Toast.makeText(JobDetailPageActivity.this, error, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Fetches the job detail together with one page of similar jobs. Every call, including those
     * from the next arrow, also rebinds all header fields, images and click listeners from the
     * fresh response.
     */
    private void showJobData() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_DETAIL;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<String>();

        keys.add(ServiceURLs.USERID);
        values.add(userId);

        keys.add(ServiceURLs.JOB_ID);
        values.add(jobId);

        keys.add(ServiceURLs.PAGE);
        // Page 0 means nothing loaded yet and is sent as "1". Otherwise the stored next-page
        // number is sent.
        if (inCurrPage == 0)
            values.add("1");
        else
            values.add("" + inCurrPage);

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, url, keys, values, JobDetailPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {

                final JobDetailPOJO.JobDetailPojoItem jobDetailPOJO;
                if (isSuccess) {
                    jobDetailPOJO = ((JobDetailPOJO) response).getJobDetailPojoItem();

                    // When the job no longer exists the screen closes with a message, and the
                    // return skips all binding below.
                    if(jobDetailPOJO.getIsExists().equals("false")){
                        finish();
                        Toast.makeText(JobDetailPageActivity.this, R.string.job_not_exists, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The pagination fields must be numeric strings, and parseInt throws on
                    // anything else.
                    inCurrPage = Integer.parseInt(jobDetailPOJO.getSimilar_job_pagination().getCurrent_page());
                    inTotalPage = Integer.parseInt(jobDetailPOJO.getSimilar_job_pagination().getTotal_pages());
                    // Stores the page to request next. For example, a response for page 1 sets
                    // inCurrPage to 2, which the next arrow then sends.
                    inCurrPage = inCurrPage + 1;

                    tvCompanyTitle.setText(jobDetailPOJO.getCompany_title());
                    tvCompanyTitle.setTypeface(typeface);
                    tvJobPosted.setText(getString(R.string.posted)+ " " + jobDetailPOJO.getPosted());
                    tvJobtitle.setText(jobDetailPOJO.getJob_title());
                    tvJobtitle.setTypeface(typeface);

                    tvJobType.setText(jobDetailPOJO.getIndustry_name());
                    // The server date is reformatted by convertTym, and an unparseable date shows
                    // as empty text.
                    tvJobLastDate.setText(convertTym(jobDetailPOJO.getLast_date_of_application()));

                    tvJobLocation.setText(jobDetailPOJO.getLocation());

                    admin_name.setText(jobDetailPOJO.getAdmin_name());
                    admin_name.setTypeface(typeface);

                    admin_name_saved.setText(jobDetailPOJO.getAdmin_name());
                    admin_name_saved.setTypeface(typeface);

                    // Only the exact value "y" shows the featured badge, and any other value hides
                    // it.
                    if(jobDetailPOJO.getIs_featured().equals("y")){
                        tvFeatured.setVisibility(View.VISIBLE);
                    }
                    else {
                        tvFeatured.setVisibility(View.GONE);
                    }

                    // Both poster names open the poster's profile, with the admin id read from
                    // this response when tapped.
                    admin_name_saved.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(JobDetailPageActivity.this, ApplicantProfileActivity.class);
                            i.putExtra("user_id", jobDetailPOJO.getAdmin_id());
                            startActivity(i);
                        }
                    });
                    admin_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(JobDetailPageActivity.this, ApplicantProfileActivity.class);
                            i.putExtra("user_id", jobDetailPOJO.getAdmin_id());
                            startActivity(i);
                        }
                    });

                    tvApplicants.setText(jobDetailPOJO.getTotal_applicants() +" "+ getString(R.string.applicants));
                    tvApplicants.setTypeface(typeface);
                    // Stored for the system share sheet in openDialogForShare.
                    share_url = jobDetailPOJO.getJob_detail_url();

                    // The responsibilities and skills fields are rendered as HTML in WebViews with
                    // no base URL, as UTF-8 text/html.
                    responsibilities.loadDataWithBaseURL(null, jobDetailPOJO.getResponsibilities(), "text/html", "UTF-8", null);

                    skills_exp.loadDataWithBaseURL(null, jobDetailPOJO.getSkills_and_exp(), "text/html", "UTF-8", null);

                    tvJobEmployementtype.setText(jobDetailPOJO.getEmployment_type());

                    tvJobExp.setText(jobDetailPOJO.getExperience());

                    tvJobCategory.setText(jobDetailPOJO.getJob_category());

                    tvJobSkill.setText(jobDetailPOJO.getSkills());

                    applied_txt = jobDetailPOJO.getIs_applied();

                    // An empty logo URL falls back to a square tile showing the first character of
                    // the company title in the primary job colour.
                    if(jobDetailPOJO.getCompany_logo().equals("")){
                        final TextDrawable drawable = TextDrawable.builder().beginConfig().bold().toUpperCase().endConfig()
                                .buildRect(String.valueOf(jobDetailPOJO.getCompany_title().charAt(0)), getResources().getColor(R.color.colorPrimaryJob));
                        ivCompanyLogo.setImageDrawable(drawable);
                    }
                    else {
                        Glide.with(JobDetailPageActivity.this)
                                .load(jobDetailPOJO.getCompany_logo())
                                .apply(new RequestOptions().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                                .into(ivCompanyLogo);


                    }

                    // In the letter case the same drawable goes to both user views. A loaded image
                    // also goes into both.
                    if(jobDetailPOJO.getAdmin_image().equals("")){
                        // With no admin image, a round letter tile uses the name's first
                        // character, or blank text when the name is empty.
                        final TextDrawable drawable = TextDrawable.builder().beginConfig().bold().toUpperCase().endConfig()
                                .buildRound(jobDetailPOJO.getAdmin_name().isEmpty() ? "" : String.valueOf(jobDetailPOJO.getAdmin_name().charAt(0)), getResources().getColor(R.color.colorPrimaryJob));
                        user.setImageDrawable(drawable);
                        user_saved.setImageDrawable(drawable);
                    }
                    else {
                        Glide.with(JobDetailPageActivity.this)
                                .load(jobDetailPOJO.getAdmin_image())
                                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                                .into(user);
                        Glide.with(JobDetailPageActivity.this)
                                .load(jobDetailPOJO.getAdmin_image())
                                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                                .into(user_saved);
                    }

                    // Stored alongside share_url, while the web-apply click below reads the apply
                    // URL from the response itself.
                    link_url = jobDetailPOJO.getApply_url();

                    tvCompanyTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(JobDetailPageActivity.this,CompanyDetailPageActivity.class);
                            intent.putExtra("c_id",jobDetailPOJO.getCompany_id());
                            startActivity(intent);
                        }
                    });

                    // The saved-style modes and mode 4 take the saved and applied state entirely
                    // from the response.
                    if(value == 2 || value ==4 || value ==5){
                         // Only "y" marks the job saved. isSaved is not cleared in the else
                         // branch, so it keeps any earlier true value.
                         if(jobDetailPOJO.getIsSaved().equals("y")){

                             isSaved = true;
                             saved.setCompoundDrawablesWithIntrinsicBounds(R.drawable.done_all, 0, 0, 0);
                             saved.setText(getString(R.string.saved));

                         }
                         else {
                             saved.setCompoundDrawablesWithIntrinsicBounds(R.drawable.save, 0, 0, 0);
                             saved.setText(getString(R.string.save_job));
                         }

                            // When the user already applied, this shows the applied layout with
                            // withdraw and the 185 dp card margin.
                            if(jobDetailPOJO.getIs_applied().equals("y")){

                                saved_layout.setVisibility(View.GONE);
                                applied_layout.setVisibility(View.VISIBLE);
                                final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) similar_job_card.getLayoutParams();
                                params.setMargins(l_px,t_px,l_px,px);
                                similar_job_card.requestLayout();

                                apply.setText(getString(R.string.withdraw));
                            }
                            else {
                                // Otherwise the apply button depends on the flag, and the saved
                                // layout uses a 150 dp card margin.
                                flag = jobDetailPOJO.getApply_flag();
                                saved_layout.setVisibility(View.VISIBLE);
                                applied_layout.setVisibility(View.GONE);

                                // For "r" the button applies in-app through serviceCallForApplyJob
                                // and keeps its existing text.
                                if(flag.equals("r")){
                                    apply_saved.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            serviceCallForApplyJob();
                                        }
                                    });

                                }
                                else {
                                    // Any other flag relabels the button and opens the response's
                                    // apply URL in WebViewActivity.
                                    apply_saved.setText(R.string.apply_url);
                                    apply_saved.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(JobDetailPageActivity.this,WebViewActivity.class);
                                            intent.putExtra("web_url",jobDetailPOJO.getApply_url());
                                            startActivity(intent);
                                        }
                                    });
                                }
                                final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) similar_job_card.getLayoutParams();
                                params.setMargins(l_px,t_px,l_px,px1);
                                similar_job_card.requestLayout();

                            }

                    }
                    else if(value == 1) {
                        // In posted-job mode the button shows the applicant count, for example "12
                        // " followed by the applicants string.
                        apply_saved.setText(jobDetailPOJO.getTotal_applicants() +" "+ getString(R.string.applicants));
                    }
                    else if(value == 3){
                        // Applied mode only refreshes the saved label, because its layouts were
                        // already set in onCreate.
                        if(jobDetailPOJO.getIsSaved().equals("y")){

                            isSaved = true;
                            saved.setCompoundDrawablesWithIntrinsicBounds(R.drawable.done_all, 0, 0, 0);
                            saved.setText(getString(R.string.saved));

                        }
                        else {
                            saved.setCompoundDrawablesWithIntrinsicBounds(R.drawable.save, 0, 0, 0);
                            saved.setText(getString(R.string.save_job));
                        }
                    }

                    // Each response's similar jobs are appended, so the list grows page by page.
                    // The no-data text appears only when the list is still empty after this
                    // append.
                    arraylist.addAll(jobDetailPOJO.getSimilar_jobs());
                    if (arraylist.size() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    else {
                        no_data.setVisibility(View.GONE);
                    }
                    // The adapter is created once over arraylist, and later pages notify it of the
                    // appended items instead of replacing it.
                    if (isFtym) {

                        isFtym = false;
                        adapter = new SimillarJobPagerAdapter(JobDetailPageActivity.this, arraylist);
                        mPager.setAdapter(adapter);

                    } else {

                        adapter.notifyDataSetChanged();
                    }
                }
                else {
                    // On failure the response is an error string shown as a toast, and the paging
                    // state stays as it was.
                    String error = (String) response;
                    Toast.makeText(JobDetailPageActivity.this, error, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Saves the job for this user. On success it marks the label as saved, sets isSaved and
     * broadcasts refreshes for the saved and search lists.
     */
    private void serviceCallForSaveJob(){
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_DETAIL;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(userId);

        keys.add(ServiceURLs.JOB_ID);
        values.add(jobId);

        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.act_save_job));

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(JobDetailPageActivity.this, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {

                if (isSuccess) {
                    // Both lists are refreshed, since either may show this job's saved state.
                    sendBroadcast(new Intent("refreshSavedJobs"));
                    sendBroadcast(new Intent("refreshSearchJobs"));
                    GeneralPOJO pojo = (GeneralPOJO) response;
                    Toast.makeText(JobDetailPageActivity.this, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    saved.setCompoundDrawablesWithIntrinsicBounds(R.drawable.done_all, 0, 0, 0);
                    saved.setText(getString(R.string.saved));
                    isSaved = true;
                    // The toolbar delete icon appears only in saved-job mode (2).
                    if(value==2)
                        cancel.setVisibility(View.VISIBLE);

                }
                else {
                    String error = (String) response;
                    Toast.makeText(JobDetailPageActivity.this, error, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Withdraws the application through the job endpoint. On success it restores the saved layout
     * with an in-app apply button and the 150 dp card margin.
     */
    private void serviceCallForDeleteAppliedJob(){
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(userId);

        keys.add(ServiceURLs.JOB_ID);
        values.add(jobId);

        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.actAppliedJobDelete));

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(JobDetailPageActivity.this, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {

                if (isSuccess) {
                    GeneralPOJO pojo = (GeneralPOJO) response;
                    Toast.makeText(JobDetailPageActivity.this, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    sendBroadcast(new Intent("refreshAppliedJobs"));
                    saved_layout.setVisibility(View.VISIBLE);
                    applied_layout.setVisibility(View.GONE);
                    // Rebinds the apply button to in-app apply whatever the earlier apply flag
                    // was.
                    apply_saved.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            serviceCallForApplyJob();
                        }
                    });
                    isApplied = false;
                    // Same card margin as the not-applied branch of showJobData.
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) similar_job_card.getLayoutParams();
                    params.setMargins(l_px,t_px,l_px,px1);
                    similar_job_card.requestLayout();
                }
                else {
                    String error = (String) response;
                    Toast.makeText(JobDetailPageActivity.this, error, Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    /**
     * Removes the job from the user's saved list, then resets the label to unsaved, clears isSaved
     * and hides the delete icon.
     */
    private void serviceCallForDeleteSavedJob(){
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(userId);

        keys.add(ServiceURLs.JOB_ID);
        values.add(jobId);

        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.actSavedJobDelete));

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(JobDetailPageActivity.this, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {

                if (isSuccess) {
                    sendBroadcast(new Intent("refreshSavedJobs"));
                    sendBroadcast(new Intent("refreshSearchJobs"));
                    GeneralPOJO pojo = (GeneralPOJO) response;
                    Toast.makeText(JobDetailPageActivity.this, pojo.getMessage(), Toast.LENGTH_SHORT).show();

                    saved.setCompoundDrawablesWithIntrinsicBounds(R.drawable.save, 0, 0, 0);
                    saved.setText(getString(R.string.save_job));
                    isSaved = false;
                    // Hidden in every mode after deletion. serviceCallForSaveJob shows it again
                    // only in mode 2.
                    cancel.setVisibility(View.GONE);

                }
                else {
                    String error = (String) response;
                    Toast.makeText(JobDetailPageActivity.this, error, Toast.LENGTH_SHORT).show();

                }

            }
        });
    }



    /**
     * Shares the job to the in-app newsfeed through the job-detail endpoint. On success it toasts
     * the server message and closes the share dialog.
     */
    private void serviceCallForShareJob() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_DETAIL;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<String>();

        keys.add(ServiceURLs.USERID);
        values.add(userId);

        keys.add(ServiceURLs.JOB_ID);
        values.add(jobId);

        keys.add(ServiceURLs.ACTION);
        values.add(getString(R.string.actShareJob));

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(this, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {

                final GeneralPOJO generalPOJO;
                if (isSuccess) {
                    generalPOJO = (GeneralPOJO) response;

                    Toast.makeText(JobDetailPageActivity.this, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                    // Dismisses the dialog most recently created by openDialogForShare, and it
                    // stays open on failure.
                    dialog_share.dismiss();

                }
                else {
                    String error = (String) response;
                    Toast.makeText(JobDetailPageActivity.this, error, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Builds a new share dialog on every tap, full width and centred, with a newsfeed option and a
     * system share option.
     */
    private void openDialogForShare() {
        dialog_share = new Dialog(this);
        dialog_share.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog_share.setContentView(R.layout.cust_share_dialog);
        dialog_share.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog_share.getWindow().setGravity(Gravity.CENTER);
        dialog_share.show();

        // Lookups follow show(), once the content view is in place.
        TextView tvNewsfeed = (TextView) dialog_share.findViewById(R.id.csd_newsfeed);
        TextView tvDefault = (TextView) dialog_share.findViewById(R.id.csd_default);

        tvNewsfeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                serviceCallForShareJob();
            }
        });

        tvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plain-text ACTION_SEND through a chooser, carrying share_url from the latest
                // detail response.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, share_url);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));
                dialog_share.dismiss();
            }
        });
    }

    /**
     * Reformats a server date from "MMM dd, yyyy" to "dd MMM, yyyy". For example, an input of a
     * month abbreviation, a two-digit day and a year comes back as the day, the month abbreviation
     * and the year.
     */
    private String convertTym(String inputDate) {
        final String MY_FORMAT = "MMM dd, yyyy";
        // Parsing uses the US locale so English month abbreviations are read whatever the device
        // language is.
        SimpleDateFormat formatter = new SimpleDateFormat(MY_FORMAT, java.util.Locale.US);
        //Parsing the given String to Date object
        Date date = null;
        try {
            // On a parse failure the stack trace is printed and date stays null, so an empty
            // string is returned.
            date = formatter.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDate = "";
        if (date != null) {
            // The output formatter uses the default locale, so the month abbreviation follows the
            // device language.
            SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM, yyyy");

            formattedDate = myFormat.format(date);
        }
        return formattedDate;
    }

    /**
     * Wraps the base context with ViewPump so views inflated in this activity pass through its
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
