/*
 * Shows a group's people as rows of the shared invitation layout and, for join requests, lets an
 * admin accept or reject each one. The type string given to a constructor is compared against
 * three string resources in onBindViewHolder to pick which action icons show, and only the
 * join-request type gets click listeners. A click hands its position to acceptGroupInvitation or
 * rejectGroupRequest. Each of these posts the group id from the hosting Activity's "gid" intent
 * extra and the row's user id through ParseJSON. On success the callback removes that item from
 * the shared arrayList, refreshes the list and toggles the join-request fragment's static
 * empty-state view. The context must be an Activity, since both requests cast it to read the
 * intent.
 */
package com.app.connectin.Adapter;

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
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.ApplicantProfileActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Fragment.GroupDetailJoinRequestFragment;
import com.app.connectin.Interfaces.SelectedGroupFilterInterface;
import com.app.connectin.Model.JoinRequestItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GroupAdminUsersAdapter extends RecyclerView.Adapter<GroupAdminUsersAdapter.ViewHolder> {


    private Context context;
    /**
     * Compared by value against three string resources on every bind, so it must hold the text of
     * one of them for the icons to be set.
     */
    private String type;
    /**
     * The constructors keep the caller's list, not a copy, so removals made by the API callbacks
     * are seen through the caller's reference too.
     */
    private ArrayList<JoinRequestItems> arrayList;
    private Typeface typeface;
    private SharedPreferences sharedPreferences;
    /**
     * Set only by the four-argument constructor, but acceptGroupInvitation overwrites it with the
     * context cast to this interface before calling it.
     */
    SelectedGroupFilterInterface selectedGroupFilterInterface;

    /**
     * Opens the preferences and loads the bold font once per adapter so every bind reuses them;
     * the preferences supply the language sent with an accept request.
     */
    public GroupAdminUsersAdapter(Context context, ArrayList<JoinRequestItems> arrayList, String type) {
        this.context = context;
        this.arrayList = arrayList;
        this.type = type;

        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    /**
     * Same setup as the three-argument constructor, and also keeps the filter callback.
     */
    public GroupAdminUsersAdapter(Context context, ArrayList<JoinRequestItems> arrayList, String type, SelectedGroupFilterInterface selectedGroupFilterInterface) {
        this.context = context;
        this.arrayList = arrayList;
        this.type = type;
        this.selectedGroupFilterInterface = selectedGroupFilterInterface;
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    @NonNull
    @Override
    public GroupAdminUsersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; every row
        // uses the same layout, so viewType is not used.
        return new GroupAdminUsersAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_invitations, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupAdminUsersAdapter.ViewHolder holder, final int position) {
        // Joins first and last name with one space, so "Ada" and "Lee" give "Ada Lee".
        holder.tvName.setText(arrayList.get(position).getFirst_name() + " " + arrayList.get(position).getLast_name());

        // The literal string "false" stands for no headline; the text is cleared as well as
        // hidden, so a recycled row keeps no old headline.
        if (arrayList.get(position).getHead_line().equals("false")) {
            holder.tvTagLine.setText("");
            holder.tvTagLine.setVisibility(View.GONE);
        } else {
            holder.tvTagLine.setVisibility(View.VISIBLE);
            holder.tvTagLine.setText(arrayList.get(position).getHead_line());
        }


        // An empty image string switches to a round initial avatar, blank for an empty first name.
        // For example, "anna" is drawn as "A" in the group colour.
        if (arrayList.get(position).getImage().equals("")) {

            TextDrawable drawable = TextDrawable.builder().beginConfig().bold().toUpperCase().endConfig().buildRound(arrayList.get(position).getFirst_name().isEmpty() ? "" : String.valueOf(arrayList.get(position).getFirst_name().charAt(0)), context.getResources().getColor(R.color.colorPrimaryGroup));
            holder.ivUserIMG.setImageDrawable(drawable);

        } else {
            // Glide crops the photo to a circle and shows the same placeholder while loading and
            // when loading fails.
            Glide.with(context)
                    .load(arrayList.get(position).getImage())
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                    .into(holder.ivUserIMG);
        }

        // The divider is hidden but keeps its space, unlike the GONE used for the other hidden
        // views.
        holder.vLine.setVisibility(View.INVISIBLE);

        // Invitation
        if (type.equals(context.getString(R.string.cndtnInvitedPeople))) {
            holder.ivAccept.setVisibility(View.GONE);
            holder.ivCancel.setVisibility(View.VISIBLE);
        }

        // Join Request
        if (type.equals(context.getString(R.string.cndtnJoinRequest))) {
            // Join requests are the only type that shows both icons and gets click listeners; a
            // recycled holder has its listeners replaced on each bind.
            holder.ivAccept.setVisibility(View.VISIBLE);
            holder.ivCancel.setVisibility(View.VISIBLE);

            // The click passes the position captured at bind time. The request later removes the
            // item that was at that index from arrayList.
            holder.ivAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptGroupInvitation(position);
                }
            });

            holder.ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rejectGroupRequest(position);
                }
            });
        }

        // Group Members
        if (type.equals(context.getString(R.string.cndtnMembers))) {
            // Members show only the cancel icon, as invited people do.
            holder.ivAccept.setVisibility(View.GONE);
            holder.ivCancel.setVisibility(View.VISIBLE);
        }

        holder.tvName.setTypeface(typeface);

    }

    @Override
    public int getItemCount() {
        // Shrinks when the API callbacks remove entries from this same list.
        return arrayList.size();
    }


    /**
     * Looks the row views up once and hides the mutual-connection, follow and following views,
     * which this layout has but these rows never show.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvTagLine, tvMutualConnection, tvFollow, tvFollowing;
        private ImageView ivCancel, ivAccept, ivUserIMG;
        private View vLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.ci_userName);
            tvTagLine = itemView.findViewById(R.id.ci_userTag);
            tvMutualConnection = itemView.findViewById(R.id.ci_mutualConnection);
            tvMutualConnection.setVisibility(View.GONE);

            ivAccept = itemView.findViewById(R.id.ci_accept);
            // Swaps the check icon into the accept button.
            ivAccept.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
            ivCancel = itemView.findViewById(R.id.ci_cancel);
            ivUserIMG = itemView.findViewById(R.id.ci_UserIMG);

            vLine = (View) itemView.findViewById(R.id.ci_line);

            tvFollow = itemView.findViewById(R.id.ci_tvFollow);
            tvFollow.setVisibility(View.GONE);
            tvFollowing = itemView.findViewById(R.id.ci_tvFollowing);
            tvFollowing.setVisibility(View.GONE);

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION occurs while the row is being removed or before layout;
                    // returning early avoids indexing arrayList with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(context, ApplicantProfileActivity.class);
                    // Reads the position at click time rather than bind time, so the id belongs to
                    // the row's current item.
                    intent.putExtra("user_id", arrayList.get(getAdapterPosition()).getUser_id());
                    context.startActivity(intent);
                }
            });


        }
    }


    // { Group Manage APIs}

    private void acceptGroupInvitation(final int pos) {

        // ParseJSON pairs apinames and apivalues by index, so each name is added just before its
        // value: group id, action, user id, language.
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_ACCEPT_GROUP_INVITATION;
        ArrayList<String> apinames = new ArrayList<>();
        ArrayList<String> apivalues = new ArrayList<>();
        apinames.add(ServiceURLs.GROUP_ID);
        // The cast requires the context to be an Activity and throws ClassCastException otherwise;
        // the group id comes from its "gid" extra.
        apivalues.add(((Activity) context).getIntent().getExtras().getString("gid"));
        apinames.add(ServiceURLs.ACTION);
        apivalues.add(context.getString(R.string.actAcceptRequestGroup));
        apinames.add(ServiceURLs.USERID);
        // Keeps the item itself, not just the index, so the callback can find it again after the
        // list changes.
        final JoinRequestItems item = arrayList.get(pos);
        apivalues.add(item.getUser_id());
        apinames.add(ServiceURLs.L_ID);
        // Sends the saved language, or null when none was saved.
        apivalues.add(sharedPreferences.getString("language", null));
        new ParseJSON(context, URL, apinames, apivalues, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object obj) {
                if (result) {
                    GeneralPOJO pojo = (GeneralPOJO) obj;

                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();

                    // Casts the context on every successful accept, so the hosting Activity must
                    // implement the filter interface; the value passed is always the empty string.
                    selectedGroupFilterInterface = (SelectedGroupFilterInterface) context;
                    selectedGroupFilterInterface.selectedGroupFilterVal("");

                    // Finds the captured item again: if it was at index 3 when clicked and the row
                    // at index 1 was removed meanwhile, indexOf returns 2 and row 2 is removed; -1
                    // means it is already gone and nothing is removed.
                    int index = arrayList.indexOf(item);
                    if (index >= 0) {
                        arrayList.remove(index);
                        notifyItemRemoved(index);
                    }
                    notifyDataSetChanged();

                    // The empty-state text is a static field of the join-request fragment; it
                    // shows once the last request has been handled.
                    if (arrayList.size() == 0) {
                        GroupDetailJoinRequestFragment.tvNodata.setVisibility(View.VISIBLE);
                    } else {
                        GroupDetailJoinRequestFragment.tvNodata.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the listener passes a message string instead of a parsed object.
                    String message = (String) obj;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void rejectGroupRequest(final int pos) {

        // Same request shape as acceptGroupInvitation with the reject action, but with three
        // parameters and no language.
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_REJECT_GROUP_REQUEST;
        ArrayList<String> apinames = new ArrayList<>();
        ArrayList<String> apivalues = new ArrayList<>();
        apinames.add(ServiceURLs.GROUP_ID);
        apivalues.add(((Activity) context).getIntent().getExtras().getString("gid"));
        apinames.add(ServiceURLs.ACTION);
        apivalues.add(context.getString(R.string.actRejectGroupRequest));
        apinames.add(ServiceURLs.USERID);
        final JoinRequestItems item = arrayList.get(pos);
        apivalues.add(item.getUser_id());

        new ParseJSON(context, URL, apinames, apivalues, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object obj) {
                if (result) {
                    GeneralPOJO pojo = (GeneralPOJO) obj;

                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();

                    // Removes the captured item by lookup, as after an accept, so shifted
                    // positions are handled the same way.
                    int index = arrayList.indexOf(item);
                    if (index >= 0) {
                        arrayList.remove(index);
                        notifyItemRemoved(index);
                    }
                    notifyDataSetChanged();

                    if (arrayList.size() == 0) {
                        GroupDetailJoinRequestFragment.tvNodata.setVisibility(View.VISIBLE);
                    } else {
                        GroupDetailJoinRequestFragment.tvNodata.setVisibility(View.GONE);
                    }

                } else {
                    String message = (String) obj;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
