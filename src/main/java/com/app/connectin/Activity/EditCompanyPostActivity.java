/*
 * Lets the user edit an existing company post: its description, one attached image, one attached
 * YouTube video and whether it is shared with connections or publicly. init reads the post's
 * current values from the launching Intent and binds views, setData shows them, and the click
 * handlers then change shared string fields (postImage, postVideo and the "y"/"n" flags
 * imageRemoved and videoRemoved) that serviceCallEditCompanyPost turns into request keys. Images
 * come through the cropper library's pick, permission and crop steps, routed through
 * onActivityResult and onRequestPermissionsResult; videos come from a URL dialog. Saving needs a
 * description, image or video, and a successful save broadcasts refresh intents and finishes.
 */
package com.app.connectin.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.FileUtils;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextUtils;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;

public class EditCompanyPostActivity extends BaseActivity {

    private static final String TAG = "EditCompanyPostActivity";
    private Context context;
    private TextView tvCompanyName;
    private Button btnEditPost;
    /**
     * Holds the picked image URI while the storage permission is requested, then the cropped
     * result; serviceCallEditCompanyPost uploads a file only while this still matches postImage.
     */
    private Uri mCropImageUri;
    private SharedPreferences sharedPreferences;
    /**
     * Attached to etDesc after a delete or a submit, and detached again when media is added or the
     * save starts, so the empty-post error is checked live only in those stretches.
     */
    private TextWatcher textWatcher1;
    /**
     * postImage holds either the URL received in the Intent or, after a crop, a local URI string;
     * the removed flags are "y" or "n" and decide which remove keys go into the request;
     * finalVideoURL is the last URL accepted from the dialog.
     */
    private String postDesc = "", postVideo = "", postImage = "", postId = "", companyId = "", sharedWith = "", videoRemoved = "n", imageRemoved = "n",finalVideoURL = "";

    private TextInputLayout tilDesc;
    private EditText etDesc;
    private ImageView ivImage, ivDeleteImage, ivYoutube, ivUploadedImage, ivDeleteVideo;
    private WebView wvVideo;
    private FrameLayout flImage, flVideo;

