/*
 * Shows the invitations the current user has sent as RecyclerView rows, each with name, tag line,
 * mutual-connection count, avatar and a follow toggle, and lets the user follow or unfollow that
 * person or withdraw the invitation. onBindViewHolder fills a row and wires its clicks. The follow
 * labels call serviceCallFollowUnFollowUser, and the cancel icon calls cancelRequest after a
 * confirm dialog. Both post parallel key/value lists through ParseJSON, whose callback updates the
 * shared arrayList in place and refreshes the adapter. The current user id and language come from
 * the "Prefs_ConnectIn" preferences.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.ApplicantProfileActivity;
import com.app.connectin.Activity.SentInvitationsActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.InvitationsItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SentInvitationsAdapter extends RecyclerView.Adapter<SentInvitationsAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so cancelRequest removing entries here changes the same list the caller
     * passed in.
     */
    private ArrayList<InvitationsItems> arrayList;
    private SharedPreferences sharedPreferences;
    private Typeface typeface;

    public SentInvitationsAdapter(Context context, ArrayList<InvitationsItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // Loaded once per adapter and reused for every row's name, rather than read from the asset
        // on each bind.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvTagLine, tvMutualConnection, tvFollow, tvFollowing;
        private ImageView ivAccept, ivCancel, ivUserIMG;
        private View vLine;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.ci_userName);
            tvTagLine = (TextView) view.findViewById(R.id.ci_userTag);
            tvFollow = (TextView) view.findViewById(R.id.ci_tvFollow);
            tvFollowing = (TextView) view.findViewById(R.id.ci_tvFollowing);
            tvMutualConnection = (TextView) view.findViewById(R.id.ci_mutualConnection);
            ivAccept = (ImageView) view.findViewById(R.id.ci_accept);
            // The accept icon is hidden once when the holder is made, and no bind path shows it
            // again, so these rows only offer cancel.
            ivAccept.setVisibility(View.GONE);
            ivCancel = (ImageView) view.findViewById(R.id.ci_cancel);
            ivUserIMG = (ImageView) view.findViewById(R.id.ci_UserIMG);
            vLine = (View) view.findViewById(R.id.ci_line);
        }
    }

    @Override
    public SentInvitationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SentInvitationsAdapter.ViewHolder holder = new SentInvitationsAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cust_invitations, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(SentInvitationsAdapter.ViewHolder holder, final int position) {

        holder.tvName.setText(arrayList.get(position).getUserName());
        holder.tvName.setTypeface(typeface);

        // The last row drops its divider. For example, with 3 items only position 2 hides vLine,
        // and the others set it visible again because holders are recycled.
        if ((arrayList.size() - 1) == position) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }

        // A status of "f", trimmed and in any case, means this person is already followed, so only
        // the Following label shows; any other value shows Follow.
        if (arrayList.get(position).getFollow_status().trim().equalsIgnoreCase("f")) {
            holder.tvFollow.setVisibility(View.GONE);
            holder.tvFollowing.setVisibility(View.VISIBLE);
        } else {
            holder.tvFollow.setVisibility(View.VISIBLE);
            holder.tvFollowing.setVisibility(View.GONE);
        }

        // Follow sends "f" and Following sends "uf". On success the item stores that value, so the
        // next bind flips which label is shown.
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceCallFollowUnFollowUser("f", position);
            }
        });

        holder.tvFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceCallFollowUnFollowUser("uf", position);
            }
        });

        // Tapping the name opens that person's profile, passing their id as the "user_id" extra.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApplicantProfileActivity.class);
                intent.putExtra("user_id", arrayList.get(position).getUserid());
                context.startActivity(intent);
            }
        });
        // The tag line is hidden both when it is empty and when it holds the literal text "false".
        if (arrayList.get(position).getUserTagLine().equals("false") || arrayList.get(position).getUserTagLine().equals("")) {
            holder.tvTagLine.setText("");
            holder.tvTagLine.setVisibility(View.GONE);
        } else {
            holder.tvTagLine.setVisibility(View.VISIBLE);
            holder.tvTagLine.setText(arrayList.get(position).getUserTagLine());
        }
        // The count and the localized label are joined with one space, so a count of 5 shows "5 "
        // followed by the commonConnection string.
        holder.tvMutualConnection.setText(arrayList.get(position).getMutualConnection() + " " + context.getString(R.string.commonConnection));
        // With no image URL, a round letter avatar is drawn from the first character of the name,
        // upper-cased on colorPrimary, and an empty name gives a blank circle. Otherwise Glide
        // loads the URL with a circle crop and shows the card placeholder while loading and on
        // error.
        if (arrayList.get(position).getUserIMG().equals("")) {

            int color = context.getResources().getColor(R.color.colorPrimary);
            TextDrawable drawable = TextDrawable.builder().beginConfig()
                    .bold().toUpperCase().endConfig()
                    .buildRound(arrayList.get(position).getUserName().isEmpty() ? "" : String.valueOf(arrayList.get(position).getUserName().charAt(0)), color);
            holder.ivUserIMG.setImageDrawable(drawable);

        } else {

            Glide.with(context)
                    .load(arrayList.get(position).getUserIMG())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.placeholder_card_view)
                            .error(R.drawable.placeholder_card_view))
                    .into(holder.ivUserIMG);

        }

        // This id is captured at bind time and handed to cancelRequest, which finds the row by the
        // id rather than by position.
        final String cancelUserId = arrayList.get(position).getUserid();
        holder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.delete_connection_req))
                        .setMessage(context.getString(R.string.delete_connection_req_desc))
                        .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelRequest(cancelUserId, position);
                            }
                        })
                        .setNegativeButton(R.string.str_cancel, null)
                        .show();

                // The dialog's message view exists only once show() has run, so the Muli_Regular
                // font is applied after showing.
                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf");
                textView.setTypeface(face);
            }
        });

    }

    /**
     * Posts the current user id, the target id, the follow action and the status ("f" or "uf") to
     * the profile endpoint. The target item is taken before the request, so the callback updates
     * that same object even if the list changes meanwhile. On failure ParseJSON passes back a
     * String message, which is toasted and nothing else changes.
     */
    private void serviceCallFollowUnFollowUser(final String followStatus, final int pos) {

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_PROFILE;

        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add(ServiceURLs.CURRENT_USER_ID);
        // If no "userID" preference is stored, an empty string is sent as the current user id.
        value.add(sharedPreferences.getString("userID", ""));

        final InvitationsItems targetItem = arrayList.get(pos);
        key.add(ServiceURLs.TARGET_USER_ID);
        value.add(targetItem.getUserid());

        key.add(ServiceURLs.ACTION);
        value.add(ServiceURLs.ACTION_FOLLOW_USER);

        key.add(ServiceURLs.STATUS);
        value.add(followStatus);

        new ParseJSON(context, url, key, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    GeneralPOJO pojo = (GeneralPOJO) object;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    // The status that was sent is stored, not one read from the response, and that
                    // is what makes the row switch labels once it is rebound.
                    targetItem.setFollow_status(followStatus);
                    notifyItemChanged(pos);
                    notifyDataSetChanged();
                } else {
                    String errorMsg = (String) object;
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
     * Asks the connection-operation endpoint to cancel the invitation to userid, also sending the
     * language id, which is null when no "language" preference exists. On success it removes the
     * first entry with that id and updates the empty-state label.
     */
    private void cancelRequest(final String userid, final int position) {
        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_CONNECTION_OPERATION;

        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add(ServiceURLs.CURRENT_USER_ID);
        value.add(sharedPreferences.getString("userID", ""));

        key.add(ServiceURLs.TARGET_USER_ID);
        value.add(userid);

        key.add(ServiceURLs.ACTION);
        value.add(context.getString(R.string.actCancelRequest));

        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, url, key, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    GeneralPOJO pojo = (GeneralPOJO) object;
                    // The search goes by id because positions captured at bind time may no longer
                    // match after earlier removals. If nothing matches, no entry is removed, but
                    // the list is still refreshed and the toast still shows.
                    int index = -1;
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (userid.equals(arrayList.get(i).getUserid())) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        arrayList.remove(index);
                        notifyItemRemoved(index);
                    }
                    notifyDataSetChanged();
                    // tvNodata is a static field on SentInvitationsActivity; it is shown once the
                    // last invitation is removed and hidden otherwise.
                    if (arrayList.size() == 0) {
                        SentInvitationsActivity.tvNodata.setVisibility(View.VISIBLE);
                    } else {
                        SentInvitationsActivity.tvNodata.setVisibility(View.GONE);
                    }
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    String errorMsg = (String) object;
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
