/*
 * Builds a screen for writing a post from text, an optional cropped image and an optional video
 * link, and sends it as a new post or as an edit of the post passed in through
 * MyApplication.feedItem when feedType is "u". onCreateView wires the views through init, may
 * prefill them with setData, and attaches the listeners. The gallery icon runs a chain of
 * permission checks, the library picker and the crop activity through onRequestPermissionsResult
 * and onActivityResult, ending with mCropImageUri set and flImage shown. The video dialog sets
 * finalVideoURL and loads its embed HTML into wvVideo. Share checks that text, a shown image or a
 * video exists, then serviceCallForShareAnUpdate posts through ParseJSON and, on success,
 * broadcasts three refresh intents and finishes the host activity.
 */
package com.app.connectin.Fragment;

import android.Manifest;
import android.app.Activity;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Interfaces.ShareToPostHistoryInterface;
import com.app.connectin.Model.NewsFeedItems;
import com.app.connectin.R;
import com.app.connectin.Utils.FileUtils;
import com.app.connectin.Utils.MyApplication;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextUtils;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Content checks read shared state instead of a separate flag: flImage visibility stands for "has
 * image", and a non-empty finalVideoURL stands for "has video".
 */
public class ShareAnUpdateFragment extends Fragment {

    private static final String TAG = "ShareAnUpdateFragment";

    private EditText edPostDesc;
    private TextInputLayout desc_layout;
    private Button btnShare;
    private ImageView ivImg, ivDeleteImage, ivDeleteVideo;
    private RadioGroup radioGroup;
    private RadioButton rbPublic, rbConnection;

    /**
     * A non-null mCropImageUri means a locally cropped image is sent as a file with the request.
     * mPickedImageUri holds a picked image only while the storage permission request is pending.
     */
    private Uri mCropImageUri, mPickedImageUri;
    private ImageView ivGallery, ivYoutube;

    private Context context;
    private ShareToPostHistoryInterface shareToPostHistoryInterface;
    private SharedPreferences sharedPreferences;
    private String userId;

    private WebView wvVideo;
    private FrameLayout flImage, flVideo;
    /**
     * Empty for a new post. setData fills it in edit mode, which adds POST_ID to the request.
     */
    private String strPostID = "";

    private NewsFeedItems feedItem;
    /**
     * Empty means no video. The dialog sets it only after both URL checks pass, while setData
     * copies the stored feed video without those checks.
     */
    private String finalVideoURL = "";
    private String imageRemoved = "";
    private String videoRemoved = "";

    /**
     * One shared watcher instance. It is attached after a share attempt or a media deletion so the
     * error updates while typing, and detached once media is added or the share goes ahead.
     */
    private TextWatcher textWatcher;

    public ShareAnUpdateFragment() {
    }

    /**
     * The cast throws ClassCastException unless the given context implements
     * ShareToPostHistoryInterface.
     */
    public ShareAnUpdateFragment(Context context) {
        this.context = context;
        shareToPostHistoryInterface = (ShareToPostHistoryInterface) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_share_an_update, container, false);

        // The no-arg constructor leaves context null, for example when Android recreates the
        // fragment, so the host activity is used instead.
        if (context == null) {
            context = getActivity();
        }

        init(view);

        // Edit mode needs both a pending feed item and feedType "u", trimmed and in any case.
        // feedType is read only when feedItem is non-null, and must then be non-null itself.
        if (MyApplication.feedItem != null && MyApplication.feedType.trim().equalsIgnoreCase("u")) {
            feedItem = MyApplication.feedItem;
            setData(feedItem);
        }

