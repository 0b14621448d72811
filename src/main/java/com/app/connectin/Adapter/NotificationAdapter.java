/*
 * Binds a list of NotificationItems to rows of the cust_notification layout, each showing the
 * description text and an avatar that is either a round letter drawable or an image loaded by
 * Glide. Each bind installs two click listeners, one on the row layout and one on the description
 * text. Both compare the item's notification title, without regard to case, against string
 * resources and start a group, profile, company, post or job detail activity with the matching id
 * extra. Both listeners read and reset the single click_check field, which is shared by all rows.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.ApplicantProfileActivity;
import com.app.connectin.Activity.CompanyDetailPageActivity;
import com.app.connectin.Activity.GroupDetailActivity;
import com.app.connectin.Activity.JobDetailPageActivity;
import com.app.connectin.Activity.PostDetailActivity;
import com.app.connectin.Model.NotificationItems;
import com.app.connectin.R;
import com.app.connectin.Utils.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private ArrayList<NotificationItems> arrayList;
    private Context context;
    /**
     * When true, the next click on any row is swallowed and the flag is reset to false instead of
     * navigating; there is one flag for the whole adapter, not one per row.
     */
    private boolean click_check=false;
    /**
     * These are sent as the "value" extra: i (1) for group and applied-job screens, value (3) for
     * the company screen. Inside the listeners a local Intent named i shadows the field, which is
     * why one branch writes NotificationAdapter.this.i.
     */
    private int i=1,value=3;

    public NotificationAdapter(Context context, ArrayList<NotificationItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The title serves as the notification type and is captured once per bind for both
        // listeners; it must be non-null, since every branch calls equalsIgnoreCase on it.
        final String type=arrayList.get(position).getNotification_title();
        final String description=arrayList.get(position).getDescription();
        arrayList.get(position).getUsername();

        holder.notification_desc.setText(description);

        // The image URL must be non-null. When it is empty, the avatar is the username's initial,
        // or blank for an empty username.
        if(arrayList.get(position).getUser_image().equalsIgnoreCase("")){

            // Takes the first character and upper-cases it through the config, so username "dev"
            // gives a round colorPrimary badge showing "D".
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(arrayList.get(position).getUsername().isEmpty() ? "" : String.valueOf(arrayList.get(position).getUsername().charAt(0)), context.getResources().getColor(R.color.colorPrimary));
            holder.user_imageview.setImageDrawable(drawable);
        }
        else {

            // Glide loads with a center crop, and the same placeholder drawable is shown while
            // loading and when the load fails.
            Glide.with(context).load(arrayList.get(position).getUser_image())
                    .apply(RequestOptions.centerCropTransform()
                            .placeholder(R.drawable.placeholder_card_view)
                            .error(R.drawable.placeholder_card_view)).into(holder.user_imageview);
        }

        // The branches are tested in order and the first matching title wins; a title that matches
        // none of them starts nothing.
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(click_check){
                    click_check=false;
                }
                else {
                    // These three group kinds open GroupDetailActivity with the group id under
                    // "gid" and the field i, which is 1, under "value".
                    if(type.equalsIgnoreCase(context.getString(R.string.cndtnRequestJoinGroup)) || type.equalsIgnoreCase(context.getString(R.string.cndtnPostGroup)) || type.equalsIgnoreCase(context.getString(R.string.cndtnAddedGrroup))){
                        Intent i=new Intent(context, GroupDetailActivity.class);
                        i.putExtra("value",NotificationAdapter.this.i);
                        i.putExtra("gid",arrayList.get(position).getGroup_id());
                        context.startActivity(i);
                    }
                    else if(type.equalsIgnoreCase(context.getString(R.string.cndtnConnectionRequest)) || type.equalsIgnoreCase(context.getString(R.string.follow_user))){
                        Intent i=new Intent(context,ApplicantProfileActivity.class);
                        i.putExtra("user_id",arrayList.get(position).getUser_id());
                        context.startActivity(i);
                    }
                    else if(type.equalsIgnoreCase(context.getString(R.string.cndtnFollowCompany)) || type.equalsIgnoreCase(context.getString(R.string.notify_when_new_company_post))){
                        Intent i=new Intent(context, CompanyDetailPageActivity.class);
                        i.putExtra("value",value);
                        i.putExtra("c_id",arrayList.get(position).getCompany_id());
                        context.startActivity(i);
                    }
                    else if(type.equalsIgnoreCase(context.getString(R.string.cndtnLikePost)) || type.equalsIgnoreCase(context.getString(R.string.cndtnCommentPost)) || type.equalsIgnoreCase(context.getString(R.string.cndtnSharePost))){
                        Intent intent=new Intent(context,PostDetailActivity.class);
                        intent.putExtra("post_id",arrayList.get(position).getFeed_id());
                        context.startActivity(intent);
                    }
                    else if(type.equalsIgnoreCase(context.getString(R.string.cndtnAppliedJob))){
                        Intent intent=new Intent(context,JobDetailPageActivity.class);
                        // No local i is in scope in this branch, so i here is the field and the
                        // extra is 1.
                        intent.putExtra("value",i);
                        intent.putExtra("j_id",arrayList.get(position).getJob_id());
                        context.startActivity(intent);
                    }
                    else if(type.equalsIgnoreCase(context.getString(R.string.cndtnNewJobPost))){
                        Intent intent=new Intent(context,JobDetailPageActivity.class);
                        // A new job post sends the literal 5 instead of 1, so the job screen
                        // receives a different "value" than it does for an applied job.
                        intent.putExtra("value",5);
                        intent.putExtra("j_id",arrayList.get(position).getJob_id());
                        context.startActivity(intent);
                    }
                    else if(type.equalsIgnoreCase(context.getString(R.string.cndtnGroupJoin)) || type.equalsIgnoreCase(context.getString(R.string.cndtnGroupRequest))){
                        // The second group branch sends the same extras as the first one: "value"
                        // 1 and "gid".
                        Intent intent=new Intent(context,GroupDetailActivity.class);
                        intent.putExtra("value", i);
                        intent.putExtra("gid",arrayList.get(position).getGroup_id());
                        context.startActivity(intent);
                    }
                }
            }
        });

        // This repeats the row routing with one difference: group notifications send no "value"
        // extra.
        holder.notification_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(click_check){
                    click_check=false;
                }
                else {
                    if(type.equalsIgnoreCase(context.getString(R.string.cndtnRequestJoinGroup)) || type.equalsIgnoreCase(context.getString(R.string.cndtnPostGroup)) || type.equalsIgnoreCase(context.getString(R.string.cndtnAddedGrroup))){
                        Intent i=new Intent(context, GroupDetailActivity.class);
                        i.putExtra("gid",arrayList.get(position).getGroup_id());
                        context.startActivity(i);
                    }
                    else if(type.equalsIgnoreCase(context.getString(R.string.cndtnConnectionRequest)) || type.equalsIgnoreCase(context.getString(R.string.follow_user))){
                        Intent i=new Intent(context,ApplicantProfileActivity.class);
                        i.putExtra("user_id",arrayList.get(position).getUser_id());
                        context.startActivity(i);
                    }
                    else if(type.equalsIgnoreCase(context.getString(R.string.cndtnFollowCompany)) || type.equalsIgnoreCase(context.getString(R.string.notify_when_new_company_post))){
                        Intent i=new Intent(context, CompanyDetailPageActivity.class);
                        i.putExtra("value",value);
                        i.putExtra("c_id",arrayList.get(position).getCompany_id());
                        context.startActivity(i);
                    }
                    else if(type.equalsIgnoreCase(context.getString(R.string.cndtnLikePost)) || type.equalsIgnoreCase(context.getString(R.string.cndtnCommentPost)) || type.equalsIgnoreCase(context.getString(R.string.cndtnSharePost))){
                        Intent intent=new Intent(context,PostDetailActivity.class);
                        intent.putExtra("post_id",arrayList.get(position).getFeed_id());
                        context.startActivity(intent);
                    }
                    else if(type.equalsIgnoreCase(context.getString(R.string.cndtnAppliedJob)) || type.equalsIgnoreCase(context.getString(R.string.cndtnNewJobPost))){
                        Intent intent=new Intent(context, JobDetailPageActivity.class);
                        // Merges the two job branches of the row listener: a new-job-post title
                        // sends 5, and an applied-job title sends the field i, which is 1.
                        intent.putExtra("value", type.equalsIgnoreCase(context.getString(R.string.cndtnNewJobPost)) ? 5 : i);
                        intent.putExtra("j_id",arrayList.get(position).getJob_id());
                        context.startActivity(intent);
                    }
                    else if(type.equalsIgnoreCase(context.getString(R.string.cndtnGroupJoin)) || type.equalsIgnoreCase(context.getString(R.string.cndtnGroupRequest))){
                        Intent intent=new Intent(context,GroupDetailActivity.class);
                        intent.putExtra("value", i);
                        intent.putExtra("gid",arrayList.get(position).getGroup_id());
                        context.startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, so the caller must
        // notify the adapter after changing that list.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView user_imageview;
        private TextView notification_desc;
        private LinearLayout main_layout;

        /**
         * Views are looked up once per holder, so binding does not repeat findViewById for every
         * recycled row.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            notification_desc=itemView.findViewById(R.id.cn_description);
            user_imageview=itemView.findViewById(R.id.cn_image);
            main_layout=itemView.findViewById(R.id.cn_main_layout);
        }
    }
}
