/*
 * Shows the home tab of a company profile: it loads the company's details and a paged feed of its
 * posts, handles following and unfollowing, sharing the company, and writing a new post with
 * optional cropped image or video link. Each server call goes through ParseJSON with parallel key
 * and value lists, and its callback updates views from this fragment's layout and from the host
 * activity's layout (logo, banner, follow button, outer scroll view, view pager).
 * serviceCallGetCompanyData is the central loader: the first call, the refresh broadcast, the
 * scroll-to-bottom listener and a successful post all feed into it, sharing the fields inCurrPage,
 * inTotalPage, tmpload and oldNum to control which page is fetched next. The image path runs
 * through the CropImage pick, permission and crop results before mCropImageUri is set for the
 * post.
 */
package com.app.connectin.Fragment;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.SearchResultPageActivity;
import com.app.connectin.Activity.WebViewActivity;
import com.app.connectin.Adapter.CompanyDetailShareUpdateAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.CompanyShareUpdateItems;
import com.app.connectin.Model.HowConnectedItems;
import com.app.connectin.R;
import com.app.connectin.Utils.CustomViewPagerCompany;
import com.app.connectin.Utils.FileUtils;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.Utils.TextUtils;
import com.app.connectin.pojo.CompanyDetailPOJO;
import com.app.connectin.pojo.FollowCountPOJO;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Views, feed list and paging counters are kept as fields because the server callbacks, the scroll
 * listener and the dialogs all read and change them after onCreateView has returned.
 */