    private RadioButton rbConnection, rbPublic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_company_post);

        // Order matters: setData reads the fields and views that init fills, and the listeners
        // below rely on those views being bound.
        setupToolbar();
        init();
        setData();

        ivDeleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (postVideo != null && !postVideo.trim().equalsIgnoreCase(""))
                {
                    postVideo = "";
                    videoRemoved = "y";
                }
                finalVideoURL = "";
                // With the video gone the post may have no content left, so the watcher starts
                // checking the description from now on.
                etDesc.addTextChangedListener(textWatcher1);
                // Undoes the WebView settings that setData or the URL dialog switched on before
                // the frame is hidden.
                wvVideo.getSettings().setJavaScriptEnabled(false);
                wvVideo.getSettings().setLoadWithOverviewMode(false);
                wvVideo.getSettings().setUseWideViewPort(false);
                flVideo.setVisibility(View.GONE);

            }
        });

        ivDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as for the video: an attached image is cleared and flagged "y", so the
                // request asks the server to drop it.
                if (!postImage.trim().equalsIgnoreCase(""))
                {
                    postImage = "";
                    imageRemoved = "y";
                }
                etDesc.addTextChangedListener(textWatcher1);
                // Clearing the crop URI stops serviceCallEditCompanyPost from uploading the
                // discarded image file.
                mCropImageUri = null;
                ivUploadedImage.setImageDrawable(null);
                flImage.setVisibility(View.GONE);
            }
        });

        // Assigned after the delete listeners are set, which is enough because they read it only
        // when clicked.
        textWatcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The post counts as empty when the trimmed description is blank and the image and
                // video are each absent or flagged removed. Example: description "", postImage set
                // with imageRemoved "y", postVideo "" gives the error.
                if (etDesc.getText().toString().trim().equals("") && (postImage.trim().equalsIgnoreCase("") || imageRemoved.trim().equalsIgnoreCase("y")) && (postVideo.trim().equalsIgnoreCase("") || videoRemoved.trim().equalsIgnoreCase("y")))
                {
                    tilDesc.setErrorEnabled(true);
                    tilDesc.setError(getString(R.string.post_desc_cant_empty));
                }
                else
                {
                    tilDesc.setErrorEnabled(false);
                    tilDesc.setError(null);
                }
            }
        };

        btnEditPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Attaching here makes the error clear itself as soon as the user types text after
                // a rejected submit.
                etDesc.addTextChangedListener(textWatcher1);
                // Same emptiness test as the watcher; only a post with some content reaches the
                // request.
                if (etDesc.getText().toString().trim().equals("") && (postImage.trim().equalsIgnoreCase("") || imageRemoved.trim().equalsIgnoreCase("y")) && (postVideo.trim().equalsIgnoreCase("") || videoRemoved.trim().equalsIgnoreCase("y")))
                {
                    tilDesc.setErrorEnabled(true);
                    tilDesc.setError(getString(R.string.post_desc_cant_empty));
                }
                else
                {
                    // The request reads etDesc, the radio buttons and the removed flags at this
                    // moment, so their current state is what gets saved.
                    serviceCallEditCompanyPost();
                    etDesc.removeTextChangedListener(textWatcher1);
                    tilDesc.setErrorEnabled(false);
                    tilDesc.setError(null);
                    Log.e(TAG, "onClick: postDesc :: "+postDesc );
                    Log.e(TAG, "onClick: postId :: "+postId );
                    Log.e(TAG, "onClick: companyId :: "+companyId );
                    Log.e(TAG, "onClick: sharedWith :: "+sharedWith );
                    Log.e(TAG, "onClick: postImage :: "+postImage );
                    Log.e(TAG, "onClick: imageRemoved :: "+imageRemoved );
                    Log.e(TAG, "onClick: postVideo :: "+postVideo );
                    Log.e(TAG, "onClick: videoRemoved :: "+videoRemoved );
                }

            }
        });

        ivYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUploadURLDialog();
            }
        });

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the cropper library reports that the camera permission must be asked for,
                // the picker opens only after it is granted in onRequestPermissionsResult;
                // otherwise the image chooser starts at once.
                if (CropImage.isExplicitCameraPermissionRequired(context))
                {
                    // requestPermissions exists only from API 23, so older devices do nothing on
                    // this path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
                    }
                }
                else
                {
                    CropImage.startPickImageActivity(EditCompanyPostActivity.this);
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers the camera request made by the image button; an empty grantResults array, as
        // when the request is cancelled, is treated as denied.
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                CropImage.startPickImageActivity(EditCompanyPostActivity.this);
            }
            else
            {
                Toast.makeText(context, R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }
        // Answers the storage request made in onActivityResult, which stored the picked URI in
        // mCropImageUri before asking; the crop starts only with that URI and the grant.
        if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE)
        {
            if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                CropImage.activity(mCropImageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(false)
                        .start(this);
            }
            else
            {
                Toast.makeText(context, R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Chooser result: the picked URI goes straight to the crop screen, or first through a
        // storage permission request whose answer resumes the crop in onRequestPermissionsResult.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK)
        {
            Uri imageUri = CropImage.getPickImageResultUri(context, data);

            if (CropImage.isReadExternalStoragePermissionsRequired(context, imageUri))
            {
                // request permissions and handle the result in onRequestPermissionsResult()
                mCropImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
            }
            else
            {
                // no permissions required or already granted, can start crop image activity

                CropImage.activity(imageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(false)
                        .start(this);
            }
        }
        else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        {
            // Crop result: every outcome arrives under this request code, with success, error or
            // cancel told apart by resultCode.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK)
            {
                Log.e("RESULT URI IS : ",result.getUri().toString());
                // The cropped local URI replaces postImage and imageRemoved returns to "n", so the
                // request uploads this file rather than removing the image; the watcher is
                // detached because the post now has content.
                mCropImageUri = result.getUri();
                flImage.setVisibility(View.VISIBLE);
                ivUploadedImage.setImageURI(mCropImageUri);
                postImage = mCropImageUri.toString();
                tilDesc.setError(null);
                tilDesc.setErrorEnabled(false);
                etDesc.removeTextChangedListener(textWatcher1);
                imageRemoved = "n";
            }
            else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
            {
                // On a crop error the previous image state is kept; a cancelled crop falls through
                // both branches and changes nothing.
                Log.e("CROP_ERROR",result.getError().toString());
            }
        }
    }

    /**
     * Shows the post as it came in: a non-blank video is rendered as HTML from
     * TextUtils.getFrameURL inside the WebView with JavaScript on, and a non-blank image is loaded
     * by Glide with the same placeholder for loading and failure.
     */
    private void setData() {
        if (postVideo.trim().equalsIgnoreCase(""))
        {
            flVideo.setVisibility(View.GONE);
        }
        else
        {
            flVideo.setVisibility(View.VISIBLE);
            wvVideo.getSettings().setJavaScriptEnabled(true);
            wvVideo.getSettings().setLoadWithOverviewMode(true);
            wvVideo.getSettings().setUseWideViewPort(true);
            wvVideo.loadDataWithBaseURL("", TextUtils.getFrameURL(postVideo), "text/html", "utf-8",null);
        }

        if (postImage.trim().equalsIgnoreCase(""))
        {
            flImage.setVisibility(View.GONE);
        }
        else
        {
            flImage.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(postImage)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder_card_view)
                            .error(R.drawable.placeholder_card_view))
                    .into(ivUploadedImage);
        }

        // Only "p" selects public; any other value, including null, selects connections, matching
        // the "c"/"p" mapping used when saving.
        if (sharedWith != null && sharedWith.trim().equalsIgnoreCase("p"))
        {
            rbPublic.setChecked(true);
            rbConnection.setChecked(false);
        }
        else
        {
            rbConnection.setChecked(true);
            rbPublic.setChecked(false);
        }

        // Set before textWatcher1 is attached, so loading the text never shows the empty-post
        // error.
        etDesc.setText(postDesc);

    }

    /**
     * Opens a dialog that asks for a YouTube URL and, on a valid one, shows it in the post's video
     * frame and makes it the post's video.
     */
    public void showUploadURLDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_youtube_url);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        final ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose_dialog_yt);
        final TextInputLayout tilUrl = (TextInputLayout) dialog.findViewById(R.id.tilVideoURL_dialog_yt);
        final EditText etUrl = (EditText) dialog.findViewById(R.id.etVideoURl_dialog_yt);
        final Button btnClose = (Button) dialog.findViewById(R.id.btnClose_dialog_yt);
        final Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit_dialog_yt);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        etUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any edit to the URL clears the dialog's error so the user can try again.
                tilUrl.setError(null);
                tilUrl.setErrorEnabled(false);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onCreateView: URL :: " + com.app.connectin.Utils.TextUtils.extractYouTubeVideoId("https://www.youtube.com/watch?v=E4n7BQkOQ_s"));
                Log.e(TAG, "onCreateView: URL :: " + com.app.connectin.Utils.TextUtils.extractYouTubeVideoId("http://youtu.be/E4n7BQkOQ_s"));
                // Checks run in turn: a blank field gets one error, a URL with no extractable
                // video id gets another, and a blank frame HTML hides the video frame without an
                // error; in every failing case the dialog stays open.
                if (!etUrl.getText().toString().trim().equalsIgnoreCase(""))
                {
                    finalVideoURL = etUrl.getText().toString().trim();
                    String videoId = com.app.connectin.Utils.TextUtils.extractYouTubeVideoId(finalVideoURL);
                    Log.e(TAG, "onCreateView: URL :: " + videoId);
                    if (videoId != null && !videoId.trim().equalsIgnoreCase(""))
                    {
                        if (!com.app.connectin.Utils.TextUtils.getFrameURL(finalVideoURL).trim().equalsIgnoreCase(""))
                        {
                            flVideo.setVisibility(View.VISIBLE);
                            wvVideo.getSettings().setJavaScriptEnabled(true);
                            wvVideo.getSettings().setLoadWithOverviewMode(true);
                            wvVideo.getSettings().setUseWideViewPort(true);
                            wvVideo.loadDataWithBaseURL("", com.app.connectin.Utils.TextUtils.getFrameURL(finalVideoURL), "text/html", "utf-8",null);

                            // Accepting the URL replaces any earlier video and resets videoRemoved
                            // to "n", so the request sends the new video code; the watcher is
                            // detached because the post now has content.
                            videoRemoved = "n";
                            postVideo = finalVideoURL;
                            tilDesc.setError(null);
                            tilDesc.setErrorEnabled(false);
                            etDesc.removeTextChangedListener(textWatcher1);
                            dialog.dismiss();
                        }
                        else
                        {
                            wvVideo.getSettings().setJavaScriptEnabled(false);
                            wvVideo.getSettings().setLoadWithOverviewMode(false);
                            wvVideo.getSettings().setUseWideViewPort(false);
                            flVideo.setVisibility(View.GONE);
                        }

                    }
                    else
                    {
                        tilUrl.setError(getString(R.string.error_enter_valid_video_url));
                    }
                }
                else
                {
                    tilUrl.setError(getString(R.string.error_enter_video_url));
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds two parallel lists where each key sits at the same index as its value, then sends one
     * of three ParseJSON requests depending on the image state.
     */
    private void serviceCallEditCompanyPost() {
        String mURLKey = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        ArrayList<String> listKey = new ArrayList<>();
        ArrayList<String> listValue = new ArrayList<>();
        String shareWith = "";
        // Maps the radio choice to "c" for connections or "p" for public, the same codes setData
        // reads.
        if (rbConnection.isChecked())
        {
            shareWith = "c";
        }
        else
        {
            shareWith = "p";
        }

        listKey.add(ServiceURLs.COMPANY_ID);
        listValue.add(companyId);
        listKey.add(ServiceURLs.USERID);
        // The user id falls back to "" and the language to null when the preferences lack them.
        listValue.add(sharedPreferences.getString("userID", ""));
        listKey.add(ServiceURLs.SHARE_WITH);
        listValue.add(shareWith);
        listKey.add(ServiceURLs.DESCRIPTION);
        listValue.add(etDesc.getText().toString().trim());
        listKey.add(ServiceURLs.ACTION);
        listValue.add(getString(R.string.actcompnayShareUpdate));
        listKey.add(ServiceURLs.L_ID);
        listValue.add(sharedPreferences.getString("language", null));

        // Video keys: a removed video sends video_remove=y; a kept, non-blank video sends its
        // code; otherwise no video key is added. Example: an untouched original video "abc" with
        // videoRemoved "n" sends VIDEO_CODE=abc.
        if (videoRemoved.trim().equalsIgnoreCase("y"))
        {
            listKey.add("video_remove");
            listValue.add(videoRemoved);
        }
        else if (videoRemoved.trim().equalsIgnoreCase("n") && !postVideo.trim().equalsIgnoreCase(""))
        {
            listKey.add(ServiceURLs.VIDEO_CODE);
            listValue.add(postVideo);
        }
        // The post id is added only when non-blank.
        if (!postId.trim().equalsIgnoreCase(""))
        {
            listKey.add(ServiceURLs.POST_ID);
            listValue.add(postId);
        }

        // image_remove is sent as "y" or "n" in both branches; with "y" no file is attached.
        if (imageRemoved.trim().equalsIgnoreCase("y"))
        {
            listKey.add("image_remove");
            listValue.add(imageRemoved);
            new ParseJSON(context, mURLKey, listKey, listValue, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean isSuccess, Object data) {
                    if (isSuccess)
                    {
                        GeneralPOJO pojo = (GeneralPOJO) data;
                        sendBroadcast(new Intent("refreshCompanyPost"));
                        sendBroadcast(new Intent("refreshNewsFeed"));
                        sendBroadcast(new Intent("refreshPublishedPost"));
                        sendBroadcast(new Intent("refreshRecentUpdates"));
                        finish();
                        // Clears the post fields after the save; finish() has already been
                        // requested, so the values are not shown again.
                        postDesc = "";
                        postId = "";
                        companyId = "";
                        sharedWith = "";
                        postImage = "";
                        imageRemoved = "n";
                        postVideo = "";
                        videoRemoved = "n";
                        Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // On failure the result data is treated as a String message and shown.
                        String str = (String) data;
                        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        else if (imageRemoved.trim().equalsIgnoreCase("n"))
        {
            listKey.add("image_remove");
            listValue.add(imageRemoved);

            // a freshly cropped image is uploaded as a file with the request
            if (mCropImageUri != null && postImage.trim().equalsIgnoreCase(mCropImageUri.toString()))
            {
                // Same request plus the cropped image, resolved to a File through
                // FileUtils.getPath and sent under ServiceURLs.FEED_IMG; on success the form is
                // cleared before the refresh broadcasts and finish().
                new ParseJSON(context, mURLKey, listKey, listValue, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object data) {
                        if (isSuccess)
                        {
                            GeneralPOJO pojo = (GeneralPOJO) data;
                            etDesc.setText("");
                            ivImage.setImageDrawable(null);
                            ivImage.setVisibility(View.GONE);
                            wvVideo.getSettings().setJavaScriptEnabled(false);
                            wvVideo.getSettings().setLoadWithOverviewMode(false);
                            wvVideo.getSettings().setUseWideViewPort(false);
                            flVideo.setVisibility(View.GONE);
                            Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                            sendBroadcast(new Intent("refreshCompanyPost"));
                            sendBroadcast(new Intent("refreshPublishedPost"));
                            sendBroadcast(new Intent("refreshNewsFeed"));
                            sendBroadcast(new Intent("refreshRecentUpdates"));
                            finish();
                        }
                        else
                        {
                            String str = (String) data;
                            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new File(FileUtils.getPath(context, Uri.parse(postImage))), ServiceURLs.FEED_IMG);
            }
            else
            {
                // Request without a file, for a kept remote image or no image at all.
                new ParseJSON(context, mURLKey, listKey, listValue, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object data) {
                        if (isSuccess)
                        {
                            GeneralPOJO pojo = (GeneralPOJO) data;
                            sendBroadcast(new Intent("refreshCompanyPost"));
                            sendBroadcast(new Intent("refreshNewsFeed"));
                            sendBroadcast(new Intent("refreshPublishedPost"));
                            sendBroadcast(new Intent("refreshRecentUpdates"));
                            finish();
                            Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            String str = (String) data;
                            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

    }

    /**
     * Must run before setData and the listeners: it sets the context, opens the preferences and
     * copies the post's values from the Intent extras over the field defaults.
     */
    private void init() {
        context = EditCompanyPostActivity.this;
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);

        postDesc = getIntent().getStringExtra("postDesc");
        postVideo = getIntent().getStringExtra("postVideo");
        postImage = getIntent().getStringExtra("postImage");
        postId = getIntent().getStringExtra("postId");
        companyId = getIntent().getStringExtra("companyId");
        sharedWith = getIntent().getStringExtra("sharedWith");

        tilDesc = (TextInputLayout) findViewById(R.id.tilDesc);
        etDesc = (EditText) findViewById(R.id.etDesc);
        ivImage = (ImageView) findViewById(R.id.ivImage);
        ivUploadedImage = (ImageView) findViewById(R.id.ivUploadedImage);
        flImage = (FrameLayout) findViewById(R.id.flImage);
        ivYoutube = (ImageView) findViewById(R.id.ivYoutube);
        ivDeleteVideo = (ImageView) findViewById(R.id.ivDeleteVideo);
        ivDeleteImage = (ImageView) findViewById(R.id.ivDeleteImage);
        wvVideo = (WebView) findViewById(R.id.wvVideo);
        flVideo = (FrameLayout) findViewById(R.id.flVideo);
        btnEditPost = (Button) findViewById(R.id.btnEditPost);
        rbConnection = (RadioButton) findViewById(R.id.rbConnection);
        rbPublic = (RadioButton) findViewById(R.id.rbPublic);

    }

    /**
     * The back arrow finishes the activity without saving any edits.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvCompanyName = (TextView) findViewById(R.id.tvTitle);
        tvCompanyName.setText(getString(R.string.edit_post));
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
     * Wraps the base context so that ViewPump's interceptors apply to views inflated in this
     * activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
