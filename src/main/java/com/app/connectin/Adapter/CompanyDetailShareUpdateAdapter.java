/*
 * Renders a company's posts as RecyclerView rows and lets the user like, comment on, share, edit
 * or delete each one. Each row shows the author (photo or an initial badge), counts, an optional
 * image, an embedded video page and a description. Every action sends a key/value request through
 * ParseJSON; on success it writes the returned counts back into the shared list and asks the
 * RecyclerView to redraw the row. The comment dialog keeps its paging counters, flags, list and
 * adapter in fields that showCommentDialog resets and that showComments and PostComment then read
 * and update. The share dialog's views are likewise held in fields, so showSinglePost and
 * shareAnUpdate fill and read the most recently opened one.
 */
package com.app.connectin.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.EditCompanyPostActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Fragment.CompanyDetailHomeFragment;
import com.app.connectin.Model.CommentItems;
import com.app.connectin.Model.CompanyShareUpdateItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.Utils.TextUtils;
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
 * Holds the caller's list by reference, so removals in deleteSavedPost and count updates from
 * responses change that same list.
 */
public class CompanyDetailShareUpdateAdapter extends RecyclerView.Adapter<CompanyDetailShareUpdateAdapter.ViewHolder> {

    /**
     * Comment list adapter, created when the first comment page of a dialog arrives and reused for
     * later pages and new comments.
     */
    CommentAdapter adapter;
    Button btnShare;
    TextInputLayout desc_layout;
    Dialog dialog;
    EditText edPostDesc, editText;
    ImageView ivCancel;
    ImageView ivPostImg;
    LinearLayoutManager layoutManager;
    /**
     * Overwritten on every bind, so it holds the comment count of whichever row was bound last and
     * is only logged.
     */
    String no_of_cmnts;

    TextView postTextView;
    RadioButton rbConnection;
    RadioButton rbPublic;
    private RecyclerView rcCmmnt;
    WebView shareWebViewVideo;
    Dialog share_dialog;
    SharedPreferences sharedPreferences;
    TextView tvCommentTitle;
    TextView tvTitle;
    /**
     * userId is read in onCreateViewHolder and sent by shareAnUpdate and likeFeed.
     */
    String userId, type = null;
    private Context context;
    private ArrayList<CompanyShareUpdateItems> arrayList;
    /**
     * Replaced with a fresh list when a dialog's first page arrives, so comments from a previously
     * opened post do not carry over.
     */
    private ArrayList<CommentItems> cmmntArrayList = new ArrayList<>();
    private Typeface typeface;

    /**
     * inCurrPage is the next comment page to request, where 0 means none has loaded yet and
     * showComments then asks for page 1; inTotalPage is the server's page count, and 0 means no
     * page has arrived.
     */
    int inCurrPage = 0, inTotalPage = 0;
    /**
     * Load gate for scroll paging: the scroll listener clears it before requesting a page and
     * showComments sets it again when the page arrives, so only one older-page request runs at a
     * time.
     */
    boolean tmpload = true;
    int oldNum = 0;
    String companyId;
    /**
     * True until the current dialog's first page arrives; showComments uses it to choose between
     * building the list and prepending older comments, and PostComment uses it to decide whether
     * to append locally.
     */
    boolean isFtym = true;

    /**
     * The bold font is loaded from assets once here rather than on every bind; createFromAsset
     * throws if the asset is missing.
     */
    public CompanyDetailShareUpdateAdapter(Context context, ArrayList<CompanyShareUpdateItems> arrayList,String companyId) {
        this.context = context;
        this.arrayList = arrayList;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
        this.companyId = companyId;
    }

