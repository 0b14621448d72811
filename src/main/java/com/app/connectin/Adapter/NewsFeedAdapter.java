/*
 * Binds a list of NewsFeedItems into RecyclerView rows showing the author, like/comment/share
 * counts, the post body as formatted text or as HTML in a WebView, an embedded video, images and,
 * for shared items, a nested block describing the original post. Taps on names and subtitles open
 * profile, company, group or job screens, while like, share, preview and delete go through
 * ParseJSON requests built from parallel key and value lists. The like, share and delete success
 * handlers change the same list the caller passed in and then call notifyDataSetChanged so every
 * row rebinds. The share dialog's widgets live in adapter fields, so showShareDialog must assign
 * them before showSinglePost or shareAnUpdate use them, and opening a new dialog replaces the
 * references held for the previous one.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.ApplicantProfileActivity;
import com.app.connectin.Activity.CompanyDetailPageActivity;
import com.app.connectin.Activity.EditCompanyPostActivity;
import com.app.connectin.Activity.EditGroupPostActivity;
import com.app.connectin.Activity.EditNewsFeedArticlePostActivity;
import com.app.connectin.Activity.EditNewsFeedUpdateActivity;
import com.app.connectin.Activity.GroupDetailActivity;
import com.app.connectin.Activity.JobDetailPageActivity;
import com.app.connectin.Activity.PostDetailActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Fragment.NewsFeedFragment;
import com.app.connectin.Interfaces.EditSavedPostInterface;
import com.app.connectin.Model.NewsFeedItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.Utils.TextUtils;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.LikeCommentCountPOJO;
import com.app.connectin.pojo.ShareCountPOJO;
import com.app.connectin.pojo.SinglePostPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The adapter stores the caller's list reference directly rather than a copy, so removals and
 * count updates made here are visible to the owner of that list, and changes the owner makes need
 * a notify call to show up.
 */
public class NewsFeedAdapter extends RecyclerView.Adapter<NewsFeedAdapter.ViewHolder> {
    private static final String TAG = "NewsFeedAdapter";

    private Context context;
    /**
     * Host callback for the comment action; it stays null when the two-argument constructor is
     * used, and the comment click handler checks for that before calling it.
     */
    private onCommentDialog onCommentDialog;
    /**
     * Backing data for every row; likeUnlike and shareAnUpdate overwrite fields of an item in
     * place and deletePost removes items from it.
     */
    private ArrayList<NewsFeedItems> arrayList;
    private Typeface typeface;
    private SharedPreferences sharedPreferences;
    /**
     * Widgets of the share dialog, reassigned by each call to showShareDialog and then read by the
     * asynchronous preview and share callbacks, which therefore always act on the most recently
     * opened dialog.
     */
    private Dialog share_dialog;
    private EditText edPostDesc;
    private TextInputLayout desc_layout;
    private ImageView ivPostImg;
    private TextView tvTitle
            ,tvSharePost;
    private WebView webView,editorWebView;
    private Button btnShare;
    private RadioButton rbPublic, rbConnection;
    /**
     * Read only by deletePost, where the value "n" selects which empty-state view of
     * NewsFeedFragment to show once the list is empty; null with the two-argument constructor,
     * which sends deletePost to the other view.
     */
    private String from;
    private EditSavedPostInterface editSavedPostInterface;

    /**
     * When non-null, the end of onBindViewHolder writes this text into every bound row's comment
     * total, replacing the per-item count; while null the item's own count is shown.
     */
    private String noOfComments=null;
    /**
     * Sent unchanged as the "value" extra when the shared author's name opens
     * JobDetailPageActivity.
     */
    private int value=4;

