/*
 * Binds group search results to rows with the group's name, type, industry and member counts, a
 * logo, and a join or leave control chosen from the item's join/leave status string. Tapping that
 * control either calls joinGroup directly or opens a confirmation dialog that leads to LeaveGroup
 * or WithdrawRequest. Each of these methods posts the user ID and language from shared
 * preferences, an action and the group ID through ParseJSON. On success it rewrites the item's
 * status in the shared list and calls notifyDataSetChanged, so the rebind shows the next control.
 * Tapping the name sets GroupSRPFragment.refreshData and opens GroupDetailActivity with the row's
 * data.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.GroupDetailActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Fragment.GroupSRPFragment;
import com.app.connectin.Model.SRPGroupItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GeneralPOJO;
import com.app.connectin.pojo.LeaveGroupPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GroupSRPAdapter extends RecyclerView.Adapter<GroupSRPAdapter.ViewHolder> {

    /**
     * Opened on the "Prefs_ConnectIn" file; every request reads "userID" (default empty) and
     * "language" (default null) from it.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Bold font loaded once here and reused for every group name, so no row binding reads the
     * asset again.
     */
    private Typeface typeface;
    private Context context;
    /**
     * Held by reference and mutated in place by the request callbacks, so the caller's list sees
     * the status changes too.
     */
    private ArrayList<SRPGroupItems> arrayList;

    public GroupSRPAdapter(Context context, ArrayList<SRPGroupItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cust_group_srp, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        // The status values compared below are the cndtn* string resources; the server and the
        // callbacks must store exactly these strings for a row to pick a control.
        SRPGroupItems groupItems = arrayList.get(position);

        // The name is trimmed here and again for the avatar letter, so leading spaces never become
        // the initial.
        viewHolder.tvGroupName.setText(groupItems.getGroup_name().trim());
        viewHolder.tvGroupName.setTypeface(typeface);

        // Null, empty and all-whitespace values all hide the view; setting VISIBLE in the other
        // branch matters because holders are recycled from rows that hid it.
        if (groupItems.getGroup_type() == null || groupItems.getGroup_type().trim().equalsIgnoreCase(""))
            viewHolder.tvGroupType.setVisibility(View.GONE);
        else {
            viewHolder.tvGroupType.setVisibility(View.VISIBLE);
            viewHolder.tvGroupType.setText(groupItems.getGroup_type().trim());
        }

        if (groupItems.getIndustry_name() == null || groupItems.getIndustry_name().trim().equalsIgnoreCase(""))
            viewHolder.tvIndustry.setVisibility(View.GONE);
        else {
            viewHolder.tvIndustry.setVisibility(View.VISIBLE);
            viewHolder.tvIndustry.setText(groupItems.getIndustry_name().trim());
        }


        if (groupItems.getTotal_members() == null || groupItems.getTotal_members().trim().equalsIgnoreCase("")) {
            viewHolder.tvTotalMembers.setVisibility(View.GONE);
        } else {
            viewHolder.tvTotalMembers.setVisibility(View.VISIBLE);
            // A total of " 12 " and a "members" resource give "12 members".
            viewHolder.tvTotalMembers.setText((groupItems.getTotal_members().trim() + " " + context.getString(R.string.members)));
        }


        if (groupItems.getConnected_members() == null || groupItems.getConnected_members().trim().equalsIgnoreCase("")) {
            viewHolder.tvConnectedMembers.setVisibility(View.GONE);
        } else {
            viewHolder.tvConnectedMembers.setVisibility(View.VISIBLE);
            viewHolder.tvConnectedMembers.setText((groupItems.getConnected_members().trim() + " " + context.getString(R.string.cmembers)));
        }


        // Rejected shows a plain label with its click listener cleared, so a recycled holder
        // cannot carry over a leave or withdraw dialog.
        if (groupItems.getJoin_leave_status().equals(context.getString(R.string.cndtnRejected))) {
            viewHolder.ivRequest.setVisibility(View.GONE);
            viewHolder.tvJoinLeaveStatus.setVisibility(View.VISIBLE);
            viewHolder.tvJoinLeaveStatus.setText(R.string.valRejected);
            viewHolder.tvJoinLeaveStatus.setOnClickListener(null);
        }

        // A member sees a leave label; confirming it runs LeaveGroup, whose result sets the status
        // the server returns.
        if (groupItems.getJoin_leave_status().equals(context.getString(R.string.cndtnLeaveGroup))) {
            viewHolder.ivRequest.setVisibility(View.GONE);
            viewHolder.tvJoinLeaveStatus.setVisibility(View.VISIBLE);
            viewHolder.tvJoinLeaveStatus.setText(R.string.valLeave);
            viewHolder.tvJoinLeaveStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // show() must come before findViewById, because the dialog builds its message
                    // view only when shown; the returned TextView then gets the regular font.
                    TextView textView = (TextView) new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.leave_group))
                            .setMessage(context.getString(R.string.leave_group_desc))

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The row may have been removed or rebound while the dialog
                                    // was open; NO_POSITION means it is gone, so no request is
                                    // sent.
                                    if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                    LeaveGroup(viewHolder.getAdapterPosition());
                                }
                            })

                            // A null listener allows the button to dismiss the dialog and take no further action.
                            .setNegativeButton(R.string.str_cancel, null)
                            .show()
                            .findViewById(android.R.id.message);
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf"));
                }
            });
        }

        // A pending request shows a withdraw label; a confirmed withdrawal resets the status to
        // ask-to-join in WithdrawRequest.
        if (groupItems.getJoin_leave_status().equals(context.getString(R.string.cndtnWithdraw))) {
            viewHolder.ivRequest.setVisibility(View.GONE);
            viewHolder.tvJoinLeaveStatus.setVisibility(View.VISIBLE);
            viewHolder.tvJoinLeaveStatus.setText(R.string.valWithdraw);
            viewHolder.tvJoinLeaveStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.withdraw_group))
                            .setMessage(context.getString(R.string.withdraw_group_desc))
                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                    WithdrawRequest(viewHolder.getAdapterPosition());
                                }
                            })

                            // A null listener allows the button to dismiss the dialog and take no further action.
                            .setNegativeButton(R.string.str_cancel, null)
                            .show()
                            .findViewById(android.R.id.message);
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf"));
                }
            });

        }

        // Both non-member states show the request icon instead of the label; which request it
        // sends is decided at click time below.
        if (groupItems.getJoin_leave_status().equals(context.getString(R.string.cndtnAskToJoin)) || groupItems.getJoin_leave_status().equals(context.getString(R.string.cndtnJoinGroup))) {
            viewHolder.ivRequest.setVisibility(View.VISIBLE);
            viewHolder.tvJoinLeaveStatus.setVisibility(View.GONE);
        }

        // The listener is set on every bind, whatever the status, and it reads the status again
        // from the list when tapped.
        viewHolder.ivRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(position).getJoin_leave_status().equals(context.getString(R.string.cndtnJoinGroup))) {
                    // The join case posts to URL_LEAVE_GROUP with the actJoinGroup action; on
                    // success the status becomes the leave-group value.
                    joinGroup(ServiceURLs.URL_LEAVE_GROUP, context.getString(R.string.actJoinGroup), viewHolder.getAdapterPosition());
                }
                if (arrayList.get(position).getJoin_leave_status().equals(context.getString(R.string.cndtnAskToJoin))) {
                    // Asking to join posts to the ask-to-join URL; on success the status becomes
                    // the withdraw value, so the row shows the pending request.
                    joinGroup(ServiceURLs.URL_ASk_TO_JOIN_GROUP, context.getString(R.string.actAskToJoin), viewHolder.getAdapterPosition());
                }
            }
        });

        // With no logo URL, a round letter avatar in the primary color is drawn: a name " acme "
        // becomes "A" after trim, charAt(0) and the upper-case config.
        if (groupItems.getGroup_logo_url().trim().equals("")) {
            if (!groupItems.getGroup_name().trim().equalsIgnoreCase("")) {
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .bold()
                        .toUpperCase()
                        .endConfig()
                        .buildRound(String.valueOf(arrayList.get(position).getGroup_name().trim().charAt(0)), context.getResources().getColor(R.color.colorPrimary));
                viewHolder.ivGroupIMG.setImageDrawable(drawable);
            } else {
                // An empty name has no first character, so "?" is drawn instead.
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .bold()
                        .toUpperCase()
                        .endConfig()
                        .buildRound("?", context.getResources().getColor(R.color.colorPrimary));
                viewHolder.ivGroupIMG.setImageDrawable(drawable);
            }
        } else {
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(String.valueOf(groupItems.getGroup_name().trim().charAt(0)), context.getResources().getColor(R.color.colorPrimary));
            // With a logo URL, Glide center-crops the image and shows the letter avatar both while
            // loading and if the load fails.
            Glide.with(context).load(groupItems.getGroup_logo_url()).apply(RequestOptions.centerCropTransform().placeholder(drawable).error(drawable)).into(viewHolder.ivGroupIMG);
        }

        viewHolder.tvGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving so GroupSRPFragment can reload when the user returns, since
                // the detail screen may change the membership.
                GroupSRPFragment.refreshData = true;
                Intent i = new Intent(context, GroupDetailActivity.class);
                // The join/leave status goes along so the detail screen starts in the same state
                // as the row.
                i.putExtra(context.getString(R.string.intntAdminID), arrayList.get(position).getAdmin_id().trim());
                i.putExtra(context.getString(R.string.intntJoinLeave), arrayList.get(position).getJoin_leave_status().trim());
                i.putExtra("gname", arrayList.get(position).getGroup_name().trim());
                i.putExtra("gmembers", arrayList.get(position).getTotal_members().trim());
                i.putExtra("glogo", arrayList.get(position).getGroup_logo_url().trim());
                i.putExtra("gid", arrayList.get(position).getGroup_id().trim());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row views once per inflated layout; onBindViewHolder fills them and sets their
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvGroupName, tvGroupType, tvIndustry, tvTotalMembers, tvConnectedMembers, tvJoinLeaveStatus;
        ImageView ivGroupIMG, ivRequest;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGroupIMG = itemView.findViewById(R.id.cgsrp_groupIMG);
            ivRequest = itemView.findViewById(R.id.cgsrp_connect);
            tvGroupName = itemView.findViewById(R.id.cgsrp_groupName);
            tvGroupType = itemView.findViewById(R.id.cgsrp_groupType);
            tvIndustry = itemView.findViewById(R.id.cgsrp_groupIndustry);
            tvTotalMembers = itemView.findViewById(R.id.cgsrp_followers);
            tvConnectedMembers = itemView.findViewById(R.id.cgsrp_connected_members);
            tvJoinLeaveStatus = itemView.findViewById(R.id.cgsrp_joinLeaveStatus);
        }
    }

    /**
     * Shared by join and ask-to-join; serviceURL is appended to BASE_STRING and action tells the
     * server which operation to run.
     */
    private void joinGroup(String serviceURL, final String action, final int pos) {
        String URL = ServiceURLs.BASE_STRING + serviceURL;
        // keys and values are parallel lists; ParseJSON pairs them by index, so each add to keys
        // needs a matching add to values in the same order.
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));
        keys.add(ServiceURLs.ACTION);
        values.add(action);
        keys.add(ServiceURLs.GROUP_ID);
        values.add(arrayList.get(pos).getGroup_id());
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        // The callback arrives after the request completes; on failure result is an error String,
        // on success a GeneralPOJO whose message is shown as a toast.
        new ParseJSON(context, URL, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSucess, Object result) {
                if (isSucess) {
                    GeneralPOJO pojo = (GeneralPOJO) result;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    // The action chooses the new status: a join becomes the leave-group value and
                    // an ask-to-join becomes the withdraw value.
                    if (action.equalsIgnoreCase(context.getString(R.string.actJoinGroup))) {
                        arrayList.get(pos).setJoin_leave_status(context.getString(R.string.cndtnLeaveGroup));
                    }
                    if (action.equalsIgnoreCase(context.getString(R.string.actAskToJoin))) {
                        arrayList.get(pos).setJoin_leave_status(context.getString(R.string.cndtnWithdraw));
                    }
                    // A full refresh rebinds every row, including this one, so it switches from
                    // the icon to the label.
                    notifyDataSetChanged();
                } else {
                    String pojo = (String) result;
                    Toast.makeText(context, pojo, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the leave action for the group at pos to URL_LEAVE_GROUP and expects a LeaveGroupPOJO
     * carrying the membership status that follows.
     */
    private void LeaveGroup(final int pos) {
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_LEAVE_GROUP;

        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));
        keys.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.actLeaveGroup));
        keys.add(ServiceURLs.GROUP_ID);
        values.add(arrayList.get(pos).getGroup_id());
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, URL, keys, values, LeaveGroupPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSucess, Object result) {
                if (isSucess) {
                    LeaveGroupPOJO pojo = (LeaveGroupPOJO) result;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    // The server's "ask_to_join" or "join_group" answer is mapped to the matching
                    // resource string; any other value leaves the row's status as it was and skips
                    // the refresh.
                    if (pojo.getJoinLeaveData().getJoin_leave_status().equalsIgnoreCase("ask_to_join")) {
                        arrayList.get(pos).setJoin_leave_status(context.getString(R.string.cndtnAskToJoin));
                        notifyDataSetChanged();
                    }
                    if (pojo.getJoinLeaveData().getJoin_leave_status().equalsIgnoreCase("join_group")) {
                        arrayList.get(pos).setJoin_leave_status(context.getString(R.string.cndtnJoinGroup));
                        notifyDataSetChanged();
                    }
                } else {
                    String pojo = (String) result;
                    Toast.makeText(context, pojo, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Cancels a pending join request with the actWithdrow action; the parameters are the same four
     * as in joinGroup.
     */
    private void WithdrawRequest(final int pos) {
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_WITHDRAW_REQUEST;

        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));
        keys.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.actWithdrow));
        keys.add(ServiceURLs.GROUP_ID);
        values.add(arrayList.get(pos).getGroup_id());
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, URL, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSucess, Object result) {
                if (isSucess) {
                    GeneralPOJO pojo = (GeneralPOJO) result;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    // A withdrawn request always returns the row to ask-to-join, so the request
                    // icon comes back after the refresh.
                    arrayList.get(pos).setJoin_leave_status(context.getString(R.string.cndtnAskToJoin));
                    notifyDataSetChanged();
                } else {
                    String pojo = (String) result;
                    Toast.makeText(context, pojo, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
