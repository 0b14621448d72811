/*
 * Lets the user edit an existing feed post: its description, one attached image, one YouTube
 * video, and whether it is shared with connections or the public. onCreate binds views and reads
 * the post's current values from the launching intent (init), shows them (setData), then wires the
 * listeners. postImage and postVideo hold the current attachments, and the "y"/"n" flags
 * imageRemoved and videoRemoved record whether the user deleted one. The validation watcher and
 * the request builder both read these shared fields. On submit, serviceCallEditCompanyPost builds
 * parallel name/value lists and sends one of three ParseJSON requests, chosen by the image state;
 * on success it broadcasts refresh intents and finishes.
 */
package com.app.connectin.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.app.connectin.Utils.ServiceURLs.ACTION;
import static com.app.connectin.Utils.ServiceURLs.DESCRIPTION;
import static com.app.connectin.Utils.ServiceURLs.L_ID;
import static com.app.connectin.Utils.ServiceURLs.POST_ID;
import static com.app.connectin.Utils.ServiceURLs.SHARE_WITH;
import static com.app.connectin.Utils.ServiceURLs.USERID;
import static com.app.connectin.Utils.ServiceURLs.VIDEO_CODE;

public class EditNewsFeedUpdateActivity extends BaseActivity {

    private static final String TAG = "EditNewsFeedUpdateActiv";
    /**
     * Holds the picked URI while storage permission is pending, then the cropped result. The
     * submit path compares it with postImage to decide whether a new file must be uploaded, and
     * deleting the image clears it.
     */
    private Uri mCropImageUri;
    private Context context;
    private SharedPreferences sharedPreferences;

    private TextInputLayout tilDesc;
    private EditText etDesc;
    private ImageView ivGallery;
    private ImageView ivUploadedImage;
    private FrameLayout flImage;
    private ImageView ivYoutube;
    private ImageView ivDeleteVideo, ivDeleteImage;
    private WebView wvVideo;
    private FrameLayout flVideo;
    private Button btnEditPost;
    private RadioButton rbConnection, rbPublic;
    /**
     * Validation watcher. It is attached after a failed submit or a delete, and detached when an
     * attachment is added or a request is sent, so the empty-post error is shown live only while
     * it can apply.
     */
    private TextWatcher textWatcher1;

    /**
     * These start as "" but are replaced in init by getStringExtra, which returns null for any
     * extra the intent lacks.
     */
    private String postDesc = "", postVideo = "", postImage = "", postId = "", sharedWith = "";
    private Toolbar toolbar;
    private TextView tvTitle;