public class CompanyDetailHomeFragment extends Fragment {
    private static final String TAG = "CompanyDetailHomeFragme";
    private RecyclerView rcShareUpdate;
    private View rootView;
    private Context context;
    private Typeface typeface;
    private TextView tvCompanyName, tvCompanyDesc, tvCompanyAddress,
            tvCompanySize, tvCompanyIndustry, tvCompanyYear, tvCompanyWebsite,
            tvCompanyEmail, tvCompanyJobs, tvShare,tvUnfollow, tvFollowers,
            tvFirstDegreeConnections, tvSecondDegreeConnections, tvEmpOnConnectin;
    private FrameLayout blur_bg;
    private LinearLayout member_layout, ivBanner;
    private LinearLayout llViewAll, layout_main;
    private TabLayout tabLayout;
    private CardView recent_card;
    private ImageView ivLogo,ivYoutube,ivDeleteImage,ivDeleteVideo, ivImg;
    private SharedPreferences sharedPreferences;
    private String company_id, company_detail_url;
    private EditText edPostDesc;
    private FrameLayout flVideo,flImage;
    private WebView wvVideo;
    private TextInputLayout tiUpdate;
    private Parcelable recyclerViewState;
    /**
     * Holds every post loaded so far, across pages; it is cleared when page 1 is requested and
     * replaced by a new list after a successful post, and each detail response builds a new
     * adapter over it.
     */
    ArrayList<CompanyShareUpdateItems> arrayList = new ArrayList<>();
    ArrayList<HowConnectedItems> connections = new ArrayList<>();
    private RadioButton rbPublic, rbConnection;
    private Button btnShare, follow_btn;
    private NestedScrollView mScrollView;
    private CustomViewPagerCompany customViewPagerCompany;
    private Dialog filter_dialog;
    private LinearLayoutManager layoutManager;
    private TextWatcher textWatcher1;
    /**
     * Cropped image chosen for the next post; null means no image is attached. It is one of the
     * three things (text, image, video) that make a post valid.
     */
    private Uri mCropImageUri;
    private ImageView share_img;
    /**
     * Next page number to request; 0 means start over from page 1 and clear the feed. After a
     * response it holds the server's current page plus one.
     */
    int inCurrPage = 0;
    int inTotalPage = 0;
    /**
     * Gate for scroll-triggered loading: set false once a page request starts, and set true again
     * when the item count changes, when a request fails, or after a successful post, so one bottom
     * scroll starts at most one request.
     */
    boolean tmpload = true;
    private String userId;
    private TextView tvDrive, tvHowConnected;
    /**
     * Static, so it outlives this instance; onDestroy clears it only while it still points at this
     * fragment's view.
     */
    public static CardView no_data;
    /**
     * YouTube link attached to the next post; an empty string means no video.
     */
    private String finalVideoURL = "";
    private CompanyDetailShareUpdateAdapter adapter;
    private BroadcastReceiver receiver;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    /**
     * Image picked while read-storage permission is still being requested, so the crop can start
     * from onRequestPermissionsResult.
     */
    private Uri mPendingPickUri;
    /**
     * Scroll position of the outer scroll view, recorded just before a page load starts; -1 means
     * nothing has been recorded yet.
     */
    public static int scrollY = -1, scrollX;
    public static int top = -1;
    /**
     * Mode flag from the activity intent, -1 when absent; mode 1 also hides the activity's blur
     * background when the feed is empty.
     */
    private int value;
    boolean isFollow = false;
    /**
     * Item count when the last scroll load started; a different count means new items arrived and
     * another load may start.
     */
    int oldNum = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_company_detail_home, container, false);
        // init must run first, because every listener below uses the view fields it fills.
        init();

        // inCurrPage is still 0 here, so this first call requests page 1 and fills both the header
        // and the feed.
        serviceCallGetCompanyData();
        // Another screen can send "refreshCompanyPost" to force a reload; resetting inCurrPage to
        // 0 makes the next call fetch page 1 and clear the current feed.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(TAG, "onReceive: inside");
                inCurrPage = 0;
                serviceCallGetCompanyData();

            }
        };
        // Registered on the activity and not the fragment's view, so it keeps working until
        // onDestroy unregisters it.
        getActivity().registerReceiver(receiver, new IntentFilter("refreshCompanyPost"));
        tvUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show() returns the dialog, and its built-in message view is looked up so the
                // font below can be applied to the message text.
                TextView textView = new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.delete_unfollow_company))
                        .setMessage(getString(R.string.delete_unfollow_desc))
                        .setCancelable(false)
                        .setPositiveButton(R.string.str_delete,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The server call runs only after the user confirms;
                                        // cancel just closes the dialog.
                                        unfollowCompany();
                                    }
                                })
                        .setNegativeButton(R.string.str_cancel, null)
                        .show()
                        .findViewById(android.R.id.message);

                // The font asset is loaded again on each tap; only the message text gets it, not
                // the title or buttons.
                textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli_Regular.ttf"));
            }
        });
        follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows with no confirmation; the response updates the header buttons and
                // follower count.
                followCompany();

            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupDialog();
            }
        });
        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the app declares the camera permission but it is not yet granted, the
                // picker cannot offer the camera, so permission is asked first and
                // onRequestPermissionsResult starts the picker.
                if (CropImage.isExplicitCameraPermissionRequired(getContext())) {
                    // request permissions and handle the result in onRequestPermissionsResult()
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
                } else {
                    CropImage.startPickImageActivity(getContext(), CompanyDetailHomeFragment.this);
                }
            }
        });
        ivYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadURLDialog();
            }
        });
        // Shows the empty-post error live while typing; it is attached and detached as the post's
        // validity changes so that an attached image or video keeps the error away.
        textWatcher1 = new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A post is valid if it has any one of non-blank text, a cropped image or a video
                // link; for example an image with no text passes.
                if (edPostDesc.getText().toString().trim().equals("") && mCropImageUri == null && finalVideoURL.trim().equalsIgnoreCase("")) {
                    tiUpdate.setErrorEnabled(true);
                    tiUpdate.setError(getString(R.string.post_desc_cant_empty));
                } else {
                    tiUpdate.setErrorEnabled(false);
                    tiUpdate.setError(null);
                }
            }
        };
        edPostDesc.addTextChangedListener(textWatcher1);
        // The same validity check runs on tap; only a valid post is sent, and the live watcher is
        // detached again after sending.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Attaching the watcher here means that after a rejected tap the error clears as
                // soon as the user types.
                edPostDesc.addTextChangedListener(textWatcher1);
                if (edPostDesc.getText().toString().trim().equals("") && mCropImageUri == null && finalVideoURL.trim().equalsIgnoreCase("")) {
                    tiUpdate.setErrorEnabled(true);
                    tiUpdate.setError(getString(R.string.post_desc_cant_empty));
                } else {
                    shareAnUpdate();
                    edPostDesc.removeTextChangedListener(textWatcher1);
                    tiUpdate.setErrorEnabled(false);
                    tiUpdate.setError(null);
                }


            }
        });
        // Kept in a field because the scroll view belongs to the activity and outlives this view;
        // onDestroyView removes it by this reference.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Dropping focus on every scroll stops the post box from pulling the page back to
                // itself.
                edPostDesc.clearFocus();
                // The page is at the bottom when the last child's bottom equals visible height
                // plus scroll offset; for example a child ending at 2400 with height 800 and
                // scrollY 1600 gives 0.
                if (mScrollView.getChildAt(mScrollView.getChildCount() - 1).getBottom()
                        - (mScrollView.getHeight() + mScrollView
                        .getScrollY()) == 0) {

                    // Only loads more while the home tab (pager item 0) is showing and at least
                    // one post exists, so an empty feed never triggers paging.
                    if (customViewPagerCompany.getCurrentItem() == 0 &&
                            arrayList.size() != 0) {
                        // The RecyclerView sits inside the scroll view with nested scrolling off,
                        // so the bottom test above decides, and this position is checked as a
                        // second condition.
                        int lastvisibleitemposition = layoutManager.findLastVisibleItemPosition();
                        int numItems = rcShareUpdate.getAdapter().getItemCount();
                        // A changed count means the previous page has arrived, which reopens the
                        // gate.
                        if (oldNum != numItems) {
                            tmpload = true;
                        }

                        // Storing the count here means the gate stays closed until the next
                        // response changes it.
                        if (lastvisibleitemposition >= numItems - 1 && tmpload) {
                            tmpload = false;
                            oldNum = numItems;

                            // With no total known yet any load goes ahead; otherwise it stops past
                            // the last page. For example total 3: pages 2 and 3 are fetched, then
                            // inCurrPage becomes 4 and 4 <= 3 fails.
                            if (inTotalPage == 0) {
                                scrollY = mScrollView.getScrollY();
                                scrollX = mScrollView.getScrollX();
                                serviceCallGetCompanyData();
                            } else if (inCurrPage <= inTotalPage) {
                                scrollY = mScrollView.getScrollY();
                                scrollX = mScrollView.getScrollX();
                                serviceCallGetCompanyData();
                            }

                        }
                    }
                }


            }
        });
        // Opens the search results screen filtered to this company, identified by the company id
        // from the intent.
        llViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchResultPageActivity.class);
                intent.putExtra("from", "company_detail");
                intent.putExtra("c_id", company_id);
                context.startActivity(intent);
            }
        });
        // Removing the image may leave the post empty, so the live watcher is attached again to
        // show the error as soon as the text is blank.
        ivDeleteImage.setOnClickListener(v -> {
            flImage.setVisibility(View.GONE);
            mCropImageUri = null;
            edPostDesc.addTextChangedListener(textWatcher1);
        });
        // Same as removing the image: clearing the link makes text the only possible content
        // again.
        ivDeleteVideo.setOnClickListener(v -> {
            flVideo.setVisibility(View.GONE);
            finalVideoURL = "";
            edPostDesc.addTextChangedListener(textWatcher1);
        });
        return rootView;
    }

    /**
     * Dialog that accepts a YouTube link, checks it through TextUtils, and on success shows the
     * video in the post's preview WebView and stores it in finalVideoURL.
     */
    public void showUploadURLDialog() {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_youtube_url);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        ImageView ivClose = dialog.findViewById(R.id.ivClose_dialog_yt);
        TextInputLayout tilUrl = dialog.findViewById(R.id.tilVideoURL_dialog_yt);
        EditText etUrl = dialog.findViewById(R.id.etVideoURl_dialog_yt);
        Button btnClose = dialog.findViewById(R.id.btnClose_dialog_yt);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit_dialog_yt);

        // The close icon and the close button both just dismiss; finalVideoURL stays as it was.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Any edit clears the link error set by a previous submit.
        etUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tilUrl.setError(null);
                tilUrl.setErrorEnabled(false);
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Log.e(TAG, "onCreateView: URL :: " + TextUtils.extractYouTubeVideoId("https://www.youtube.com/watch?v=E4n7BQkOQ_s"));
                Log.e(TAG, "onCreateView: URL :: " + TextUtils.extractYouTubeVideoId("http://youtu.be/E4n7BQkOQ_s"));

                // Three outcomes: a blank field gets the "enter URL" error, a link with no
                // extractable video id gets the "valid URL" error, and an id that yields frame
                // HTML is accepted.
                if (!etUrl.getText().toString().trim().equalsIgnoreCase("")) {
                    String enteredURL = etUrl.getText().toString().trim();
                    String videoId = TextUtils.extractYouTubeVideoId(enteredURL);
                    Log.e(TAG, "onCreateView: URL :: " + videoId);

                    if (videoId != null && !videoId.trim().equalsIgnoreCase("")) {
                        // The id alone is not enough; getFrameURL must also produce non-blank
                        // HTML, since that HTML is what the WebView loads.
                        if (!TextUtils.getFrameURL(enteredURL).trim().equalsIgnoreCase("")) {
                            finalVideoURL = enteredURL;
                            flVideo.setVisibility(View.VISIBLE);
                            // JavaScript and wide-viewport settings are switched on for the
                            // embedded player; the other branches and a successful post switch
                            // them off again.
                            wvVideo.getSettings().setJavaScriptEnabled(true);
                            wvVideo.getSettings().setLoadWithOverviewMode(true);
                            wvVideo.getSettings().setUseWideViewPort(true);
                            // The HTML from getFrameURL is loaded directly with an empty base URL
                            // rather than navigating to the link.
                            wvVideo.loadDataWithBaseURL("", TextUtils.getFrameURL(finalVideoURL), "text/html", "utf-8", null);

                            tiUpdate.setError(null);
                            // A video now makes the post valid, so the empty-text error and its
                            // watcher are removed.
                            edPostDesc.removeTextChangedListener(textWatcher1);
                            dialog.dismiss();
                        } else {
                            finalVideoURL = "";
                            wvVideo.getSettings().setJavaScriptEnabled(false);
                            wvVideo.getSettings().setLoadWithOverviewMode(false);
                            wvVideo.getSettings().setUseWideViewPort(false);
                            flVideo.setVisibility(View.GONE);
                        }
                    } else {
                        tilUrl.setError(getString(R.string.error_enter_valid_video_url));
                    }
                } else {
                    tilUrl.setError(getString(R.string.error_enter_video_url));
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Handles the two permission requests made by this fragment: camera before opening the picker,
     * and read storage before cropping a picked image.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE) {
            // Only the first result is checked, since each request asks for one permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // required permissions granted, start crop image activity
                CropImage.startPickImageActivity(getContext(), this);
            } else {
                Toast.makeText(getActivity(), R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }
        // Failure, or a missing pending image, ends with a toast and no crop.
        if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
            // mPendingPickUri holds the picked image while read permission is pending. Without
            // it there is nothing to crop.
            if (mPendingPickUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // required permissions granted, start crop image activity
                CropImage.activity(mPendingPickUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(false)
                        .start(getContext(), this);
            } else {
                Toast.makeText(getContext(), R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Two-stage image flow: the picker result leads to the crop screen, and the crop result
     * becomes the post image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // handle result of pick image chooser
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {


            // Resolves the picked image whether it came from the camera or from a gallery app.
            Uri imageUri = CropImage.getPickImageResultUri(getContext(), data);

            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(getContext(), imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                mPendingPickUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
            } else {
                // no permissions required or already granted, can start crop image activity

                CropImage.activity(imageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(false)
                        .start(getContext(), this);
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before the result code is checked, because both the success
            // and the error branches use it.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {


                Log.e("RESULT URI IS : ", result.getUri().toString());
                Uri resultUri = result.getUri();

                // Storing the URI marks the post as having an image; the preview shows it and the
                // empty-text error and watcher are dropped.
                mCropImageUri = resultUri;
                flImage.setVisibility(View.VISIBLE);
                ivImg.setImageURI(mCropImageUri);
                tiUpdate.setError(null);
                edPostDesc.removeTextChangedListener(textWatcher1);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A failed crop is only logged; mCropImageUri keeps any earlier image.
                Exception error = result.getError();
                Log.e("CROP_ERROR", error.toString());
            }

        }
    }

    /**
     * Looks up views and settings; it needs rootView already inflated and needs the host
     * activity's layout to contain the header ids found through getActivity().
     */
    private void init() {
        context = getActivity();
        // The company id and mode come from the host activity's intent, not from fragment
        // arguments.
        company_id = getActivity().getIntent().getStringExtra("c_id");
        value = getActivity().getIntent().getIntExtra("value", -1);
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Muli_ExtraBold.ttf");

        // userId may be null if the preference was never saved; it is sent as-is in every request.
        sharedPreferences = getContext().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);

        // These header views, the logo, banner, follow button, tabs and outer scroll view live in
        // the activity layout, so this fragment writes into views it does not own.
        tvCompanyYear = getActivity().findViewById(R.id.fcdh_company_founded_year);
        tvCompanyName = getActivity().findViewById(R.id.fcdh_company_name);
        tvCompanyJobs = getActivity().findViewById(R.id.fcdh_company_jobs);
        tvCompanyEmail = getActivity().findViewById(R.id.fcdh_company_email);
        tvCompanyWebsite = getActivity().findViewById(R.id.fcdh_company_website);
        tvCompanyIndustry = getActivity().findViewById(R.id.fcdh_company_technology);
        tvCompanySize = getActivity().findViewById(R.id.fcdh_company_size);
        tvFollowers = getActivity().findViewById(R.id.fcdh_company_followers);
        tvCompanyAddress = rootView.findViewById(R.id.fcdh_company_address);
        tvCompanyDesc = rootView.findViewById(R.id.fcdh_company_desc);
        tvShare = rootView.findViewById(R.id.fcdh_tvShare);
        tvUnfollow = rootView.findViewById(R.id.fcdh_tvFollow);
        no_data = rootView.findViewById(R.id.no_data_recent_activity);
        tvHowConnected = rootView.findViewById(R.id.how_connected_lbl);
        tvDrive = rootView.findViewById(R.id.drive_lbl);
        tvFirstDegreeConnections = rootView.findViewById(R.id.tvFirstDegreeConnections);
        tvSecondDegreeConnections = rootView.findViewById(R.id.tvSecondDegreeConnections);
        tvEmpOnConnectin = rootView.findViewById(R.id.tvEmpOnConnectin);
        ivLogo = getActivity().findViewById(R.id.fcdh_company_logo);
        ivImg = rootView.findViewById(R.id.fcdh_img);
        share_img = rootView.findViewById(R.id.share_image);
        ivYoutube = rootView.findViewById(R.id.fcdh_ivYoutube);
        ivDeleteImage = rootView.findViewById(R.id.fcdh_ivDeleteImage);
        ivDeleteVideo = rootView.findViewById(R.id.fcdh_ivDeleteVideo);
        flVideo = rootView.findViewById(R.id.fcdh_flVideo);
        flImage = rootView.findViewById(R.id.fcdh_flImage);
        wvVideo = rootView.findViewById(R.id.fcdh_wvVideo);
        layout_main = rootView.findViewById(R.id.ll2);
        ivBanner = getActivity().findViewById(R.id.fcdh_company_banner);
        member_layout = getActivity().findViewById(R.id.cdp_member);
        llViewAll = rootView.findViewById(R.id.llViewAll);
        tabLayout = getActivity().findViewById(R.id.acd_tabs);
        recent_card = rootView.findViewById(R.id.fcdh_recent_activities);
        blur_bg = getActivity().findViewById(R.id.blur_bg);
        tiUpdate = rootView.findViewById(R.id.fcdh_tiupdate);
        edPostDesc = rootView.findViewById(R.id.fcdh_share_update_desc);
        rbPublic = rootView.findViewById(R.id.fcdh_rbp);
        rbConnection = rootView.findViewById(R.id.fcdh_rbc);
        btnShare = rootView.findViewById(R.id.fcdh_share_update_btn);
        follow_btn = getActivity().findViewById(R.id.cdp_follow);

        // The outer scroll view and view pager drive paging: the first supplies the bottom test,
        // the second the current tab.
        mScrollView = (NestedScrollView) getActivity().findViewById(R.id.acd_scroll);
        customViewPagerCompany = (CustomViewPagerCompany) getActivity().findViewById(R.id.acd_container);

        rcShareUpdate = (RecyclerView) rootView.findViewById(R.id.fcdh_rc);

        tvDrive.setTypeface(typeface);
        tvHowConnected.setTypeface(typeface);

        // Placeholder dialog; setupDialog replaces it with the real share dialog each time.
        filter_dialog = new Dialog(getContext());
        // With nested scrolling off the outer NestedScrollView moves the whole page, list
        // included.
        rcShareUpdate.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        rcShareUpdate.setLayoutManager(layoutManager);

    }

    /**
     * Sends user id, company id and language to the follow endpoint; on success it swaps the
     * follow button for the member layout and unfollow link and shows the returned follower count.
     */
    private void followCompany() {

        String str_url = ServiceURLs.BASE_STRING + ServiceURLs.URL_FOLLOW_COMPANY;
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> value = new ArrayList<String>();

        key.add(ServiceURLs.USERID);
        value.add(userId);

        key.add(ServiceURLs.COMPANY_ID);
        value.add(company_id);

        key.add(ServiceURLs.L_ID);
        // The language preference may be missing, in which case null is added as the value.
        value.add(sharedPreferences.getString("language", null));


        new ParseJSON(getContext(), str_url, key, value, FollowCountPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean success, Object object) {
                        if (success) {
                            FollowCountPOJO obj = (FollowCountPOJO) object;
                            Toast.makeText(getContext(), obj.getMessage(), Toast.LENGTH_SHORT).show();
                            follow_btn.setVisibility(View.GONE);
                            member_layout.setVisibility(View.VISIBLE);
                            tvUnfollow.setVisibility(View.VISIBLE);
                            // The count comes from this response, not from adding one to the old
                            // count.
                            tvFollowers.setText(obj.getFollow_count() + " " + getString(R.string.followers));
                        } else {
                            // On failure the callback object is a message string rather than a
                            // POJO.
                            String str = (String) object;
                            Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Mirror of followCompany against the unfollow endpoint; it also clears isFollow and notifies
     * other screens.
     */
    private void unfollowCompany() {

        String str_url = ServiceURLs.BASE_STRING + ServiceURLs.URL_UNFOLLOW_COMPANY;
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> value = new ArrayList<String>();

        key.add(ServiceURLs.USERID);
        value.add(userId);

        key.add(ServiceURLs.COMPANY_ID);
        value.add(company_id);

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(getContext(), str_url, key, value, FollowCountPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean success, Object object) {
                        if (success) {
                            // Sent before updating views so any following-companies list can
                            // reload.
                            getActivity().sendBroadcast(new Intent("refreshFollowingCompanies"));
                            FollowCountPOJO obj = (FollowCountPOJO) object;
                            Toast.makeText(getContext(), obj.getMessage(), Toast.LENGTH_SHORT).show();
                            follow_btn.setVisibility(View.VISIBLE);
                            member_layout.setVisibility(View.GONE);
                            tvUnfollow.setVisibility(View.GONE);
                            tvFollowers.setText(obj.getFollow_count() + " " + getString(R.string.followers));
                            isFollow = false;

                        } else {
                            String str = (String) object;
                            Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Loads one page of company details and posts. It builds the request from inCurrPage, then in
     * the callback updates the paging counters, appends posts, fills the header and follow state
     * from the same response, and rebuilds the adapter over the whole list.
     */
    private void serviceCallGetCompanyData() {

        String str_url = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_DETAIL;
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> value = new ArrayList<String>();

        key.add(ServiceURLs.USERID);
        value.add(userId);

        key.add(ServiceURLs.COMPANY_ID);
        value.add(company_id);

        key.add(ServiceURLs.PAGE);
        // Page 0 is the restart signal: it asks for page 1 and empties the feed before the
        // response appends to it.
        if (inCurrPage == 0) {
            value.add("1");
            arrayList.clear();
        } else {
            value.add(inCurrPage + "");
        }
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));


        new ParseJSON(getContext(), str_url, key, value, CompanyDetailPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object object) {
                if (success) {
                    CompanyDetailPOJO obj = (CompanyDetailPOJO) object;
                    CompanyDetailPOJO.CompanyDetailPojoItem resultObj = obj.getCompanyDetailPojoItem();

                    // The page numbers arrive as strings; for example current "2" and total "3"
                    // store 2 and 3, then the increment makes page 3 the next request.
                    inCurrPage = Integer.parseInt(resultObj.getPagination().getCurrent_page());
                    inTotalPage = Integer.parseInt(resultObj.getPagination().getTotal_pages());
                    inCurrPage++;

                    tvFirstDegreeConnections.setText(resultObj.getFirst_degree_conenction_count());
                    tvSecondDegreeConnections.setText(resultObj.getSecond_degree_conenction_count());
                    tvEmpOnConnectin.setText(resultObj.getCompany_employees_count());

                    // Only a non-empty page changes the list, so an empty later page leaves the
                    // existing posts in place.
                    if (!resultObj.getRecent_activities().isEmpty()) {
                        arrayList.addAll(resultObj.getRecent_activities());
                        recyclerViewState = rcShareUpdate.getLayoutManager().onSaveInstanceState();
                    }

                    // A reload resets the composer state, so the live empty-text check is detached
                    // until the user tries to share again.
                    edPostDesc.removeTextChangedListener(textWatcher1);

                    tvCompanyName.setText(resultObj.getCompany_name());
                    tvCompanyEmail.setText(resultObj.getOwner_email_address());

                    // Website and industry are hidden when null or blank, so an empty value never
                    // leaves a blank row.
                    if (resultObj.getWebsite_of_company() != null && !resultObj.getWebsite_of_company()
                            .trim().equalsIgnoreCase("")) {
                        tvCompanyWebsite.setVisibility(View.VISIBLE);
                        tvCompanyWebsite.setText(resultObj.getWebsite_of_company());
                    } else {
                        tvCompanyWebsite.setVisibility(View.GONE);
                    }
                    if (resultObj.getIndustry_name() != null && !resultObj.getIndustry_name()
                            .trim().equalsIgnoreCase("")) {
                        tvCompanyIndustry.setVisibility(View.VISIBLE);
                        tvCompanyIndustry.setText(resultObj.getIndustry_name());
                    } else {
                        tvCompanyIndustry.setVisibility(View.GONE);
                    }

                    connections.addAll(resultObj.getHow_connected());

                    // Jobs link visibility depends on a "y" flag, compared case-insensitively
                    // after trimming.
                    if (resultObj.getJobsAvailable().trim().equalsIgnoreCase("y")) {
                        tvCompanyJobs.setVisibility(View.VISIBLE);

                    } else {
                        tvCompanyJobs.setVisibility(View.GONE);
                    }

                    tvCompanyJobs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The company admin is sent to the second pager tab (index 1) inside
                            // this screen; anyone else opens the job search results for this
                            // company.
                            if (userId.trim().equalsIgnoreCase(resultObj.getAdmin_id().trim())) {
                                customViewPagerCompany.setCurrentItem(1);
                            } else {
                                Intent intent = new Intent(context, SearchResultPageActivity.class);
                                intent.putExtra("from", "company_detail_job");
                                intent.putExtra("c_id", company_id);
                                context.startActivity(intent);
                            }

                        }
                    });
                    tvCompanyWebsite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the site inside the app's WebViewActivity, using the URL from
                            // this same response.
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("web_url", resultObj.getWebsite_of_company());
                            context.startActivity(intent);
                        }
                    });
                    // An empty description hides the view; a later response with text does not
                    // make it visible again here.
                    if (resultObj.getDescription().equals("")) {
                        tvCompanyDesc.setVisibility(View.GONE);
                    } else {
                        tvCompanyDesc.setText(resultObj.getDescription());
                        // Line count is only known after layout, so the check is posted; five or
                        // more lines collapse to three with a "view more" link.
                        tvCompanyDesc.post(new Runnable() {
                            @Override
                            public void run() {
                                int lineCount = tvCompanyDesc.getLineCount();
                                if (lineCount >= 5) {
                                    TextUtils.makeTextViewResizable(tvCompanyDesc, 3,
                                            getContext().getString(R.string.view_more), true);
                                }
                            }
                        });
                    }

                    // A founding year of "0" is treated as unknown and hides the line.
                    if (resultObj.getFoundation_year().equals("0")) {
                        tvCompanyYear.setVisibility(View.GONE);
                    } else {
                        tvCompanyYear.setText(getString(R.string.founded_in) + " " + resultObj.getFoundation_year());
                    }
                    // A null headquarter shows the "no data" text instead of an empty field.
                    if (resultObj.getHeadquarter() == null) {
                        tvCompanyAddress.setText(R.string.no_data_found);
                    } else {
                        tvCompanyAddress.setText(resultObj.getHeadquarter());
                    }
                    // Size and follower lines combine the server value with a localized word, for
                    // example "120 followers".
                    tvCompanySize.setText(resultObj.getRange_of_no_of_employees() + " " + getString(R.string.employees));
                    tvFollowers.setText(resultObj.getFollowers() + " " + getString(R.string.followers));
                    // Saved for the external share option in setupDialog; it stays null until a
                    // detail response succeeds.
                    company_detail_url = resultObj.getCompany_detail_url();

                    // Switches between the empty-feed card and the list based on the accumulated
                    // posts, not just this page.
                    if (arrayList.size() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                        rcShareUpdate.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        rcShareUpdate.setVisibility(View.VISIBLE);
                    }
                    // Mode 1 repeats the same switch and also hides the activity's blur background
                    // when there are no posts.
                    if (CompanyDetailHomeFragment.this.value == 1) {
                        if (arrayList.size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            rcShareUpdate.setVisibility(View.GONE);
                            blur_bg.setVisibility(View.GONE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            rcShareUpdate.setVisibility(View.VISIBLE);
                        }
                    }
                    // With no logo URL, a square showing the first letter of the company name is
                    // used; an empty name shows no letter.
                    if (resultObj.getCompany_logo_url().equals("")) {

                        TextDrawable drawable = TextDrawable.builder().beginConfig()
                                .bold().toUpperCase().endConfig()
                                .buildRect(resultObj.getCompany_name().isEmpty() ? "" : String.valueOf(resultObj.getCompany_name().charAt(0)), getResources().getColor(R.color.colorPrimaryCompany));

                        ivLogo.setImageDrawable(drawable);
                    } else {
                        // A logo URL is loaded with Glide, using the card placeholder both while
                        // loading and on error.
                        Glide.with(context).load(resultObj.getCompany_logo_url())
                                .apply(new RequestOptions().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                                .into(ivLogo);
                    }
                    if (!resultObj.getBanner_image().equals("")) {
                        // The banner is a LinearLayout, so a custom Target is used and only
                        // onResourceReady does anything, setting the image as the layout
                        // background.
                        Glide.with(context).load(resultObj.getBanner_image()).
                                apply(new RequestOptions().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view)).
                                into(new Target<Drawable>() {
                                    @Override
                                    public void onLoadStarted(@Nullable Drawable placeholder) {

                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        ivBanner.setBackground(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }

                                    @Override
                                    public void getSize(@NonNull SizeReadyCallback cb) {

                                    }

                                    @Override
                                    public void removeCallback(@NonNull SizeReadyCallback cb) {

                                    }

                                    @Override
                                    public void setRequest(@Nullable Request request) {

                                    }

                                    @Nullable
                                    @Override
                                    public Request getRequest() {
                                        return null;
                                    }

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onStop() {

                                    }

                                    @Override
                                    public void onDestroy() {

                                    }
                                });
                    }
                    // Followed companies show the member layout and unfollow link and hide the
                    // recent card.
                    if (resultObj.getIs_followed().equals("y")) {
                        isFollow = true;
                        member_layout.setVisibility(View.VISIBLE);
                        tvUnfollow.setVisibility(View.VISIBLE);
                        recent_card.setVisibility(View.GONE);
                    } else {
                        // The company's own admin sees neither the follow button nor the member
                        // layout.
                        if (resultObj.getAdmin_id().equals(userId)) {
                            follow_btn.setVisibility(View.GONE);
                            member_layout.setVisibility(View.GONE);
                        } else {
                            follow_btn.setVisibility(View.VISIBLE);
                            member_layout.setVisibility(View.GONE);
                            recent_card.setVisibility(View.GONE);
                            tvUnfollow.setVisibility(View.GONE);
                        }

                    }

                    // A new adapter is built on every response over the full accumulated list, so
                    // each page re-renders all posts loaded so far.
                    adapter = new CompanyDetailShareUpdateAdapter(getActivity(), arrayList, company_id);
                    recyclerViewState = rcShareUpdate.getLayoutManager().onSaveInstanceState();
                    rcShareUpdate.setAdapter(adapter);

                    adapter.notifyDataSetChanged();

                } else {
                    tmpload = true;
                    String str = (String) object;
                    Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Shares the company to the in-app news feed by calling the company detail endpoint with a
     * share action string; on success the share dialog closes.
     */
    private void shareCompany() {

        String str_url = ServiceURLs.BASE_STRING + ServiceURLs.URL_COMPANY_DETAIL;

        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> value = new ArrayList<String>();

        key.add(ServiceURLs.USERID);
        value.add(userId);

        key.add(ServiceURLs.COMPANY_ID);
        value.add(company_id);


        key.add(ServiceURLs.ACTION);
        // The action value comes from a string resource.
        value.add(getString(R.string.actShareJob));

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));


        new ParseJSON(getContext(), str_url, key, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object object) {
                if (success) {
                    GeneralPOJO generalPOJO = (GeneralPOJO) object;

                    Toast.makeText(getContext(), generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                    filter_dialog.dismiss();
                } else {
                    String str = (String) object;
                    Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Sends a company post with text, audience and optional video link; if an image is attached,
     * the ParseJSON variant taking a file is used. Either way success clears the composer, resets
     * paging and reloads page 1.
     */
    private void shareAnUpdate() {

        String str_url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;

        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> value = new ArrayList<String>();
        // The audience is "c" when the connections option is checked and "p" otherwise, so public
        // is the default.
        String shareWith = rbConnection.isChecked() ? "c" : "p";

        key.add(ServiceURLs.COMPANY_ID);
        value.add(company_id);

        key.add(ServiceURLs.USERID);
        value.add(userId);

        key.add(ServiceURLs.SHARE_WITH);
        value.add(shareWith);

        // Text is trimmed and may be empty when an image or video carries the post.
        key.add(ServiceURLs.DESCRIPTION);
        value.add(edPostDesc.getText().toString().trim());

        key.add(ServiceURLs.ACTION);
        value.add(getString(R.string.actcompnayShareUpdate));

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        // The video key is added only when a link is attached, so posts without video send no
        // empty field.
        if(!finalVideoURL.trim().equalsIgnoreCase("")){
            key.add(ServiceURLs.VIDEO_CODE);
            value.add(finalVideoURL);
        }

        // The image is sent as a File from the path FileUtils resolves for the cropped URI, under
        // the FEED_IMG field name.
        if (mCropImageUri != null && mCropImageUri.toString().length() > 0
        ){

            new ParseJSON(getActivity(), str_url, key, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean success, Object object) {

                    if (success) {
                        GeneralPOJO generalPOJO = (GeneralPOJO) object;

                        edPostDesc.setText("");

                        ivImg.setImageDrawable(null);
                        flImage.setVisibility(View.GONE);

                        wvVideo.getSettings().setJavaScriptEnabled(false);
                        wvVideo.getSettings().setLoadWithOverviewMode(false);
                        wvVideo.getSettings().setUseWideViewPort(false);
                        flVideo.setVisibility(View.GONE);
                        finalVideoURL = "";

                        Toast.makeText(getActivity(), generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();


                        // Resetting all four paging fields makes the reload below behave like the
                        // first load: page 1, gate open, no remembered count.
                        inCurrPage = 0;
                        inTotalPage = 0;
                        tmpload = true;
                        oldNum = 0;


                        // A fresh list is used; the reload's response fills it and builds a new
                        // adapter over it.
                        arrayList = new ArrayList<>();

                        mCropImageUri = null;
                        tiUpdate.setErrorEnabled(false);
                        tiUpdate.setError(null);
                        edPostDesc.removeTextChangedListener(textWatcher1);
                        serviceCallGetCompanyData();


                    } else {
                        String str = (String) object;
                        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new File(FileUtils.getPath(getActivity(), mCropImageUri)), ServiceURLs.FEED_IMG);

        } else {
            // Same request without a file, for text-only or video posts.
            new ParseJSON(getActivity(), str_url, key, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean success, Object object) {

                    if (success) {
                        GeneralPOJO generalPOJO = (GeneralPOJO) object;

                        edPostDesc.setText("");

                        ivImg.setImageDrawable(null);
                        flImage.setVisibility(View.GONE);

                        wvVideo.getSettings().setJavaScriptEnabled(false);
                        wvVideo.getSettings().setLoadWithOverviewMode(false);
                        wvVideo.getSettings().setUseWideViewPort(false);
                        flVideo.setVisibility(View.GONE);
                        finalVideoURL = "";

                       // Same reset as the image branch, so paging restarts from page 1.
                       inCurrPage = 0;
                        inTotalPage = 0;
                        tmpload = true;
                        oldNum = 0;


                        arrayList = new ArrayList<>();

                        tiUpdate.setErrorEnabled(false);
                        tiUpdate.setError(null);
                        edPostDesc.removeTextChangedListener(textWatcher1);
                        serviceCallGetCompanyData();


                        Toast.makeText(getActivity(), generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();

                    } else {
                        String str = (String) object;
                        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Builds a share dialog with two choices: post the company to the in-app news feed, or send
     * the company link through the system share sheet.
     */
    private void setupDialog() {

        // A new dialog is built on each tap and kept in filter_dialog so that shareCompany's
        // callback can dismiss it.
        filter_dialog = new Dialog(getContext());
        filter_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filter_dialog.setContentView(LayoutInflater.from(getActivity())
                .inflate(R.layout.cust_share_dialog,
                        null, false));
        filter_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        filter_dialog.getWindow().setGravity(Gravity.CENTER);

        // Shown before the option views are looked up; the listeners are attached right after.
        filter_dialog.show();

        TextView newsfeed = filter_dialog.findViewById(R.id.csd_newsfeed);
        TextView defaultOption = filter_dialog.findViewById(R.id.csd_default);

        newsfeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCompany();

            }
        });

        defaultOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain-text share of company_detail_url, which comes from the last successful
                // detail response.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, company_detail_url);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));
                filter_dialog.dismiss();
            }
        });

    }

    /**
     * The scroll view belongs to the activity and outlives this view, so the listener is removed
     * here; left attached it would keep referring to this fragment's views.
     */
    @Override
    public void onDestroyView() {
        mScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDestroyView();
    }

    /**
     * Unregisters the refresh receiver registered in onCreateView; the static no_data is cleared
     * only when it still holds this fragment's view, so another instance's reference is left in
     * place.
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        if (rootView != null && no_data == rootView.findViewById(R.id.no_data_recent_activity)) {
            no_data = null;
        }
        super.onDestroy();
    }
}