        // This listener is registered after setData, so a prefilled selection gets no colouring
        // from it. Only later check changes set the checked button black and the other gray.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (rbPublic.isChecked()) {
                    rbPublic.setTextColor(Color.BLACK);
                    rbConnection.setTextColor(Color.GRAY);
                } else if (rbConnection.isChecked()) {
                    rbConnection.setTextColor(Color.BLACK);
                    rbPublic.setTextColor(Color.GRAY);
                }
            }
        });

        ivGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the library reports that the camera permission must be requested
                // explicitly, the picker waits for the grant. onRequestPermissionsResult then
                // opens it.
                if (CropImage.isExplicitCameraPermissionRequired(context)) {
                    // request permissions and handle the result in onRequestPermissionsResult()
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
                } else {
                    // Passing the fragment routes the result to this fragment's onActivityResult
                    // under PICK_IMAGE_CHOOSER_REQUEST_CODE.
                    CropImage.startPickImageActivity(context, ShareAnUpdateFragment.this);
                }
            }
        });

        ivYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUploadURLDialog();
            }
        });


        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A post needs at least one of these: non-blank text, a shown image (picked here or
                // kept from the post being edited) or a video URL. The error shows only when all
                // three are empty.
                if (edPostDesc.getText().toString().trim().equalsIgnoreCase("") && flImage.getVisibility() != View.VISIBLE
                        && finalVideoURL.trim().equalsIgnoreCase("")) {
                    desc_layout.setErrorEnabled(true);
                    desc_layout.setError(getString(R.string.error_share_an_update_new_msg));
                    desc_layout.requestFocus();
                } else {
                    desc_layout.setErrorEnabled(false);
                    desc_layout.setError(null);
                }
            }
        };

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The watcher is attached before validating so that, if this attempt fails, later
                // typing clears the error without another tap.
                edPostDesc.addTextChangedListener(textWatcher);

                // This is the same rule as the watcher. For example, a description of "   " trims
                // to empty, and with no image shown and no video the error is shown and nothing is
                // sent.
                if (edPostDesc.getText().toString().trim().equalsIgnoreCase("") && flImage.getVisibility() != View.VISIBLE
                        && finalVideoURL.trim().equalsIgnoreCase("")) {
                    desc_layout.setErrorEnabled(true);
                    desc_layout.setError(getString(R.string.error_share_an_update_new_msg));
                    desc_layout.requestFocus();
                } else {
                    desc_layout.setErrorEnabled(false);
                    desc_layout.setError(null);
                    // The post has content, so live validation is detached before the request
                    // starts.
                    edPostDesc.removeTextChangedListener(textWatcher);
                    serviceCallForShareAnUpdate();
                }

            }
        });


        ivDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the URI drops the file part of the request. Hiding flImage makes
                // validation treat the post as imageless, and this also applies to an image kept
                // from an edited post.
                mCropImageUri = null;
                edPostDesc.addTextChangedListener(textWatcher);

                ivImg.setImageDrawable(null);
                flImage.setVisibility(View.GONE);

            }
        });

        ivDeleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty finalVideoURL leaves VIDEO_CODE out of the request and no longer counts
                // as content.
                finalVideoURL = "";
                edPostDesc.addTextChangedListener(textWatcher);

                flVideo.setVisibility(View.GONE);

            }
        });

        return view;
    }

    /**
     * The dialog accepts a URL only if extractYouTubeVideoId returns a non-blank id and
     * getFrameURL returns non-blank HTML. Only then is the video shown and the dialog dismissed.
     * Each failure resets finalVideoURL to "" and hides flVideo.
     */
    public void showUploadURLDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_youtube_url);
        // The layout is set after setContentView so the dialog spans the screen width and wraps
        // its height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        ImageView ivClose = dialog.findViewById(R.id.ivClose_dialog_yt);
        final TextInputLayout tilUrl = dialog.findViewById(R.id.tilVideoURL_dialog_yt);
        final EditText etUrl = dialog.findViewById(R.id.etVideoURl_dialog_yt);
        Button btnClose = dialog.findViewById(R.id.btnClose_dialog_yt);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit_dialog_yt);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        etUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the URL clears the previous error, so a message never outlives the
                // text it was about.
                tilUrl.setError(null);
                tilUrl.setErrorEnabled(false);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e(TAG, "onCreateView: URL :: " + TextUtils.extractYouTubeVideoId("https://www.youtube.com/watch?v=E4n7BQkOQ_s"));
                Log.e(TAG, "onCreateView: URL :: " + TextUtils.extractYouTubeVideoId("http://youtu.be/E4n7BQkOQ_s"));

                if (!etUrl.getText().toString().trim().equalsIgnoreCase("")) {
                    // The value is stored before it is checked, so each failing branch below must
                    // reset it to "".
                    finalVideoURL = etUrl.getText().toString().trim();

                    String strUrl = TextUtils.extractYouTubeVideoId(finalVideoURL);
                    Log.e(TAG, "onCreateView: URL :: " + strUrl);

                    // A missing or blank video id counts as an invalid link. An empty field is
                    // caught earlier with a different message.
                    if (strUrl == null || strUrl.trim().equalsIgnoreCase("")) {
                        tilUrl.setError(getString(R.string.error_enter_valid_video_url));
                        finalVideoURL = "";
                        flVideo.setVisibility(View.GONE);
                    } else {

                        // If the id is found but no embed HTML comes back, the WebView settings
                        // are turned off and the video is hidden. The dialog stays open and no
                        // error is set.
                        if (!TextUtils.getFrameURL(finalVideoURL).trim().equalsIgnoreCase("")) {
                            flVideo.setVisibility(View.VISIBLE);

                            wvVideo.getSettings().setJavaScriptEnabled(true);
                            wvVideo.getSettings().setLoadWithOverviewMode(true);
                            wvVideo.getSettings().setUseWideViewPort(true);

                            String frameVideo = TextUtils.getFrameURL(finalVideoURL);

                            // The embed HTML string is loaded as a page with an empty base URL,
                            // rather than by navigating to the video link.
                            wvVideo.loadDataWithBaseURL("", frameVideo, "text/html", "utf-8", null);

                            // A valid video now meets the content rule, so any share error is
                            // cleared and live validation is detached.
                            desc_layout.setErrorEnabled(false);
                            desc_layout.setError(null);
                            edPostDesc.removeTextChangedListener(textWatcher);
                            dialog.dismiss();
                        } else {
                            wvVideo.getSettings().setJavaScriptEnabled(false);
                            wvVideo.getSettings().setLoadWithOverviewMode(false);
                            wvVideo.getSettings().setUseWideViewPort(false);

                            flVideo.setVisibility(View.GONE);
                            finalVideoURL = "";
                        }

                    }
                } else {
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
     * Prefills the editor from an existing post. strPostID switches the request into edit mode. An
     * existing image is loaded from its URL by Glide, but mCropImageUri stays null, so that image
     * is not uploaded again, and its visible frame alone meets the content rule.
     */
    public void setData(NewsFeedItems feedItem) {
        if (feedItem != null) {
            strPostID = feedItem.getPost_id();
            edPostDesc.setText(feedItem.getPost_description());
            Log.e("CHK_IMG", String.valueOf(feedItem.getPostImg()));

            if (feedItem.getFeed_video() != null && !feedItem.getFeed_video().equals("")) {
                flVideo.setVisibility(View.VISIBLE);

                wvVideo.getSettings().setJavaScriptEnabled(true);
                wvVideo.getSettings().setLoadWithOverviewMode(true);
                wvVideo.getSettings().setUseWideViewPort(true);

                finalVideoURL = feedItem.getFeed_video().trim();
                String frameVideo = TextUtils.getFrameURL(finalVideoURL);

                wvVideo.loadDataWithBaseURL("", frameVideo, "text/html", "utf-8", null);
            } else {
                flVideo.setVisibility(View.GONE);
            }

            if (feedItem.getPostImg() != null && !feedItem.getPostImg().equals("")) {
                flImage.setVisibility(View.VISIBLE);
                // The placeholder drawable is used both while loading and when loading fails, so
                // the frame stays visible either way.
                Glide.with(context).load(feedItem.getPostImg()).apply(new RequestOptions().placeholder(R.drawable.placeholder_card_view)
                        .error(R.drawable.placeholder_card_view)).into(ivImg);
            } else {
                flImage.setVisibility(View.GONE);
                ivImg.setImageDrawable(null);
                mCropImageUri = null;
            }

            // "p" in any case and spacing selects Public; any other value selects Connections.
            // getSharedWith must be non-null.
            if (feedItem.getSharedWith().trim().equalsIgnoreCase("p")) {
                rbPublic.setChecked(true);
                rbConnection.setChecked(false);
            } else {
                rbConnection.setChecked(true);
                rbPublic.setChecked(false);
            }
        }
        // The handoff is cleared even when feedItem is null, so the prefill happens only once and
        // a later screen opens empty.
        MyApplication.feedItem = null;
    }

    /**
     * Requires an attached activity. userId stays null if the preference was never stored, and it
     * is sent as null.
     */
    private void init(View view) {
        sharedPreferences = getActivity().getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);

        desc_layout = view.findViewById(R.id.fsu_desc_layout);
        edPostDesc = view.findViewById(R.id.fsu_ed);
        radioGroup = view.findViewById(R.id.fsu_rg);
        rbPublic = view.findViewById(R.id.fsu_rbp);
        rbConnection = view.findViewById(R.id.fsu_rbc);
        btnShare = view.findViewById(R.id.fsu_share);
        wvVideo = view.findViewById(R.id.fsu_wvVideo);
        ivImg = view.findViewById(R.id.fsu_img);
        ivGallery = view.findViewById(R.id.fsu_ivGallery);
        ivYoutube = view.findViewById(R.id.fsu_ivYoutube);
        ivDeleteImage = view.findViewById(R.id.fsu_ivDeleteImage);
        ivDeleteVideo = view.findViewById(R.id.fsu_ivDeleteVideo);

        flImage = view.findViewById(R.id.fsu_flImage);
        flVideo = view.findViewById(R.id.fsu_flVideo);
    }

    /**
     * Builds parallel name and value lists in which index i of one matches index i of the other,
     * so each name must be added together with its value. The request goes out in one of two ways,
     * with the cropped file or without it.
     */
    private void serviceCallForShareAnUpdate() {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_SHARE_AN_UPDATE;

        ArrayList<String> headerName = new ArrayList<>();
        ArrayList<String> headerValue = new ArrayList<>();

        String strSharedType = "";

        // The share type is "c" when Connections is checked. Otherwise it is "p", including when
        // neither button is checked.
        if (rbConnection.isChecked()) {
            strSharedType = "c";
        } else {
            strSharedType = "p";//rbPublic
        }

        headerName.add(ServiceURLs.ACTION);
        headerValue.add(getString(R.string.actShareAnUpdate));

        headerName.add(ServiceURLs.USERID);
        headerValue.add(userId);

        headerName.add(ServiceURLs.SHARE_WITH);
        headerValue.add(strSharedType);

        headerName.add(ServiceURLs.DESCRIPTION);
        headerValue.add(edPostDesc.getText().toString().trim());

        headerName.add(ServiceURLs.L_ID);
        // The language preference is sent as null if it was never stored.
        headerValue.add(sharedPreferences.getString("language", null));

        if (!finalVideoURL.trim().equalsIgnoreCase("")) {
            headerName.add(ServiceURLs.VIDEO_CODE);
            headerValue.add(finalVideoURL);
        }

        if (!strPostID.trim().equalsIgnoreCase("")) {
            headerName.add(ServiceURLs.POST_ID);
            headerValue.add(strPostID);
        }

        // The file part is included only for a newly cropped image. FileUtils.getPath turns the
        // content URI into a filesystem path, which is sent under the FEED_IMG field name.
        if (mCropImageUri != null && mCropImageUri.toString().length() > 0) {
            new ParseJSON(context, url, headerName, headerValue, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean success, Object result) {
                    if (success) {
                        // The three broadcasts ask other screens to reload before this activity
                        // finishes.
                        getActivity().sendBroadcast(new Intent("refreshPublishedPost"));
                        getActivity().sendBroadcast(new Intent("refreshNewsFeed"));
                        getActivity().sendBroadcast(new Intent("refreshRecentUpdates"));

                        GeneralPOJO generalPOJO = (GeneralPOJO) result;
                        edPostDesc.setText("");
                        ivImg.setImageDrawable(null);
                        flImage.setVisibility(View.GONE);
                        flVideo.setVisibility(View.GONE);
                        finalVideoURL = "";
                        strPostID = "";
                        Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();

                        getActivity().finish();

                    } else {
                        // The failure path treats result as a String message, while success treats
                        // it as a GeneralPOJO.
                        String sResult = (String) result;
                        Toast.makeText(context, sResult, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new File(FileUtils.getPath(context, mCropImageUri)), ServiceURLs.FEED_IMG);
        } else {
            new ParseJSON(context, url, headerName, headerValue, GeneralPOJO.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean success, Object result) {
                    if (success) {
                        GeneralPOJO generalPOJO = (GeneralPOJO) result;

                        getActivity().sendBroadcast(new Intent("refreshPublishedPost"));
                        getActivity().sendBroadcast(new Intent("refreshNewsFeed"));
                        getActivity().sendBroadcast(new Intent("refreshRecentUpdates"));

                        edPostDesc.setText("");
                        strPostID = "";
                        Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();

                        getActivity().finish();

                    } else {
                        String sResult = (String) result;
                        Toast.makeText(context, sResult, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After the camera grant, the picker is opened again. A denial only shows a toast.
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.startPickImageActivity(context, this);
            } else {
                Toast.makeText(context, R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
            // mPickedImageUri holds the picked image stored in onActivityResult before the storage
            // permission request. Cropping resumes from that URI.
            if (mPickedImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.activity(mPickedImageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(false)
                        .start(context, this);
            } else {
                Toast.makeText(context, R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick does nothing. A successful pick goes straight to cropping, or first
        // requests storage access when the library needs it for this URI.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(context, data);

            if (CropImage.isReadExternalStoragePermissionsRequired(context, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                mPickedImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
            } else {
                // no permissions required or already granted, can start crop image activity
                CropImage.activity(imageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setFixAspectRatio(false)
                        .start(context, this);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // This replaces any earlier crop. In edit mode the preview switches from the
                // server image to this local file, which will be uploaded. Cancelled crops leave
                // the previous state unchanged.
                mCropImageUri = result.getUri();
                flImage.setVisibility(View.VISIBLE);
                ivImg.setImageURI(mCropImageUri);
                desc_layout.setErrorEnabled(false);
                desc_layout.setError(null);
                // The image meets the content rule, so the error is cleared and live validation is
                // detached.
                edPostDesc.removeTextChangedListener(textWatcher);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.e("CROP_ERROR", result.getError().toString());
            }
        }
    }
}
