/*
 * Binds a group's posts into RecyclerView rows and runs the per-post actions: like or unlike,
 * comment, share, edit and delete. Each network action builds two parallel lists, request keys in
 * arrayList1 and values in arrayList2 paired by index, and hands them to ParseJSON with a POJO
 * class. Its callback gets either the parsed POJO on success or a String message on failure.
 * Successful replies write new counts back into the NewsFeedItems held in arrayList and ask the
 * RecyclerView to rebind. The share and comment dialogs keep their views and paging state in
 * adapter fields, so opening another dialog rebinds those fields to the new dialog's views.
 */
package com.app.connectin.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.EditGroupPostActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Fragment.GroupDetailHomeFragment;
import com.app.connectin.Model.CommentItems;
import com.app.connectin.Model.NewsFeedItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.CommentPOJO;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.LikeCommentCountPOJO;
import com.app.connectin.pojo.LikeCommentShareCountPOJO;
import com.app.connectin.pojo.SinglePostPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Adapter for one group's feed; groupId is passed along when a post is edited, and every row reads
 * from the shared arrayList, which deletePost also shrinks in place.
 */
public class GroupFeedAdapter extends RecyclerView.Adapter<GroupFeedAdapter.ViewHolder> {
    private static final String TAG = "GroupFeedAdapter";

    /**
     * The context inflates layouts, loads fonts and strings, starts activities and sends the
     * refresh broadcasts.
     */
    private Context context;
    private ArrayList<NewsFeedItems> arrayList;

    private Typeface typeface;
    private SharedPreferences sharedPreferences;

    /**
     * Group the posts belong to; only forwarded to EditGroupPostActivity as the "groupId" extra.
     */
    private String groupId;

    /**
     * Views of the share dialog most recently opened; showShareDialog reassigns all of them, and
     * shareAnUpdate and showSinglePost read them when their replies arrive.
     */
    private Dialog share_dialog;
    private EditText edPostDesc;
    private TextInputLayout desc_layout;
    private RadioButton rbPublic, rbConnection;
    private ImageView ivPostImg;
    private TextView tvTitle, postTextView;
    private Button btnShare;

    /**
     * Views of the comment dialog most recently opened; showComments and PostComment update them
     * from their callbacks.
     */
    private RecyclerView rcCmmnt;
    private EditText editText;
    private TextView tvCommentTitle;

    /**
     * Comments shown in the open dialog, oldest first; older pages are inserted at index 0 and new
     * posts appended at the end.
     */
    private ArrayList<CommentItems> cmmntArrayList = new ArrayList<>();
    private CommentAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Next comment page to request; 0 means nothing loaded yet, which showComments sends as page
     * "1".
     */
    private int inCurrPage = 0;
    /**
     * Total pages reported by the last reply; 0 until the first page arrives.
     */
    private int inTotalPage = 0;
    /**
     * Guards the scroll listener so only one older-page request is in flight; cleared before a
     * request, set again when a page arrives.
     */
    private boolean tmpload = true;
    private int oldNum = 0;
    /**
     * True until the first page of the current dialog arrives; that reply builds the list, layout
     * manager and CommentAdapter, later replies only prepend.
     */
    private boolean isFtym = true;


