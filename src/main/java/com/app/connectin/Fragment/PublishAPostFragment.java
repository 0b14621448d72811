/*
 * Lets the user compose a post with a title, a rich-text HTML description and an optional cropped
 * image, then either publish it or save it through a network request. When the shared
 * MyApplication.feedItem is present with feed type "a", the form is pre-filled from that item, and
 * its post id is kept so the request targets that post. The image goes through picker, optional
 * permission request, crop and preview, and its location ends up in mCropImageUri. Publish and
 * save both read that field together with hasImage to decide whether to upload a file or send an
 * image-removed flag. Both buttons first run one validation method, which dispatches to the
 * matching request only when the title and description are filled.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Interfaces.PublishToPostHistoryInterface;
import com.app.connectin.Interfaces.PublishToSaveInterface;
import com.app.connectin.Model.NewsFeedItems;
import com.app.connectin.R;
import com.app.connectin.Utils.FileUtils;
import com.app.connectin.Utils.MyApplication;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import jp.wasabeef.richeditor.RichEditor;

public class PublishAPostFragment extends Fragment {
    private static final String TAG = "PublishAPostFragment";
    private ImageView ivIMG, ivRemove;
    private RelativeLayout relFrame;
    /**
     * mCropImageUri holds the cropped image waiting to be uploaded. mPickedImageUri holds a picked
     * image only while the storage permission request is pending, so onRequestPermissionsResult
     * can start the crop with it.
     */
    private Uri mCropImageUri, mPickedImageUri;
    /**
     * An empty strPostID means a new post; setData fills it when editing, and both requests then
     * add it as POST_ID. strIsImageRemoved is set to "yes" by the remove button and back to "no"
     * after a successful save.
     */
    private String strPostID = "", link, strIsImageRemoved = "no";
    private RichEditor mEditor;
    private EditText edTitle;
    private Button btnPublish, btnSavePost;
    private SharedPreferences sharedPreferences;
    private String userId, editor_text;
    private TextInputLayout title_layout, linkLayout;
    /**
     * hasImage is true only while the preview shows the image that came with the edited post. It
     * turns false once that image is removed or replaced by a new crop.
     */
    private boolean isPostTitleValid, isDescriptionValid, isFocusSet, hasImage;
    /**
     * Set by the context constructor, or by init from the host activity when the no-argument
     * constructor was used.
     */
    private Context context;
    private NewsFeedItems feedItem;
    private LinearLayout linearLayout;
    private ScrollView scrollView;
    private PublishToSaveInterface publishToSaveInterface;
    private PublishToPostHistoryInterface publishToPostHistoryInterface;

public PublishAPostFragment() {
    hasImage = false;
    isFocusSet = false;
    isPostTitleValid = false;
    isDescriptionValid = false;
}

/**
 * The context must implement both PublishToSaveInterface and PublishToPostHistoryInterface, or
 * these casts throw ClassCastException when the fragment is built. With the no-argument
 * constructor, neither interface field is set.
 */
public PublishAPostFragment(Context context) {
    hasImage = false;
    isFocusSet = false;
    isPostTitleValid = false;
    isDescriptionValid = false;
    this.context = context;
    publishToSaveInterface = (PublishToSaveInterface) context;
    publishToPostHistoryInterface = (PublishToPostHistoryInterface) context;
}

