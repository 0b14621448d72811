/*
 * Renders a list of saved posts as cards in a RecyclerView, each showing the author's name,
 * tagline, an optional title, an HTML body in a WebView, the post time, an avatar and an optional
 * post image. Clicking the title, or choosing View from the card's popup menu, opens
 * PostDetailActivity. Edit opens EditNewsFeedArticlePostActivity with the post's fields. Publish
 * and Delete (Delete only after a confirmation dialog) send a request through ParseJSON. When
 * either request succeeds, the item is removed from the shared list, the adapter redraws,
 * broadcast intents are sent, and the static no_data view on SavePostHistoryFragment is shown once
 * the list is empty.
 */
package com.app.connectin.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.EditNewsFeedArticlePostActivity;
import com.app.connectin.Activity.PostDetailActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Fragment.SavePostHistoryFragment;
import com.app.connectin.Interfaces.EditSavedPostInterface;
import com.app.connectin.Model.NewsFeedItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SavedPostAdapter extends RecyclerView.Adapter<SavedPostAdapter.ViewHolder> {
    private static final String TAG = "SavedPostAdapter";
    private ArrayList<NewsFeedItems> arrayList;
    private Context context;
    CommentAdapter adapter;
    EditSavedPostInterface editSavedPostInterface;
    private Typeface typeface;
    SharedPreferences sharedPreferences;

    public SavedPostAdapter(Context ctx, ArrayList<NewsFeedItems> arrayList) {
        this.context = ctx;
        // The caller's list is stored by reference, so removing items in the publish and delete
        // callbacks also changes the caller's list.
        this.arrayList = arrayList;
        // These preferences supply the "userID" and "language" values read each time a publish or
        // delete request is built.
        sharedPreferences = ctx.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        // The context must implement EditSavedPostInterface, or this cast throws
        // ClassCastException when the adapter is constructed.
        editSavedPostInterface= (EditSavedPostInterface) ctx;
        // The bold font is loaded once per adapter rather than on every bind, and it is applied to
        // each name.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    @NonNull
    @Override
    public SavedPostAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated view to its parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_saved_post, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final SavedPostAdapter.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        viewHolder.tvName.setText(arrayList.get(position).getUserName());
        viewHolder.tvName.setTypeface(typeface);

        // A tagline holding the literal string "false" counts as absent; the text is cleared
        // rather than left alone so a recycled holder does not show the previous row's tagline.
        if (arrayList.get(position).getUserTagLine().equals("false")) {
            viewHolder.tvTagLine.setText("");
        } else {
            viewHolder.tvTagLine.setText(arrayList.get(position).getUserTagLine());
        }
        // An empty title hides the view, and both branches set the visibility because holders are
        // reused across rows.
        if (arrayList.get(position).getPost_title().equals("")) {
            viewHolder.tvTitle.setVisibility(View.GONE);
        } else {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(arrayList.get(position).getPost_title());

            viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of using the bound position, so
                    // the click follows later moves and removals; NO_POSITION means the row is
                    // gone or awaiting layout, and the click is then ignored.
                    if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent i = new Intent(context, PostDetailActivity.class);
                    i.putExtra("post_id", arrayList.get(viewHolder.getAdapterPosition()).getPost_id());
                    i.putExtra("view_like", "no");
                    context.startActivity(i);
                }
            });
        }
        viewHolder.webView.setVisibility(View.VISIBLE);
        viewHolder.webView.setLongClickable(false);
        viewHolder.webView.setHapticFeedbackEnabled(false);
        // The description is treated as raw HTML and wrapped in a minimal document so the WebView
        // can render it.
        String block = "<html><head></head><body>" + arrayList.get(position).getPost_description() + "</body></html>";

        // Every "<img" occurrence gets an inline full-width style so images scale to the WebView's
        // width; for example "<img src=a>" becomes "<img style="width:100%;"  src=a>". The result
        // is also trimmed.
        if (block.trim().contains("<img"))
            block = block.trim().replace("<img", "<img style=\"width:100%;\" ");
        Log.e(TAG, "onBindViewHolder: html  :: " + block);
        // With a null base URL, relative links in the description have no base to resolve against;
        // the content is declared as UTF-8 HTML.
        viewHolder.webView.loadDataWithBaseURL(null, block, "text/html", "utf-8", null);

        viewHolder.tvPostTIme.setText(arrayList.get(position).getPostTime());


        // An empty avatar URL falls back to a round drawable showing the first character of the
        // name, uppercased, on the primary colour; for example a name of "user" shows "U".
        if (arrayList.get(position).getUserImg().equals("")) {
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(String.valueOf(arrayList.get(position).getUserName().charAt(0)), context.getResources().getColor(R.color.colorPrimary));
            viewHolder.ivUserImg.setImageDrawable(drawable);
        } else {
            // Glide crops the avatar to a circle and shows the same placeholder both while loading
            // and on error.
            Glide.with(context)
                    .load(arrayList.get(position).getUserImg())
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                    .into(viewHolder.ivUserImg);
        }

        // A post image that is null or empty hides the ImageView; otherwise it is made visible
        // again, since the holder may have been hidden for an earlier row.
        if (arrayList.get(position).getPostImg() != null && !arrayList.get(position).getPostImg().equals("")) {
            viewHolder.ivPostImg.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(arrayList.get(position).getPostImg())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                    .into(viewHolder.ivPostImg);
        } else {
            viewHolder.ivPostImg.setVisibility(View.GONE);
        }

        viewHolder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click, anchored to the menu icon and aligned to its
                // end edge.
                PopupMenu popup = new PopupMenu(context, viewHolder.ivMenu);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.menu_post, popup.getMenu());
                popup.setGravity(Gravity.END);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Every branch returns true, so the menu click is always consumed.
                        switch (item.getItemId()) {
                            case R.id.action_view:
                                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                                // The View item opens the same detail screen with the same
                                // extras as the title's click listener.
                                Intent detail = new Intent(context, PostDetailActivity.class);
                                detail.putExtra("post_id", arrayList.get(viewHolder.getAdapterPosition()).getPost_id());
                                detail.putExtra("view_like", "no");
                                context.startActivity(detail);
                                return true;
                            case R.id.action_edit:
                                // Edit passes the id, image, title and description taken from the
                                // position captured when the row was bound.
                                Intent i = new Intent(context, EditNewsFeedArticlePostActivity.class);
                                i.putExtra("postId", arrayList.get(position).getPost_id());
                                i.putExtra("postImage", arrayList.get(position).getPostImg());
                                i.putExtra("postTitle", arrayList.get(position).getPost_title());
                                i.putExtra("postDesc", arrayList.get(position).getPost_description());
                                context.startActivity(i);
                                return true;
                            case R.id.action_publish:
                                // Publish checks the current adapter position and passes it on;
                                // the request itself is built in publishSavedPost.
                                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                                publishSavedPost(viewHolder.getAdapterPosition());
                                return true;
                            case R.id.action_delete:
                                // The message TextView is looked up only after show(), because the
                                // dialog creates its views at that point; that view is then given
                                // the regular font.
                                TextView saveMessageText = (TextView) new AlertDialog.Builder(context)
                                        .setTitle(context.getString(R.string.delete_saved_post))
                                        .setMessage(context.getString(R.string.delete_saved_post_desc))
                                        .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // Deletion runs only from the positive button; the
                                                // null negative listener just dismisses the dialog.
                                                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                                deleteSavedPost(viewHolder.getAdapterPosition());
                                            }
                                        }).setNegativeButton(R.string.str_cancel, null)
                                        .show().
                                                findViewById(android.R.id.message);
                                saveMessageText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf"));
                                return true;
                            default:
                                return true;
                        }
                    }
                });
                //displaying the popup
                popup.show();
            }
        });
    }

    /**
     * Sends a remove-saved-post request for the item at pos and, on success, drops that item from
     * the list.
     */
    private void deleteSavedPost(int pos) {
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_DASHBOARD;
        List<String> key = new ArrayList<>();
        List<String> value = new ArrayList<>();
        // Arrays.asList returns a fixed-size list, so the values are copied into real ArrayLists;
        // that is what lets the later casts to ArrayList succeed. Keys and values are added in the
        // same order, so index i of each forms one parameter.
        key.addAll(Arrays.asList(ServiceURLs.USERID, ServiceURLs.ACTION, ServiceURLs.POST_ID, ServiceURLs.L_ID));
        // A missing stored user id is sent as an empty string, while a missing language is sent as
        // null.
        value.addAll(Arrays.asList(sharedPreferences.getString("userID", ""),
                context.getString(R.string.actRemoveSavedPost), arrayList.get(pos).getPost_id(), sharedPreferences.getString("language", null)));
        // The item object is captured so the callback removes that exact post, even if positions
        // shift while the request is in flight.
        final NewsFeedItems item = arrayList.get(pos);

        new ParseJSON(context, URL, (ArrayList<String>) key, (ArrayList<String>) value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    // The broadcast goes out before the local list is updated.
                    context.sendBroadcast(new Intent("refreshNewsFeed"));
                    GeneralPOJO pojo = (GeneralPOJO) object;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    arrayList.remove(item);
                    // A full redraw follows the removal, so every visible row rebinds with its new
                    // position.
                    notifyDataSetChanged();
                    // The fragment's static no_data view is toggled from here, so that view must
                    // already exist when this callback runs.
                    if (arrayList.size() == 0)
                        SavePostHistoryFragment.no_data.setVisibility(View.VISIBLE);
                    else
                        SavePostHistoryFragment.no_data.setVisibility(View.GONE);
                } else {
                    // On failure the result object is expected to be a String message, which this
                    // cast relies on.
                    String message = (String) object;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Publishes the saved post at pos by sending its title and description along with its id, then
     * removes it from this list on success.
     */
    private void publishSavedPost(int pos) {
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_PUBLISH_POST;
        List<String> key = new ArrayList<>();
        List<String> value = new ArrayList<>();
        key.addAll(Arrays.asList(ServiceURLs.USERID, ServiceURLs.POST_TITLE, ServiceURLs.POST_DESCRIPTION,
                ServiceURLs.ACTION, ServiceURLs.POST_ID, ServiceURLs.L_ID));
        value.addAll(Arrays.asList(sharedPreferences.getString("userID", ""), arrayList.get(pos).getPost_title(),
                arrayList.get(pos).getPost_description(),
                context.getString(R.string.actPublishPost), arrayList.get(pos).getPost_id(), sharedPreferences.getString("language", null)));
        // The item is captured for the same reason as in deleteSavedPost: the callback removes the
        // object, not whatever sits at pos by then.
        final NewsFeedItems item = arrayList.get(pos);

        new ParseJSON(context, URL, (ArrayList<String>) key, (ArrayList<String>) value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    // Three separate broadcast actions are sent so each listening screen can
                    // refresh after a publish.
                    context.sendBroadcast(new Intent("refreshPublishedPost"));
                    context.sendBroadcast(new Intent("refreshNewsFeed"));
                    context.sendBroadcast(new Intent("refreshRecentUpdates"));
                    GeneralPOJO pojo = (GeneralPOJO) object;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    arrayList.remove(item);
                    notifyDataSetChanged();
                    if (arrayList.size() == 0)
                        SavePostHistoryFragment.no_data.setVisibility(View.VISIBLE);
                    else
                        SavePostHistoryFragment.no_data.setVisibility(View.GONE);
                } else {
                    String message = (String) object;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the card's child views once per holder, so binding avoids repeated findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvTagLine, tvPostTIme;
        TextView tvTitle;
        WebView webView;
        ImageView ivUserImg, ivPostImg, ivMenu;

        public ViewHolder(@NonNull View v) {
            super(v);
            tvName = v.findViewById(R.id.cnf_userName);
            ivUserImg = v.findViewById(R.id.cnf_userImg);
            ivPostImg = v.findViewById(R.id.cnf_PostImg);
            ivMenu = v.findViewById(R.id.cnf_menu);
            tvTagLine = v.findViewById(R.id.cnf_UserTagLine);
            tvTitle = v.findViewById(R.id.cnf_Title);
            webView = v.findViewById(R.id.cnf_postWebView);
            tvPostTIme = v.findViewById(R.id.cnf_PostTime);
        }
    }
}
