/*
 * Shows one feed post, chosen by the "post_id" extra, and lets the user like it, share it and
 * comment on it. Each action builds parallel tag and value lists and passes them to ParseJSON,
 * whose listener either binds the reply or shows its failure string as a toast. The first fetch
 * fills the author, text, images, counts and the embedded original post of a share. It also seeds
 * `type` and `count`: the like toggle reads `type`, and the comment title and deletions read
 * `count`. The comment dialog pages comments into one list shared with CommentAdapter, and the
 * adapter reports deletions back through onCommentCount.
 */
package com.app.connectin.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Adapter.CommentAdapter;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.CommentItems;
import com.app.connectin.R;
import com.app.connectin.Utils.BaseActivity;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.CommentPOJO;
import com.app.connectin.pojo.LikeCommentCountPOJO;
import com.app.connectin.pojo.SinglePostPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import static com.app.connectin.Utils.ServiceURLs.*;

/**
 * Implements CommentAdapter.onComment so the adapter created in showComments can report deleted
 * comments back to this screen through onCommentCount.
 */
public class PostDetailActivity extends BaseActivity implements CommentAdapter.onComment {

    private static final String TAG = "PostDetailActivity";
    private Context context;
    /**
     * Fields with S after the prefix (ivSUserImg, ivSPostImg, tvSName, tvSTagLine, tvSTitle) fill
     * the embedded block for the original post that a share points to; the others fill the post
     * itself.
     */
    private ImageView ivUserImg, ivPostImg, ivSUserImg, ivSPostImg;
    private TextView tvName, tvTagLine, tvTitle, tvTotalLikes, tvTotalComments, tvTotalShares, tvPostTIme, tvSName, tvSTagLine, tvSTitle;
    private TextView tvLikes, tvComment, tvShare;
    private Typeface typeface;
    private SharedPreferences sharedPreferences;
    /**
     * These share-dialog views are looked up again each time showShareDialog runs, so they always
     * point at the newest dialog, and the callbacks of showSinglePost and shareAnUpdate use
     * whichever dialog is current.
     */
    private Dialog share_dialog;
    private EditText edPostDesc;
    private TextInputLayout desc_layout;
    private RadioButton rbPublic, rbConnection;
    private Button btnShare;
    private LinearLayout linearLayout, llAllCounts, llAllActions;
    private View viewLine;
    /**
     * Like state as the string "false" or "true", copied from the post's is_liked when it loads
     * and flipped after each successful like request; while it is still null, a tap on Like does
     * nothing.
     */
    private String type;
    private TextView tvCommentTitle;
    /**
     * feed_id keys every request; count holds the comment total as received text, so it can be
     * shown directly and parsed when a deletion lowers it.
     */
    private String feed_id, count;
    private TextView postTextView, tvSharePost;
    private ImageView ivSharePostImg;
    private TextView tvShareTitle;
    private TextView sharedPostTextView;
    private WebView postWebView, webView, editorWebView, sharedPostWebView, sharedEditorWebView;
    /**
     * Backing list handed to the adapter; a new list replaces it on the first page of each comment
     * dialog, older pages are inserted at its front and newly posted comments are added at its
     * end.
     */
    private ArrayList<CommentItems> cmmntArrayList = new ArrayList<>();
    private RecyclerView rcCmmnt;
    private LinearLayoutManager layoutManager;
    private CommentAdapter adapter;
    private EditText editText;
    private String noOfComments = null;
    /**
     * Text of the optional "view_like" extra; only "no", in any case and ignoring surrounding
     * spaces, hides the counts, the action bar and the divider.
     */
    private String viewLike = "";

    /**
     * Comment paging, reset each time the dialog opens: inCurrPage is the next page to ask for,
     * where 0 means page 1, and inTotalPage is the server's page count, which stays 0 until the
     * first reply.
     */
    int inCurrPage = 0, inTotalPage = 0;
    /**
     * Lets a scroll start only one page request at a time; a scroll that starts a load clears it,
     * and a page reply sets it again.
     */
    boolean tmpload = true;
    int oldNum = 0;
    /**
     * True until the open dialog's first page arrives; showComments uses it to choose between
     * building a new list and adapter or prepending to the existing ones, and PostComment uses it
     * to decide whether to add to the list.
     */
    boolean isFtym = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        // The layout must be set before setupToolbar and init look up views, and init must run
        // before the listeners below because it assigns tvLikes, tvShare, tvComment and feed_id.
        setupToolbar();
        init();