@Override
public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_publish_a_post, container, false);
    init(view);

    // The edit data comes from static fields on MyApplication. setData clears feedItem afterwards,
    // so a later view creation starts with an empty form. feedType is trimmed and matched
    // case-insensitively, so " A " also matches.
    if (MyApplication.feedItem != null && MyApplication.feedType.trim().equalsIgnoreCase("a")) {
        feedItem = MyApplication.feedItem;
        setData(feedItem);
    }

    setupListenerForRichText(view);

    // Posted to the view's queue so it runs after layout; before that, linearLayout.getTop() would
    // not yet reflect the laid-out position.
    scrollView.post(new Runnable() {
        @Override
        public void run() {
            scrollView.scrollTo(0, linearLayout.getTop());
        }
    });

    relFrame.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When CropImage reports that camera permission is needed, the picker is not started
            // here. It starts from onRequestPermissionsResult once the camera permission is granted.
            if (CropImage.isExplicitCameraPermissionRequired(context)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
            } else {
                CropImage.startPickImageActivity(context, PublishAPostFragment.this);
            }
        }
    });
    // Keeps the latest editor content in editor_text on each change; validation and both requests
    // read mEditor.getHtml() directly instead.
    mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
        @Override
        public void onTextChange(String text) {
            editor_text = text;
        }
    });


    // Clears the preview and any pending crop. Setting hasImage false makes the next publish or
    // save send IS_IMAGE_REMOVED "yes", which is how the request marks the post's existing image
    // as dropped.
    ivRemove.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ivRemove.setVisibility(View.GONE);
            ivIMG.setImageDrawable(null);
            mCropImageUri = null;
            strIsImageRemoved = "yes";
            hasImage = false;

        }
    });
    edTitle.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Typing clears the title error shown by isValidField and resets isFocusSet, so the
            // next failed validation may request focus on the title again.
            isFocusSet = false;
            title_layout.setError(null);
            title_layout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    });
    edTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Only losing focus matters here; gaining focus leaves isFocusSet as it is.
            if (!b)
                isFocusSet = false;
        }
    });

    // Publish and save share the same validation; the boolean picks which request is sent when it
    // passes.
    btnPublish.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isValidField(false);
        }
    });
    btnSavePost.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isValidField(true);
        }
    });
    return view;
}

/**
 * Both checks always run, so an empty title and an empty description each report their own error
 * in one tap. The title is trimmed, so "   " counts as empty. For the description, a null HTML
 * string and a whitespace-only one show different toasts. Example: title "Trip" and description
 * "<b>ok</b>" set both flags true and, with isSave false, call serviceCallForPublishAPost. With an
 * empty title, no request is made.
 */
private void isValidField(boolean isSave) {

    if (edTitle.getText().toString().trim().equals("")) {
        isPostTitleValid = false;
        // Focus moves to the title only when isFocusSet is false; otherwise just the error text is
        // set.
        if (!isFocusSet) {
            title_layout.setError(getString(R.string.title_cant_empty));
            edTitle.requestFocus();
        } else {
            title_layout.setError(getString(R.string.title_cant_empty));

        }
    } else
        isPostTitleValid = true;

    if (mEditor.getHtml() == null) {
        isDescriptionValid = false;
        Toast.makeText(context, R.string.shareAnUpdateValidationMSG, Toast.LENGTH_SHORT).show();
    } else if (mEditor.getHtml().toString().trim().equals("")) {
        isDescriptionValid = false;
        Toast.makeText(context, R.string.desc_cant_empty, Toast.LENGTH_SHORT).show();
    } else
        isDescriptionValid = true;

    if (isPostTitleValid && isDescriptionValid) {
        if (isSave) {
            serviceCallForSavePost();
        } else
            serviceCallForPublishAPost();
    }
}

private void init(View view) {

    // Falls back to the host activity when the no-argument constructor left context null. Every
    // later toast, dialog and request uses this context.
    if (context == null)
        context = getActivity();
    sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
    // The user id is null if the preference was never written, and it is then sent as a null value
    // in the request.
    userId = sharedPreferences.getString("userID", null);

    relFrame = (RelativeLayout) view.findViewById(R.id.fpp_rel);
    ivIMG = (ImageView) view.findViewById(R.id.fpp_iv);
    edTitle = (EditText) view.findViewById(R.id.fpp_title);
    btnPublish = (Button) view.findViewById(R.id.fpp_share);
    title_layout = (TextInputLayout) view.findViewById(R.id.fpp_title_layout);
    btnSavePost = (Button) view.findViewById(R.id.fpp_save);
    ivRemove = (ImageView) view.findViewById(R.id.fpp_ivRemove);
    scrollView = view.findViewById(R.id.scroll_main);
    linearLayout = view.findViewById(R.id.layout_main);
    mEditor = (RichEditor) view.findViewById(R.id.fpp_editor);
    // Fixed editor look: height 200, font size 22, black text, padding of 10 on each side, and a
    // placeholder shown while the editor is empty.
    mEditor.setEditorHeight(200);
    mEditor.setEditorFontSize(22);
    mEditor.setEditorFontColor(Color.BLACK);
    mEditor.setPadding(10, 10, 10, 10);
    mEditor.setPlaceholder(getString(R.string.post_description));
}

