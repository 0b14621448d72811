/*
 * Shows ConnectionItems in a RecyclerView in one of two modes, chosen by the constructor used. In
 * the default mode each row has a cancel icon that hands the user back to the host through
 * SelectUserInterface.addUSerAfterRemove and drops the row locally. In invite mode a row shows the
 * tagline, the mutual-connection count and a send-invitation label. Clicking that label posts a
 * group invitation through ParseJSON, using the hosting Activity's "gid" extra, removes the row on
 * success and toggles GroupInvitePeopleActivity.tvNoData. Tapping a name opens
 * ApplicantProfileActivity for that user.
 */
package com.app.connectin.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.ApplicantProfileActivity;
import com.app.connectin.Activity.GroupInvitePeopleActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Interfaces.SelectUserInterface;
import com.app.connectin.Model.ConnectionItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SelectedUsersAdapter extends RecyclerView.Adapter<SelectedUsersAdapter.ViewHolder> {
    private ArrayList<ConnectionItems> arrayList;
    private Context context;
    private Typeface typeface;
    private SharedPreferences sharedPreferences;
    private SelectUserInterface userInterface;
    private boolean isInvitePeople;

    /**
     * Default mode: the context must implement SelectUserInterface, or this cast throws
     * ClassCastException.
     */
    public SelectedUsersAdapter(Context ctx, ArrayList<ConnectionItems> arrayList) {
        this.arrayList = arrayList;
        this.context = ctx;
        userInterface = (SelectUserInterface) context;
        isInvitePeople = false;
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    /**
     * Invite-mode constructor; userInterface stays null here, and in invite mode the cancel click
     * takes the branch that does not use it.
     */
    public SelectedUsersAdapter(Context ctx, ArrayList<ConnectionItems> arrayList, boolean isInvitePeople) {
        this.arrayList = arrayList;
        this.context = ctx;
        this.isInvitePeople = isInvitePeople;
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    @NonNull
    @Override
    public SelectedUsersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_selected_users, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectedUsersAdapter.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        viewHolder.tvUsername.setText(arrayList.get(position).getUser_name());
        viewHolder.tvUsername.setTypeface(typeface);

        viewHolder.tvUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ApplicantProfileActivity.class);
                // The profile opened is the one at the position captured when the row was bound.
                i.putExtra("user_id", arrayList.get(position).getUser_id());
                context.startActivity(i);
            }
        });

        if (isInvitePeople) {
            // As in the saved-post cards, a tagline holding the literal "false" counts as absent
            // and is hidden.
            if (arrayList.get(position).getTagline().equals("false")) {
                viewHolder.tvTagline.setVisibility(View.GONE);
            } else {
                viewHolder.tvTagline.setVisibility(View.VISIBLE);
                viewHolder.tvTagline.setText(arrayList.get(position).getTagline());
            }

            if (arrayList.get(position).getMutual_connection().equals("")) {
                viewHolder.tvMutual.setVisibility(View.GONE);
            } else {
                viewHolder.tvMutual.setVisibility(View.VISIBLE);
                // The label is built as a space, the count, a space and the localized suffix; for
                // example "3" becomes " 3 " followed by the mutual-connection string.
                viewHolder.tvMutual.setText(" " + arrayList.get(position).getMutual_connection() + " " + context.getString(R.string.mutualConnection));
            }

            viewHolder.ivCancel.setVisibility(View.GONE);
            viewHolder.tvSendInvitation.setVisibility(View.VISIBLE);
            viewHolder.ivCancel.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check));
        } else {
            // Default mode shows the cancel icon and hides the invitation label; both views are
            // set because holders are reused.
            viewHolder.tvSendInvitation.setVisibility(View.GONE);
            viewHolder.ivCancel.setVisibility(View.VISIBLE);
        }

        // The listener is attached in both modes but can only be clicked where the label is
        // visible, which is invite mode.
        viewHolder.tvSendInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMember(position);
            }
        });

        if (arrayList.get(position).getUser_image().equals("")) {
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(String.valueOf(arrayList.get(position).getUser_name().charAt(0)), context.getResources().getColor(R.color.colorPrimary));
            viewHolder.ivUserImg.setImageDrawable(drawable);
        } else {
            Glide.with(context)
                    .load(arrayList.get(position).getUser_image())
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                    .into(viewHolder.ivUserImg);
        }

        // In default mode the callback receives the item before it is removed by its bound index,
        // so the host can take the user back.
        viewHolder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInvitePeople)
                    viewHolder.tvSendInvitation.performLongClick();
                else {
                    userInterface.addUSerAfterRemove(arrayList.get(position));
                    arrayList.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * The holder is a non-static inner class, so it keeps a reference to the adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvUsername, tvTagline, tvMutual, tvSendInvitation;
        ImageView ivUserImg, ivCancel;

        public ViewHolder(@NonNull View v) {
            super(v);
            tvUsername = v.findViewById(R.id.csu_userName);
            tvTagline = v.findViewById(R.id.csu_userTag);
            ivUserImg = v.findViewById(R.id.csu_UserIMG);
            ivCancel = v.findViewById(R.id.csu_cancel);
            tvMutual = v.findViewById(R.id.csu_mutual);
            tvSendInvitation = v.findViewById(R.id.csu_tvSendInvitation);
        }
    }

    private void removeGroupMember(final int pos) {
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_REMOVE_GROUP_MEMBER;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.GROUP_ID);
        value.add(((Activity) context).getIntent().getExtras().getString("gid"));

        key.add(ServiceURLs.ACTION);
        value.add(context.getString(R.string.actRemoveGroupMember));
        key.add(ServiceURLs.USERID);
        value.add(arrayList.get(pos).getUser_id());
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, URL, key, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    GeneralPOJO pojo = (GeneralPOJO) object;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    userInterface.addUSerAfterRemove(arrayList.get(pos));
                    arrayList.remove(pos);
                    notifyDataSetChanged();
                    notifyItemRemoved(pos);
                } else {
                    String message = (String) object;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Invites the user at pos to the group. It sends the current user's id, the group id from the
     * hosting Activity's "gid" extra and the invitee's id under INVITE_MEMBER_IDS, so the context
     * must be an Activity whose intent carries that extra.
     */
    private void addMember(final int pos) {
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_GROUP_INVITATION;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add(ServiceURLs.USERID);
        value.add(sharedPreferences.getString("userID", null));
        key.add(ServiceURLs.ACTION);
        value.add(context.getString(R.string.actInvitationSend));
        key.add(ServiceURLs.GROUP_ID);
        value.add(((Activity) context).getIntent().getExtras().getString("gid"));
        key.add(ServiceURLs.L_ID);
        value.add(sharedPreferences.getString("language", null));
        key.add(ServiceURLs.INVITE_MEMBER_IDS);
        value.add(arrayList.get(pos).getUser_id());
        // The item is captured so the callback can find it again by identity, even if the list
        // changed while the request was pending.
        final ConnectionItems item = arrayList.get(pos);

        new ParseJSON(context, URL, key, value, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    GeneralPOJO pojo = (GeneralPOJO) object;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    // indexOf returns -1 if the item is already gone, and then no row is removed.
                    int index = arrayList.indexOf(item);
                    if (index >= 0) {
                        arrayList.remove(index);
                        notifyDataSetChanged();
                        notifyItemRemoved(index);
                    }
                    // The static empty-state view is updated after every successful invite,
                    // whether or not a row was removed.
                    if (arrayList.size() == 0)
                        GroupInvitePeopleActivity.tvNoData.setVisibility(View.VISIBLE);
                    else
                        GroupInvitePeopleActivity.tvNoData.setVisibility(View.GONE);
                } else {
                    // On failure the result is expected to be a String message, which is shown as
                    // a toast.
                    String message = (String) object;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