    /**
     * Set to "y" only when an attachment that was present is deleted, and reset to "n" when a new
     * one is added. The request sends it as video_remove or image_remove.
     */
    private String videoRemoved = "n";
    private String imageRemoved = "n";
    /**
     * The last URL accepted from the dialog. It is copied into postVideo only when it yields an
     * embed frame.
     */
    private String finalVideoURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_news_feed_update);

        setupToolbar();

        init();
        setData();
        allClickListeners();
    }

    private void allClickListeners() {
        ivDeleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a video that was present marks a removal. With no video, the flag stays "n"
                // and no removal is sent.
                if (postVideo != null && !postVideo.trim().equalsIgnoreCase("")) {
                    postVideo = "";
                    videoRemoved = "y";
                }
                finalVideoURL = "";
                // The delete listeners read textWatcher1 only when clicked, and by then it has
                // been assigned below. Attaching it here lets a blank description show an error as
                // soon as it is edited, now that an attachment is gone.
                etDesc.addTextChangedListener(textWatcher1);
                // Undoes the WebView settings that are turned on whenever a video is shown.
                wvVideo.getSettings().setJavaScriptEnabled(false);
                wvVideo.getSettings().setLoadWithOverviewMode(false);
                wvVideo.getSettings().setUseWideViewPort(false);
                flVideo.setVisibility(View.GONE);
            }
        });

        ivDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty image, whether from the server or newly cropped, is cleared and
                // flagged as removed.
                if (!postImage.trim().equalsIgnoreCase("")) {
                    postImage = "";
                    imageRemoved = "y";
                }
                etDesc.addTextChangedListener(textWatcher1);

                // Clearing the crop URI keeps submit from treating a deleted crop as a new upload.
                mCropImageUri = null;
                ivUploadedImage.setImageDrawable(null);
                flImage.setVisibility(View.GONE);
            }
        });

        textWatcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Error only when all three are empty: the trimmed description, the image (none or
                // removed) and the video (none or removed). Example: description "   ", postImage
                // "", postVideo "abc" with videoRemoved "n" gives no error, because the video
                // remains.
                if (etDesc.getText().toString().trim().equals("") && (postImage.trim().equalsIgnoreCase("") || imageRemoved.trim().equalsIgnoreCase("y")) && (postVideo.trim().equalsIgnoreCase("") || videoRemoved.trim().equalsIgnoreCase("y"))) {
                    tilDesc.setErrorEnabled(true);
                    tilDesc.setError(getString(R.string.post_desc_cant_empty));
                } else {
                    tilDesc.setErrorEnabled(false);
                    tilDesc.setError(null);
                }
            }
        };

        btnEditPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Attached before the check, so after a rejected submit the error clears as soon
                // as the user types something.
                etDesc.addTextChangedListener(textWatcher1);
                // Same emptiness rule as the watcher. The post is sent only if it keeps text, an
                // image or a video.
                if (etDesc.getText().toString().trim().equals("") && (postImage.trim().equalsIgnoreCase("") || imageRemoved.trim().equalsIgnoreCase("y")) && (postVideo.trim().equalsIgnoreCase("") || (videoRemoved.trim().equalsIgnoreCase("y")))) {
                    tilDesc.setErrorEnabled(true);
                    tilDesc.setError(getString(R.string.post_desc_cant_empty));
                } else {
                    // The request is sent first. The watcher is then detached so later text
                    // changes do not raise the error again.
                    serviceCallEditCompanyPost();

                    etDesc.removeTextChangedListener(textWatcher1);
                    tilDesc.setErrorEnabled(false);
                    tilDesc.setError(null);
                    Log.e(TAG, "onClick: postDesc :: " + postDesc);
                    Log.e(TAG, "onClick: postId :: " + postId);
                    Log.e(TAG, "onClick: sharedWith :: " + sharedWith);
                    Log.e(TAG, "onClick: postImage :: " + postImage);
                    Log.e(TAG, "onClick: imageRemoved :: " + imageRemoved);
                    Log.e(TAG, "onClick: postVideo :: " + postVideo);
                    Log.e(TAG, "onClick: videoRemoved :: " + videoRemoved);
                }
            }
        });

        ivYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadURLDialog();
            }
        });

        ivGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera permission is requested only when CropImage reports that it is explicitly
                // needed and the API level is 23 or higher. onRequestPermissionsResult opens the
                // picker once it is granted.
                if (CropImage.isExplicitCameraPermissionRequired(context)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
                    }
                } else
                    CropImage.startPickImageActivity(EditNewsFeedUpdateActivity.this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Two request codes are handled. Camera permission opens the picker; storage permission
        // starts cropping the URI that onActivityResult saved in mCropImageUri.
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                CropImage.startPickImageActivity(this);
            } else {
                Toast.makeText(context, R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
            // mCropImageUri was set just before the storage request. Without it there is nothing
            // to crop, so the denial toast is shown instead.
            if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                CropImage.activity(mCropImageUri).setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(false).start(this);
            } else {
                Toast.makeText(context, R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Flow: the picker result, then storage permission if needed, then the crop activity, then
        // the crop result below.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(context, data);
            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(context, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                mCropImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
            } else {
                // no permissions required or already granted, can start crop image activity
                CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(false).start(this);
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Log.e("RESULT URI IS : ", result.getUri().toString());
                Uri resultUri = result.getUri();
                // The cropped URI is stored in both mCropImageUri and postImage. Their equality is
                // what makes serviceCallEditCompanyPost take the file-upload branch.
                mCropImageUri = resultUri;
                flImage.setVisibility(View.VISIBLE);
                ivUploadedImage.setImageURI(mCropImageUri);
                postImage = mCropImageUri.toString();
                tilDesc.setError(null);
                tilDesc.setErrorEnabled(false);
                etDesc.removeTextChangedListener(textWatcher1);
                // Adding an image cancels any earlier removal, so the request sends image_remove
                // "n".
                imageRemoved = "n";
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Log.e("CROP_ERROR", error.toString());
            }
        }
    }

    /**
     * Runs before allClickListeners, so textWatcher1 does not exist yet and setting the
     * description raises no error.
     */
    private void setData() {
        if (postVideo.trim().equalsIgnoreCase("")) {
            flVideo.setVisibility(View.GONE);
        } else {
            flVideo.setVisibility(View.VISIBLE);
            wvVideo.getSettings().setJavaScriptEnabled(true);
            wvVideo.getSettings().setLoadWithOverviewMode(true);
            wvVideo.getSettings().setUseWideViewPort(true);

            // TextUtils.getFrameURL turns the stored video URL into HTML, which the WebView
            // renders with JavaScript and the wide viewport turned on.
            wvVideo.loadDataWithBaseURL("", TextUtils.getFrameURL(postVideo), "text/html", "utf-8", null);
        }

        if (postImage.trim().equalsIgnoreCase("")) {
            flImage.setVisibility(View.GONE);
        } else {
            flImage.setVisibility(View.VISIBLE);

            // The placeholder drawable is shown both while the server image loads and if loading
            // fails.
            Glide.with(context).load(postImage).apply(new RequestOptions()
                    .placeholder(R.drawable.placeholder_card_view)
                    .error(R.drawable.placeholder_card_view))
                    .into(ivUploadedImage);
        }

        // Only "p" (trimmed, any case) selects public. Null or any other value selects
        // connections, matching the "c"/"p" sent on submit.
        if (sharedWith != null && sharedWith.trim().equalsIgnoreCase("p")) {
            rbPublic.setChecked(true);
            rbConnection.setChecked(false);
        } else {
            rbConnection.setChecked(true);
            rbPublic.setChecked(false);
        }

        etDesc.setText(postDesc);
    }

    public void showUploadURLDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_youtube_url);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        final ImageView ivClose = dialog.findViewById(R.id.ivClose_dialog_yt);
        final TextInputLayout tilUrl = dialog.findViewById(R.id.tilVideoURL_dialog_yt);
        final EditText etUrl = dialog.findViewById(R.id.etVideoURl_dialog_yt);
        final Button btnClose = dialog.findViewById(R.id.btnClose_dialog_yt);
        final Button btnSubmit = dialog.findViewById(R.id.btnSubmit_dialog_yt);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        etUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the URL field's error.
                tilUrl.setError(null);
                tilUrl.setErrorEnabled(false);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These two calls only log what the ID extractor returns for fixed sample URLs.
                // Their results are not used.
                Log.e(TAG, "onCreateView: URL :: " + TextUtils.extractYouTubeVideoId("https://www.youtube.com/watch?v=E4n7BQkOQ_s"));
                Log.e(TAG, "onCreateView: URL :: " + TextUtils.extractYouTubeVideoId("http://youtu.be/E4n7BQkOQ_s"));
                // Validation order: an empty field gives "enter URL"; a URL with no extractable
                // video ID gives "invalid URL"; an ID whose frame HTML is empty hides the video,
                // leaves the dialog open and sets no error. Otherwise the video is shown and the
                // dialog closes.
                if (!etUrl.getText().toString().trim().equalsIgnoreCase("")) {
                    finalVideoURL = etUrl.getText().toString().trim();

                    String videoId = TextUtils.extractYouTubeVideoId(finalVideoURL);
                    Log.e(TAG, "onCreateView: URL :: " + videoId);

                    if (videoId != null && !videoId.trim().equalsIgnoreCase("")) {
                        if (!TextUtils.getFrameURL(finalVideoURL).trim().equalsIgnoreCase("")) {
                            flVideo.setVisibility(View.VISIBLE);

                            wvVideo.getSettings().setJavaScriptEnabled(true);
                            wvVideo.getSettings().setLoadWithOverviewMode(true);
                            wvVideo.getSettings().setUseWideViewPort(true);
                            wvVideo.loadDataWithBaseURL("", TextUtils.getFrameURL(finalVideoURL), "text/html", "utf-8", null);

                            // Accepting a URL marks the video as present. postVideo then holds the
                            // raw URL the user typed, not the extracted ID, and that is what
                            // VIDEO_CODE sends.
                            videoRemoved = "n";
                            postVideo = finalVideoURL;

                            tilDesc.setError(null);
                            tilDesc.setErrorEnabled(false);
                            // Like adding an image, this clears the empty-post error and detaches
                            // the watcher, since the post now has content.
                            etDesc.removeTextChangedListener(textWatcher1);

                            dialog.dismiss();
                        } else {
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
     * parameterNames and parameterValues are parallel lists. Each name must be added together with
     * its value so the indexes stay aligned.
     */
    private void serviceCallEditCompanyPost() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_SHARE_AN_UPDATE;
        ArrayList<String> parameterNames = new ArrayList<>();
        ArrayList<String> parameterValues = new ArrayList<>();

        String shareType = "";
        // The radio state maps to "c" for connections or "p" for public, the same codes setData
        // reads.
        if (rbConnection.isChecked())
            shareType = "c";
        else
            shareType = "p";

        parameterNames.add(USERID);
        // The user ID defaults to "" and the language to null when missing from preferences.
        parameterValues.add(sharedPreferences.getString("userID", ""));

        parameterNames.add(SHARE_WITH);
        parameterValues.add(shareType);

        parameterNames.add(DESCRIPTION);
        parameterValues.add(etDesc.getText().toString().trim());

        parameterNames.add(ACTION);
        parameterValues.add(getString(R.string.actShareAnUpdate));

        parameterNames.add(L_ID);
        parameterValues.add(sharedPreferences.getString("language", null));

        // The video parameters are exclusive. A removal sends video_remove "y"; otherwise a
        // non-empty postVideo sends VIDEO_CODE; with no video neither is sent. Example: deleting
        // the original video and then accepting a new URL resets the flag to "n" and sends
        // VIDEO_CODE with the new URL.
        if (videoRemoved.trim().equalsIgnoreCase("y")) {
            parameterNames.add("video_remove");
            parameterValues.add(videoRemoved);
        } else if (videoRemoved.trim().equalsIgnoreCase("n") && !postVideo.trim().equalsIgnoreCase("")) {
            parameterNames.add(VIDEO_CODE);
            parameterValues.add(postVideo);
        }

        // POST_ID is added only when the intent supplied a non-empty post ID.
        if (!postId.trim().equalsIgnoreCase("")) {
            parameterNames.add(POST_ID);
            parameterValues.add(postId);
        }

        // imageRemoved is only ever set to "y" or "n", so exactly one of the branches below sends
        // a request. A removed image sends image_remove "y" and no file.
        if (imageRemoved.trim().equalsIgnoreCase("y")) {
            parameterNames.add("image_remove");
            parameterValues.add(imageRemoved);

            // The listener receives either a GeneralPOJO or an error string, as the casts show. On
            // success it broadcasts three refresh actions and calls finish, which only schedules
            // the activity's end, so the field resets and the toast still run.
            new ParseJSON(context, url, parameterNames, parameterValues, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean success, Object result) {
                    if (success) {
                        GeneralPOJO generalPOJO = (GeneralPOJO) result;
                        sendBroadcast(new Intent("refreshNewsFeed"));
                        sendBroadcast(new Intent("refreshPublishedPost"));
                        sendBroadcast(new Intent("refreshRecentUpdates"));
                        finish();
                        postDesc = "";
                        postId = "";
                        sharedWith = "";
                        postImage = "";
                        imageRemoved = "n";
                        postVideo = "";
                        videoRemoved = "n";
                        Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        String errorMsg = (String) result;
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else if (imageRemoved.trim().equalsIgnoreCase("n")) {
            // The image is kept or newly added. The request decides between a file upload and
            // plain parameters.
            parameterNames.add("image_remove");
            parameterValues.add(imageRemoved);
            // A newly cropped image is uploaded as a file along with the post
            if (mCropImageUri != null && postImage.trim().equalsIgnoreCase(mCropImageUri.toString())) {
                new ParseJSON(context, url, parameterNames, parameterValues, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success) {
                            GeneralPOJO generalPOJO = (GeneralPOJO) result;
                            etDesc.setText("");
                            ivGallery.setImageDrawable(null);
                            ivGallery.setVisibility(View.GONE);

                            wvVideo.getSettings().setJavaScriptEnabled(false);
                            wvVideo.getSettings().setLoadWithOverviewMode(false);
                            wvVideo.getSettings().setUseWideViewPort(false);
                            flVideo.setVisibility(View.GONE);

                            Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();

                            sendBroadcast(new Intent("refreshPublishedPost"));
                            sendBroadcast(new Intent("refreshNewsFeed"));
                            sendBroadcast(new Intent("refreshRecentUpdates"));
                            finish();
                        } else {
                            String errorMsg = (String) result;
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new File(FileUtils.getPath(context, Uri.parse(postImage))), ServiceURLs.FEED_IMG);
            } else {
                // No new file: the existing image, if any, is left as it is. On success this
                // branch also broadcasts refreshCompanyPost, which the other two branches do not
                // send.
                new ParseJSON(context, url, parameterNames, parameterValues, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success) {
                            GeneralPOJO generalPOJO = (GeneralPOJO) result;
                            sendBroadcast(new Intent("refreshCompanyPost"));
                            sendBroadcast(new Intent("refreshNewsFeed"));
                            sendBroadcast(new Intent("refreshPublishedPost"));
                            sendBroadcast(new Intent("refreshRecentUpdates"));
                            finish();
                            Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            String errorMsg = (String) result;
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * context is the activity itself. Glide, the dialog, the toasts and the permission checks all
     * use it.
     */
    private void init() {
        context = this;
        sharedPreferences = this.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

        // post data passed in the intent
        postDesc = getIntent().getStringExtra("postDesc");
        // These extras must be set by the caller. setData and the request builder call trim on
        // postVideo, postImage and postId without a null check.
        postVideo = getIntent().getStringExtra("postVideo");
        postImage = getIntent().getStringExtra("postImage");
        postId = getIntent().getStringExtra("postId");
        sharedWith = getIntent().getStringExtra("sharedWith");

        tilDesc = findViewById(R.id.tilDesc);
        etDesc = findViewById(R.id.etDesc);

        ivGallery = findViewById(R.id.ivGallery);
        ivUploadedImage = findViewById(R.id.ivUploadedImage);
        flImage = findViewById(R.id.flImage);

        ivYoutube = findViewById(R.id.ivYoutube);

        ivDeleteVideo = findViewById(R.id.ivDeleteVideo);
        ivDeleteImage = findViewById(R.id.ivDeleteImage);

        wvVideo = findViewById(R.id.wvVideo);
        flVideo = findViewById(R.id.flVideo);

        btnEditPost = findViewById(R.id.btnEditPost);

        rbConnection = findViewById(R.id.rbConnection);
        rbPublic = findViewById(R.id.rbPublic);
    }

    /**
     * The navigation icon closes the screen without saving and without sending any request.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.update_post));

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its view-inflation interceptors apply to this
        // activity's layouts.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