/**
 * Wires each toolbar button to one RichEditor command; the six heading buttons pass levels 1 to 6,
 * and the last two open the image and link dialogs.
 */
private void setupListenerForRichText(View view) {
    view.findViewById(R.id.fpp_action_undo).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.undo();
        }
    });

    view.findViewById(R.id.fpp_action_redo).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.redo();
        }
    });

    view.findViewById(R.id.fpp_action_bold).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setBold();
        }
    });

    view.findViewById(R.id.fpp_action_italic).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setItalic();
        }
    });


    view.findViewById(R.id.fpp_action_strikethrough).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setStrikeThrough();
        }
    });


    view.findViewById(R.id.fpp_action_underline).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setUnderline();
        }
    });

    view.findViewById(R.id.fpp_action_heading1).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setHeading(1);
        }
    });

    view.findViewById(R.id.fpp_action_heading2).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setHeading(2);
        }
    });

    view.findViewById(R.id.fpp_action_heading3).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setHeading(3);
        }
    });

    view.findViewById(R.id.fpp_action_heading4).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setHeading(4);
        }
    });

    view.findViewById(R.id.fpp_action_heading5).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setHeading(5);
        }
    });

    view.findViewById(R.id.fpp_action_heading6).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setHeading(6);
        }
    });

    view.findViewById(R.id.fpp_action_txt_color).setOnClickListener(new View.OnClickListener() {
        // Each listener keeps its own toggle: the first tap sets blue text, the next sets black,
        // and so on alternately.
        private boolean isChanged;
        @Override
        public void onClick(View v) {
            mEditor.setTextColor(isChanged ? Color.BLACK : Color.BLUE);
            isChanged = !isChanged;
        }
    });

    view.findViewById(R.id.fpp_action_bg_color).setOnClickListener(new View.OnClickListener() {
        // Same toggle as the text colour button: the first tap gives a yellow background, the
        // second white.
        private boolean isChanged;

        @Override
        public void onClick(View v) {
            mEditor.setTextBackgroundColor(isChanged ? Color.WHITE : Color.YELLOW);
            isChanged = !isChanged;
        }
    });


    view.findViewById(R.id.fpp_action_indent).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setIndent();
        }
    });


    view.findViewById(R.id.fpp_action_align_left).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setAlignLeft();
        }
    });


    view.findViewById(R.id.fpp_action_align_center).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setAlignCenter();
        }
    });


    view.findViewById(R.id.fpp_action_align_right).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setAlignRight();
        }
    });


    view.findViewById(R.id.fpp_action_blockquote).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setBlockquote();
        }
    });

    view.findViewById(R.id.fpp_action_insert_bullets).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setBullets();
        }
    });

    view.findViewById(R.id.fpp_action_insert_numbers).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditor.setNumbers();
        }
    });

    view.findViewById(R.id.fpp_action_insert_image).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDialog();
        }
    });

    view.findViewById(R.id.fpp_action_insert_link).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDialogLink();
        }
    });
}

/**
 * Asks for an image URL and inserts it into the description as an image element. No file is
 * uploaded; only the typed address is placed in the HTML.
 */