    /**
     * Reads the user id and language from the "Prefs_ConnectIn" preferences on every request, so
     * they reflect the values at call time rather than at construction.
     */
    public GroupFeedAdapter(Context context, ArrayList<NewsFeedItems> arrayList, String groupId) {
        this.context = context;
        this.arrayList = arrayList;
        this.groupId = groupId;
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        // Loaded once here and reused for each row's name, rather than per bind.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    @NonNull
    @Override
    public GroupFeedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new GroupFeedAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cust_group_feeds, parent, false));
    }

    /**
     * Fills one row from arrayList at the bound position; counts, like state and images are all
     * rebound, so notifyItemChanged after a count change is enough to refresh the row.
     */
    @Override
    public void onBindViewHolder(@NonNull final GroupFeedAdapter.ViewHolder viewHolder, final int position) {

        viewHolder.tvName.setTypeface(typeface);

        viewHolder.tvName.setText(arrayList.get(position).getUserName());
        // A tag line equal to the string "false" is shown as blank; any other value, including
        // empty, is shown as it is.
        if (arrayList.get(position).getUserTagLine().equals("false")) {
            viewHolder.tvTagLine.setText("");
        } else {
            viewHolder.tvTagLine.setText(arrayList.get(position).getUserTagLine());
        }


        // The edit/delete menu appears only when the post's trimmed user_id matches the stored
        // "userID" ignoring case; a null user_id always hides it.
        if (arrayList.get(position).getUser_id() != null &&
                arrayList.get(position).getUser_id().trim().equalsIgnoreCase(sharedPreferences.getString("userID", ""))) {
            viewHolder.ivMenu.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivMenu.setVisibility(View.GONE);
        }

        // This listener captures the position from bind time, unlike the like, comment and share
        // listeners below, which ask the holder for its current adapter position.
        viewHolder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUpMenu(viewHolder.ivMenu, position);
            }
        });

        // Title and description are trimmed for display; a description that is empty after
        // trimming hides its view.
        viewHolder.tvTitle.setText(arrayList.get(position).getPost_title().trim());

        // Counts are shown as stored strings followed by the localized label, for example "3" and
        // "likes" gives "3 likes".
        viewHolder.tvTotalLikes.setText(arrayList.get(position).getTotalLikes() + " " + context.getString(R.string.likes));
        viewHolder.tvTotalComments.setText(arrayList.get(position).getTotalComments() + " " + context.getString(R.string.comments));
        viewHolder.tvTotalShare.setText(arrayList.get(position).getNo_of_shares() + " " + context.getString(R.string.shares));

        if (arrayList.get(position).getPost_description().trim().equalsIgnoreCase("")) {
            viewHolder.tvPost.setVisibility(View.GONE);
        } else {
            viewHolder.tvPost.setVisibility(View.VISIBLE);
            viewHolder.tvPost.setText(arrayList.get(position).getPost_description().trim());
        }
        // The web view is hidden for every row here.
        viewHolder.webView.setVisibility(View.GONE);

        viewHolder.tvPostTIme.setText(arrayList.get(position).getPostTime());

        // With no user image, a round letter avatar is drawn from the first character of the user
        // name, so that name must be non-empty.
        if (arrayList.get(position).getUserImg().equals("")) {
            TextDrawable drawable = TextDrawable.builder().beginConfig()
                    .bold().toUpperCase()
                    .endConfig().buildRound(String.valueOf(arrayList.get(position).getUserName().charAt(0)),
                            context.getResources().getColor(R.color.colorPrimary));
            viewHolder.ivUserImg.setImageDrawable(drawable);
        } else {

            // Circle-cropped so the photo matches the round letter avatar; the same placeholder
            // covers loading and failure.
            RequestOptions options = RequestOptions.circleCropTransform()
                    .placeholder(R.drawable.placeholder_card_view)
                    .error(R.drawable.placeholder_card_view);
            Glide.with(context)
                    .load(arrayList.get(position).getUserImg())
                    .apply(options)
                    .into(viewHolder.ivUserImg);
        }

        // A null or empty post image hides the image view so the row collapses.
        if (arrayList.get(position).getPostImg() == null || arrayList.get(position).getPostImg().equals("")) {
            viewHolder.ivPostImg.setVisibility(View.GONE);
        } else {
            viewHolder.ivPostImg.setVisibility(View.VISIBLE);

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.placeholder_card_view)
                    .error(R.drawable.placeholder_card_view);
            Glide.with(context)
                    .load(arrayList.get(position).getPostImg())
                    .apply(options)
                    .into(viewHolder.ivPostImg);
        }

        // Only the exact string "false" counts as not liked; any other value shows the unlike
        // label and icon.
        if (arrayList.get(position).getIs_liked().equals("false")) {
            viewHolder.tvLikes.setText(context.getString(R.string.like));
            viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
        } else {
            viewHolder.tvLikes.setText(context.getString(R.string.unlike));
            viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unlike, 0, 0, 0);
        }
        viewHolder.tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is being removed or not yet laid out, so the tap is
                // ignored instead of indexing arrayList with -1.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                likeUnlike(viewHolder.getAdapterPosition());
            }
        });

        viewHolder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                showCommentDialog(viewHolder.getAdapterPosition());
            }
        });
        viewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                showShareDialog(viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Builds the owner's menu for one post: edit opens EditGroupPostActivity with the post's
     * fields, delete asks for confirmation before calling deletePost.
     */
    private void showPopUpMenu(ImageView ivMenu, final int position) {

        PopupMenu popupMenu = new PopupMenu(context, ivMenu);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_news_feed, popupMenu.getMenu());
        popupMenu.setGravity(Gravity.END );

        // Edit and delete are shown and view is hidden, so the view_post branch below is never
        // reached from this menu.
        popupMenu.getMenu().findItem(R.id.edit_post).setVisible(true);
        popupMenu.getMenu().findItem(R.id.delete_post).setVisible(true);
        popupMenu.getMenu().findItem(R.id.view_post).setVisible(false);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                switch (menuItem.getItemId()) {
                    case R.id.edit_post:

                        Intent intent = new Intent(context, EditGroupPostActivity.class);
                        intent.putExtra("postTitle", arrayList.get(position).getPost_title().trim());
                        intent.putExtra("postDesc", arrayList.get(position).getPost_description().trim());
                        // A null post image is sent as "" so the activity always receives a string
                        // extra.
                        intent.putExtra("postImage", arrayList.get(position).getPostImg() == null ? "" : arrayList.get(position).getPostImg().trim());
                        intent.putExtra("postId", arrayList.get(position).getPost_id().trim());
                        intent.putExtra("groupId", groupId);
                        context.startActivity(intent);
                        break;

                    case R.id.delete_post:

                        // show() returns the AlertDialog, and its message TextView can only be
                        // looked up after the dialog has been shown.
                        TextView textView = (TextView) new AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.delete_post))
                                .setMessage(R.string.want_to_delete_post)
                                .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        deletePost(position);
                                    }
                                })
                                .setNegativeButton(R.string.str_cancel, null)
                                .show()
                                .findViewById(android.R.id.message);
                        // Restyles the dialog message with the regular face, loaded from assets
                        // each time the dialog opens.
                        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf"));
                        break;

                    case R.id.view_post:

                        break;
                }
                // Returning true marks every menu click as handled.
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds one row's views; the cnf_SLayout block is hidden here once, and onBindViewHolder never
     * shows it again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private TextView tvName;
        private ImageView ivUserImg, ivMenu, ivPostImg;
        private TextView tvTagLine;
        private TextView tvTitle, tvPost, tvSharedPost;
        private WebView webView;
        private TextView tvTotalLikes, tvTotalComments, tvTotalShare;
        private TextView tvPostTIme;
        private TextView tvLikes, tvComment, tvShare;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.cnf_SLayout);
            linearLayout.setVisibility(View.GONE);
            tvName = itemView.findViewById(R.id.cnf_userName);
            ivUserImg = itemView.findViewById(R.id.cnf_userImg);
            ivMenu = itemView.findViewById(R.id.cnf_ImgMenu);
            ivPostImg = itemView.findViewById(R.id.cnf_PostImg);
            tvTagLine = itemView.findViewById(R.id.cnf_UserTagLine);
            tvTitle = itemView.findViewById(R.id.cnf_Title);
            tvPost = itemView.findViewById(R.id.cnf_postTextView);
            tvSharedPost = itemView.findViewById(R.id.cnf_sharedPostTextView);
            webView = itemView.findViewById(R.id.cnf_postWebView);
            tvTotalLikes = itemView.findViewById(R.id.cnf_TotalLikes);
            tvTotalComments = itemView.findViewById(R.id.cnf_TotalComments);
            tvTotalShare = itemView.findViewById(R.id.cnf_TotalShare);
            tvPostTIme = itemView.findViewById(R.id.cnf_PostTime);
            tvLikes = itemView.findViewById(R.id.cnf_tvLikes);
            tvComment = itemView.findViewById(R.id.cnf_tvComments);
            tvShare = itemView.findViewById(R.id.cnf_tvShare);

        }
    }

    /**
     * Sends "like" when the post's flag is "false" and "unlike" otherwise, then on success copies
     * the returned like and comment counts and flips the flag.
     */
    private void likeUnlike(final int pos) {
        String strUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_LIKE_UNLIKE;

        ArrayList<String> arrayList1 = new ArrayList<>();
        ArrayList<String> arrayList2 = new ArrayList<>();

        arrayList1.add(ServiceURLs.USERID);
        // The stored user id falls back to "" and the language to null when the preferences lack
        // them.
        arrayList2.add(sharedPreferences.getString("userID", ""));

        arrayList1.add(ServiceURLs.FEED_ID);
        arrayList2.add(arrayList.get(pos).getPost_id());

        arrayList1.add(ServiceURLs.TYPE);
        // The type is chosen from the flag before the request; the callback checks the flag again
        // to flip it, so the two must agree at both moments.
        if (arrayList.get(pos).getIs_liked().equals("false")) {
            arrayList2.add("like");
        } else {
            arrayList2.add("unlike");
        }

        arrayList1.add(ServiceURLs.L_ID);
        arrayList2.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, strUrl, arrayList1, arrayList2, LikeCommentCountPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object object) {

                        if (isSuccess) {

                            LikeCommentCountPOJO likeCommentCountPOJO = (LikeCommentCountPOJO) object;
                            Toast.makeText(context, likeCommentCountPOJO.getMessage(), Toast.LENGTH_SHORT).show();

                            // Counts come from the server reply rather than being incremented
                            // locally, so they also pick up changes made by others.
                            arrayList.get(pos).setTotalLikes(likeCommentCountPOJO.getData().getNo_of_likes());
                            arrayList.get(pos).setTotalComments(likeCommentCountPOJO.getData().getNo_of_comments());

                            if (arrayList.get(pos).getIs_liked().equals("false")) {
                                arrayList.get(pos).setIs_liked("true");
                            } else {
                                arrayList.get(pos).setIs_liked("false");
                            }
                            // Rebinds every row, which redraws the like label and icon from the
                            // flipped flag.
                            notifyDataSetChanged();
                        } else {

                            String sMessage = (String) object;
                            Toast.makeText(context, sMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Opens a share dialog for one post, wires its buttons, then fetches the post so the preview
     * can be filled in after the dialog is visible.
     */
    private void showShareDialog(final int pos) {
        share_dialog = new Dialog(context);
        share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Views are looked up from the dialog after setContentView, and each open replaces the
        // fields that shareAnUpdate reads.
        share_dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.share_dialog, null, false));
        share_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        share_dialog.getWindow().setGravity(Gravity.CENTER);

        edPostDesc = share_dialog.findViewById(R.id.sd_share_update_desc);
        desc_layout = share_dialog.findViewById(R.id.sd_share_desc_layout);
        ImageView ivCancel = share_dialog.findViewById(R.id.sd_cancel);

        btnShare = share_dialog.findViewById(R.id.sd_share_update_btn);
        rbPublic = share_dialog.findViewById(R.id.sd_rbp);
        rbConnection = share_dialog.findViewById(R.id.sd_rbc);

        // These preview views reuse the cnf_ ids of the feed row, but they are looked up inside
        // the dialog's own layout.
        ivPostImg = share_dialog.findViewById(R.id.cnf_PostImg);
        tvTitle = share_dialog.findViewById(R.id.cnf_Title);
        postTextView = share_dialog.findViewById(R.id.cnf_postTextView);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_dialog.dismiss();
            }
        });
        btnShare.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryGroup));
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or whitespace-only description shows an error and sends nothing;
                // otherwise the share is sent and the error cleared.
                if (edPostDesc.getText().toString().trim().equals("")) {
                    desc_layout.setError(context.getString(R.string.share_desc_cant_empty));
                } else {
                    shareAnUpdate(pos);
                    desc_layout.setErrorEnabled(false);
                }
            }
        });
        share_dialog.show();
        // The preview request runs after show(), so its callback fills views already on screen.
        showSinglePost(pos);
    }

    /**
     * Fetches one feed item by post id with the single-feed action and fills the share dialog's
     * title, text and image.
     */
    private void showSinglePost(final int pos) {
        String strUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;

        ArrayList<String> arrayList1 = new ArrayList<>();
        ArrayList<String> arrayList2 = new ArrayList<>();

        arrayList1.add(ServiceURLs.USERID);
        arrayList2.add(sharedPreferences.getString("userID", ""));

        arrayList1.add(ServiceURLs.FEED_ID);
        arrayList2.add(arrayList.get(pos).getPost_id());

        arrayList1.add(ServiceURLs.ACTION);
        arrayList2.add(context.getString(R.string.act_single_feed));

        new ParseJSON(context, strUrl, arrayList1, arrayList2, SinglePostPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object object) {

                        if (isSuccess) {

                            SinglePostPOJO singlePostPOJO = (SinglePostPOJO) object;

                            SinglePostPOJO.SinglePostojoItem singlePostojoItem = singlePostPOJO.getSinglePostojoItem();

                            // An empty title hides the title view; the description is always
                            // shown, trimmed.
                            if (singlePostojoItem.getNewsFeedItems().getPost_title().equals("")) {
                                tvTitle.setVisibility(View.GONE);
                            } else {
                                tvTitle.setVisibility(View.VISIBLE);
                                tvTitle.setText(singlePostojoItem.getNewsFeedItems().getPost_title());
                            }

                            postTextView.setText(singlePostojoItem.getNewsFeedItems().getPost_description().trim());

                            // A null or empty image hides the preview image, as in the feed rows.
                            if (singlePostojoItem.getNewsFeedItems().getPostImg() == null ||
                                    singlePostojoItem.getNewsFeedItems().getPostImg().equals("")) {

                                ivPostImg.setVisibility(View.GONE);
                            } else {
                                ivPostImg.setVisibility(View.VISIBLE);

                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.placeholder_card_view)
                                        .error(R.drawable.placeholder_card_view);
                                Glide.with(context)
                                        .load(singlePostojoItem.getNewsFeedItems().getPostImg())
                                        .apply(options)
                                        .into(ivPostImg);
                            }

                        } else {
                            String sMessage = (String) object;
                            Toast.makeText(context, sMessage, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Posts the share with the dialog's description and audience; on success stores the returned
     * like, comment and share counts, clears the text and closes the dialog.
     */
    private void shareAnUpdate(final int pos) {
        String strUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;

        ArrayList<String> arrayList1 = new ArrayList<>();
        ArrayList<String> arrayList2 = new ArrayList<>();

        String shared;
        // The audience is "c" when the connection radio button is checked and "p" in every other
        // case.
        if (rbConnection.isChecked()) {
            shared = "c";
        } else {
            shared = "p";
        }

        arrayList1.add(ServiceURLs.USERID);
        arrayList2.add(sharedPreferences.getString("userID", ""));

        arrayList1.add(ServiceURLs.DESCRIPTION_POPUP);
        arrayList2.add(edPostDesc.getText().toString().trim());

        arrayList1.add(ServiceURLs.SHARED_WITH_POPUP);
        arrayList2.add(shared);

        // The shared item's id goes under SHARED_FEED_ID, while the new description goes under
        // DESCRIPTION_POPUP.
        arrayList1.add(ServiceURLs.SHARED_FEED_ID);
        arrayList2.add(arrayList.get(pos).getPost_id());

        arrayList1.add(ServiceURLs.ACTION);
        arrayList2.add(context.getString(R.string.act_share));

        arrayList1.add(ServiceURLs.L_ID);
        arrayList2.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, strUrl, arrayList1, arrayList2, LikeCommentShareCountPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object object) {

                        if (isSuccess) {

                            LikeCommentShareCountPOJO likeCommentShareCountPOJO = (LikeCommentShareCountPOJO) object;
                            arrayList.get(pos).setTotalLikes(likeCommentShareCountPOJO.getNo_of_likes());
                            arrayList.get(pos).setTotalComments(likeCommentShareCountPOJO.getNo_of_comments());
                            arrayList.get(pos).setNo_of_shares(likeCommentShareCountPOJO.getNo_of_shares());
                            edPostDesc.setText("");

                            Toast.makeText(context, likeCommentShareCountPOJO.getMessage(), Toast.LENGTH_SHORT).show();

                            // Only this row is rebound, enough to show the new share count.
                            notifyItemChanged(pos);
                            share_dialog.dismiss();

                            // Three refresh broadcasts are sent so other screens listening for
                            // these actions can reload their lists.
                            context.sendBroadcast(new Intent("refreshPublishedPost"));
                            context.sendBroadcast(new Intent("refreshNewsFeed"));
                            context.sendBroadcast(new Intent("refreshRecentUpdates"));

                        } else {
                            String sMessage = (String) object;
                            Toast.makeText(context, sMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Opens a full-screen comment dialog for one post; paging state is reset first so a previous
     * dialog's page numbers and list are not reused, then the first page is requested.
     */
    private void showCommentDialog(final int poisi) {

        final Dialog dialog = new Dialog(context, R.style.CommentsDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.comment_dialog, null, false));
        Log.e("pos0", poisi + "");
        // Resetting isFtym makes the next showComments reply build a new list and adapter for this
        // post.
        inCurrPage = 0;
        inTotalPage = 0;
        tmpload = true;
        oldNum = 0;
        isFtym = true;

        rcCmmnt = dialog.findViewById(R.id.cmnt_rc);
        tvCommentTitle = dialog.findViewById(R.id.cmnt_title);
        // The title shows the count stored on the post, for example "Comments (5)", and is updated
        // by later replies.
        tvCommentTitle.setText(context.getString(R.string.comments) + " (" + arrayList.get(poisi).getTotalComments() + ")");
        editText = dialog.findViewById(R.id.cmnt_ed);
        ImageView ivCancel = dialog.findViewById(R.id.sd_cancel);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Handles taps on the send icon drawn inside the text field rather than a separate button.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Acting on ACTION_UP only means one send per tap instead of one per touch event.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Tap on the trailing (send) drawable posts the comment
                    if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width())) {

                        if (!editText.getText().toString().trim().equals("")) {
                            // The local copy of the comment is built from this argument when the
                            // reply arrives.
                            PostComment(poisi, editText.getText().toString());
                        } else {
                            Toast.makeText(context, context.getString(R.string.str_comment_cant_empty), Toast.LENGTH_SHORT).show();
                        }
                        // Returning true consumes the tap so it does not also move the cursor.
                        return true;
                    }
                }
                return false;
            }
        });

        // The size is set on the window here, before show().
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

        // Loads older comments when the user scrolls up and reaches the first item, where the
        // oldest loaded comment sits.
        rcCmmnt.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // layoutManager is set only when the first page arrives, so this listener relies
                // on that reply having come before any scroll.
                if (dy < 0 && layoutManager.findFirstVisibleItemPosition() == 0) {

                    if (tmpload) {
                        tmpload = false;
                        // With 3 pages total, after page 1 inCurrPage is 2, so pages 2 then 3 are
                        // fetched; after page 3 inCurrPage is 4, 4 <= 3 fails, nothing is sent and
                        // tmpload stays false, ending paging.
                        if (inTotalPage == 0) {
                            showComments(poisi);
                        } else if (inCurrPage <= inTotalPage) {
                            showComments(poisi);
                        }
                    }

                }
            }
        });

        showComments(poisi);
    }

    /**
     * Requests one page of comments for the post and either builds the list on the first reply or
     * prepends older comments on later ones.
     */
    private void showComments(final int poisi) {
        String strUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        Log.e("pos7", poisi + "");
        ArrayList<String> arrayList1 = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList<>();

        arrayList1.add(ServiceURLs.POST_ID);
        arrayList2.add(arrayList.get(poisi).getPost_id());

        arrayList1.add(ServiceURLs.PAGE);
        // inCurrPage is 0 only before any reply, so the first request always asks for page "1".
        if (inCurrPage == 0) {
            arrayList2.add("1");
        } else {
            arrayList2.add(inCurrPage + "");
        }

        arrayList1.add(ServiceURLs.ACTION);
        arrayList2.add(context.getString(R.string.act_get_comment));

        arrayList1.add(ServiceURLs.L_ID);
        arrayList2.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, strUrl, arrayList1, arrayList2, CommentPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object object) {

                        if (isSuccess) {
                            CommentPOJO commentPOJO = (CommentPOJO) object;
                            CommentPOJO.CommentPojoItem commentPojoItem = commentPOJO.getCommentPojoItem();

                            // Both pagination fields must parse as integers, or parseInt throws
                            // inside this callback.
                            inCurrPage = Integer.parseInt(commentPojoItem.getPagination().getCurrent_page());
                            inTotalPage = Integer.parseInt(commentPojoItem.getPagination().getTotal_pages());
                            // Stores the next page to request; a reply for page 2 sets inCurrPage
                            // to 3.
                            inCurrPage += 1;
                            // Re-arms the scroll listener only after the page has been received.
                            tmpload = true;

                            if (isFtym) {
                                // A fresh list is given to the new CommentAdapter, so it never
                                // shares a list with an earlier dialog.
                                cmmntArrayList = new ArrayList<>();
                                cmmntArrayList.addAll(commentPojoItem.getCommentItemses());
                                isFtym = false;
                                layoutManager = new LinearLayoutManager(context);
                                layoutManager.setStackFromEnd(false);
                                rcCmmnt.setLayoutManager(layoutManager);
                                adapter = new CommentAdapter(context, cmmntArrayList, new CommentAdapter.onComment() {
                                    @Override
                                    public void onCommentCount(String strCount) {
                                        // Deletions reported by CommentAdapter subtract from the
                                        // stored count; for example "12" minus "1" stores "11",
                                        // and both strings must parse as integers.
                                        arrayList.get(poisi).setTotalComments(String.valueOf(Integer.parseInt(arrayList.get(poisi).getTotalComments()) - Integer.parseInt(strCount)));
                                        tvCommentTitle.setText(context.getString(R.string.comments) + " (" + arrayList.get(poisi).getTotalComments() + ")");
                                        notifyItemChanged(poisi);
                                    }
                                });
                                rcCmmnt.setAdapter(adapter);
                                // Starts at the last item so the newest comments are visible when
                                // the dialog opens.
                                rcCmmnt.scrollToPosition(cmmntArrayList.size() - 1);
                            } else {
                                // Older comments go to the front, keeping the list oldest first,
                                // and only the inserted range is announced so the view keeps its
                                // place.
                                cmmntArrayList.addAll(0, commentPojoItem.getCommentItemses());
                                adapter.notifyItemRangeInserted(0, commentPojoItem.getCommentItemses().size());
                            }

                        } else {
                            String sMessage = (String) object;
                            Toast.makeText(context, sMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Posts one comment, then on success stores the returned counts, appends a local copy of the
     * comment to the open list and clears the input.
     */
    private void PostComment(final int pos, String comment) {
        String strUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_POST_COMMENT;
        Log.e("pos8", pos + "");
        ArrayList<String> arrayList1 = new ArrayList<>();
        ArrayList<String> arrayList2 = new ArrayList<>();

        arrayList1.add(ServiceURLs.USERID);
        arrayList2.add(sharedPreferences.getString("userID", ""));

        arrayList1.add(ServiceURLs.POST_ID);
        arrayList2.add(arrayList.get(pos).getPost_id());

        arrayList1.add(ServiceURLs.COMMENT_DESC);
        // The comment text is sent as typed; only the emptiness check in the touch handler trims
        // it.
        arrayList2.add(comment);

        arrayList1.add(ServiceURLs.ACTION);
        arrayList2.add(context.getString(R.string.actPostComment));

        arrayList1.add(ServiceURLs.L_ID);
        arrayList2.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, strUrl, arrayList1, arrayList2, LikeCommentCountPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object object) {

                        if (isSuccess) {
                            LikeCommentCountPOJO likeCommentCountPOJO = (LikeCommentCountPOJO) object;

                            arrayList.get(pos).setTotalLikes(likeCommentCountPOJO.getData().getNo_of_likes());
                            arrayList.get(pos).setTotalComments(likeCommentCountPOJO.getData().getNo_of_comments());
                            tvCommentTitle.setText(context.getString(R.string.comments) + " (" + arrayList.get(pos).getTotalComments() + ")");

                            // Clears tmpload so the scroll listener stops asking for older pages;
                            // only a successful showComments reply sets it again.
                            tmpload = false;
                            CommentItems commentItems = new CommentItems();
                            commentItems.setComment(comment);
                            commentItems.setCommented_on(CommentAdapter.commentedOnNow());
                            commentItems.setFormatted_date("a");
                            commentItems.setTym("a");
                            // The local copy uses the signed-in user's id, picture and first plus
                            // last name from preferences, so it can be shown without refetching.
                            commentItems.setUser_id(sharedPreferences.getString("userID", ""));
                            commentItems.setUserImg(sharedPreferences.getString("Pic", ""));
                            commentItems.setUserName(sharedPreferences.getString("Fname", "") + " " + sharedPreferences.getString("Lname", ""));
                            // The comment id from the reply is stored so the adapter can refer to
                            // this comment later.
                            commentItems.setCommentId(likeCommentCountPOJO.getData().getComment_id());

                            // Until this dialog's first page has arrived, the list and adapter are
                            // not this post's, so the comment is left for that page to show.
                            if (!isFtym) {
                                cmmntArrayList.add(commentItems);
                                adapter.notifyItemInserted(cmmntArrayList.size() - 1);
                                adapter.notifyDataSetChanged();
                                rcCmmnt.smoothScrollToPosition(cmmntArrayList.size() - 1);
                            }
                            // The input is cleared only after success, so a failed post keeps the
                            // text for another try.
                            editText.setText("");

                            // Rebinds the feed row so its comment count matches the dialog title.
                            notifyItemChanged(pos);
                        } else {
                            String sMessage = (String) object;
                            Toast.makeText(context, sMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends the delete request for one post and on success removes it from arrayList, broadcasts
     * refreshes and toggles the group screen's empty view.
     */
    private void deletePost(final int position) {
        String strUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        ArrayList<String> arrayList1 = new ArrayList<>();
        ArrayList<String> arrayList2 = new ArrayList<>();

        // The key order here must match the value order below, since ParseJSON pairs them by
        // index.
        arrayList1.addAll(Arrays.asList(ServiceURLs.USERID, ServiceURLs.ACTION, ServiceURLs.POST_ID, ServiceURLs.L_ID));

        arrayList2.addAll(Arrays.asList(sharedPreferences.getString("userID", ""),
                context.getString(R.string.actRemoveSavedPost), arrayList.get(position).getPost_id(),
                sharedPreferences.getString("language", null)));

        new ParseJSON(context, strUrl, arrayList1, arrayList2, GeneralPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object object) {
                        if (isSuccess) {
                            context.sendBroadcast(new Intent("refreshNewsFeed"));
                            context.sendBroadcast(new Intent("refreshPublishedPost"));
                            context.sendBroadcast(new Intent("refreshRecentUpdates"));

                            GeneralPOJO generalPOJO = (GeneralPOJO) object;
                            Toast.makeText(context, generalPOJO.getMessage(), Toast.LENGTH_SHORT).show();

                            // The position is the one captured when the menu was built, and
                            // notifyDataSetChanged rebinds every row to the shifted list.
                            arrayList.remove(position);
                            notifyDataSetChanged();
                            // GroupDetailHomeFragment.no_data is a static view, shown when the
                            // last post is removed and hidden otherwise.
                            if (arrayList.size() == 0) {
                                GroupDetailHomeFragment.no_data.setVisibility(View.VISIBLE);
                            } else {
                                GroupDetailHomeFragment.no_data.setVisibility(View.GONE);
                            }
                        } else {
                            String sMessage = (String) object;
                            Toast.makeText(context, sMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
