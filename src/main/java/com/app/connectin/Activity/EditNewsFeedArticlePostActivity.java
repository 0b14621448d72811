/*
 * Lets a user edit an existing feed article. The launching Intent supplies the post's id, image
 * URL, title and HTML description, which fill a title field, an image preview and a rich-text
 * editor. The editor toolbar formats text or inserts an image URL or a hyperlink through a small
 * dialog, and the image frame runs the CropImage pick-then-crop flow, with permission requests
 * passing through onRequestPermissionsResult and onActivityResult. The fields postImage,
 * mCropImageUri and isImageRemoved carry the image state between those callbacks and the two
 * submit handlers. Save and Publish each validate the form, then build parallel key and value
 * lists for ParseJSON, choosing between a removal flag, a plain update or a file upload; on
 * success they broadcast refresh actions, clear the form and finish.
 */
package com.app.connectin.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import jp.wasabeef.richeditor.RichEditor;

public class EditNewsFeedArticlePostActivity extends BaseActivity {

    private static final String TAG = "EditNewsFeedArticlePost";

    private RelativeLayout relFrame;
    private TextView tvTitle;
    private RichEditor mEditor;
    private ImageView ivIMG,ivRemove;
    private EditText edTitle;
    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * Filled from the launching Intent in initViews, replacing these empty defaults. postDesc is
     * then kept in step with the editor by its change listener, and it is the value the Save and
     * Publish checks test.
     */
    private String userId,postId="",postImage="",postTitle = "",postDesc = "";
    /**
     * Holds the picked, uncropped URI while a storage-permission request is pending, then the
     * cropped result; null means no new image is chosen. The submit methods compare it with
     * postImage to decide whether a file must be uploaded.
     */
    private Uri mCropImageUri;
    private Button btnPublish,btnSavePost;
    private TextInputLayout linkLayout,title_layout;
    private ScrollView scrollView;
    private LinearLayout linearLayout;
    /**
     * Only ever "n" or "y". It becomes "y" only when the remove icon clears an image the post
     * arrived with, and a new crop sets it back to "n". It is sent to the server as image_remove.
     */
    private String isImageRemoved = "n";
    private String link;//image or hyperlink

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_news_feed_article_post);

        // initViews must run before setData, because setData reads the fields that initViews loads
        // from the Intent and needs context for Glide. Listeners are attached only after the views
        // are found.
        setupToolbar();
        initViews();
        setupListenerForRichText();
        setData();
        allClickListeners();

        // Any change to the title text clears the "title can't be empty" error that a Save or
        // Publish check placed on the layout.
        edTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                title_layout.setError(null);
                title_layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Copies the Intent values into the widgets once, at creation. Later edits live only in the
     * widgets and in postDesc.
     */
    private void setData(){
        edTitle.setText(postTitle);
        mEditor.setHtml(postDesc);
        // A blank image URL means the post has no image, so the remove icon is hidden and no new
        // image is marked as chosen.
        if (postImage.trim().equalsIgnoreCase("")){
            ivRemove.setVisibility(View.GONE);
            ivIMG.setImageDrawable(null);
            mCropImageUri = null;
        }else{
            // The existing image is loaded from its URL, with the card placeholder shown while
            // loading and also if the load fails.
            Glide.with(context)
                    .load(postImage)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder_card_view)
                            .error(R.drawable.placeholder_card_view))
                    .into(ivIMG);
            ivRemove.setVisibility(View.VISIBLE);
        }
    }

    private void allClickListeners() {
        //SCROLL TO THE MAIN LINEAR LAYOUT
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, linearLayout.getTop());
            }
        });

        // Keeps postDesc current for the Publish and Save checks. The requests themselves read
        // mEditor.getHtml() directly rather than this field.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                postDesc = text;
            }
        });

        //IMAGE
        relFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera permission is asked for first when the cropping library says it is
                // needed. Handling resumes in onRequestPermissionsResult, which opens the picker
                // only if permission was granted.
                if (CropImage.isExplicitCameraPermissionRequired(context)) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
                } else {
                    CropImage.startPickImageActivity(EditNewsFeedArticlePostActivity.this);
                }
            }
        });

        ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only hides the icon and clears the preview. The server learns of the
                // removal only when Save or Publish sends image_remove.
                ivRemove.setVisibility(View.GONE);
                ivIMG.setImageDrawable(null);
                mCropImageUri = null;
                // Checks the original extra, not the postImage field, so the flag becomes "y" only
                // if the post came with an image. Clearing a freshly cropped image on a post that
                // had none just drops mCropImageUri and leaves the flag "n", so the next submit
                // sends no file.
                Intent intent = getIntent();
                if (!intent.getStringExtra("postImage").trim().equalsIgnoreCase("")){
                    postImage = "";
                    isImageRemoved = "y";
                }
            }
        });


        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publish needs both a non-blank title and a non-blank description. The title
                // error is shown on its input layout, and the description error as a toast.
                if (edTitle.getText().toString().trim().equalsIgnoreCase("")){
                    title_layout.setErrorEnabled(true);
                    title_layout.setError(getString(R.string.title_cant_empty));
                }else if (postDesc == null || postDesc.trim().equalsIgnoreCase("")){
                    Toast.makeText(context, R.string.desc_cant_empty, Toast.LENGTH_SHORT).show();
                }else {
                    serviceCallForPublishAPost();
                    Log.e(TAG, "onClick: postImage :: "+postImage);
                    Log.e(TAG, "onClick: postDesc :: "+postDesc);
                    Log.e(TAG, "onClick: postId :: " +postId);
                    Log.e(TAG, "onClick: postTitle :: "+postTitle);
                    Log.e(TAG, "onClick: isImageRemoved :: "+isImageRemoved);
                }
            }
        });

        btnSavePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edTitle.getText().toString().trim().equalsIgnoreCase("")){
                    title_layout.setErrorEnabled(true);
                    title_layout.setError(getString(R.string.title_cant_empty));
                }else if (isImageRemoved.trim().equalsIgnoreCase("y") && (postDesc==null || postDesc.trim().equalsIgnoreCase(""))){
                    Toast.makeText(context, R.string.shareAnUpdateValidationMSG,Toast.LENGTH_SHORT).show();
                }else {
                    serviceCallForSavePost();
                    Log.e(TAG, "onClick: postImage :: "+postImage);
                    Log.e(TAG, "onClick: postDesc :: "+postDesc);
                    Log.e(TAG, "onClick: postId :: " +postId);
                    Log.e(TAG, "onClick: postTitle :: "+postTitle);
                    Log.e(TAG, "onClick: isImageRemoved :: "+isImageRemoved);
                }
            }
        });
    }

    /**
     * Sends the edited post to the dashboard endpoint with the save action. keys and values are
     * parallel lists, so each key must be added at the same index as its value. The image state
     * then picks one of three requests: image_remove "y" with no file, image_remove "n" with no
     * file, or image_remove "n" plus the cropped file.
     */
    private void serviceCallForSavePost() {

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.USERID); values.add(userId);
        keys.add(ServiceURLs.POST_TITLE); values.add(edTitle.getText().toString().trim());
        keys.add(ServiceURLs.POST_DESCRIPTION); values.add(mEditor.getHtml());
        keys.add(ServiceURLs.ACTION); values.add(getString(R.string.actSavePost));
        // The language value is read from preferences at call time. If it was never stored, null
        // is added as the value.
        keys.add(ServiceURLs.L_ID); values.add(sharedPreferences.getString("language", null));

        // A blank postId leaves the id out of the request entirely.
        if (!postId.equals("")){
            keys.add(ServiceURLs.POST_ID); values.add(postId);
        }

        // Removed image: only the flag is sent, with no file attached.
        if (isImageRemoved.trim().equalsIgnoreCase("y")){

            keys.add("image_remove"); values.add(isImageRemoved);

            new ParseJSON(context, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean success, Object result) {
                    if (success) {
                        GeneralPOJO generalPOJO = (GeneralPOJO) result;
                        Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                        // On success, three refresh broadcasts go out for the other lists, the
                        // form is reset and the activity finishes. On failure, result is the error
                        // String and the form is kept for another try.
                        sendBroadcast(new Intent("refreshSavedPost"));
                        sendBroadcast(new Intent("refreshNewsFeed"));
                        sendBroadcast(new Intent("refreshRecentUpdates"));
                        edTitle.setText("");
                        mEditor.setHtml("");
                        postId = "";
                        isImageRemoved = "n";
                        mCropImageUri = null;
                        ivIMG.setImageDrawable(null);
                        title_layout.setError(null);
                        title_layout.setErrorEnabled(false);
                        ivIMG.setImageDrawable(null);
                        ivRemove.setVisibility(View.GONE);
                        finish();
                    }else {
                        String errorMessage = (String) result;
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }else if (isImageRemoved.trim().equalsIgnoreCase("n")){

            keys.add("image_remove"); values.add(isImageRemoved);

            // No file is needed when nothing was cropped or when postImage differs from the
            // cropped URI. After a crop, onActivityResult sets postImage to
            // mCropImageUri.toString(), so if the crop yields URI U, postImage equals U and the
            // else branch uploads it. While a storage request is pending, mCropImageUri holds the
            // uncropped URI but postImage is unchanged, so this branch sends no file.
            if (mCropImageUri == null || !postImage.trim().equalsIgnoreCase(mCropImageUri.toString())) {
                new ParseJSON(context, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success) {
                            GeneralPOJO generalPOJO = (GeneralPOJO) result;
                            Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                            sendBroadcast(new Intent("refreshSavedPost"));
                            sendBroadcast(new Intent("refreshNewsFeed"));
                            sendBroadcast(new Intent("refreshRecentUpdates"));
                            edTitle.setText("");
                            mEditor.setHtml("");
                            postId = "";
                            isImageRemoved = "n";
                            mCropImageUri = null;
                            ivIMG.setImageDrawable(null);
                            title_layout.setError(null);
                            title_layout.setErrorEnabled(false);
                            ivIMG.setImageDrawable(null);
                            ivRemove.setVisibility(View.GONE);
                            finish();
                        }else {
                            String errorMessage = (String) result;
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else {
                // This ParseJSON overload also takes a File and a field name, attaching the
                // cropped image under FEED_IMG. FileUtils.getPath turns the cropped URI into the
                // filesystem path used to build the File.
                new ParseJSON(context, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success) {
                            GeneralPOJO generalPOJO = (GeneralPOJO) result;
                            sendBroadcast(new Intent("refreshSavedPost"));
                            sendBroadcast(new Intent("refreshNewsFeed"));
                            sendBroadcast(new Intent("refreshRecentUpdates"));
                            edTitle.setText("");
                            mEditor.setHtml("");
                            ivIMG.setImageDrawable(null);
                            postId = "";
                            mCropImageUri = null;
                            isImageRemoved = "n";
                            title_layout.setError(null);
                            title_layout.setErrorEnabled(false);
                            ivRemove.setVisibility(View.GONE);
                            Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            String errorMessage = (String) result;
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new File(FileUtils.getPath(context,mCropImageUri)), ServiceURLs.FEED_IMG);
            }
        }
    }

    /**
     * Same three request shapes as serviceCallForSavePost, but sent to the publish endpoint with
     * the publish action. On success it broadcasts refreshSavedPost and refreshPublishedPost, so
     * the published draft leaves the saved list and joins the published one.
     */
    private void serviceCallForPublishAPost() {

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_PUBLISH_POST;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.USERID); values.add(userId);
        keys.add(ServiceURLs.POST_TITLE); values.add(edTitle.getText().toString().trim());
        keys.add(ServiceURLs.POST_DESCRIPTION); values.add(mEditor.getHtml());
        keys.add(ServiceURLs.ACTION); values.add(getString(R.string.actPublishPost));
        keys.add(ServiceURLs.L_ID); values.add(sharedPreferences.getString("language", null));


        // Uses trim(), so an all-space postId is also left out, whereas the save request omits the
        // id only for an exactly empty string.
        if (!postId.trim().equalsIgnoreCase("")){
            keys.add(ServiceURLs.POST_ID); values.add(postId);
        }

        if (isImageRemoved.trim().equalsIgnoreCase("y")){

            keys.add("image_remove"); values.add(isImageRemoved);

            new ParseJSON(context, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean success, Object result) {
                    if (success) {
                        sendBroadcast(new Intent("refreshPublishedPost"));
                        sendBroadcast(new Intent("refreshSavedPost"));
                        sendBroadcast(new Intent("refreshNewsFeed"));
                        sendBroadcast(new Intent("refreshRecentUpdates"));
                        GeneralPOJO generalPOJO = (GeneralPOJO) result;
                        Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                        edTitle.setText("");
                        mEditor.setHtml("");
                        ivIMG.setImageDrawable(null);
                        mCropImageUri = null;
                        postId = "";
                        title_layout.setError(null);
                        title_layout.setErrorEnabled(false);
                        ivRemove.setVisibility(View.GONE);
                        finish();
                    }else {
                        String errorMessage = (String) result;
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }else if (isImageRemoved.trim().equalsIgnoreCase("n")){

            keys.add("image_remove"); values.add(isImageRemoved);

            // Same test as in the save request: a cropped URI equal to postImage means a new image
            // must be uploaded.
            if (mCropImageUri == null || !postImage.trim().equalsIgnoreCase(mCropImageUri.toString())) {
                new ParseJSON(context, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success) {
                            sendBroadcast(new Intent("refreshPublishedPost"));
                            sendBroadcast(new Intent("refreshSavedPost"));
                            sendBroadcast(new Intent("refreshNewsFeed"));
                            sendBroadcast(new Intent("refreshRecentUpdates"));
                            GeneralPOJO generalPOJO = (GeneralPOJO) result;
                            Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                            edTitle.setText("");
                            mEditor.setHtml("");
                            ivIMG.setImageDrawable(null);
                            mCropImageUri = null;
                            postId = "";
                            title_layout.setError(null);
                            title_layout.setErrorEnabled(false);
                            ivRemove.setVisibility(View.GONE);
                            finish();
                        }else {
                            String errorMessage = (String) result;
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else {
                new ParseJSON(context, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        if (success) {
                            sendBroadcast(new Intent("refreshPublishedPost"));
                            sendBroadcast(new Intent("refreshSavedPost"));
                            sendBroadcast(new Intent("refreshNewsFeed"));
                            sendBroadcast(new Intent("refreshRecentUpdates"));
                            GeneralPOJO generalPOJO = (GeneralPOJO) result;
                            edTitle.setText("");
                            mEditor.setHtml("");
                            ivIMG.setImageDrawable(null);
                            mCropImageUri = null;
                            postId = "";
                            title_layout.setError(null);
                            title_layout.setErrorEnabled(false);
                            Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();
                            ivRemove.setVisibility(View.GONE);
                            finish();
                        }else {
                            String errorMessage = (String) result;
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new File(FileUtils.getPath(context,mCropImageUri)), ServiceURLs.FEED_IMG);
            }
        }

    }

    /**
     * Maps each toolbar button id to a single RichEditor call. The image and link buttons open
     * input dialogs instead of formatting directly.
     */
    private void setupListenerForRichText() {
        findViewById(R.id.fpp_action_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.undo();
            }
        });

        findViewById(R.id.fpp_action_redo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.redo();
            }
        });

        findViewById(R.id.fpp_action_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBold();
            }
        });

        findViewById(R.id.fpp_action_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setItalic();
            }
        });

        findViewById(R.id.fpp_action_strikethrough).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setStrikeThrough();
            }
        });

        findViewById(R.id.fpp_action_underline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setUnderline();
            }
        });

        // Headings 1 to 6 each have their own button, which passes its level straight to
        // setHeading.
        findViewById(R.id.fpp_action_heading1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(1);
            }
        });

        findViewById(R.id.fpp_action_heading2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(2);
            }
        });

        findViewById(R.id.fpp_action_heading3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(3);
            }
        });

        findViewById(R.id.fpp_action_heading4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(4);
            }
        });

        findViewById(R.id.fpp_action_heading5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(5);
            }
        });

        findViewById(R.id.fpp_action_heading6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(6);
            }
        });

        findViewById(R.id.fpp_action_txt_color).setOnClickListener(new View.OnClickListener() {

            // Each toggle listener keeps its own flag, starting false. The first tap sets blue
            // text, the second black, and taps keep alternating.
            private boolean isChanged;

            @Override
            public void onClick(View v) {
                mEditor.setTextColor(isChanged ? Color.BLACK : Color.BLUE);
                isChanged = !isChanged;
            }
        });

        findViewById(R.id.fpp_action_bg_color).setOnClickListener(new View.OnClickListener() {

            // Same alternation for the highlight: the first tap sets yellow, the next white, and
            // so on.
            private boolean isChanged;

            @Override
            public void onClick(View v) {
                mEditor.setTextBackgroundColor(isChanged ? Color.WHITE : Color.YELLOW);
                isChanged = !isChanged;
            }
        });

        findViewById(R.id.fpp_action_indent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setIndent();
            }
        });

        findViewById(R.id.fpp_action_align_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setAlignLeft();
            }
        });

        findViewById(R.id.fpp_action_align_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setAlignCenter();
            }
        });

        findViewById(R.id.fpp_action_align_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setAlignRight();
            }
        });

        findViewById(R.id.fpp_action_blockquote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBlockquote();
            }
        });

        findViewById(R.id.fpp_action_insert_bullets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBullets();
            }
        });

        findViewById(R.id.fpp_action_insert_numbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setNumbers();
            }
        });

        findViewById(R.id.fpp_action_insert_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        findViewById(R.id.fpp_action_insert_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLink();
            }
        });

    }

    /**
     * Asks for an image URL and inserts it into the editor as an image. The URL is only checked
     * for being non-blank, and the dialog stays open showing an error until a value is entered or
     * Cancel is tapped.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(this).inflate(R.layout.cust_link_dialog, null, false);
        dialog.setContentView(view);
        final EditText editText = dialog.findViewById(R.id.img_link);
        Button upload = dialog.findViewById(R.id.img_upload);
        Button cancel = dialog.findViewById(R.id.img_cancel);
        // linkLayout is a field but is reassigned by both dialogs, so it refers to the layout of
        // whichever dialog was opened last.
        linkLayout = dialog.findViewById(R.id.link_layout);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                link = editText.getText().toString().trim();
                Log.e(TAG, "onClick: LINK :: "+link);
                if (link.trim().equalsIgnoreCase("")) {
                    linkLayout.setError(getString(R.string.str_field_cant_empty));
                } else {
                    mEditor.requestFocus();
                    // The second argument is a fixed alt text, used for every image inserted this
                    // way.
                    mEditor.insertImage(link, "dachshund");
                    linkLayout.setErrorEnabled(false);
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window size is set before show, so the dialog spans the full width and wraps its
        // content height.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Reuses the image dialog's layout with the button relabelled "Add", and inserts the entered
     * text as a hyperlink.
     */
    public void showDialogLink() {
        final Dialog dialog1 = new Dialog(context);
        View view = LayoutInflater.from(this).inflate(R.layout.cust_link_dialog, null, false);
        dialog1.setContentView(view);
        final EditText editText = dialog1.findViewById(R.id.img_link);
        Button upload = dialog1.findViewById(R.id.img_upload);
        Button cancel = dialog1.findViewById(R.id.img_cancel);
        upload.setText("Add");
        linkLayout = dialog1.findViewById(R.id.link_layout);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                link = editText.getText().toString().trim();
                // The check is equals rather than trim, but link was trimmed on the line above, so
                // all-space input is still treated as empty.
                if (link.equals("")) {
                    linkLayout.setError(getString(R.string.str_field_cant_empty));
                } else {
                    // The URL also serves as the visible link text.
                    mEditor.insertLink(link, link);
                    linkLayout.setErrorEnabled(false);
                    dialog1.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog1.show();
    }

    private void initViews() {
        // context must be set here, before setData and before any listener runs, since they use it
        // for Glide, toasts, dialogs and ParseJSON.
        context = EditNewsFeedArticlePostActivity.this;
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        // The user id comes from the app preferences. It is null if absent and is sent as is.
        userId = sharedPreferences.getString("userID", null);
        Intent intent = getIntent();
        // These extras replace the empty defaults and are null if the Intent omits them. setData
        // calls trim() on postImage, and the remove icon re-reads the postImage extra, so that
        // extra at least must be present, even if blank.
        postId = intent.getStringExtra("postId");
        postImage = intent.getStringExtra("postImage");
        postTitle = intent.getStringExtra("postTitle");
        postDesc = intent.getStringExtra("postDesc");
        relFrame = (RelativeLayout) findViewById(R.id.fpp_rel);
        ivIMG = (ImageView) findViewById(R.id.fpp_iv);
        edTitle = (EditText) findViewById(R.id.fpp_title);
        btnPublish = (Button) findViewById(R.id.fpp_share);
        title_layout = (TextInputLayout) findViewById(R.id.fpp_title_layout);
        btnSavePost = (Button) findViewById(R.id.fpp_save);
        ivRemove = (ImageView) findViewById(R.id.fpp_ivRemove);
        scrollView = (ScrollView) findViewById(R.id.scroll_main);
        linearLayout = (LinearLayout) findViewById(R.id.layout_main);
        mEditor = (RichEditor) findViewById(R.id.fpp_editor);
        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(22);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder(getString(R.string.post_description));
    }

    /**
     * Sets the screen title and a back icon. Tapping it finishes the activity without sending any
     * edits.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.update_post));

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE) {
            // Only the first result is checked, since each request asks for a single permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.startPickImageActivity(this);
            } else {
                Toast.makeText(context, R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
            // mCropImageUri was stored by onActivityResult just before the storage request, and
            // cropping needs it once read access is granted.
            if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.activity(mCropImageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            } else {
                Toast.makeText(context, R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker result: if reading the chosen URI needs storage permission, the URI is stored in
        // mCropImageUri and cropping resumes from onRequestPermissionsResult. Otherwise cropping
        // starts at once, with guidelines shown.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(context, data);
            if (CropImage.isReadExternalStoragePermissionsRequired(context, imageUri)) {
                mCropImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
            } else {
                CropImage.activity(imageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before resultCode is checked. For a cancelled crop neither
            // branch runs, and the previous image state stays as it was.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Log.e("RESULT URI IS : ", result.getUri().toString());
                mCropImageUri = result.getUri();
                // Setting postImage to the same string as the cropped URI is what makes the submit
                // methods choose the upload branch.
                postImage = mCropImageUri.toString();
                // A new crop cancels any earlier removal, so the server receives image_remove "n"
                // together with the file.
                isImageRemoved = "n";

                ivIMG.setVisibility(View.VISIBLE);
                ivRemove.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(mCropImageUri)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.placeholder_card_view)
                                .error(R.drawable.placeholder_card_view))
                        .into(ivIMG);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.e("CROP_ERROR", result.getError().toString());
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so that its inflation interceptors apply to the views of
        // this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