    @Override
    public CompanyDetailShareUpdateAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cust_company_detail_update, viewGroup, false);
        // Preferences and userId are first set here. Every dialog and network method is reached
        // only from listeners set in onBindViewHolder, which runs after a holder exists, so these
        // fields are set by then.
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // Binding overwrites every field of a recycled row, and each optional view is set to
        // either VISIBLE or GONE, so nothing from a previous item stays on screen.
        viewHolder.tvName.setText(arrayList.get(i).getUsername());
        viewHolder.tvName.setTypeface(typeface);
        viewHolder.tvTagLine.setText(arrayList.get(i).getTagLine());
        viewHolder.tvTotalLikes.setText(arrayList.get(i).getTotalLikes() + " " + context.getString(R.string.likes));
        viewHolder.tvTotalComments.setText(arrayList.get(i).getTotalComment() + " " + context.getString(R.string.comments));
        viewHolder.tvTotalShares.setText(arrayList.get(i).getNo_of_shares() + " " + context.getString(R.string.share));
        no_of_cmnts = arrayList.get(i).getTotalComment();
        Log.e("comments", "" + no_of_cmnts);
        viewHolder.tvPostTIme.setText(arrayList.get(i).getTimestamp());

        // An empty photo URL is replaced by a round badge with the first letter of the username,
        // e.g. "maria" gives "M" after toUpperCase. This requires a non-null photo string and a
        // non-empty username, since charAt(0) throws on an empty one.
        if (arrayList.get(i).getUser_profile_image().equals("")) {
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(String.valueOf(arrayList.get(i).getUsername().charAt(0)), context.getResources().getColor(R.color.colorPrimaryCompany));

            viewHolder.ivUserImg.setImageDrawable(drawable);
        } else {
            Glide.with(context).load(arrayList.get(i).getUser_profile_image())
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(R.drawable.placeholder_card_view)
                            .error(R.drawable.placeholder_card_view))
                    .into(viewHolder.ivUserImg);
        }
        // The post image is hidden for an empty URL; the getter must not return null here because
        // equals is called on it.
        if (arrayList.get(i).getPost_image().equals("")) {
            viewHolder.ivPostImg.setVisibility(View.GONE);
        } else {
            viewHolder.ivPostImg.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(arrayList.get(i).getPost_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder_card_view)
                            .error(R.drawable.placeholder_card_view))
                    .into(viewHolder.ivPostImg);
        }
        // The video view is shown only for a non-null, non-blank value. TextUtils.getFrameURL
        // turns it into an HTML page that is loaded with an empty base URL. JavaScript is enabled
        // for the embedded player, and the wide-viewport settings fit the page to the row.
        if(arrayList.get(i).getFeedVideo() != null && !arrayList.get(i).getFeedVideo().trim().equalsIgnoreCase("")){
            viewHolder.wvVideo.setVisibility(View.VISIBLE);
            viewHolder.wvVideo.getSettings().setJavaScriptEnabled(true);
            viewHolder.wvVideo.getSettings().setLoadWithOverviewMode(true);
            viewHolder.wvVideo.getSettings().setUseWideViewPort(true);
            viewHolder.wvVideo.loadDataWithBaseURL("", TextUtils.getFrameURL(arrayList.get(i).getFeedVideo()), "text/html", "utf-8", null);
        }else{
            viewHolder.wvVideo.setVisibility(View.GONE);
        }

        // An empty description hides the text view instead of leaving a blank gap.
        if (arrayList.get(i).getPost_description().equals("")) {
            viewHolder.tvDesc.setVisibility(View.GONE);
        } else {
            viewHolder.tvDesc.setVisibility(View.VISIBLE);
            viewHolder.tvDesc.setText(arrayList.get(i).getPost_description());
        }
        // The click listeners read getAdapterPosition at tap time rather than the bound index, so
        // they act on the right item after inserts or removals. They do nothing on NO_POSITION,
        // which is returned while the row is being removed or laid out.
        viewHolder.tvComment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                showCommentDialog(viewHolder.getAdapterPosition());
            }
        });
        viewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                showShareDialog(viewHolder.getAdapterPosition());
            }
        });
        viewHolder.tvLikes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                likeFeed(viewHolder.getAdapterPosition());
            }
        });
        // The button offers the opposite of the current state: a liked post shows the unlike icon
        // and text, an unliked post shows like.
        if (arrayList.get(i).getIs_liked()) {
            viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unlike, 0, 0, 0);
            viewHolder.tvLikes.setText(R.string.unlike_txt);
        } else {
            viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
            viewHolder.tvLikes.setText(R.string.like_txt);
        }

        // The overflow menu appears only on company posts (type "c", trimmed, any case) whose
        // owner id matches the stored user id. The null checks let posts without these fields
        // simply hide the menu.
        if(arrayList.get(i).getFeedUserType() != null && arrayList.get(i).getFeedUserType().trim().equalsIgnoreCase("c")
                && arrayList.get(i).getCompanyOwnerId() != null && arrayList.get(i).getCompanyOwnerId().trim().equalsIgnoreCase(sharedPreferences.getString("userID", ""))){
            viewHolder.ivMenu.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ivMenu.setVisibility(View.GONE);
        }

        viewHolder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUpMenu(viewHolder.ivMenu,i);
            }
        });
    }

    /**
     * A new share dialog is built on each tap, and its views are stored in fields so that the
     * async callbacks in showSinglePost and shareAnUpdate can reach them.
     */
    private void showShareDialog(final int pos) {
        this.share_dialog = new Dialog(this.context);
        this.share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.share_dialog.setContentView(LayoutInflater.from(this.context).inflate(R.layout.share_dialog, null, false));
        this.share_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.share_dialog.getWindow().setGravity(Gravity.CENTER);
        this.edPostDesc = (EditText) this.share_dialog.findViewById(R.id.sd_share_update_desc);
        this.desc_layout = (TextInputLayout) this.share_dialog.findViewById(R.id.sd_share_desc_layout);
        this.ivCancel = (ImageView) this.share_dialog.findViewById(R.id.sd_cancel);
        this.ivCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CompanyDetailShareUpdateAdapter.this.share_dialog.dismiss();
            }
        });
        this.btnShare = (Button) this.share_dialog.findViewById(R.id.sd_share_update_btn);
        this.rbPublic = (RadioButton) this.share_dialog.findViewById(R.id.sd_rbp);
        this.rbConnection = (RadioButton) this.share_dialog.findViewById(R.id.sd_rbc);
        this.ivPostImg = (ImageView) this.share_dialog.findViewById(R.id.cnf_PostImg);
        this.tvTitle = (TextView) this.share_dialog.findViewById(R.id.cnf_Title);
        this.postTextView = (TextView) this.share_dialog.findViewById(R.id.cnf_postTextView);
        this.shareWebViewVideo = (WebView) this.share_dialog.findViewById(R.id.cnf_postWebView);
        this.btnShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A blank or whitespace-only description shows an error on the input layout and
                // sends nothing; otherwise the share request starts and the error is cleared.
                if (CompanyDetailShareUpdateAdapter.this.edPostDesc.getText().toString().trim().equals("")) {
                    CompanyDetailShareUpdateAdapter.this.desc_layout.setError(CompanyDetailShareUpdateAdapter.this.context.getString(R.string.share_desc_cant_empty));
                    return;
                }
                CompanyDetailShareUpdateAdapter.this.shareAnUpdate(pos);
                CompanyDetailShareUpdateAdapter.this.desc_layout.setErrorEnabled(false);
            }
        });
        // The dialog is shown first and filled with the post preview later, when showSinglePost's
        // response arrives.
        this.share_dialog.show();
        showSinglePost(pos);
    }

    /**
     * Fetches the post by its id with the single-feed action and fills the share dialog's title,
     * HTML description, video and image. Because it writes into the share-dialog fields, a
     * response writes into whichever share dialog was opened last.
     */
    private void showSinglePost(int position) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));
        keys.add(ServiceURLs.FEED_ID);
        values.add(arrayList.get(position).getPost_id());
        keys.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.act_single_feed));
        new ParseJSON(context, url, keys, values, SinglePostPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    SinglePostPOJO singlePostPOJO = (SinglePostPOJO) result;
                    SinglePostPOJO.SinglePostojoItem item = singlePostPOJO.getSinglePostojoItem();
                    // The title is hidden when it is empty; the getter must not return null here
                    // because equals is called on it.
                    if (item.getNewsFeedItems().getPost_title().equals("")) {
                        tvTitle.setVisibility(View.GONE);
                    } else {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(item.getNewsFeedItems().getPost_title());
                    }
                    // API 24 added the flag-taking fromHtml. Older versions fall back to the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        postTextView.setText(Html.fromHtml(item.getNewsFeedItems().getPost_description(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        postTextView.setText(Html.fromHtml(item.getNewsFeedItems().getPost_description()));
                    }
                    // The video is trimmed both for the blank check and before it is passed to
                    // getFrameURL.
                    if(!item.getNewsFeedItems().getFeed_video().trim().equalsIgnoreCase("")){
                        shareWebViewVideo.setVisibility(View.VISIBLE);
                        shareWebViewVideo.getSettings().setJavaScriptEnabled(true);
                        shareWebViewVideo.getSettings().setLoadWithOverviewMode(true);
                        shareWebViewVideo.getSettings().setUseWideViewPort(true);
                        shareWebViewVideo.loadDataWithBaseURL("",TextUtils.getFrameURL(item.getNewsFeedItems().getFeed_video().trim()),"text/html","utf-8", null);
                    }else{
                        shareWebViewVideo.setVisibility(View.GONE);
                    }
                    // Unlike the row binding, a null image is accepted here and hides the view the
                    // same way an empty one does.
                    if (item.getNewsFeedItems().getPostImg() == null || item.getNewsFeedItems().getPostImg().equals("")) {
                        ivPostImg.setVisibility(View.GONE);
                    } else {
                        ivPostImg.setVisibility(View.VISIBLE);
                        Glide.with(context).load(item.getNewsFeedItems().getPostImg())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.placeholder_card_view)
                                        .error(R.drawable.placeholder_card_view))
                                .into(ivPostImg);
                    }
                } else {
                    // On failure ParseJSON passes an error message String as the result, which is
                    // shown as a toast.
                    String errorMsg = (String) result;
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the share with visibility "c" when the connections radio is checked and "p" in every
     * other case, including when neither radio is checked. The language value may be null if it
     * was never stored.
     */
    private void shareAnUpdate(final int pos) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String popupwith = this.rbConnection.isChecked() ? "c" : "p";

        keys.add(ServiceURLs.USERID);
        values.add(userId);
        keys.add(ServiceURLs.DESCRIPTION_POPUP);
        values.add(edPostDesc.getText().toString().trim());
        keys.add(ServiceURLs.SHARED_WITH_POPUP);
        values.add(popupwith);
        keys.add(ServiceURLs.SHARED_FEED_ID);
        values.add(arrayList.get(pos).getPost_id());
        keys.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.act_share));
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));
        new ParseJSON(context, url, keys, values, LikeCommentShareCountPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                // The response's like, comment and share totals replace the row's counts, and
                // three broadcasts ask other screens to refresh their lists. The dialog is
                // dismissed only on success, so after a failure the user can retry with the text
                // still in place.
                if (isSuccess) {
                    LikeCommentShareCountPOJO pojo = (LikeCommentShareCountPOJO) result;
                    arrayList.get(pos).setTotalLikes(pojo.getNo_of_likes());
                    arrayList.get(pos).setTotalComment(pojo.getNo_of_comments());
                    arrayList.get(pos).setNo_of_shares(pojo.getNo_of_shares());
                    edPostDesc.setText("");
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    notifyItemChanged(pos);
                    context.sendBroadcast(new Intent("refreshPublishedPost"));
                    context.sendBroadcast(new Intent("refreshNewsFeed"));
                    context.sendBroadcast(new Intent("refreshRecentUpdates"));
                    share_dialog.dismiss();
                } else {
                    String errorMsg = (String) result;
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens a full-screen comment dialog for one post. The paging fields are reset first because
     * they are shared with any earlier dialog, so each opening starts again from page 1 with a
     * fresh list.
     */
    private void showCommentDialog(final int poisi) {
        final Dialog dialog = new Dialog(context, R.style.CommentsDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.comment_dialog, null, false));
        Log.e("pos0",""+poisi);
        inCurrPage = 0;
        inTotalPage = 0;
        tmpload = true;
        oldNum = 0;
        isFtym = true;

        rcCmmnt = dialog.findViewById(R.id.cmnt_rc);
        tvCommentTitle = dialog.findViewById(R.id.cmnt_title);
        // The title shows the post's current total, e.g. "Comments (5)", and is updated later by
        // PostComment and by the comment adapter's callback.
        tvCommentTitle.setText(context.getString(R.string.comments) + " (" + arrayList.get(poisi).getTotalComment() + ")");
        editText = dialog.findViewById(R.id.cmnt_ed);
        ivCancel = dialog.findViewById(R.id.sd_cancel);

        // Tapping the right compound drawable of the input posts the comment
        editText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                int DRAWABLE_RIGHT = 2;
                // Acts only on ACTION_UP, and only when the touch lands within the width of
                // the right compound drawable measured from the input's right edge. Index 2 is the
                // right drawable in left, top, right, bottom order. The input must carry a right
                // drawable, because the array holds null there otherwise. Other touches return
                // false so normal text editing still works.
                if (e.getAction() != MotionEvent.ACTION_UP || e.getRawX() < (editText.getRight() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    return false;
                }
                // A blank comment only shows a toast, but the touch is still consumed by returning
                // true.
                if (editText.getText().toString().trim().equals(""))
                    Toast.makeText(context, context.getString(R.string.str_comment_cant_empty), Toast.LENGTH_SHORT).show();
                else
                    PostComment(poisi, editText.getText().toString());

                return true;
            }
        });
        Window window = dialog.getWindow();
        // Sizing the window must follow setContentView and uses the dialog's window, so the
        // comment sheet fills the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        ivCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Scrolling up to the top loads the next page of older comments
        rcCmmnt.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView rcView, int dX, int dY) {
                super.onScrolled(rcView, dX, dY);

                // A negative dY is an upward scroll, and first visible position 0 means the top of
                // the list is reached. The gate stops repeat requests while one is pending. Before
                // the first page (total 0) it always fetches; afterwards it fetches while the next
                // page is within range. For example, after page 1 of 3 inCurrPage is 2 and page 2
                // loads; after page 3 it is 4, which is greater than 3, so nothing more is
                // requested.
                if (dY < 0) {
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        if (tmpload) {
                            tmpload = false;
                            if (inTotalPage == 0) {
                                showComments(poisi);
                            } else {
                                if (inCurrPage <= inTotalPage) {
                                    showComments(poisi);
                                }
                            }
                        }
                    }
                }
            }
        });
        // The first page is requested as soon as the dialog opens; later pages come only from the
        // scroll listener above.
        showComments(poisi);
    }

    /**
     * Repeats the owner and company-type check from binding to pick menu items: edit and delete
     * for the owner, all hidden otherwise. The view entry is hidden in both cases.
     */
    private void showPopUpMenu(ImageView view, final int position){
        PopupMenu popupMenu = new PopupMenu(context,view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_news_feed,popupMenu.getMenu());
        popupMenu.setGravity(Gravity.END);
        if(arrayList.get(position).getCompanyOwnerId().trim().equalsIgnoreCase(sharedPreferences.getString("userID",""))
                && arrayList.get(position).getFeedUserType().trim().equalsIgnoreCase("c")){
            popupMenu.getMenu().findItem(R.id.edit_post).setVisible(true);
            popupMenu.getMenu().findItem(R.id.view_post).setVisible(false);
            popupMenu.getMenu().findItem(R.id.delete_post).setVisible(true);
        }else{
            popupMenu.getMenu().findItem(R.id.edit_post).setVisible(false);
            popupMenu.getMenu().findItem(R.id.view_post).setVisible(false);
            popupMenu.getMenu().findItem(R.id.delete_post).setVisible(false);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()){
                    case R.id.edit_post:
                        Intent intent = new Intent(context,EditCompanyPostActivity.class);
                        intent.putExtra("postDesc",arrayList.get(position).getPost_description());
                        intent.putExtra("postVideo",arrayList.get(position).getFeedVideo());
                        intent.putExtra("postImage", arrayList.get(position).getPost_image());
                        intent.putExtra("postId",arrayList.get(position).getPost_id());
                        intent.putExtra("sharedWith",arrayList.get(position).getShared_with());
                        intent.putExtra("companyId",companyId);
                        context.startActivity(intent);
                        break;
                    case R.id.view_post:
                        break;
                    case R.id.delete_post:
                        // The confirm dialog's message view exists only after show(), which is why
                        // the font is applied to the view found on the shown dialog.
                        TextView textView = new AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.delete_saved_post))
                                .setMessage(context.getString(R.string.delete_saved_post_desc))
                                .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        deleteSavedPost(position);
                                    }
                                })
                                .setNegativeButton(R.string.str_cancel,null)
                                .show()
                                .findViewById(android.R.id.message);
                        textView.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Muli_Regular.ttf"));
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Sends the post id with the remove action from resources. On success the item is removed from
     * the shared list and the fragment's static empty-state view is shown when no posts remain, or
     * hidden otherwise.
     */
    private void deleteSavedPost(int pos){
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.addAll(Arrays.asList(ServiceURLs.USERID, ServiceURLs.ACTION, ServiceURLs.POST_ID, ServiceURLs.L_ID));
        values.addAll(Arrays.asList(sharedPreferences.getString("userID",""), context.getString(R.string.actRemoveSavedPost), arrayList.get(pos).getPost_id(), sharedPreferences.getString("language", null)));
        new ParseJSON(context, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if(isSuccess)
                {
                    context.sendBroadcast(new Intent("refreshNewsFeed"));
                    GeneralPOJO generalPOJO = (GeneralPOJO) result;
                    Toast.makeText(context,generalPOJO.getMessage(),Toast.LENGTH_SHORT).show();
                    arrayList.remove(pos);
                    notifyItemRemoved(pos);
                    notifyDataSetChanged();
                    if(arrayList.size() == 0) {
                        CompanyDetailHomeFragment.no_data.setVisibility(View.VISIBLE);
                    }else{
                        CompanyDetailHomeFragment.no_data.setVisibility(View.GONE);
                    }
                }
                else
                {
                    String errorMsg = (String) result;
                    Toast.makeText(context,errorMsg,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Requests one comment page. The page parameter is "1" when inCurrPage is 0; otherwise it is
     * inCurrPage, which already holds the next page number.
     */
    private void showComments(final int position) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        Log.e("pos7",""+position);
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.POST_ID);
        values.add(arrayList.get(position).getPost_id());
        keys.add(ServiceURLs.PAGE);
        if (inCurrPage == 0) {
            values.add("1");
        } else {
            values.add("" + inCurrPage);
        }
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));
        keys.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.act_get_comment));
        new ParseJSON(context, url, keys, values, CommentPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    CommentPOJO pojo = (CommentPOJO) result;
                    CommentPOJO.CommentPojoItem item = pojo.getCommentPojoItem();

                    // The server's current page plus one becomes the next page to request. For
                    // example, current "1" and total "3" give inCurrPage 2 and inTotalPage 3.
                    // parseInt throws if either value is not numeric.
                    inCurrPage = Integer.parseInt(item.getPagination().getCurrent_page());
                    inTotalPage = Integer.parseInt(item.getPagination().getTotal_pages());
                    inCurrPage++;
                    tmpload = true;

                    // The first page builds the list, layout manager and adapter, then scrolls to
                    // the last item so the newest comments are in view. Later pages are inserted
                    // at index 0, so older comments appear above, and notifyItemRangeInserted
                    // keeps the existing rows in place.
                    if (isFtym) {
                        cmmntArrayList = new ArrayList<>();
                        cmmntArrayList.addAll(item.getCommentItemses());
                        isFtym = false;
                        layoutManager = new LinearLayoutManager(context);
                        layoutManager.setStackFromEnd(false);
                        rcCmmnt.setLayoutManager(layoutManager);
                        // The adapter reports a count that is subtracted from the post's total,
                        // e.g. "5" minus "1" gives "4". The dialog title and the post row are then
                        // refreshed.
                        adapter = new CommentAdapter(context, cmmntArrayList, new CommentAdapter.onComment() {
                            @Override
                            public void onCommentCount(String strCount) {
                                arrayList.get(position).setTotalComment(String.valueOf(Integer.parseInt(arrayList.get(position).getTotalComment()) - Integer.parseInt(strCount)));
                                tvCommentTitle.setText(context.getString(R.string.comments) + " (" + arrayList.get(position).getTotalComment() + ")");
                                notifyItemChanged(position);
                            }
                        });
                        rcCmmnt.setAdapter(adapter);
                        rcCmmnt.scrollToPosition(cmmntArrayList.size() - 1);
                    } else {
                        cmmntArrayList.addAll(0, item.getCommentItemses());
                        adapter.notifyItemRangeInserted(0, item.getCommentItemses().size());
                    }
                } else {
                    String errorMsg = (String) result;
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts a comment and, on success, updates the row's counts and the dialog title from the
     * response. It then builds a local comment entry from the stored profile values and the
     * returned comment id, so the new comment appears without refetching.
     */
    private void PostComment(final int pos, final String comment) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_POST_COMMENT;
        Log.e("pos8",""+pos);
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));
        keys.add(ServiceURLs.POST_ID);
        values.add(arrayList.get(pos).getPost_id());
        keys.add(ServiceURLs.COMMENT_DESC);
        values.add(comment);
        keys.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.actPostComment));
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));
        new ParseJSON(context, url, keys, values, LikeCommentCountPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    LikeCommentCountPOJO pojo = (LikeCommentCountPOJO) result;
                    arrayList.get(pos).setTotalLikes(pojo.getData().getNo_of_likes());
                    arrayList.get(pos).setTotalComment(pojo.getData().getNo_of_comments());

                    tvCommentTitle.setText(context.getString(R.string.comments) + " (" + arrayList.get(pos).getTotalComment() + ")");
                    // Clearing the load gate here means scrolling to the top no longer requests
                    // older pages in this dialog, because only a page response sets the gate
                    // again.
                    tmpload = false;

                    CommentItems items = new CommentItems();
                    // The new row takes its text from the comment argument, which is what was posted.
                    items.setComment(comment);
                    // The timestamp is taken on the device when the response arrives, not from the
                    // server.
                    items.setCommented_on(CommentAdapter.commentedOnNow());
                    items.setFormatted_date("a");
                    items.setTym("a");
                    items.setUser_id(sharedPreferences.getString("userID", ""));
                    items.setUserImg(sharedPreferences.getString("Pic", ""));
                    items.setUserName(sharedPreferences.getString("Fname", "") + " " + sharedPreferences.getString("Lname", ""));
                    items.setCommentId(pojo.getData().getComment_id());

                    // Until this dialog's first page has arrived, the list and adapter are
                    // not this post's, so the comment is left for that page to show.
                    if (!isFtym) {
                        cmmntArrayList.add(items);
                        adapter.notifyItemInserted(cmmntArrayList.size() - 1);
                        adapter.notifyDataSetChanged();
                        rcCmmnt.smoothScrollToPosition(cmmntArrayList.size() - 1);
                    }

                    // The input is cleared only after a successful post, so on failure the typed
                    // text is kept for another try.
                    editText.setText("");

                    // Redraws the feed row behind the dialog so its like and comment counts match
                    // the response.
                    notifyItemChanged(pos);
                } else {
                    String errorMsg = (String) result;
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends "like" when the post is not liked and "unlike" when it is. On success the local flag
     * is flipped rather than read from the response, and the like and comment counts are taken
     * from the response.
     */
    private void likeFeed(final int pos) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_LIKE_UNLIKE;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(userId);
        keys.add(ServiceURLs.FEED_ID);
        values.add(arrayList.get(pos).getPost_id());
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));
        keys.add(ServiceURLs.TYPE);
        if (!arrayList.get(pos).getIs_liked()) {
            values.add("like");
        } else {
            values.add("unlike");
        }
        new ParseJSON(context, url, keys, values, LikeCommentCountPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    LikeCommentCountPOJO pojo = (LikeCommentCountPOJO) result;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    arrayList.get(pos).setTotalLikes(pojo.getData().getNo_of_likes());
                    arrayList.get(pos).setTotalComment(pojo.getData().getNo_of_comments());

                    if (!arrayList.get(pos).getIs_liked()) {
                        arrayList.get(pos).setIs_liked(true);
                    } else {
                        arrayList.get(pos).setIs_liked(false);
                    }
                    // Redraws every row, not only the changed one, so the button text and icon
                    // follow the flipped flag.
                    notifyDataSetChanged();
                } else {
                    String errorMsg = (String) result;
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up each row's child views once when the holder is created, so binding does not search
     * the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvTagLine, tvTotalLikes, tvTotalComments, tvTotalShares, tvPostTIme, tvLikes, tvComment, tvShare, tvDesc;
        ImageView ivUserImg, ivPostImg, ivDot, ivMenu;
        TextView tvTitle;
        WebView wvVideo;
        public ViewHolder(android.view.View itemView) {

            super(itemView);

            tvName = itemView.findViewById(R.id.ccdu_userName);
            ivUserImg = itemView.findViewById(R.id.ccdu_userImg);
            ivPostImg = itemView.findViewById(R.id.ccdu_PostImg);
            wvVideo = itemView.findViewById(R.id.ccdu_wvPostVideo);
            tvTagLine = itemView.findViewById(R.id.ccdu_UserTagLine);
            tvTotalLikes = itemView.findViewById(R.id.ccdu_TotalLikes);
            tvTotalComments = itemView.findViewById(R.id.ccdu_TotalComments);
            tvTotalComments = itemView.findViewById(R.id.ccdu_TotalComments);
            tvTotalShares = itemView.findViewById(R.id.ccdu_TotalShares);
            tvPostTIme = itemView.findViewById(R.id.ccdu_PostTime);
            tvLikes = itemView.findViewById(R.id.ccdu_tvLikes);
            tvComment = itemView.findViewById(R.id.ccdu_tvComments);
            tvShare = itemView.findViewById(R.id.ccdu_tvShare);
            tvDesc = itemView.findViewById(R.id.ccdu_desc);
            ivDot = itemView.findViewById(R.id.share_dot);
            ivMenu = itemView.findViewById(R.id.ccdu_ImgMenu);
        }
    }

}
