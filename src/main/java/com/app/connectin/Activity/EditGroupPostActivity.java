/*
 * Edits an existing group post. The post's title, description, image and ids come in through the
 * launching intent, fill the form, and the user can remove the image or pick and crop a new one
 * before submitting. The shared fields postImage, imageRemoved ("y" or "n") and mCropImageUri
 * together decide which of three request forms serviceCallEditGroupPost sends to the dashboard
 * endpoint through ParseJSON. onCreate must run init before setData, because setData reads the
 * views and post fields that init fills. A successful save sends several refresh broadcasts and
 * closes the screen.
 */
package com.app.connectin.Activity;

import android.Manifest;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.FileUtils;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;

public class EditGroupPostActivity extends BaseActivity {
    private static final String TAG = "EditGroupPostActivity";
    private Context context;
    private TextView tvTitle;
    private TextInputLayout tilTitle, tilUpdate;
    private EditText etTitle, etUpdate;
    private ImageView ivGallery, ivDeleteImage, ivUploadedImage;
    private FrameLayout flImage;
    private Button btnEditPost;
    /**
     * Defaults only; init overwrites all five with the intent extras of the same names before
     * setData reads them.
     */
    private String postDesc = "", postImage = "",
            postId = "", postTitle = "", groupId = "";
    /**
     * Holds the picked image while storage permission is being asked for, and afterwards the
     * cropped result. A non-null value whose string equals postImage marks a new local image that
     * must be uploaded as a file.
     */
    private Uri mCropImageUri;
    /**
     * "y" once a loaded image has been deleted, and set back to "n" when a new crop succeeds;
     * serviceCallEditGroupPost branches on exactly these two strings.
     */
    private String imageRemoved = "n";
    /**
     * Neither watcher is attached at first, so no error appears while the user first types; they
     * are attached on the first submit or image deletion.
     */
    private TextWatcher textWatcher1, textWatcher2;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group_post);

        // Toolbar setup, then view lookup and intent reading in init, then setData, which depends
        // on both.
        setupToolbar();
        init();
        setData();

        textWatcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The description may be empty only while an image is kept. For example, text ""
                // with postImage "" gives the error, while text "" with a loaded image URL and
                // imageRemoved "n" clears it.
                if (etUpdate.getText().toString().trim().equals("")
                        && (postImage.trim().equalsIgnoreCase("") || imageRemoved.trim().equalsIgnoreCase("y"))) {
                    tilUpdate.setErrorEnabled(true);
                    tilUpdate.setError(getString(R.string.grp_post_desc_cant_empty));
                } else {
                    tilUpdate.setErrorEnabled(false);
                    tilUpdate.setError(null);
                }
            }
        };

        textWatcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the description, the title is required whether or not an image exists.
                if (etTitle.getText().toString().trim().equals("")) {
                    tilTitle.setErrorEnabled(true);
                    tilTitle.setError(getString(R.string.post_title_cant_empty));
                } else {
                    tilTitle.setErrorEnabled(false);
                    tilTitle.setError(null);
                }
            }
        };

        ivDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty postImage is flagged as removed, so deleting when no image was
                // shown leaves imageRemoved at "n". A freshly cropped image also lives in
                // postImage, so deleting it sets "y" as well.
                if (!postImage.trim().equalsIgnoreCase("")) {
                    postImage = "";
                    imageRemoved = "y";
                }

                // With the image gone the description becomes required, so later typing is checked
                // live from here on.
                etUpdate.addTextChangedListener(textWatcher1);

                mCropImageUri = null;
                ivUploadedImage.setImageDrawable(null);
                flImage.setVisibility(View.GONE);
            }
        });

        btnEditPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Attaching the watchers on submit makes every later keystroke re-run the same
                // checks shown below.
                etUpdate.addTextChangedListener(textWatcher1);
                etTitle.addTextChangedListener(textWatcher2);

                // Title is checked first, so a missing description is only reported once the title
                // is filled.
                if (etTitle.getText().toString().trim().equals("")) {
                    tilTitle.setErrorEnabled(true);
                    tilTitle.setError(getString(R.string.post_title_cant_empty));

                } else if (etUpdate.getText().toString().trim().equals("")
                        && (postImage.trim().equalsIgnoreCase("") || imageRemoved.trim().equalsIgnoreCase("y"))) {
                    tilUpdate.setErrorEnabled(true);
                    tilUpdate.setError(getString(R.string.grp_post_desc_cant_empty));

                } else {
                    // The request is asynchronous; the watchers are detached and the errors
                    // cleared straight away so the form shows no stale error while it runs.
                    serviceCallEditGroupPost();

                    etTitle.removeTextChangedListener(textWatcher2);
                    etUpdate.removeTextChangedListener(textWatcher1);
                    tilUpdate.setErrorEnabled(false);
                    tilUpdate.setError(null);

                    tilTitle.setErrorEnabled(false);
                    tilTitle.setError(null);
                }
            }
        });

        ivGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the cropper library reports that camera permission must be asked for
                // explicitly, the picker is opened from onRequestPermissionsResult instead of
                // here.
                if (CropImage.isExplicitCameraPermissionRequired(context)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
                    }
                } else {
                    CropImage.startPickImageActivity(EditGroupPostActivity.this);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as when the request is interrupted, is treated as a denial.
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                CropImage.startPickImageActivity(this);
            else
                Toast.makeText(context, R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
        }
        // Resumes the crop for the URI that onActivityResult saved before asking for storage
        // access; without that saved URI the request counts as failed.
        if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
            if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                CropImage.activity(mCropImageUri).setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(false).start(this);
            else
                Toast.makeText(context, R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picking leads either to a storage-permission request or straight to the crop screen,
        // whose result comes back below under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(context, data);

            if (CropImage.isReadExternalStoragePermissionsRequired(context, imageUri)) {
                mCropImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
            } else
                CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(false).start(this);

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                Log.e("RESULT URI IS : ", result.getUri().toString());

                // postImage is set to the same string as mCropImageUri, which is the condition
                // serviceCallEditGroupPost uses to attach the file for upload.
                mCropImageUri = result.getUri();
                postImage = mCropImageUri.toString();

                flImage.setVisibility(View.VISIBLE);
                ivUploadedImage.setImageURI(mCropImageUri);

                // A new image satisfies the description rule, so the error and its watcher are
                // dropped and any earlier removal is undone.
                tilUpdate.setError(null);
                etUpdate.removeTextChangedListener(textWatcher1);
                imageRemoved = "n";

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A cancelled crop gets neither branch, so the form keeps its previous image
                // state.
                Log.e("CROP_ERROR", result.getError().toString());
            }
        }
    }

    /**
     * A non-empty postImage here is the image already stored for the post, loaded by Glide with
     * the placeholder shown while loading and on failure.
     */
    private void setData() {
        if (postImage.trim().equalsIgnoreCase("")) {
            flImage.setVisibility(View.GONE);
        } else {
            flImage.setVisibility(View.VISIBLE);

            Glide.with(context).load(postImage)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder_card_view)
                            .error(R.drawable.placeholder_card_view))
                    .into(ivUploadedImage);
        }

        // Text is set before any watcher is attached, so filling the form never shows validation
        // errors.
        etTitle.setText(postTitle);
        etUpdate.setText(postDesc);
    }

    /**
     * arrName and arrDesc are parallel lists: the value at each index belongs to the parameter
     * name at the same index, so entries must always be added in pairs.
     */
    private void serviceCallEditGroupPost() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;

        ArrayList<String> arrName = new ArrayList<>();
        ArrayList<String> arrDesc = new ArrayList<>();

        arrName.add(ServiceURLs.USERID);
        // User id and language come from the preferences file opened in init; a missing language
        // is sent as null.
        arrDesc.add(sharedPreferences.getString("userID", ""));

        arrName.add(ServiceURLs.GROUP_ID);
        arrDesc.add(groupId);

        arrName.add(ServiceURLs.POST_TITLE);
        arrDesc.add(etTitle.getText().toString().trim());

        arrName.add(ServiceURLs.DESCRIPTION);
        arrDesc.add(etUpdate.getText().toString().trim());

        arrName.add(ServiceURLs.ACTION);
        arrDesc.add(getString(R.string.actShareFromGroup));

        arrName.add(ServiceURLs.L_ID);
        arrDesc.add(sharedPreferences.getString("language", null));

        // The post id is sent only when non-empty.
        if (!postId.trim().equalsIgnoreCase("")) {
            arrName.add(ServiceURLs.POST_ID);
            arrDesc.add(postId);
        }

        // Removal branch: image_remove=y is sent with no file, so the stored image is dropped.
        if (imageRemoved.trim().equalsIgnoreCase("y")) {
            arrName.add("image_remove");
            arrDesc.add(imageRemoved);

            new ParseJSON(context, url, arrName, arrDesc, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean status, Object data) {
                    if (status) {
                        GeneralPOJO generalPOJO = (GeneralPOJO) data;

                        // These broadcasts tell the other post lists to reload before the screen
                        // closes.
                        sendBroadcast(new Intent("refreshCompanyPost"));
                        sendBroadcast(new Intent("refreshNewsFeed"));
                        sendBroadcast(new Intent("refreshPublishedPost"));
                        sendBroadcast(new Intent("refreshRecentUpdates"));
                        sendBroadcast(new Intent("refreshGroupsFeed"));
                        finish();

                        // Fields are reset after finish has been called; the toast still uses the
                        // activity context held in context.
                        postDesc = "";
                        postId = "";
                        groupId = "";
                        postImage = "";
                        postTitle = "";
                        imageRemoved = "n";

                        Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        String message = (String) data;
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else if (imageRemoved.trim().equalsIgnoreCase("n")) {

            arrName.add("image_remove");
            arrDesc.add(imageRemoved);

            // postImage matching the cropped URI means a new local image: its URI is resolved to a
            // file path with FileUtils.getPath and sent under the FEED_IMG key. Otherwise
            // postImage is the original remote image or empty, and no file is sent.
            if (mCropImageUri != null && postImage.trim().equalsIgnoreCase(mCropImageUri.toString())) {
                new ParseJSON(context, url, arrName, arrDesc, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean status, Object data) {
                        if (status) {
                            GeneralPOJO generalPOJO = (GeneralPOJO) data;

                            // Success is handled the same way in all three branches apart from
                            // ordering: the form is cleared, refreshes are broadcast and the
                            // screen finishes.
                            etTitle.setText("");
                            etUpdate.setText("");
                            ivGallery.setImageDrawable(null);
                            flImage.setVisibility(View.GONE);

                            Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();

                            sendBroadcast(new Intent("refreshCompanyPost"));
                            sendBroadcast(new Intent("refreshPublishedPost"));
                            sendBroadcast(new Intent("refreshNewsFeed"));
                            sendBroadcast(new Intent("refreshRecentUpdates"));
                            sendBroadcast(new Intent("refreshGroupsFeed"));
                            finish();

                        } else {
                            String message = (String) data;

                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new File(FileUtils.getPath(context, Uri.parse(postImage))), ServiceURLs.FEED_IMG);
            } else {
                new ParseJSON(context, url, arrName, arrDesc, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean status, Object data) {
                        if (status) {
                            GeneralPOJO generalPOJO = (GeneralPOJO) data;

                            etTitle.setText("");
                            etUpdate.setText("");
                            ivGallery.setImageDrawable(null);
                            flImage.setVisibility(View.GONE);

                            sendBroadcast(new Intent("refreshCompanyPost"));
                            sendBroadcast(new Intent("refreshNewsFeed"));
                            sendBroadcast(new Intent("refreshPublishedPost"));
                            sendBroadcast(new Intent("refreshRecentUpdates"));
                            sendBroadcast(new Intent("refreshGroupsFeed"));
                            finish();

                            Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            String message = (String) data;

                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    private void init() {
        context = this;
        // Both "userID" and "language", read when submitting, come from this preferences file.
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);

        // post data passed in by the caller
        postTitle = getIntent().getStringExtra("postTitle");
        postDesc = getIntent().getStringExtra("postDesc");
        postImage = getIntent().getStringExtra("postImage");
        postId = getIntent().getStringExtra("postId");
        groupId = getIntent().getStringExtra("groupId");

        // Logs the incoming image reference, which is either a remote URL or empty when the post
        // has no image.
        Log.e(TAG, "init: image :: "+postImage);

        tilTitle = findViewById(R.id.tilTitle);
        etTitle = findViewById(R.id.etTitle);

        tilUpdate = findViewById(R.id.tilUpdate);
        etUpdate = findViewById(R.id.etUpdate);

        ivGallery = findViewById(R.id.ivGallery);
        ivDeleteImage = findViewById(R.id.ivDeleteImage);
        ivUploadedImage = findViewById(R.id.ivUploadedImage);
        flImage = findViewById(R.id.flImage);

        btnEditPost = findViewById(R.id.btnEditPost);
    }

    /**
     * The toolbar title is fixed text, and its back arrow closes the screen without saving.
     */
    private void setupToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);

        tvTitle.setText(getString(R.string.edit_group_post));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its registered interceptors act on every
        // view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