public void showDialog() {
    final Dialog dialog = new Dialog(context);

    dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.cust_link_dialog, null, false));

    final EditText editText = dialog.findViewById(R.id.img_link);
    Button btnUpload = dialog.findViewById(R.id.img_upload);
    Button btnCancel = dialog.findViewById(R.id.img_cancel);

    // linkLayout is reassigned each time a dialog opens, so it points at the input layout of the
    // most recently opened dialog.
    linkLayout = dialog.findViewById(R.id.link_layout);
    btnUpload.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            link = editText.getText().toString().trim();
            Log.e(TAG, "onClick: LINK :: " + link);
            // An empty entry shows an error and leaves the dialog open; the user must enter text
            // or cancel.
            if (link.trim().equalsIgnoreCase(""))
                linkLayout.setError(getString(R.string.str_field_cant_empty));
            else {
                // After focusing the editor, the trimmed URL is inserted as an image with a fixed
                // alt text, any earlier error is cleared and the dialog closes.
                mEditor.requestFocus();
                mEditor.insertImage(link, "dachshund");
                linkLayout.setErrorEnabled(false);
                dialog.dismiss();
            }
        }
    });

    btnCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    });

    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.show();
}

/**
 * Reuses the image dialog's layout for a hyperlink and relabels its button "Add"; an empty entry
 * keeps the dialog open with an error.
 */
public void showDialogLink() {
    final Dialog dialog = new Dialog(context);

    dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.cust_link_dialog, null, false));

    final EditText editText = dialog.findViewById(R.id.img_link);
    Button btn = dialog.findViewById(R.id.img_upload);
    Button btnCancel = dialog.findViewById(R.id.img_cancel);
    btn.setText("Add");
    linkLayout = dialog.findViewById(R.id.link_layout);
    btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            link = editText.getText().toString().trim();
            if (link.equals(""))
                linkLayout.setError(getString(R.string.str_field_cant_empty));
            else {
                // The URL serves as both the target and the visible text, so the inserted link
                // shows the address itself.
                mEditor.insertLink(link, link);
                linkLayout.setErrorEnabled(false);
                dialog.dismiss();
            }
        }
    });

    btnCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    });

    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.show();
}

/**
 * Builds parallel key and value lists where each index of keys pairs with the same index of
 * values, so any addition must go to both lists in the same order. The five base pairs are user
 * id, trimmed title, editor HTML, the publish action string and the stored language. ParseJSON
 * reports back through OnResultListner with a success flag and either a GeneralPOJO or an error
 * string.
 */
