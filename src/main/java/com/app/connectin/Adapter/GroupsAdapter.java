/*
 * Lists groups with edit, open and delete controls for each row. Clicks turn the holder's adapter
 * position into the group ID and pass both to the OnGroupListener that the caller supplies; this
 * adapter never changes the list itself. isMyGroup decides whether the edit icon shows, and it is
 * passed on with each delete. Rows show a Glide-loaded logo or, when the logo string is empty, a
 * round letter avatar.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Model.GroupsItems;
import com.app.connectin.R;
import com.app.connectin.Utils.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.ViewHolder> {

    private Typeface typeface;
    private Context context;
    private SharedPreferences sharedPreferences;
    private ArrayList<GroupsItems> arrayList;
    /**
     * Fixed for the adapter's lifetime; it sets the edit icon's visibility for every row and is
     * forwarded to onGroupDelete.
     */
    private boolean isMyGroup;
    /**
     * Receives all row actions; the caller is expected to update arrayList and notify this adapter
     * after a deletion.
     */
    private OnGroupListener listener;

    public GroupsAdapter(Context context, ArrayList<GroupsItems> arrayList, boolean isMyGroup, OnGroupListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.isMyGroup = isMyGroup;
        this.listener = listener;
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/Muli_Bold.ttf");

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvGroupName, tvGroupType, tvIndustry, tvTotalMembers, tvConnectedMembers;
        private ImageView ivGroupIMG, ivEdit, ivCancel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivGroupIMG = itemView.findViewById(R.id.cjg_groupIMG);
            ivEdit = itemView.findViewById(R.id.cjg_edit);
            ivCancel = itemView.findViewById(R.id.cjg_cancel);
            tvGroupName = itemView.findViewById(R.id.cjg_groupName);
            tvGroupType = itemView.findViewById(R.id.cjg_groupType);
            tvIndustry = itemView.findViewById(R.id.cjg_industry);
            tvTotalMembers = itemView.findViewById(R.id.cjg_totalMembers);
            tvConnectedMembers = itemView.findViewById(R.id.cjg_connectedMembers);

            // The listeners are attached once per holder instead of on each bind, so they read the
            // current adapter position when tapped rather than a position fixed when the row was
            // bound.
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // NO_POSITION means the row is being removed or its position is not yet known,
                    // so the click is dropped instead of indexing the list.
                    if (pos == RecyclerView.NO_POSITION) return;
                    listener.onGroupEdit(pos, arrayList.get(pos).getGroup_id());
                }
            });

            tvGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    listener.onGroupSelect(pos, arrayList.get(pos).getGroup_id());
                }
            });

            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    listener.onGroupDelete(pos, arrayList.get(pos).getGroup_id(), isMyGroup);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cust_groups, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupsAdapter.ViewHolder holder, int position) {

        GroupsItems groupsItems = arrayList.get(position);
        holder.tvGroupName.setText(groupsItems.getGroup_name());
        holder.tvGroupType.setText(groupsItems.getGroup_type());
        holder.tvIndustry.setText(groupsItems.getIndustry_name());
        // A count such as "8" becomes "8 members"; the value is used as given, without trimming or
        // an empty check.
        holder.tvTotalMembers.setText(groupsItems.getGroup_members() + " " + context.getString(R.string.members));
        holder.tvConnectedMembers.setText(groupsItems.getConnected_members() + " " + context.getString(R.string.connected_members));
        holder.tvGroupName.setTypeface(typeface);

        // An empty logo string gives a letter avatar in the group color from the first character
        // of the name; a name "design" shows "D".
        if (groupsItems.getGroup_logo().equals("")) {
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(String.valueOf(groupsItems.getGroup_name().charAt(0)), context.getResources().getColor(R.color.colorPrimaryGroup));
            holder.ivGroupIMG.setImageDrawable(drawable);
        } else {
            // Circle-cropped, with a fixed placeholder drawable both while loading and when the
            // load fails, unlike the letter fallback used in the search results.
            Glide.with(context).load(groupsItems.getGroup_logo()).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view)).into(holder.ivGroupIMG);
        }

        if (isMyGroup) {
            holder.ivEdit.setVisibility(View.VISIBLE);
        } else {
            holder.ivEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Each method gets the adapter position and the group ID of the tapped row.
     */
    public interface OnGroupListener {
        void onGroupEdit(int pos, String id);

        void onGroupSelect(int pos, String id);

        void onGroupDelete(int pos, String id, boolean isMyGroup);
    }
}