    /**
     * Variant without a comment callback or origin code, so comment taps do nothing and deletePost
     * falls through to the no_data empty view.
     */
    public NewsFeedAdapter(Context context, ArrayList<NewsFeedItems> arrayList){
        this.context = context;
        this.arrayList = arrayList;
        // The "userID" and "language" keys of this private preferences file are read later for
        // ownership checks and for every request body.
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        // The cast means the context handed to either constructor must implement
        // EditSavedPostInterface, otherwise construction throws ClassCastException.
        editSavedPostInterface = (EditSavedPostInterface) context;
        // Loaded once per adapter and reused on every bind instead of reading the font asset for
        // each row.
        typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    public NewsFeedAdapter(Context context, ArrayList<NewsFeedItems> arrayList, onCommentDialog commentDialog,String from) {
        this.context = context;
        this.arrayList = arrayList;
        onCommentDialog=commentDialog;
        this.from = from;
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        editSavedPostInterface = (EditSavedPostInterface) context;
        typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/Muli_Bold.ttf");
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=  LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_newsfeed,parent,false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.tvName.setText(arrayList.get(position).getUserName());
        viewHolder.tvName.setTypeface(typeface);

        // A null or all-whitespace status hides the line entirely rather than showing an empty
        // gap.
        if(arrayList.get(position).getActivity_status() != null && !arrayList.get(position).getActivity_status().trim().equalsIgnoreCase("")){
            viewHolder.tvActivityStatus.setVisibility(View.VISIBLE);
            viewHolder.tvActivityStatus.setText(arrayList.get(position).getActivity_status().trim());
        }else{
            viewHolder.tvActivityStatus.setVisibility(View.GONE);
        }

        // The menu icon shows for the signed-in user's own "u" items, for every "a" item whoever
        // wrote it, and for "c" items whose company owner id matches the signed-in user;
        // showPopUpMenu then narrows which entries appear.
        if ((arrayList.get(position).getUser_id().trim().equalsIgnoreCase(sharedPreferences.getString("userID","")) &&
                arrayList.get(position).getFeed_user_type().trim().equalsIgnoreCase("u")) || arrayList.get(position).getFeed_user_type().trim().equalsIgnoreCase("a")
                || (arrayList.get(position).getCompanyOwnerId().trim().equalsIgnoreCase(sharedPreferences.getString("userID","")) &&
                arrayList.get(position).getFeed_user_type().trim().equalsIgnoreCase("c"))){
          viewHolder.ivMenu.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ivMenu.setVisibility(View.GONE);
        }

        // The listener captures the position from this bind, not the live adapter position used by
        // the other click handlers.
        viewHolder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUpMenu(viewHolder.ivMenu, position);
            }
        });

        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or
                // relaid out, and indexing the list with it would throw, so the tap is ignored.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Compared exactly, without trimming or case folding; "u", "j" and "a" open the
                // applicant profile by user id, "c" opens the company page with the same id, and
                // any other type does nothing.
                if (arrayList.get(viewHolder.getAdapterPosition()).getFeed_user_type().equals("u") ||
                        arrayList.get(viewHolder.getAdapterPosition()).getFeed_user_type().equals("j") ||
                        arrayList.get(viewHolder.getAdapterPosition()).getFeed_user_type().equals("a")){
                    Intent intent = new Intent(context, ApplicantProfileActivity.class);
                    intent.putExtra("user_id", arrayList.get(viewHolder.getAdapterPosition()).getUser_id());
                    context.startActivity(intent);
                }else if (arrayList.get(viewHolder.getAdapterPosition()).getFeed_user_type().equals("c")) {
                    Intent intent = new Intent(context, CompanyDetailPageActivity.class);
                    intent.putExtra("c_id", arrayList.get(viewHolder.getAdapterPosition()).getUser_id());
                    context.startActivity(intent);
                }
            }
        });

        // The tag line must be non-null here because trim is called on it directly; blank text
        // hides the view.
        if (!arrayList.get(position).getUserTagLine().trim().equalsIgnoreCase("")){
            viewHolder.tvTagLine.setVisibility(View.VISIBLE);
            viewHolder.tvTagLine.setText(arrayList.get(position).getUserTagLine().trim());
        }else{
            viewHolder.tvTagLine.setVisibility(View.GONE);
        }

        // The liked flag is kept as a string; only "false" in any letter case shows the like label
        // and icon, and every other value, including "true", shows the unlike state.
        if(arrayList.get(position).getIs_liked().equalsIgnoreCase("false")){
            viewHolder.tvLikes.setText(context.getString(R.string.like));
            viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
        }
        else{
            viewHolder.tvLikes.setText(context.getString(R.string.unlike));
            viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unlike, 0, 0, 0);
        }

        // An exactly empty title hides the view; a title of only spaces still counts as present.
        if (arrayList.get(position).getPost_title().equals("")){
            viewHolder.tvTitle.setVisibility(View.GONE);
        }else {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(arrayList.get(position).getPost_title());
        }
        // Counts are shown as received, joined with a space and a localized word, so a total of 12
        // renders as "12" followed by the likes string.
        viewHolder.tvTotalLikes.setText(arrayList.get(position).getTotalLikes()+" "+context.getString(R.string.likes));
        viewHolder.tvTotalComments.setText(arrayList.get(position).getTotalComments()+" "+context.getString(R.string.comments));
        viewHolder.tvTotalShares.setText(arrayList.get(position).getNo_of_shares()+" "+context.getString(R.string.shares));

        // A non-blank description is rendered two ways: type "a" items get a full HTML document in
        // a WebView, all others go through Html.fromHtml into a TextView, and a blank description
        // hides both.
        if (!arrayList.get(position).getPost_description().trim().equalsIgnoreCase("")) {
            if (arrayList.get(position).getFeed_user_type().trim().equalsIgnoreCase("a")) {
                viewHolder.editorWebView.setVisibility(View.VISIBLE);
                viewHolder.editorWebView.setLongClickable(false);
                viewHolder.editorWebView.setHapticFeedbackEnabled(false);
                viewHolder.postTextView.setVisibility(View.GONE);
                // The fragment is wrapped in a minimal document, and every "<img" is rewritten so
                // images scale to the WebView width; for example "<img src=x>" becomes "<img
                // style="width:100%;"  src=x>".
                String htmlData = "<html><head></head><body>"+arrayList.get(position).getPost_description()+"</body></html>";
                if (htmlData.trim().contains("<img")) {
                    htmlData = htmlData.trim().replace("<img", "<img style=\"width:100%;\" ");
                }
                Log.e(TAG, "onBindViewHolder: html  :: " + htmlData);
                // With a null base URL the WebView treats the content as about:blank, so images
                // need absolute addresses to load.
                viewHolder.editorWebView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
            }else {
                viewHolder.editorWebView.setVisibility(View.GONE);
                viewHolder.postTextView.setVisibility(View.VISIBLE);
                // On API 24 and later the two-argument fromHtml with FROM_HTML_MODE_COMPACT is
                // used; older devices only have the deprecated single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewHolder.postTextView.setText(Html.fromHtml(arrayList.get(position).getPost_description(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    viewHolder.postTextView.setText(Html.fromHtml(arrayList.get(position).getPost_description()));
                }
                // getLineCount is only meaningful once the TextView has been laid out, so the
                // check is posted to run after layout; at 10 or more lines the view is handed to
                // clickableIntendedTextView with a limit of 10, the view-more label and the post
                // id.
                viewHolder.postTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (viewHolder.postTextView.getLineCount() >= 10) {
                            TextUtils.clickableIntendedTextView(context, viewHolder.postTextView, 10, context.getString(R.string.view_more), arrayList.get(position).getPost_id());
                        }
                    }
                });
            }
        }
        else{
            viewHolder.editorWebView.setVisibility(View.GONE);
            viewHolder.postTextView.setVisibility(View.GONE);
        }


        // The video field must be non-null since it is trimmed directly; JavaScript, overview mode
        // and wide viewport are enabled so the embed returned by getFrameURL can run and fit the
        // row width.
        if (!arrayList.get(position).getFeed_video().trim().equalsIgnoreCase("")) {
            viewHolder.postWebView.setVisibility(View.VISIBLE);
            viewHolder.postWebView.getSettings().setJavaScriptEnabled(true);
            viewHolder.postWebView.getSettings().setLoadWithOverviewMode(true);
            viewHolder.postWebView.getSettings().setUseWideViewPort(true);

            viewHolder.postWebView.loadDataWithBaseURL("", TextUtils.getFrameURL(arrayList.get(position).getFeed_video().trim()), "text/html", "utf-8", null);
        }
        else{
            viewHolder.postWebView.setVisibility(View.GONE);
        }




        viewHolder.tvPostTIme.setText(arrayList.get(position).getPostTime());

        // Without a profile image a round letter avatar is drawn from the first character of the
        // user name, upper-cased, on colorPrimary; for a name "maria" it shows "M", and an empty
        // name would throw at charAt(0).
        if (arrayList.get(position).getUserImg().equals("")){
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(String.valueOf(arrayList.get(position).getUserName().charAt(0)), context.getResources().getColor(R.color.colorPrimary));
            viewHolder.ivUserImg.setImageDrawable(drawable);
        }else {
            // Circle-cropped load; the placeholder shows while loading and is also used if the
            // load fails.
            Glide.with(context)
                    .load(arrayList.get(position).getUserImg())
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                    .into(viewHolder.ivUserImg);
        }

        // A null or empty image URL hides the image view so a recycled row does not keep the
        // previous picture.
        if (arrayList.get(position).getPostImg()!= null && !arrayList.get(position).getPostImg().equals("")) {
            viewHolder.ivPostImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(arrayList.get(position).getPostImg()).apply(new RequestOptions().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view)).into(viewHolder.ivPostImg);
        }else {
            viewHolder.ivPostImg.setVisibility(View.GONE);
        }

        // Uses the live adapter position so the like targets the item currently shown in this row.
        viewHolder.tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                likeUnlike(viewHolder.getAdapterPosition());
            }
        });

        // A non-null original author marks the item as a share; the nested block is then filled
        // from that object instead of the item's own fields.
        if (arrayList.get(position).getOriginal_author() != null) {
            viewHolder.linearLayout.setVisibility(View.VISIBLE);

            viewHolder.tvSName.setText(arrayList.get(position).getOriginal_author().getUser_name_full());
            viewHolder.tvSName.setTypeface(typeface);

           // The subtitle and its connector appear only with a non-empty sub name; sub type "g"
           // sets the connector to the "in" string and "c" to the "at" string, and for any other
           // sub type the connector text is not set here.
           if (arrayList.get(position).getOriginal_author().getSub_name() != null && !arrayList.get(position).getOriginal_author().getSub_name().equals("")){
                viewHolder.tvSubtitle.setVisibility(View.VISIBLE);
                viewHolder.tvAt.setVisibility(View.VISIBLE);
                viewHolder.tvSubtitle.setText(arrayList.get(position).getOriginal_author().getSub_name());
                viewHolder.tvSubtitle.setTypeface(typeface);

               if (arrayList.get(position).getOriginal_author().getSub_type().equals("g")){
                   viewHolder.tvAt.setText(R.string.in);
                   viewHolder.tvAt.setText(R.string.in);
                   viewHolder.tvAt.setTypeface(typeface);
               } else if (arrayList.get(position).getOriginal_author().getSub_type().equals("c")){
                   viewHolder.tvAt.setText(R.string.at);
                   viewHolder.tvAt.setTypeface(typeface);
               }

            }else {
               viewHolder.tvSubtitle.setVisibility(View.GONE);
               viewHolder.tvAt.setVisibility(View.GONE);
           }

           // These lookups use getAdapterPosition, unlike the surrounding code, which uses the
           // bind position; an empty or null picture falls back to the first-letter avatar of the
           // full name.
           if (arrayList.get(viewHolder.getAdapterPosition()).getOriginal_author().getUser_profile_picture() != null
                   && !arrayList.get(viewHolder.getAdapterPosition()).getOriginal_author().getUser_profile_picture().equals("")){
               Glide.with(context).load(arrayList.get(viewHolder.getAdapterPosition()).getOriginal_author().getUser_profile_picture()).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view)).into(viewHolder.ivSUserImg);
           }else {
               TextDrawable drawable = TextDrawable.builder()
                       .beginConfig()
                       .bold()
                       .toUpperCase()
                       .endConfig()
                       .buildRound(String.valueOf(arrayList.get(viewHolder.getAdapterPosition()).getOriginal_author().getUser_name_full().charAt(0)), context.getResources().getColor(R.color.colorPrimary));
               viewHolder.ivSUserImg.setImageDrawable(drawable);
           }

            // Subtitle taps open the group page for sub type "g" or the company page for "c", both
            // keyed by the trimmed sub id; other types do nothing.
            viewHolder.tvSubtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (arrayList.get(viewHolder.getAdapterPosition()).getOriginal_author().getSub_type().trim().equalsIgnoreCase("g")){
                        Intent intent=new Intent(context,GroupDetailActivity.class);
                        intent.putExtra("gid", arrayList.get(viewHolder.getAdapterPosition()).getOriginal_author().getSub_id().trim());
                        context.startActivity(intent);
                    }else if (arrayList.get(viewHolder.getAdapterPosition()).getOriginal_author().getSub_type().trim().equalsIgnoreCase("c")){
                        Intent intent = new Intent(context, CompanyDetailPageActivity.class);
                        intent.putExtra("c_id", arrayList.get(viewHolder.getAdapterPosition()).getOriginal_author().getSub_id().trim());
                        context.startActivity(intent);
                    }
                }
            });
            // Tapping the shared author's name routes on the trimmed type: "j" opens job details
            // with the value extra, "c" the company page, "u" or "a" the applicant profile, each
            // using outher_id; other types do nothing.
            viewHolder.tvSName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (arrayList.get(viewHolder.getAdapterPosition()).getOriginal_author().getType().trim().equalsIgnoreCase("j")){
                        Intent intent = new Intent(context, JobDetailPageActivity.class);
                        intent.putExtra("value", value);
                        intent.putExtra("j_id", arrayList.get(viewHolder.getAdapterPosition()).getOriginal_author().getOuther_id().trim());
                        context.startActivity(intent);
                    }else if (arrayList.get(viewHolder.getAdapterPosition()).getOriginal_author().getType().trim().equalsIgnoreCase("c")) {
                        Intent intent = new Intent(context, CompanyDetailPageActivity.class);
                        intent.putExtra("c_id", arrayList.get(viewHolder.getAdapterPosition()).getOriginal_author().getOuther_id().trim());
                        context.startActivity(intent);
                    }else if (arrayList.get(viewHolder.getAdapterPosition()).getOriginal_author().getType().trim().equalsIgnoreCase("u")
                        || arrayList.get(viewHolder.getAdapterPosition()).getOriginal_author().getType().trim().equalsIgnoreCase("a")){
                        Intent intent = new Intent(context, ApplicantProfileActivity.class);
                        intent.putExtra("user_id", arrayList.get(viewHolder.getAdapterPosition()).getOriginal_author().getOuther_id().trim());
                        context.startActivity(intent);
                    }


                }
            });

           // The headline line appears only when the sub type is "u"; a null sub type is checked
           // first so it hides the line instead of throwing.
           if ( (arrayList.get(position).getOriginal_author().getSub_type() != null) &&
                   (arrayList.get(position).getOriginal_author().getSub_type().trim().equalsIgnoreCase("u"))){
               viewHolder.tvSTagLine.setVisibility(View.VISIBLE);
               viewHolder.tvSTagLine.setText(arrayList.get(position).getOriginal_author().getHeadline());
           }
           else {
               viewHolder.tvSTagLine.setVisibility(View.GONE);
           }

            // Same rule as the main title: only an exactly empty feed title hides the view.
            if (arrayList.get(position).getOriginal_author().getFeed_title().equals("")){
                viewHolder.tvSTitle.setVisibility(View.GONE);
            }else {
                viewHolder.tvSTitle.setVisibility(View.VISIBLE);
                viewHolder.tvSTitle.setText(arrayList.get(position).getOriginal_author().getFeed_title());
            }

            // Same text-or-WebView split as the main body, keyed on the original author's type; a
            // null type falls to the TextView branch.
            if (!arrayList.get(position).getOriginal_author().getDescription().trim().equalsIgnoreCase("")) {
                if (arrayList.get(position).getOriginal_author().getType() != null && arrayList.get(position).getOriginal_author().getType().trim().equalsIgnoreCase("a")){
                    viewHolder.sharedPostTextView.setVisibility(View.GONE);
                    viewHolder.sharedEditorWebView.setVisibility(View.VISIBLE);
                    viewHolder.sharedEditorWebView.setLongClickable(false);
                    viewHolder.sharedEditorWebView.setHapticFeedbackEnabled(false);
                    String htmlData = "<html><head></head><body>"+arrayList.get(position).getOriginal_author().getDescription().trim()+"</body></html>";
                    if (htmlData.trim().contains("<img")) {
                        htmlData = htmlData.trim().replace("<img", "<img style=\"width:100%;\" ");
                    }
                    Log.e(TAG, "onBindViewHolder: html  :: " + htmlData);
                    viewHolder.sharedEditorWebView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
                    // The transparent color is set first and the colorGray1 resource second, so
                    // the gray background is what remains.
                    viewHolder.sharedEditorWebView.setBackgroundColor(0x00000000);
                    viewHolder.sharedEditorWebView.setBackgroundResource(R.color.colorGray1);
                }else{
                    viewHolder.sharedEditorWebView.setVisibility(View.GONE);
                    viewHolder.sharedPostTextView.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        viewHolder.sharedPostTextView.setText(Html.fromHtml(arrayList.get(position).getOriginal_author().getDescription() , Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        viewHolder.sharedPostTextView.setText(Html.fromHtml(arrayList.get(position).getOriginal_author().getDescription()));
                    }
                    viewHolder.sharedPostTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (viewHolder.sharedPostTextView.getLineCount() >= 10) {
                                // The view-more link for the shared text is given the outer item's
                                // post id, not an id of the original post.
                                TextUtils.clickableIntendedTextView(context, viewHolder.sharedPostTextView, 10, context.getString(R.string.view_more), arrayList.get(position).getPost_id());
                            }
                        }
                    });
                }
            }
            else{
                viewHolder.sharedEditorWebView.setVisibility(View.GONE);
                viewHolder.sharedPostTextView.setVisibility(View.GONE);
            }

           // Unlike the main video field, this one is null-checked before trimming, so a missing
           // value hides the view.
           if (arrayList.get(position).getOriginal_author().getFeed_video() != null &&  !arrayList.get(position).getOriginal_author().getFeed_video().trim().equalsIgnoreCase("")) {
               viewHolder.sharedPostWebView.setVisibility(View.VISIBLE);
               viewHolder.sharedPostWebView.getSettings().setJavaScriptEnabled(true);
               viewHolder.sharedPostWebView.getSettings().setLoadWithOverviewMode(true);
               viewHolder.sharedPostWebView.getSettings().setUseWideViewPort(true);

               viewHolder.sharedPostWebView.loadDataWithBaseURL("", TextUtils.getFrameURL(arrayList.get(position).getOriginal_author().getFeed_video().trim()), "text/html", "utf-8", null);
               viewHolder.sharedPostWebView.setBackgroundColor(0x00000000);
               viewHolder.sharedPostWebView.setBackgroundResource(R.color.colorGray1);
           }
            else{
               viewHolder.sharedPostWebView.setVisibility(View.GONE);
           }

            // A null or empty image URL hides the nested image view.
            if (arrayList.get(position).getOriginal_author().getPost_imag() != null && !arrayList.get(position).getOriginal_author().getPost_imag().equals("")) {
                viewHolder.ivSPostImg.setVisibility(View.VISIBLE);
                Glide.with(context).load(arrayList.get(position).getOriginal_author().getPost_imag()).apply(new RequestOptions().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view)).into(viewHolder.ivSPostImg);
            }else {
                viewHolder.ivSPostImg.setVisibility(View.GONE);
            }


        } else {
            // For an item that is not a share the whole nested block is hidden, which also covers
            // any shared content left from a recycled row.
            viewHolder.linearLayout.setVisibility(View.GONE);
        }

        // Passes the bind-time position to the host callback without a NO_POSITION check; nothing
        // happens when no callback was supplied.
        viewHolder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick: pos :: "+position );
                if (onCommentDialog != null) {
                    onCommentDialog.openDialog(position);
                }
            }
        });

        // The share dialog is built for the live adapter position so it previews and shares the
        // item currently in the row.
        viewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                showShareDialog(viewHolder.getAdapterPosition());
            }
        });


        // Applied last so it overrides the count set earlier in this method whenever the field is
        // non-null.
        if (noOfComments!=null){
            viewHolder.tvTotalComments.setText(noOfComments+" "+context.getString(R.string.comments));
        }
    }

    /**
     * Builds the row's overflow menu; a worked case: an "a" item written by someone else shows the
     * menu icon during binding but lands in the final branch here, so only the view entry appears.
     */
    private void showPopUpMenu(ImageView ivMenu, final int position) {
        PopupMenu menu = new PopupMenu(context, ivMenu);
        menu.getMenuInflater().inflate(R.menu.menu_news_feed, menu.getMenu());
        menu.setGravity(Gravity.END);

        // Own "u" items and company-owned "c" items get edit and delete, own "a" items get view,
        // edit and delete, and everything else gets view only.
        if (arrayList.get(position).getUser_id().trim().equalsIgnoreCase(sharedPreferences.getString("userID", ""))
                && arrayList.get(position).getFeed_user_type().trim().equalsIgnoreCase("u")) {
            menu.getMenu().findItem(R.id.edit_post).setVisible(true);
            menu.getMenu().findItem(R.id.view_post).setVisible(false);
            menu.getMenu().findItem(R.id.delete_post).setVisible(true);
        }
        else if (arrayList.get(position).getUser_id().trim().equalsIgnoreCase(sharedPreferences.getString("userID", ""))
                && arrayList.get(position).getFeed_user_type().trim().equalsIgnoreCase("a")) {
            menu.getMenu().findItem(R.id.edit_post).setVisible(true);
            menu.getMenu().findItem(R.id.view_post).setVisible(true);
            menu.getMenu().findItem(R.id.delete_post).setVisible(true);
        }
        else if (arrayList.get(position).getCompanyOwnerId().trim().equalsIgnoreCase(sharedPreferences.getString("userID", ""))
                && arrayList.get(position).getFeed_user_type().trim().equalsIgnoreCase("c")) {
            menu.getMenu().findItem(R.id.edit_post).setVisible(true);
            menu.getMenu().findItem(R.id.view_post).setVisible(false);
            menu.getMenu().findItem(R.id.delete_post).setVisible(true);
        }
        else{
            menu.getMenu().findItem(R.id.edit_post).setVisible(false);
            menu.getMenu().findItem(R.id.view_post).setVisible(true);
            menu.getMenu().findItem(R.id.delete_post).setVisible(false);
        }

        // Returns true for every item so the click is always treated as handled, including ids not
        // covered by the switch.
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.view_post: {
                        Intent intent = new Intent(context, PostDetailActivity.class);
                        intent.putExtra("post_id", arrayList.get(position).getPost_id());
                        context.startActivity(intent);
                        break;
                    }
                    case R.id.edit_post: {
                        // The editor is chosen by getTypeFeed, not by the feed user type used for
                        // visibility, and each editor receives only the fields it edits as extras;
                        // a type outside "u", "a", "g" and "c" opens nothing.
                        if (arrayList.get(position).getTypeFeed().trim().equalsIgnoreCase("u")) {
                            Intent intent = new Intent(context, EditNewsFeedUpdateActivity.class);
                            intent.putExtra("postDesc", arrayList.get(position).getPost_description());
                            intent.putExtra("postVideo", arrayList.get(position).getFeed_video());
                            intent.putExtra("postImage", arrayList.get(position).getPostImg());
                            intent.putExtra("postId", arrayList.get(position).getPost_id());
                            intent.putExtra("sharedWith", arrayList.get(position).getSharedWith());
                            context.startActivity(intent);
                        }
                        else if (arrayList.get(position).getTypeFeed().trim().equalsIgnoreCase("a")) {
                            Intent intent = new Intent(context, EditNewsFeedArticlePostActivity.class);
                            intent.putExtra("postId", arrayList.get(position).getPost_id());
                            intent.putExtra("postImage", arrayList.get(position).getPostImg());
                            intent.putExtra("postTitle", arrayList.get(position).getPost_title());
                            intent.putExtra("postDesc", arrayList.get(position).getPost_description());
                            context.startActivity(intent);
                        }
                        else if (arrayList.get(position).getTypeFeed().trim().equalsIgnoreCase("g")) {
                            Intent intent = new Intent(context, EditGroupPostActivity.class);
                            intent.putExtra("postTitle", arrayList.get(position).getPost_title().trim());
                            intent.putExtra("postDesc", arrayList.get(position).getPost_description().trim());
                            // A null image is passed to the group editor as an empty string, while
                            // the title, description and id are trimmed and must be non-null.
                            intent.putExtra("postImage", arrayList.get(position).getPostImg() == null ? "" : arrayList.get(position).getPostImg().trim());
                            intent.putExtra("postId", arrayList.get(position).getPost_id().trim());
                            intent.putExtra("groupId", arrayList.get(position).getGroupId());
                            context.startActivity(intent);
                        }
                        else if (arrayList.get(position).getTypeFeed().trim().equalsIgnoreCase("c")) {
                            Intent intent = new Intent(context, EditCompanyPostActivity.class);
                            intent.putExtra("postDesc", arrayList.get(position).getPost_description());
                            intent.putExtra("postVideo", arrayList.get(position).getFeed_video());
                            intent.putExtra("postImage", arrayList.get(position).getPostImg());
                            intent.putExtra("postId", arrayList.get(position).getPost_id());
                            intent.putExtra("sharedWith", arrayList.get(position).getSharedWith());
                            intent.putExtra("companyId", arrayList.get(position).getUser_id());
                            context.startActivity(intent);
                        }
                        break;
                    }
                    case R.id.delete_post: {
                        // show() creates the dialog's views, so the message TextView can only be
                        // found afterwards; it is then restyled with the regular font, and
                        // deletePost runs only from the positive button while Cancel just
                        // dismisses.
                        TextView textView = (TextView) new AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.delete_post))
                                .setMessage(R.string.want_to_delete_post)
                                .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deletePost(position);
                                    }
                                })
                                .setNegativeButton(R.string.str_cancel, null)
                                .show()
                                .findViewById(android.R.id.message);
                        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf"));

                        break;
                    }
                }
                return true;
            }
        });
        menu.show();
    }

    @Override
    public int getItemCount() {
       // Reports the live size of the shared list, so removals in deletePost are reflected once
       // notifyDataSetChanged is called.
       return arrayList.size();
    }



    /**
     * Caches every child view of one inflated row; linearLayout is the container of the nested
     * original-post views that onBindViewHolder fills only for shared items.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private TextView tvName,tvSubtitle,tvAt,tvTagLine, tvTotalLikes, tvTotalComments,
                tvTotalShares,tvPostTIme,tvLikes,tvComment,tvShare
        ,tvTitle
        ,tvActivityStatus,tvSName,tvSTagLine,tvSTitle, postTextView, sharedPostTextView;
        private WebView postWebView, sharedPostWebView, editorWebView, sharedEditorWebView;
        private ImageView ivUserImg,ivPostImg,ivMenu,ivSUserImg,ivSPostImg;

        public ViewHolder(View itemView) {
            super(itemView);
            linearLayout=itemView.findViewById(R.id.cnf_SLayout);

            tvName=itemView.findViewById(R.id.cnf_userName);
            tvSubtitle=itemView.findViewById(R.id.cnf_subtype);
            tvAt=itemView.findViewById(R.id.cnf_at);
            ivUserImg=itemView.findViewById(R.id.cnf_userImg);
            ivPostImg=itemView.findViewById(R.id.cnf_PostImg);
            tvTagLine=itemView.findViewById(R.id.cnf_UserTagLine);
            tvTitle=itemView.findViewById(R.id.cnf_Title);
            postTextView = itemView.findViewById(R.id.cnf_postTextView);
            postWebView = itemView.findViewById(R.id.cnf_postWebView);
            editorWebView = itemView.findViewById(R.id.cnf_editorWebView);
            tvTotalLikes=itemView.findViewById(R.id.cnf_TotalLikes);
            tvTotalComments=itemView.findViewById(R.id.cnf_TotalComments);
            tvTotalShares=itemView.findViewById(R.id.cnf_TotalShare);
            tvPostTIme=itemView.findViewById(R.id.cnf_PostTime);

            tvLikes=itemView.findViewById(R.id.cnf_tvLikes);
            tvComment=itemView.findViewById(R.id.cnf_tvComments);
            tvShare=itemView.findViewById(R.id.cnf_tvShare);
            tvActivityStatus=itemView.findViewById(R.id.cnf_activityStatusText);
            tvSName=itemView.findViewById(R.id.cnf_SuserName);
            tvSTagLine=itemView.findViewById(R.id.cnf_SUserTagLine);
            tvSTitle=itemView.findViewById(R.id.cnf_STitle);
            ivSUserImg=itemView.findViewById(R.id.cnf_SuserImg);
            ivSPostImg=itemView.findViewById(R.id.cnf_SPostImg);
            ivMenu=itemView.findViewById(R.id.cnf_ImgMenu);
            sharedPostTextView = itemView.findViewById(R.id.cnf_sharedPostTextView);
            sharedPostWebView = itemView.findViewById(R.id.cnf_sharedPostWebView);
            sharedEditorWebView = itemView.findViewById(R.id.cnf_sharedEditorWebView);
        }

    }

    /**
     * Implemented by the host to open the comment UI for the item at the given position.
     */
    public interface onCommentDialog{

        void openDialog(int pos);
    }

    /**
     * Sends "like" when the item's flag is "false" and "unlike" otherwise; on success the server's
     * like and comment totals replace the local ones, the flag is flipped, and all rows rebind,
     * while on failure the result is a message string shown as a toast.
     */
    private void likeUnlike(final int pos) {

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_LIKE_UNLIKE;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        // ParseJSON pairs keys and values by index, so each key must be added immediately before
        // its value.
        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID",""));

        keys.add(ServiceURLs.FEED_ID);
        values.add(arrayList.get(pos).getPost_id());

        keys.add(ServiceURLs.TYPE);
        if(arrayList.get(pos).getIs_liked().equals("false"))
            values.add("like");
        else
            values.add("unlike");

        keys.add(ServiceURLs.L_ID);
        // Defaults to null when no language has been stored, so the request then carries a null
        // value for this key.
        values.add(sharedPreferences.getString("language",null));

        new ParseJSON(context, url, keys, values,LikeCommentCountPOJO.class , new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {

                if (success){
                    LikeCommentCountPOJO pojo = (LikeCommentCountPOJO) result;

                    arrayList.get(pos).setTotalLikes(pojo.getData().getNo_of_likes());
                    arrayList.get(pos).setTotalComments(pojo.getData().getNo_of_comments());
                    // The flag is flipped locally from its value when the response arrives rather
                    // than taken from the server.
                    if(arrayList.get(pos).getIs_liked().equals("false")){
                        arrayList.get(pos).setIs_liked("true");
                    }
                    else {
                        arrayList.get(pos).setIs_liked("false");
                    }
                    // Rebinds every row, not just the one liked, because the adapter uses
                    // notifyDataSetChanged.
                    notifyDataSetChanged();
                }else {
                    String msg = (String) result;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Each call creates a new untitled dialog, full width and wrap height, centered, and rebinds
     * the adapter's share fields to its views; the preview views reuse the row layout's ids.
     */
    private void showShareDialog(final int pos) {
        share_dialog = new Dialog(context);
        share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null, false);
        share_dialog.setContentView(view);
        share_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        share_dialog.getWindow().setGravity(Gravity.CENTER);
        edPostDesc = share_dialog.findViewById(R.id.sd_share_update_desc);
        desc_layout = share_dialog.findViewById(R.id.sd_share_desc_layout);
        ivPostImg = share_dialog.findViewById(R.id.cnf_PostImg);
        tvTitle = share_dialog.findViewById(R.id.cnf_Title);
        tvSharePost = (TextView) share_dialog.findViewById(R.id.cnf_postTextView);
        webView = (WebView) share_dialog.findViewById(R.id.cnf_postWebView);
        editorWebView = (WebView) share_dialog.findViewById(R.id.cnf_editorWebView);

        ImageView ivCancel = (ImageView) share_dialog.findViewById(R.id.sd_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_dialog.dismiss();
            }
        });
        btnShare = share_dialog.findViewById(R.id.sd_share_update_btn);
        btnShare.setTypeface(typeface);
        rbPublic = share_dialog.findViewById(R.id.sd_rbp);
        rbConnection = share_dialog.findViewById(R.id.sd_rbc);

        btnShare.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A description that trims to empty, such as "   ", puts an error on the input
                // layout and sends nothing.
                if (edPostDesc.getText().toString().trim().equals("")){
                    desc_layout.setError(context.getString(R.string.share_desc_cant_empty));
                }else {
                    shareAnUpdate(pos);
                    // The error is cleared right after the request starts, not when it completes,
                    // so a failed share leaves the dialog open without an error hint.
                    desc_layout.setErrorEnabled(false);
                }
            }
        });


        // The dialog is shown first and its preview fills in when the single-post request answers,
        // so it may briefly appear empty.
        share_dialog.show();
        showSinglePost(pos);
    }

    /**
     * Fetches the post by id with the single-feed action and renders it into the dialog's preview,
     * using the post's own fields when it is not a share and the original author's fields when it
     * is, with the same text, WebView, video and image rules as row binding.
     */
    private void showSinglePost(final int pos) {

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));

        keys.add(ServiceURLs.FEED_ID);
        values.add(arrayList.get(pos).getPost_id());

        keys.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.act_single_feed));

        new ParseJSON(context, url, keys, values,SinglePostPOJO.class , new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {

                if (success) {
                    SinglePostPOJO.SinglePostojoItem singlePostojoItem = ((SinglePostPOJO) result).getSinglePostojoItem();

                        // A null original author means the fetched post is not itself a share, so
                        // its own title, body, video and image are previewed.
                        if (singlePostojoItem.getNewsFeedItems().getOriginal_author() == null){
                            if (singlePostojoItem.getNewsFeedItems().getPost_title().equals("")) {
                                tvTitle.setVisibility(View.GONE);
                            } else {
                                tvTitle.setVisibility(View.VISIBLE);
                                tvTitle.setText(singlePostojoItem.getNewsFeedItems().getPost_title());
                                tvTitle.setTypeface(typeface);
                            }

                            if (!singlePostojoItem.getNewsFeedItems().getPost_description().trim().equalsIgnoreCase("")) {
                                if (singlePostojoItem.getNewsFeedItems().getFeed_user_type().trim().equalsIgnoreCase("a")) {
                                    editorWebView.setVisibility(View.VISIBLE);
                                    editorWebView.setLongClickable(false);
                                    editorWebView.setHapticFeedbackEnabled(false);
                                    tvSharePost.setVisibility(View.GONE);
                                    String htmlData = "<html><head></head><body>"+singlePostojoItem.getNewsFeedItems().getPost_description()+"</body></html>";
                                    if (htmlData.trim().contains("<img")) {
                                        htmlData = htmlData.trim().replace("<img", "<img style=\"width:100%;\" ");
                                    }
                                    Log.e(TAG, "onBindViewHolder: html  :: " + htmlData);
                                    editorWebView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
                                }else {
                                    editorWebView.setVisibility(View.GONE);
                                    tvSharePost.setVisibility(View.VISIBLE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        tvSharePost.setText(Html.fromHtml(singlePostojoItem.getNewsFeedItems().getPost_description(), Html.FROM_HTML_MODE_COMPACT));
                                    } else {
                                        tvSharePost.setText(Html.fromHtml(singlePostojoItem.getNewsFeedItems().getPost_description()));
                                    }
                                }
                            }
                            else{
                                editorWebView.setVisibility(View.GONE);
                                tvSharePost.setVisibility(View.GONE);
                            }
                            if (!singlePostojoItem.getNewsFeedItems().getFeed_video().trim().equalsIgnoreCase("")) {
                                webView.setVisibility(View.VISIBLE);
                                webView.getSettings().setJavaScriptEnabled(true);
                                webView.getSettings().setLoadWithOverviewMode(true);
                                webView.getSettings().setUseWideViewPort(true);

                                webView.loadDataWithBaseURL("",
                                        TextUtils.getFrameURL(singlePostojoItem.getNewsFeedItems().getFeed_video().trim()),
                                        "text/html", "utf-8", null);
                            } else {
                                webView.setVisibility(View.GONE);
                            }

                            if (singlePostojoItem.getNewsFeedItems().getPostImg() != null && !singlePostojoItem.getNewsFeedItems().getPostImg().equals("")) {
                                ivPostImg.setVisibility(View.VISIBLE);
                                Glide.with(context).load(singlePostojoItem.getNewsFeedItems().getPostImg()).apply(new RequestOptions().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view)).into(ivPostImg);
                            } else {
                                ivPostImg.setVisibility(View.GONE);
                            }
                        } else {
                            if (singlePostojoItem.getNewsFeedItems().getOriginal_author().getFeed_title().equals("")) {
                                tvTitle.setVisibility(View.GONE);
                            } else {
                                tvTitle.setVisibility(View.VISIBLE);
                                tvTitle.setText(singlePostojoItem.getNewsFeedItems().getOriginal_author().getFeed_title());
                                tvTitle.setTypeface(typeface);
                            }

                            // In the shared branch the presence and type checks read the adapter's
                            // list item at pos, while the displayed description comes from the
                            // fetched post.
                            if (!arrayList.get(pos).getOriginal_author().getDescription().trim().equalsIgnoreCase("")) {
                                if (arrayList.get(pos).getOriginal_author().getType() != null && arrayList.get(pos).getOriginal_author().getType().trim().equalsIgnoreCase("a")){
                                    tvSharePost.setVisibility(View.GONE);
                                    editorWebView.setVisibility(View.VISIBLE);
                                    editorWebView.setLongClickable(false);
                                    editorWebView.setHapticFeedbackEnabled(false);
                                    String htmlData = "<html><head></head><body>"+singlePostojoItem.getNewsFeedItems().getOriginal_author().getDescription()+"</body></html>";
                                    if (htmlData.trim().contains("<img")) {
                                        htmlData = htmlData.trim().replace("<img", "<img style=\"width:100%;\" ");
                                    }
                                    Log.e(TAG, "onBindViewHolder: html  :: " + htmlData);
                                    editorWebView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
                                }else{
                                    editorWebView.setVisibility(View.GONE);
                                    tvSharePost.setVisibility(View.VISIBLE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        tvSharePost.setText(Html.fromHtml(singlePostojoItem.getNewsFeedItems().getOriginal_author().getDescription() , Html.FROM_HTML_MODE_COMPACT));
                                    } else {
                                        tvSharePost.setText(Html.fromHtml(singlePostojoItem.getNewsFeedItems().getOriginal_author().getDescription()));
                                    }
                                }
                            }
                            else{
                                editorWebView.setVisibility(View.GONE);
                                tvSharePost.setVisibility(View.GONE);
                            }

                            // The video presence check likewise reads the list item, which must
                            // have a non-null video field, while the embed URL comes from the
                            // fetched post.
                            if (!arrayList.get(pos).getOriginal_author().getFeed_video().trim().equalsIgnoreCase("")) {
                                webView.setVisibility(View.VISIBLE);
                                webView.getSettings().setJavaScriptEnabled(true);
                                webView.getSettings().setLoadWithOverviewMode(true);
                                webView.getSettings().setUseWideViewPort(true);

                                webView.loadDataWithBaseURL("", TextUtils.getFrameURL(singlePostojoItem.getNewsFeedItems().getOriginal_author().getFeed_video().trim()), "text/html", "utf-8", null);
                            } else {
                                webView.setVisibility(View.GONE);
                            }

                            if (singlePostojoItem.getNewsFeedItems().getOriginal_author().getPost_imag() != null && !singlePostojoItem.getNewsFeedItems().getOriginal_author().getPost_imag().equals("")) {
                                ivPostImg.setVisibility(View.VISIBLE);
                                Glide.with(context).load(singlePostojoItem.getNewsFeedItems().getOriginal_author().getPost_imag()).apply(new RequestOptions().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view)).into(ivPostImg);
                            } else {
                                ivPostImg.setVisibility(View.GONE);
                            }
                        }
                } else {
                    // On failure the result is the error message string, shown as a toast while
                    // the dialog stays open.
                    String msg = (String) result;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts a share of the item at pos with the typed text; on success the server's like, comment
     * and share totals replace the item's counts, the input is cleared, three refresh broadcasts
     * are sent and the dialog is dismissed.
     */
    private void shareAnUpdate(final int pos) {

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        String share_with;
        // "c" is sent when the connections option is checked and "p" in every other case,
        // including when neither radio button is checked.
        if (rbConnection.isChecked()){
            share_with = "c";
        }else{
            share_with = "p";
        }

        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID",""));

        keys.add(ServiceURLs.DESCRIPTION_POPUP);
        values.add(edPostDesc.getText().toString().trim());

        keys.add(ServiceURLs.SHARED_WITH_POPUP);
        values.add(share_with);

        keys.add(ServiceURLs.SHARED_FEED_ID);
        values.add(arrayList.get(pos).getPost_id());

        keys.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.act_share));

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language",null));

       new ParseJSON(context, url, keys, values,ShareCountPOJO.class , new ParseJSON.OnResultListner() {
           @Override
           public void onResult(boolean success, Object result) {
                if (success){
                    ShareCountPOJO pojo = (ShareCountPOJO) result;

                    arrayList.get(pos).setTotalLikes(pojo.getData().getNo_of_likes());
                    arrayList.get(pos).setTotalComments(pojo.getData().getNo_of_comments());
                    arrayList.get(pos).setNo_of_shares(pojo.getData().getNo_of_shares());

                    notifyDataSetChanged();
                   // The text is cleared before dismissing so a later dialog built from the same
                   // fields does not start with old input.
                   edPostDesc.setText("");
                   Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                   // Each broadcast carries only an action string, letting any receivers
                   // registered for these actions reload their lists after the share.
                   context.sendBroadcast(new Intent("refreshPublishedPost"));
                   context.sendBroadcast(new Intent("refreshNewsFeed"));
                   context.sendBroadcast(new Intent("refreshRecentUpdates"));
                   share_dialog.dismiss();
                }else {
                    String msg = (String) result;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
           }
       });
    }

    /**
     * Sends the removal action for the item's post id; on success it broadcasts a feed refresh,
     * shows the server message, removes the item at the given position and rebinds, then toggles
     * NewsFeedFragment's static empty-state views.
     */
    private void deletePost(final int position) {

        String serviceName = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        ArrayList keys = new ArrayList();
        ArrayList values = new ArrayList();
        // Both lists are raw ArrayLists filled from Arrays.asList in matching order, so the fourth
        // key pairs with the fourth value, the language, which may be null.
        keys.addAll(Arrays.asList(
                ServiceURLs.USERID,
                ServiceURLs.ACTION,
                ServiceURLs.POST_ID,
                ServiceURLs.L_ID));
        values.addAll(Arrays.asList(
                sharedPreferences.getString("userID", ""),
                context.getString(R.string.actRemoveSavedPost),
                arrayList.get(position).getPost_id(),
                sharedPreferences.getString("language", null)));
        new ParseJSON(context, serviceName, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {

                    context.sendBroadcast(new Intent("refreshNewsFeed"));
                    GeneralPOJO postNewsFeedPOJO = (GeneralPOJO) result;
                    Toast.makeText(context, postNewsFeedPOJO.getMessage(), Toast.LENGTH_SHORT).show();

                    // The position is the index captured when the menu was opened, so it refers to
                    // the list as it was at bind time.
                    arrayList.remove(position);
                    notifyDataSetChanged();
                    // With the list empty, origin "n" shows noNewsFeedFound and any other or null
                    // origin shows no_data; with items left, both are hidden, and both static
                    // views must exist at that moment.
                    if (arrayList.size() == 0) {
                        if (from != null && from.trim().equalsIgnoreCase("n")) {
                            NewsFeedFragment.noNewsFeedFound.setVisibility(View.VISIBLE);
                        }
                        else {
                            NewsFeedFragment.no_data.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        NewsFeedFragment.noNewsFeedFound.setVisibility(View.GONE);
                        NewsFeedFragment.no_data.setVisibility(View.GONE);
                    }

                } else {
                    String errorMessage = (String) result;
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


}
