/*
 * Lists a group's members or admins in the shared invitation layout and lets an admin remove a
 * member. Two constructor flags choose the row actions: an admin on the member screen gets a
 * cancel icon wired to removeGroupMember, and a non-admin sees no action icons. removeGroupMember
 * posts the group id from the hosting Activity's "gid" extra, the removal action, the member's
 * user id and the saved language through ParseJSON. On success it removes that member from the
 * shared arrayList and toggles the admin-members fragment's static empty-state view.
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
import com.app.connectin.Fragment.GroupDetailAdminMembersFragment;
import com.app.connectin.Model.GroupMemebrsItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

// contain: Member, admin list

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.ViewHolder> {

    private Context context;
    private ArrayList<GroupMemebrsItems> arrayList;
    /**
     * Together these decide whether the remove icon is shown and given a listener.
     */
    private boolean isMemberScreen, isAdmin;
    private Typeface typeface;
    private SharedPreferences sharedPreferences;


    /**
     * Keeps the caller's list rather than a copy, so removals made here are seen by the caller;
     * the preferences and bold font are loaded once.
     */
    public GroupMemberAdapter(Context context, ArrayList<GroupMemebrsItems> arrayList, boolean member, boolean isAdmin) {
        this.context = context;
        this.arrayList = arrayList;
        this.isMemberScreen = member;
        this.isAdmin = isAdmin;
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    @NonNull
    @Override
    public GroupMemberAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupMemberAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_invitations, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupMemberAdapter.ViewHolder viewHolder, int position) {

        // The display name comes from a single user-name field.
        viewHolder.tvName.setText(arrayList.get(position).getUser_name());
        viewHolder.tvName.setTypeface(typeface);

        // Tag Line
        if (arrayList.get(position).getTagline().equals("false")) {
            viewHolder.tvTagLine.setVisibility(View.GONE);
        } else {
            viewHolder.tvTagLine.setVisibility(View.VISIBLE);
            viewHolder.tvTagLine.setText(arrayList.get(position).getTagline());
        }

        // An empty picture string draws a round avatar of the name's first letter, upper-cased, so
        // "maria" is drawn as "M".
        if (arrayList.get(position).getProfile_picture().equals("")) {

            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(String.valueOf(arrayList.get(position).getUser_name().charAt(0)), context.getResources().getColor(R.color.colorPrimaryGroup));
            viewHolder.ivUserIMG.setImageDrawable(drawable);

        } else {
            // Circle-cropped photo, with the same placeholder shown while loading and on error.
            Glide.with(context)
                    .load(arrayList.get(position).getProfile_picture())
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                    .into(viewHolder.ivUserIMG);
        }

        if (isAdmin) {

            if (isMemberScreen) {
                viewHolder.ivAccept.setVisibility(View.GONE);
                viewHolder.ivCancel.setVisibility(View.VISIBLE);
                viewHolder.ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, so earlier removals are taken into
                        // account; NO_POSITION means the row is leaving, and the click is ignored.
                        int clickedPos = viewHolder.getAdapterPosition();
                        if (clickedPos != RecyclerView.NO_POSITION) {
                            removeGroupMember(clickedPos);
                        }
                    }
                });
            }
        } else {
            // Non-admins get no action icons at all.
            viewHolder.ivAccept.setVisibility(View.GONE);
            viewHolder.ivCancel.setVisibility(View.GONE);
        }


    }


    @Override
    public int getItemCount() {
        // Shrinks as removeGroupMember removes items from this same list.
        return arrayList.size();
    }

    /**
     * Looks the row views up once and hides the ones this layout has but member rows never use,
     * the divider included.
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
            ivCancel = itemView.findViewById(R.id.ci_cancel);
            ivUserIMG = itemView.findViewById(R.id.ci_UserIMG);
            tvFollow = itemView.findViewById(R.id.ci_tvFollow);
            tvFollow.setVisibility(View.GONE);
            tvFollowing = itemView.findViewById(R.id.ci_tvFollowing);
            tvFollowing.setVisibility(View.GONE);
            vLine = (View) itemView.findViewById(R.id.ci_line);
            vLine.setVisibility(View.GONE);

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores clicks while the row has no adapter position, which would otherwise
                    // index the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(context, ApplicantProfileActivity.class);
                    intent.putExtra("user_id", arrayList.get(getAdapterPosition()).getUser_id());
                    context.startActivity(intent);
                }
            });

        }
    }


    // Remove Group Member
    private void removeGroupMember(final int pos) {

        // Names and values are matched by index, so they are added in pairs and in the same order.
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_API_REMOVE_GROUP_MEMBER;

        ArrayList<String> apinames = new ArrayList<>();
        ArrayList<String> apivalues = new ArrayList<>();

        apinames.add(ServiceURLs.GROUP_ID);
        // The context must be an Activity started with a "gid" extra, or the cast throws.
        apivalues.add(((Activity) context).getIntent().getExtras().getString("gid"));
        apinames.add(ServiceURLs.ACTION);
        apivalues.add(context.getString(R.string.actRemoveGroupMember));
        apinames.add(ServiceURLs.USERID);
        // Holds the member object so the callback can find it even if positions shift before the
        // response arrives.
        final GroupMemebrsItems removedItem = arrayList.get(pos);
        apivalues.add(removedItem.getUser_id());
        apinames.add(ServiceURLs.L_ID);
        apivalues.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, URL, apinames, apivalues, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean result, Object obj) {
                if (result) {
                    GeneralPOJO pojo = (GeneralPOJO) obj;

                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();

                    // Looks the member up again: captured at index 4, with one earlier row removed
                    // meanwhile, it is found at 3; -1 means it is already gone and nothing is
                    // removed.
                    int currentPos = arrayList.indexOf(removedItem);
                    if (currentPos != -1) {
                        arrayList.remove(currentPos);
                        notifyItemRemoved(currentPos);
                    }
                    notifyDataSetChanged();

                    // Shows the fragment's static empty-state text once the last member has been
                    // removed.
                    if (arrayList.size() == 0) {
                        GroupDetailAdminMembersFragment.tvNodata.setVisibility(View.VISIBLE);
                    } else {
                        GroupDetailAdminMembersFragment.tvNodata.setVisibility(View.GONE);
                    }

                } else {
                    // A failed request delivers a message string rather than a parsed object.
                    String message = (String) obj;
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