        // The like and comment handlers depend on state that the post fetch fills in: a like is
        // ignored until type is set, and the comment dialog title shows count.
        tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serviceCallForLikeUnlike();
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });

        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentDialog();
            }
        });


        // Starts the fetch that fills the screen; the block below decides visibility from viewLike
        // alone and does not wait for the reply.
        serviceCallForGetSinglePost();

        // An empty string never equals "no", so the first test adds nothing and only "no" hides
        // the block; for example "NO " trims to "NO" and hides it, while "" or "yes" shows it.
        if (viewLike.trim().equalsIgnoreCase("") || !viewLike.trim().equalsIgnoreCase("no")) {
            llAllActions.setVisibility(View.VISIBLE);
            llAllCounts.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            llAllActions.setVisibility(View.GONE);
            llAllCounts.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the single-feed action for feed_id as the stored user and binds the reply to the
     * main layout; it is also what sets type and count for the like and comment handlers.
     */
    private void serviceCallForGetSinglePost() {
        String url = BASE_STRING + URL_API_DASHBOARD;
        ArrayList<String> mtag = new ArrayList<>();
        ArrayList<String> mValues = new ArrayList<>();

        mtag.add(USERID);
        // Sends "" when no userID has been stored in the preferences.
        mValues.add(sharedPreferences.getString("userID", ""));

        mtag.add(FEED_ID);
        mValues.add(feed_id);

        mtag.add(ACTION);
        mValues.add(getString(R.string.act_single_feed));


        // On success the result is cast to SinglePostPOJO; on failure it is cast to String and
        // toasted, so this listener expects ParseJSON to pass a message string in that case.
        new ParseJSON(context, url, mtag, mValues, SinglePostPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    SinglePostPOJO.SinglePostojoItem singlePostojoItem = ((SinglePostPOJO) result).getSinglePostojoItem();
                    tvName.setText(singlePostojoItem.getNewsFeedItems().getUserName());
                    tvName.setTypeface(typeface);

                    // The literal text "false" stands for no tag line, so the view is blanked but
                    // stays visible; the match is case-sensitive.
                    if (singlePostojoItem.getNewsFeedItems().getUserTagLine().equals("false")) {
                        tvTagLine.setText("");
                    } else {
                        tvTagLine.setText(singlePostojoItem.getNewsFeedItems().getUserTagLine());
                    }

                    // Only the exact text "false" counts as not liked; any other value shows
                    // Unlike. type is set to match so the next tap sends the opposite action.
                    if (singlePostojoItem.getNewsFeedItems().getIs_liked().equals("false")) {
                        tvLikes.setText(getString(R.string.like));
                        tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
                        type = "false";
                    } else {
                        tvLikes.setText(getString(R.string.unlike));
                        tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unlike, 0, 0, 0);
                        type = "true";
                    }

                    // An empty title hides the view instead of leaving a blank line above the
                    // text.
                    if (singlePostojoItem.getNewsFeedItems().getPost_title().equals("")) {
                        tvTitle.setVisibility(View.GONE);
                    } else {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(singlePostojoItem.getNewsFeedItems().getPost_title());
                    }

                    tvTotalLikes.setText(singlePostojoItem.getNewsFeedItems().getTotalLikes() + " " + getString(R.string.likes));
                    tvTotalComments.setText(singlePostojoItem.getNewsFeedItems().getTotalComments() + " " + getString(R.string.comments));
                    tvTotalShares.setText(singlePostojoItem.getNewsFeedItems().getNo_of_shares() + " " + getString(R.string.shares));

                    // Saved for the comment dialog title and for the subtraction in
                    // onCommentCount.
                    count = singlePostojoItem.getNewsFeedItems().getTotalComments();

                    // A description that is blank after trimming hides both renderers, so neither
                    // an empty WebView nor an empty TextView takes up space.
                    if (singlePostojoItem.getNewsFeedItems().getPost_description().trim().equalsIgnoreCase("")) {
                        editorWebView.setVisibility(View.GONE);
                        postTextView.setVisibility(View.GONE);
                    } else {
                        // A user type of "a", trimmed and in any case, means the description is
                        // rendered as HTML in a WebView; a null or any other type goes through
                        // Html.fromHtml into the TextView.
                        if (singlePostojoItem.getNewsFeedItems().getFeed_user_type() != null && singlePostojoItem.getNewsFeedItems().getFeed_user_type().trim().equalsIgnoreCase("a")) {
                            postTextView.setVisibility(View.GONE);
                            editorWebView.setVisibility(View.VISIBLE);

                            // Turns off long-click handling and haptic feedback on the rendered
                            // post, so a long press on it does nothing.
                            editorWebView.setLongClickable(false);
                            editorWebView.setHapticFeedbackEnabled(false);

                            // Wraps the fragment in a full document so the WebView gets a body to
                            // lay out.
                            String html = "<html><head></head><body>" + singlePostojoItem.getNewsFeedItems().getPost_description() + "</body></html>";
                            // replace touches every image tag; for example `<img src="x">` becomes
                            // `<img style="width:100%;"  src="x">`, which adds the style ahead of
                            // the existing attributes.
                            if (html.trim().contains("<img")) {
                                html = html.trim().replace("<img", "<img style=\"width:100%;\" "); //Fit images to the view width
                            }

                            Log.e(TAG, "onBindViewHolder: html  :: " + html);
                            // With no base URL, relative paths inside the description have nothing
                            // to resolve against, so only absolute image and link URLs load.
                            editorWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        } else {
                            editorWebView.setVisibility(View.GONE);
                            postTextView.setVisibility(View.VISIBLE);
                            // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT exists
                            // only from API 24 (N), so older devices use the one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                postTextView.setText(Html.fromHtml(singlePostojoItem.getNewsFeedItems().getPost_description(), Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                postTextView.setText(Html.fromHtml(singlePostojoItem.getNewsFeedItems().getPost_description()));
                            }
                        }
                    }

                    tvPostTIme.setText(singlePostojoItem.getNewsFeedItems().getPostTime());

                    // With no picture URL, a round letter avatar is drawn in colorPrimary from the
                    // first character of the name, bold and upper-cased; for example "user" gives
                    // "U".
                    if (singlePostojoItem.getNewsFeedItems().getUserImg().equals("")) {
                        TextDrawable myDrawable = TextDrawable.builder().beginConfig()
                                .bold().toUpperCase()
                                .endConfig()
                                .buildRound("" + singlePostojoItem.getNewsFeedItems().getUserName().charAt(0),
                                        getResources().getColor(R.color.colorPrimary));

                        ivUserImg.setImageDrawable(myDrawable);
                    } else {
                        // Loads the picture cropped to a circle and shows the card placeholder
                        // while it loads and if the load fails.
                        Glide.with(context)
                                .load(singlePostojoItem.getNewsFeedItems().getUserImg())
                                .apply(RequestOptions.circleCropTransform()
                                        .placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                                .into(ivUserImg);
                    }

                    // A null or empty image URL hides the image view, so no placeholder is shown
                    // for posts without a picture.
                    if (singlePostojoItem.getNewsFeedItems().getPostImg() == null || singlePostojoItem.getNewsFeedItems().getPostImg().equals("")) {
                        ivPostImg.setVisibility(View.GONE);
                    } else {
                        ivPostImg.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(singlePostojoItem.getNewsFeedItems().getPostImg())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                                .into(ivPostImg);
                    }


                    // A non-null original author marks this post as a share; linearLayout holds
                    // the embedded original and is hidden for ordinary posts.
                    if (singlePostojoItem.getNewsFeedItems().getOriginal_author() == null) {
                        linearLayout.setVisibility(View.GONE);
                    } else {
                        linearLayout.setVisibility(View.VISIBLE);
                        tvSName.setText(singlePostojoItem.getNewsFeedItems().getOriginal_author().getUser_name_full());
                        tvSName.setTypeface(typeface);

                        // Same avatar rule as the main author: an empty picture URL gives a letter
                        // avatar from the first character of the full name.
                        if (singlePostojoItem.getNewsFeedItems().getOriginal_author().getUser_profile_picture().equals("")) {
                            TextDrawable myDrawable = TextDrawable.builder().beginConfig()
                                    .bold().toUpperCase()
                                    .endConfig()
                                    .buildRound("" + singlePostojoItem.getNewsFeedItems().getOriginal_author().getUser_name_full().charAt(0),
                                            getResources().getColor(R.color.colorPrimary));

                            ivSUserImg.setImageDrawable(myDrawable);
                        } else {
                            Glide.with(context)
                                    .load(singlePostojoItem.getNewsFeedItems().getOriginal_author().getUser_profile_picture())
                                    .apply(RequestOptions.circleCropTransform()
                                            .placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                                    .into(ivSUserImg);
                        }

                        // Unlike the main tag line, which is only blanked, a headline of "false"
                        // hides this view entirely.
                        if (singlePostojoItem.getNewsFeedItems().getOriginal_author().getHeadline().equals("false")) {
                            tvSTagLine.setVisibility(View.GONE);
                        } else {
                            tvSTagLine.setVisibility(View.VISIBLE);
                            tvSTagLine.setText(singlePostojoItem.getNewsFeedItems().getOriginal_author().getHeadline());
                        }

                        if (singlePostojoItem.getNewsFeedItems().getOriginal_author().getFeed_title().equals("")) {
                            tvSTitle.setVisibility(View.GONE);
                        } else {
                            tvSTitle.setVisibility(View.VISIBLE);
                            tvSTitle.setText(singlePostojoItem.getNewsFeedItems().getOriginal_author().getFeed_title());
                        }

                        // Same split as the main description: empty hides both views, type "a"
                        // uses the WebView, and anything else uses Html.fromHtml.
                        if (singlePostojoItem.getNewsFeedItems().getOriginal_author().getDescription().equalsIgnoreCase("")) {
                            sharedPostTextView.setVisibility(View.GONE);
                            sharedEditorWebView.setVisibility(View.GONE);
                        } else {
                            // The original post's own type decides its renderer, so a share and
                            // its original can be rendered differently.
                            if (singlePostojoItem.getNewsFeedItems().getOriginal_author().getType() != null && singlePostojoItem.getNewsFeedItems().getOriginal_author().getType().trim().equalsIgnoreCase("a")) {
                                sharedPostTextView.setVisibility(View.GONE);
                                sharedEditorWebView.setVisibility(View.VISIBLE);

                                sharedEditorWebView.setLongClickable(false);
                                sharedEditorWebView.setHapticFeedbackEnabled(false);

                                String html = "<html><head></head><body>" + singlePostojoItem.getNewsFeedItems().getOriginal_author().getDescription() + "</body></html>";
                                if (html.trim().contains("<img")) {
                                    html = html.trim().replace("<img", "<img style=\"width:100%;\" "); //Fit images to the view width
                                }

                                Log.e(TAG, "onBindViewHolder: html  :: " + html);
                                sharedEditorWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                            } else {
                                sharedEditorWebView.setVisibility(View.GONE);
                                sharedPostTextView.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    sharedPostTextView.setText(Html.fromHtml(singlePostojoItem.getNewsFeedItems().getOriginal_author().getDescription(), Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    sharedPostTextView.setText(Html.fromHtml(singlePostojoItem.getNewsFeedItems().getOriginal_author().getDescription()));
                                }
                            }
                        }

                        // A null or empty original image URL hides the image view, as for the main
                        // post.
                        if (singlePostojoItem.getNewsFeedItems().getOriginal_author().getPost_imag() == null || singlePostojoItem.getNewsFeedItems().getOriginal_author().getPost_imag().equals("")) {
                            ivSPostImg.setVisibility(View.GONE);
                        } else {
                            ivSPostImg.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(singlePostojoItem.getNewsFeedItems().getOriginal_author().getPost_imag())
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                                    .into(ivSPostImg);
                        }

                    }


                } else {
                    // On failure the server's message is shown and the layout keeps whatever it
                    // held before.
                    String fail_code = (String) result;
                    Toast.makeText(context, fail_code, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends "like" or "unlike" according to type, and flips type and the button only after the
     * server confirms, so a failed request leaves the state unchanged.
     */
    private void serviceCallForLikeUnlike() {
        if (type == null) {
            return;
        }
        String url = BASE_STRING + URL_LIKE_UNLIKE;
        ArrayList<String> mtag = new ArrayList<>();
        ArrayList<String> mValues = new ArrayList<>();

        mtag.add(USERID);
        mValues.add(sharedPreferences.getString("userID", ""));

        mtag.add(FEED_ID);
        mValues.add(feed_id);

        mtag.add(TYPE);
        // type "false" means not yet liked, so the request asks to like; any other value asks to
        // unlike.
        if (type.equals("false")) {
            mValues.add("like");
        } else {
            mValues.add("unlike");
        }

        mtag.add(L_ID);
        // Sends null for the language when none has been stored.
        mValues.add(sharedPreferences.getString("language", null));


        new ParseJSON(context, url, mtag, mValues, LikeCommentCountPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    LikeCommentCountPOJO pojo = (LikeCommentCountPOJO) result;
                    // The totals come from the reply rather than being adjusted locally, so they
                    // also pick up changes made by other users.
                    tvTotalLikes.setText(pojo.getData().getNo_of_likes() + " " + getString(R.string.likes));
                    tvTotalComments.setText(pojo.getData().getNo_of_comments() + " " + getString(R.string.comments));
                    // Flips the local state together with the label and icon, so the next tap
                    // sends the opposite action.
                    if (type.equals("false")) {
                        type = "true";
                        tvLikes.setText(getString(R.string.unlike));
                        tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unlike, 0, 0, 0);
                    } else {
                        type = "false";
                        tvLikes.setText(getString(R.string.like));
                        tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
                    }
                } else {
                    String fail_code = (String) result;
                    Toast.makeText(context, fail_code, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a new share dialog on each tap and shows it at once; the post preview inside it is
     * filled later by showSinglePost.
     */
    private void showShareDialog() {
        share_dialog = new Dialog(context);
        share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final View view = LayoutInflater.from(this).inflate(R.layout.share_dialog, null, false);
        share_dialog.setContentView(view);

        // Applied after setContentView, so the window spans the full width, is only as tall as its
        // content and stays centred.
        share_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        share_dialog.getWindow().setGravity(Gravity.CENTER);

        // These views are looked up on the dialog, not the activity, because they live in the
        // share_dialog layout.
        edPostDesc = (EditText) share_dialog.findViewById(R.id.sd_share_update_desc);
        desc_layout = (TextInputLayout) share_dialog.findViewById(R.id.sd_share_desc_layout);
        ivSharePostImg = (ImageView) share_dialog.findViewById(R.id.cnf_PostImg);
        tvShareTitle = (TextView) share_dialog.findViewById(R.id.cnf_Title);
        tvSharePost = (TextView) share_dialog.findViewById(R.id.cnf_postTextView);
        webView = (WebView) share_dialog.findViewById(R.id.cnf_postWebView);

        ImageView ivCancel = (ImageView) share_dialog.findViewById(R.id.sd_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_dialog.dismiss();
            }
        });

        btnShare = (Button) share_dialog.findViewById(R.id.sd_share_update_btn);
        btnShare.setTypeface(typeface);

        rbPublic = (RadioButton) share_dialog.findViewById(R.id.sd_rbp);
        rbConnection = (RadioButton) share_dialog.findViewById(R.id.sd_rbc);

        btnShare.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A description that is blank after trimming only sets an error on the input
                // layout and sends nothing.
                if (edPostDesc.getText().toString().trim().equals("")) {
                    desc_layout.setError(context.getString(R.string.share_desc_cant_empty));
                } else {
                    // The error is cleared as soon as the request starts, without waiting for its
                    // result.
                    shareAnUpdate();
                    desc_layout.setErrorEnabled(false);
                }

            }
        });

        // The preview views above are already assigned when showSinglePost starts, so its callback
        // can fill them in.
        share_dialog.show();
        showSinglePost();
    }

    /**
     * Makes the same single-feed request as serviceCallForGetSinglePost, but binds only the title,
     * description and image into the share dialog preview.
     */
    private void showSinglePost() {
        String url = BASE_STRING + URL_API_DASHBOARD;
        ArrayList<String> mtag = new ArrayList<>();
        ArrayList<String> mValues = new ArrayList<>();

        mtag.add(USERID);
        mValues.add(sharedPreferences.getString("userID", ""));

        mtag.add(FEED_ID);
        mValues.add(feed_id);

        mtag.add(ACTION);
        mValues.add(getString(R.string.act_single_feed));

        new ParseJSON(context, url, mtag, mValues, SinglePostPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    SinglePostPOJO.SinglePostojoItem singlePostojoItem = ((SinglePostPOJO) result).getSinglePostojoItem();

                    if (singlePostojoItem.getNewsFeedItems().getPost_title().equals("")) {
                        tvShareTitle.setVisibility(View.GONE);
                    } else {
                        tvShareTitle.setVisibility(View.VISIBLE);
                        tvShareTitle.setText(singlePostojoItem.getNewsFeedItems().getPost_title());
                    }

                    // The description here always goes unwrapped into the WebView whatever the
                    // feed user type, and tvSharePost is hidden only when there is a description
                    // to show.
                    if (singlePostojoItem.getNewsFeedItems().getPost_description() == null || singlePostojoItem.getNewsFeedItems().getPost_description().trim().equalsIgnoreCase("")) {
                        webView.setVisibility(View.GONE);
                    } else {
                        tvSharePost.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        // Loads the raw description with an empty base URL, without the
                        // image-width rewrite used on the main screen.
                        webView.loadDataWithBaseURL("", singlePostojoItem.getNewsFeedItems().getPost_description(), "text/html", "utf-8", null);
                    }

                    if (singlePostojoItem.getNewsFeedItems().getPostImg() == null || singlePostojoItem.getNewsFeedItems().getPostImg().equals("")) {
                        ivSharePostImg.setVisibility(View.GONE);
                    } else {
                        ivSharePostImg.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(singlePostojoItem.getNewsFeedItems().getPostImg())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                                .into(ivSharePostImg);
                    }


                } else {
                    String fail_code = (String) result;
                    Toast.makeText(context, fail_code, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shares feed_id with the text from the dialog and sends the count returned by the server to
     * the share total.
     */
    private void shareAnUpdate() {
        String url = BASE_STRING + URL_API_DASHBOARD;
        ArrayList<String> mtag = new ArrayList<>();
        ArrayList<String> mValues = new ArrayList<>();

        String share_type;
        // "c" is sent only when the connections button is checked; every other state, including
        // neither button checked, sends "p".
        if (rbConnection.isChecked()) {
            share_type = "c";
        } else {
            share_type = "p";
        }

        mtag.add(USERID);
        mValues.add(sharedPreferences.getString("userID", ""));

        mtag.add(DESCRIPTION_POPUP);
        mValues.add(edPostDesc.getText().toString().trim());

        mtag.add(SHARED_WITH_POPUP);
        mValues.add(share_type);

        // The shared post's id goes under SHARED_FEED_ID rather than FEED_ID, unlike in the other
        // requests.
        mtag.add(SHARED_FEED_ID);
        mValues.add(feed_id);

        mtag.add(ACTION);
        mValues.add(getString(R.string.act_share));


        mtag.add(L_ID);
        mValues.add(sharedPreferences.getString("language", null));


        new ParseJSON(context, url, mtag, mValues, LikeCommentCountPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    LikeCommentCountPOJO pojo = (LikeCommentCountPOJO) result;
                    // On success the input is cleared, the share total is taken from the reply,
                    // the server message is shown and the dialog is closed.
                    edPostDesc.setText("");
                    tvTotalShares.setText(pojo.getData().getNo_of_shares() + " " + getString(R.string.shares));
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    share_dialog.dismiss();

                    // Broadcasts named only by action, so any receiver registered elsewhere for
                    // these actions can reload its list after the share.
                    sendBroadcast(new Intent("refreshPublishedPost"));
                    sendBroadcast(new Intent("refreshNewsFeed"));
                    sendBroadcast(new Intent("refreshRecentUpdates"));

                } else {
                    String fail_code = (String) result;
                    Toast.makeText(context, fail_code, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens a full-screen comment dialog and resets paging, so each opening starts again from the
     * first page with a new list and adapter.
     */
    private void showCommentDialog() {
        final Dialog dialog = new Dialog(context, R.style.CommentsDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final View view = LayoutInflater.from(this).inflate(R.layout.comment_dialog, null, false);
        dialog.setContentView(view);
        // Without this reset, a reopened dialog would carry on from the last page and prepend to
        // the previous dialog's list.
        inCurrPage = 0;
        inTotalPage = 0;
        tmpload = true;
        oldNum = 0;
        isFtym = true;

        rcCmmnt = (RecyclerView) dialog.findViewById(R.id.cmnt_rc);
        tvCommentTitle = (TextView) dialog.findViewById(R.id.cmnt_title);
        // count starts as the total from the single-post response; posting and deleting keep it
        // current. It is shown here as text, as received.
        tvCommentTitle.setText(getString(R.string.comments) + " (" + count + ")");
        editText = (EditText) dialog.findViewById(R.id.cmnt_ed);

        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.sd_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Treats a touch released over the right compound drawable as the send button.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns the left, top, right and bottom drawables in that
                // order, so index 2 is the right one.
                final int DRAWABLE_RIGHT = 2;

                // For example, with a right edge of 1000 and a drawable 60 pixels wide, a release
                // at raw X 940 or more sends the comment.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Touch released on the right drawable acts as the send button
                    if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // The blank check trims, but the untrimmed text is what gets posted.
                        if (!editText.getText().toString().trim().equals("")) {
                            PostComment(editText.getText().toString());

                        } else {
                            Toast.makeText(context, R.string.str_comment_cant_empty, Toast.LENGTH_SHORT).show();
                        }

                        // Consuming the release over the drawable keeps the EditText from handling
                        // it; every other touch returns false so normal editing still works.
                        return true;
                    }
                }
                return false;
            }
        });


        // Set after setContentView so the dialog fills the screen in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();

        // Loads older comments when the user scrolls up to the top of the list.
        rcCmmnt.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A negative dy means the list moved towards its top, and a first visible position
                // of 0 means the top item is showing.
                if (dy < 0) {  //scrolling towards the top, load older comments
                    int pos1 = layoutManager.findFirstVisibleItemPosition();
                    if (pos1 == 0) {
                        Log.e("pos1", "" + pos1);

                        // With tmpload false while a page is loading, further scroll events at the
                        // top start no duplicate requests.
                        if (tmpload) {
                            Log.e("pos2", "" + pos1);
                            tmpload = false;

                            // inTotalPage is still 0 only before any page reply has arrived, so a
                            // request is allowed.
                            if (inTotalPage == 0) {
                                Log.e("pos3", "" + pos1);
                                showComments();
                            } else {
                                Log.e("pos4", "" + pos1);
                                // With a total of 3, the reply for page 3 sets inCurrPage to 4, so
                                // 4 > 3 stops loading; tmpload then stays false and later scrolls
                                // also skip.
                                if (inCurrPage > inTotalPage) {
                                    Log.e("pos5", "" + pos1);

                                } else {
                                    Log.e("pos6", "" + pos1);
                                    showComments();
                                }
                            }
                        }
                    }
                }
            }
        });

        // Fetches the first page; the scroll listener asks for later pages.
        showComments();
    }

    /**
     * Fetches page inCurrPage of the post's comments and either builds the list and adapter or
     * prepends the page to the existing list.
     */
    private void showComments() {
        String url = BASE_STRING + URL_API_DASHBOARD;
        ArrayList<String> mtag = new ArrayList<>();
        ArrayList<String> mValues = new ArrayList<>();

        mtag.add(POST_ID);
        mValues.add(feed_id);

        mtag.add(PAGE);
        // inCurrPage is 0 only before the first reply, so page 1 is requested then.
        if (inCurrPage == 0) {
            mValues.add("1");
        } else {
            mValues.add(inCurrPage + "");
        }

        mtag.add(L_ID);
        mValues.add(sharedPreferences.getString("language", null));

        mtag.add(ACTION);
        mValues.add(getString(R.string.act_get_comment));

        new ParseJSON(context, url, mtag, mValues, CommentPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    CommentPOJO.CommentPojoItem commentPojoItem = ((CommentPOJO) result).getCommentPojoItem();

                    // The server's own page numbers replace the local ones; Integer.parseInt
                    // throws NumberFormatException if either is not a decimal integer.
                    inCurrPage = Integer.parseInt(commentPojoItem.getPagination().getCurrent_page());
                    inTotalPage = Integer.parseInt(commentPojoItem.getPagination().getTotal_pages());

                    // The next page to ask for is one after the page received; for example, a
                    // reply for page 2 sets inCurrPage to 3.
                    inCurrPage++;
                    tmpload = true;
                    // The first page gets a new list and adapter and is scrolled to its last item,
                    // so the view opens at the end and older pages come in above.
                    if (isFtym) {
                        cmmntArrayList = new ArrayList<>();
                        cmmntArrayList.addAll(commentPojoItem.getCommentItemses());
                        isFtym = false;
                        layoutManager = new LinearLayoutManager(context);
                        layoutManager.setStackFromEnd(false);
                        rcCmmnt.setLayoutManager(layoutManager);
                        adapter = new CommentAdapter(context, cmmntArrayList, PostDetailActivity.this);
                        rcCmmnt.setAdapter(adapter);
                        rcCmmnt.scrollToPosition(cmmntArrayList.size() - 1);
                    } else {
                        // Later pages go in at index 0, and notifyItemRangeInserted shifts the
                        // existing rows down without rebinding them all.
                        cmmntArrayList.addAll(0, commentPojoItem.getCommentItemses());
                        adapter.notifyItemRangeInserted(0, commentPojoItem.getCommentItemses().size());
                    }


                } else {
                    String fail_code = (String) result;
                    Toast.makeText(context, fail_code, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts a comment, takes the new totals from the reply, and adds a local copy of the comment
     * to the list so it shows without reloading the page.
     */
    private void PostComment(final String comment) {
        String url = BASE_STRING + URL_POST_COMMENT;
        ArrayList<String> mtag = new ArrayList<>();
        ArrayList<String> mValues = new ArrayList<>();

        mtag.add(USERID);
        mValues.add(sharedPreferences.getString("userID", ""));

        mtag.add(POST_ID);
        mValues.add(feed_id);

        mtag.add(COMMENT_DESC);
        mValues.add(comment);

        mtag.add(ACTION);
        mValues.add(getString(R.string.actPostComment));

        mtag.add(L_ID);
        mValues.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, mtag, mValues, LikeCommentCountPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    LikeCommentCountPOJO pojo = (LikeCommentCountPOJO) result;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();

                    // The likes, comments and dialog title all use the server's figures from the
                    // reply.
                    tvTotalLikes.setText(pojo.getData().getNo_of_likes() + " " + getString(R.string.likes));
                    tvTotalComments.setText(pojo.getData().getNo_of_comments() + " " + getString(R.string.comments));
                    tvCommentTitle.setText(getString(R.string.comments) + " (" + pojo.getData().getNo_of_comments() + ")");
                    // Keeping count on the server figure means later deletions in onCommentCount
                    // subtract from the current total.
                    count = pojo.getData().getNo_of_comments();
                    CommentItems commentItems = new CommentItems();

                    commentItems.setComment(comment);
                    commentItems.setCommented_on(CommentAdapter.commentedOnNow());
                    commentItems.setFormatted_date("a");
                    commentItems.setTym("a");
                    // The local copy is built from the stored profile values; with no names
                    // stored, the user name becomes a single space.
                    commentItems.setUser_id(sharedPreferences.getString("userID", ""));
                    commentItems.setUserImg(sharedPreferences.getString("Pic", ""));
                    commentItems.setUserName(sharedPreferences.getString("Fname", "") + " " + sharedPreferences.getString("Lname", ""));
                    // Uses the id returned by the server, so the local copy carries the same id as
                    // the stored comment.
                    commentItems.setCommentId(pojo.getData().getComment_id());

                    // Until this dialog's first page has arrived, the list and adapter are not
                    // this dialog's, so the comment is left for that page to show.
                    if (!isFtym) {
                        cmmntArrayList.add(commentItems);
                        adapter.notifyItemInserted(cmmntArrayList.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                    // The input is cleared even when the comment was not added to the list.
                    editText.setText("");

                    // Broadcasts let other screens that listen for these actions pick up the
                    // changed comment count.
                    sendBroadcast(new Intent("refreshPublishedPost"));
                    sendBroadcast(new Intent("refreshNewsFeed"));
                    sendBroadcast(new Intent("refreshRecentUpdates"));
                    // Scrolls to the comment just added at the end of the list.
                    if (!isFtym) {
                        adapter.notifyDataSetChanged();

                        rcCmmnt.smoothScrollToPosition(cmmntArrayList.size() - 1);
                    }


                } else {
                    String fail_code = (String) result;
                    Toast.makeText(context, fail_code, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Reads the preferences, font and intent extras and looks up the activity's views; onCreate
     * relies on it running before any listener or request.
     */
    private void init() {
        context = this;
        sharedPreferences = getSharedPreferences("Prefs_ConnectIn", MODE_PRIVATE);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Muli_Bold.ttf");
        // getStringExtra returns null when "post_id" is missing, in which case null is sent as the
        // feed id.
        Intent intent = new Intent(getIntent());
        feed_id = intent.getStringExtra("post_id");

        // viewLike is replaced only when the extra is present and not empty, and otherwise stays
        // "".
        if (getIntent().hasExtra("view_like") && !getIntent().getStringExtra("view_like").equalsIgnoreCase("")) {
            viewLike = intent.getStringExtra("view_like");
        }


        postWebView = (WebView) findViewById(R.id.cpd_postWebView);
        editorWebView = (WebView) findViewById(R.id.cpd_editorWebView);
        sharedPostWebView = (WebView) findViewById(R.id.cpd_sharedPostWebView);
        sharedEditorWebView = (WebView) findViewById(R.id.cpd_sharedEditorWebView);
        linearLayout = (LinearLayout) findViewById(R.id.cpd_SLayout);
        llAllCounts = (LinearLayout) findViewById(R.id.cpd_llAllCountsLayout);
        llAllActions = (LinearLayout) findViewById(R.id.cpd_llAllActionsLayout);
        viewLine = (View) findViewById(R.id.cpd_viewLine);
        ivUserImg = (ImageView) findViewById(R.id.cpd_userImg);
        ivPostImg = (ImageView) findViewById(R.id.cpd_PostImg);
        tvName = (TextView) findViewById(R.id.cpd_userName);
        tvTagLine = (TextView) findViewById(R.id.cpd_UserTagLine);
        tvTitle = (TextView) findViewById(R.id.cpd_Title);
        tvTotalLikes = (TextView) findViewById(R.id.cpd_TotalLikes);
        tvTotalComments = (TextView) findViewById(R.id.cpd_TotalComments);
        tvTotalShares = (TextView) findViewById(R.id.cpd_TotalShare);
        tvPostTIme = (TextView) findViewById(R.id.cpd_PostTime);

        tvLikes = (TextView) findViewById(R.id.cpd_tvLikes);
        tvComment = (TextView) findViewById(R.id.cpd_tvComments);
        tvShare = (TextView) findViewById(R.id.cpd_tvShare);

        tvSName = (TextView) findViewById(R.id.cpd_SuserName);
        tvSTagLine = (TextView) findViewById(R.id.cpd_SUserTagLine);
        tvSTitle = (TextView) findViewById(R.id.cpd_STitle);
        ivSUserImg = (ImageView) findViewById(R.id.cpd_SuserImg);
        ivSPostImg = (ImageView) findViewById(R.id.cpd_SPostImg);
        sharedPostTextView = (TextView) findViewById(R.id.cpd_sharedPostTextView);
        postTextView = (TextView) findViewById(R.id.cpd_postTextView);
    }

    /**
     * Installs the toolbar as the action bar, with a back icon that closes the activity.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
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
     * A deleted comment lowers the count kept for the dialog title and the post's total.
     */
    @Override
    public void onCommentCount(String strCount) {
        // Subtracts the reported amount from the current total; for example count "12" and
        // strCount "1" give "11". Both must be decimal integers, or Integer.parseInt throws.
        count = String.valueOf(Integer.parseInt(count) - Integer.parseInt(strCount));
        tvCommentTitle.setText(getString(R.string.comments) + " (" + count + ")");
        tvTotalComments.setText(count + " " + getString(R.string.comments));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation for this activity goes through
        // it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }
}