private void serviceCallForPublishAPost() {

    String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_PUBLISH_POST;
    ArrayList<String> keys = new ArrayList<String>();
    ArrayList<String> values = new ArrayList<String>();

    //Keys
    keys.addAll(Arrays.asList(ServiceURLs.USERID, ServiceURLs.POST_TITLE, ServiceURLs.POST_DESCRIPTION,
            ServiceURLs.ACTION, ServiceURLs.L_ID));

    //Values
    values.addAll(Arrays.asList(userId, edTitle.getText().toString().trim(), mEditor.getHtml(),
            getString(R.string.actPublishPost), sharedPreferences.getString("language", null)));


    // Set only when editing, via setData; adding it makes the request refer to that existing post.
    if (!strPostID.trim().equalsIgnoreCase("")) {
        keys.add(ServiceURLs.POST_ID);
        values.add(strPostID);
    }

    // True when the post has neither its original image nor a new crop. An edited post that keeps
    // its image has hasImage true, so it sends no flag and no file. A removed image sends the
    // flag. A new crop sets hasImage false but mCropImageUri non-null, so no flag is sent and the
    // file is uploaded. A new post without an image also sends the flag.
    if (!hasImage && mCropImageUri == null) {
        Log.e(TAG, "isValidField: NULL");

        keys.add(ServiceURLs.IS_IMAGE_REMOVED);
        values.add("yes");
    }

    // With a cropped image, its Uri is resolved to a file path and uploaded as a file under the
    // FEED_IMG field, together with the same key-value pairs.
    if (mCropImageUri != null && mCropImageUri.toString().length() > 0) {
        new ParseJSON(context, URL, keys, values,

                GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object response) {

                if (success) {

                    // Three broadcasts tell screens listening for these actions to reload. The
                    // form is then reset and the host activity finishes.
                    getActivity().sendBroadcast(new Intent("refreshPublishedPost"));
                    getActivity().sendBroadcast(new Intent("refreshNewsFeed"));
                    getActivity().sendBroadcast(new Intent("refreshRecentUpdates"));
                    GeneralPOJO result = (GeneralPOJO) response;

                    edTitle.setText("");
                    mEditor.setHtml("");
                    ivIMG.setImageDrawable(null);
                    mCropImageUri = null;
                    strPostID = "";
                    title_layout.setError(null);
                    title_layout.setErrorEnabled(false);
                    Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                    ivRemove.setVisibility(View.GONE);


                } else {

                    // On failure the response is an error message string rather than a
                    // GeneralPOJO, and the form is kept so the user can retry.
                    String result = (String) response;
                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();

                }
            }
        }, new File(FileUtils.getPath(context, mCropImageUri)), ServiceURLs.FEED_IMG);

    } else {

        // Without a new image, only the key-value pairs are sent, with no file part.
        new ParseJSON(context, URL, keys, values,

                GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object response) {
                if (success) {
                    getActivity().sendBroadcast(new Intent("refreshPublishedPost"));
                    getActivity().sendBroadcast(new Intent("refreshNewsFeed"));
                    getActivity().sendBroadcast(new Intent("refreshRecentUpdates"));

                    GeneralPOJO result = (GeneralPOJO) response;

                    Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                    edTitle.setText("");
                    mEditor.setHtml("");
                    ivIMG.setImageDrawable(null);
                    mCropImageUri = null;
                    strPostID = "";
                    title_layout.setError(null);
                    title_layout.setErrorEnabled(false);
                    ivRemove.setVisibility(View.GONE);
                    getActivity().finish();


                } else {

                    String result = (String) response;
                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

}

/**
 * Fills the form from an existing post. A non-empty image URL is loaded into the preview with a
 * placeholder for loading and error, shows the remove button and sets hasImage, so publish and
 * save keep that image unless the user removes or replaces it. A null or empty URL clears the
 * preview instead.
 */
public void setData(NewsFeedItems item) {

    strPostID = item.getPost_id();
    edTitle.setText(item.getPost_title());
    Log.e(TAG, "CHK_IMG :: " + item.getPostImg());
    Log.e(TAG, "POST ID :: " + item.getPost_id());

    if (item.getPostImg() != null && !item.getPostImg().equals("")) {

        Glide.with(context).load(item.getPostImg()).apply(new RequestOptions().placeholder(R.drawable.placeholder_card_view)
                .error(R.drawable.placeholder_card_view)).into(ivIMG);
        ivRemove.setVisibility(View.VISIBLE);
        hasImage = true;
    } else {
        ivRemove.setVisibility(View.GONE);
        ivIMG.setImageDrawable(null);
        mCropImageUri = null;

    }
    mEditor.setHtml(item.getPost_description());

    // Clearing the shared item makes this pre-fill happen once; the post id stays in strPostID for
    // the request.
    MyApplication.feedItem = null;
}

/**
 * Same request shape as serviceCallForPublishAPost, including the POST_ID, image-removed flag and
 * upload rules, but sent to the dashboard URL with the save action string. On success it resets
 * the form and notifies the host through publishToSaveInterface, instead of sending broadcasts and
 * finishing the activity.
 */
private void serviceCallForSavePost() {

    String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
    ArrayList<String> keys = new ArrayList<String>();
    ArrayList<String> values = new ArrayList<String>();

    //Keys
    keys.addAll(Arrays.asList(ServiceURLs.USERID, ServiceURLs.POST_TITLE, ServiceURLs.POST_DESCRIPTION,
            ServiceURLs.ACTION, ServiceURLs.L_ID));

    //Values
    values.addAll(Arrays.asList(userId, edTitle.getText().toString().trim(), mEditor.getHtml(),
            getString(R.string.actSavePost), sharedPreferences.getString("language", null)));

    // Adds POST_ID only when an existing post is being edited.
    if (!strPostID.equals("")) {
        keys.add(ServiceURLs.POST_ID);
        values.add(strPostID);
    }

    if (!hasImage && mCropImageUri == null) {
        Log.e(TAG, "isValidField: NULL");

        keys.add(ServiceURLs.IS_IMAGE_REMOVED);
        values.add("yes");
    }

    if (mCropImageUri != null && mCropImageUri.toString().length() > 0) {
        new ParseJSON(context, URL, keys, values,

                GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object response) {
                if (success) {

                    GeneralPOJO result = (GeneralPOJO) response;
                    edTitle.setText("");
                    mEditor.setHtml("");
                    ivIMG.setImageDrawable(null);
                    strPostID = "";

                    mCropImageUri = null;
                    // The removal marker returns to "no" after a successful save, ready for the
                    // next post.
                    strIsImageRemoved = "no";

                    title_layout.setError(null);
                    title_layout.setErrorEnabled(false);
                    ivRemove.setVisibility(View.GONE);

                    Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                    publishToSaveInterface.publishToSave();

                } else {

                    String result = (String) response;
                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();

                }
            }
        }, new File(FileUtils.getPath(context, mCropImageUri)), ServiceURLs.FEED_IMG);

    } else {

        new ParseJSON(context, URL, keys, values,

                GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object response) {
                if (success) {

                    GeneralPOJO result = (GeneralPOJO) response;
                    Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();


                    edTitle.setText("");
                    mEditor.setHtml("");
                    strPostID = "";
                    strIsImageRemoved = "no";
                    mCropImageUri = null;
                    ivIMG.setImageDrawable(null);
                    title_layout.setError(null);
                    title_layout.setErrorEnabled(false);
                    ivIMG.setImageDrawable(null);
                    ivRemove.setVisibility(View.GONE);
                    // The host decides what follows a save; this fragment does not finish its
                    // activity here.
                    publishToSaveInterface.publishToSave();

                } else {

                    String result = (String) response;
                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

}

/**
 * Handles the two permission requests this fragment makes. An empty grantResults array, as when
 * the request is interrupted, falls into the denial branch and shows a toast.
 */
@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    // Matches the camera request made from the image frame's click listener. On grant, the
    // picker starts then.
    if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CropImage.startPickImageActivity(context, this);
        } else {
            Toast.makeText(context, R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
        }

    }
    // Continues the flow paused in onActivityResult: the picked Uri saved there is cropped once
    // storage read access is granted. If that Uri is null or access is denied, a toast shows
    // instead.
    if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
        if (mPickedImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CropImage.activity(mPickedImageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(context, this);
        } else {
            Toast.makeText(context, R.string.required_permission_not_granted, Toast.LENGTH_LONG).show();
        }
    }
}


/**
 * Two stages of the image flow arrive here: the picker's result, which leads to the crop screen,
 * and the crop's result, which becomes the preview and pending upload.
 */
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
        Uri imageUri = CropImage.getPickImageResultUri(context, data);


        // Reading the picked Uri can need storage permission. The Uri is parked in mPickedImageUri
        // so the crop can start from onRequestPermissionsResult after the grant.
        if (CropImage.isReadExternalStoragePermissionsRequired(context, imageUri)) {
            // request permissions and handle the result in onRequestPermissionsResult()
            mPickedImageUri = imageUri;
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage
                    .PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
        } else {


            // Opens the cropper on the picked image with guidelines shown; its result returns here
            // with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(context, this);

        }
    } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {


        CropImage.ActivityResult result = CropImage.getActivityResult(data);

        if (resultCode == Activity.RESULT_OK) {
            Log.e("RESULT URI IS : ", result.getUri().toString());
            // The crop result replaces any earlier pending image, and publish or save will upload
            // this file.
            mCropImageUri = result.getUri();

            ivIMG.setVisibility(View.VISIBLE);
            ivRemove.setVisibility(View.VISIBLE);

            Glide.with(context).load(result.getUri()).apply(new RequestOptions().placeholder(R.drawable.placeholder_card_view)
                    .error(R.drawable.placeholder_card_view)).into(ivIMG);

            // A new crop supersedes the image the edited post came with, so hasImage is cleared.
            // With mCropImageUri set, the request uploads the new file and sends no removal flag.
            if (hasImage)
                hasImage = false;


        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {

            // A crop error is only logged, and the form and any earlier image stay as they were. A
            // cancelled crop matches neither branch and changes nothing.
            Log.e("CROP_ERROR", result.getError().toString());
        }

    }
}
}
