/*
 * Fills one row layout with either people who followed a company (notification mode) or a
 * company's followers (follower mode), and the constructor used fixes the mode for the adapter's
 * life. The notification constructor sets isNotifications and leaves followers empty. The follower
 * constructor sets followers and leaves isNotifications false. getItemCount, onBindViewHolder and
 * the name click listener therefore test these two fields in the same order. Each row shows a name
 * in a bold font, a tag line and a round avatar, and notification rows also show a time.
 */
package com.app.connectin.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.ApplicantProfileActivity;
import com.app.connectin.Model.CompanyDetailFollowerItems;
import com.app.connectin.Model.CompanyDetailNotificationItems;
import com.app.connectin.R;
import com.app.connectin.Utils.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/*
All the support for followers and notifications for the company data is written below
 */

public class CompanyDetailFollowersNotificationsAdapter extends RecyclerView.Adapter<CompanyDetailFollowersNotificationsAdapter.ViewHolder> {

    /**
     * Only one of arrayList and follower_arraylist is set, depending on the constructor; the other
     * stays null and is not read in that mode.
     */
    private Context context;
    private ArrayList<CompanyDetailNotificationItems> arrayList;
    private Typeface typeface;
    /**
     * Follower mode is active only when this equals "f"; any other value passed to the follower
     * constructor leaves rows unbound and the count at 1.
     */
    private String followers = "";
    private ArrayList<CompanyDetailFollowerItems> follower_arraylist;
    private boolean isNotifications;

    //for notifications constructor
    public CompanyDetailFollowersNotificationsAdapter(Context context, ArrayList<CompanyDetailNotificationItems> arrayList, boolean isNotifications) {
        this.context = context;
        this.arrayList = arrayList;
        this.isNotifications = isNotifications;
        // The bold font is loaded once per adapter and shared by every row's name.
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Muli_Bold.ttf");
    }

    //for followers constructor
    public CompanyDetailFollowersNotificationsAdapter(Context context, ArrayList<CompanyDetailFollowerItems> follower_arraylist, String followers) {
        this.context = context;
        this.follower_arraylist = follower_arraylist;
        this.followers = followers;
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Muli_Bold.ttf");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cust_company_detail_followers_notification,viewGroup,false));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        //check for the items being notifications
        if (isNotifications) {
            viewHolder.tvTagLine.setTextColor(ContextCompat.getColor(context,R.color.colorBlack));
            viewHolder.tvUserName.setText(arrayList.get(i).getName());
            viewHolder.tvUserName.setTypeface(typeface);
            viewHolder.tvUserName.setText(arrayList.get(i).getName());
            viewHolder.tvTagLine.setText(context.getString(R.string.followed_company));
            viewHolder.tvTym.setText(arrayList.get(i).getTimeline());
            // An empty photo URL gets a round letter avatar from the first character of the name,
            // upper-cased, so "anna" shows "A". Otherwise Glide loads the URL circle-cropped and
            // shows the placeholder while loading and on failure.
            if(arrayList.get(i).getProfile_photo().equals("")){
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .bold()
                        .toUpperCase()
                        .endConfig()
                        .buildRound(String.valueOf(arrayList.get(i).getName().charAt(0)),context.getResources().getColor(R.color.colorPrimaryCompany));
                viewHolder.ivUserimg.setImageDrawable(drawable);
            } else{
                Glide.with(context)
                        .load(arrayList.get(i).getProfile_photo())
                        .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                        .into(viewHolder.ivUserimg);
            }

        } else if(followers.equals("f")){//followers check
            // Follower rows hide the time view; the mode never changes after construction, so
            // recycled holders never need it shown again.
            viewHolder.tvTym.setVisibility(View.GONE);
            viewHolder.tvTagLine.setTextColor(ContextCompat.getColor(context,R.color.colorBlack));
            viewHolder.tvUserName.setText(follower_arraylist.get(i).getFollower_name());
            viewHolder.tvUserName.setTypeface(typeface);
            if(follower_arraylist.get(i).getFollower_photo().equals("")){
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .bold()
                        .toUpperCase()
                        .endConfig()
                        .buildRound(String.valueOf(follower_arraylist.get(i).getFollower_name().charAt(0)),context.getResources().getColor(R.color.colorPrimaryCompany));
                viewHolder.ivUserimg.setImageDrawable(drawable);
            } else{
                Glide.with(context)
                        .load(follower_arraylist.get(i).getFollower_photo())
                        .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                        .into(viewHolder.ivUserimg);
            }
            // A headline of the literal string "false" gives an empty tag line; any other value is
            // shown as it is.
            if (follower_arraylist.get(i).getFollower_headline().equals("false")) {
                viewHolder.tvTagLine.setText("");
            } else {
                viewHolder.tvTagLine.setText(follower_arraylist.get(i).getFollower_headline());
            }
        }

    }

    /**
     * The row count uses the same mode test as binding; with neither mode set it reports one row,
     * which binding leaves as inflated.
     */
    @Override
    public int getItemCount() {
        //get lists
        if(isNotifications){ //size of notifications
            return arrayList.size();
        } else if(followers.equals("f")){//size of followers
            return follower_arraylist.size();
        } else return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTagLine, tvTym, tvUserName;
        private ImageView ivUserimg;

        //cust_company_detail_followers_notification.xml
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTagLine = itemView.findViewById(R.id.ccdfn_tag);
            tvTym = itemView.findViewById(R.id.ccdfn_tym);
            tvUserName = itemView.findViewById(R.id.ccdfn_username);
            ivUserimg =itemView.findViewById(R.id.ccdfn_user_img);

            //followers profile text click action
            tvUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so the
                    // right follower opens after recycling. NO_POSITION means the row is not laid
                    // out or is being removed, and the click is then ignored.
                    int position = getAdapterPosition();
                    if(followers.equals("f") && position != RecyclerView.NO_POSITION) {//on actual click of followers
                        Intent intent = new Intent(context,ApplicantProfileActivity.class);
                        // The profile screen gets the follower's id under the key "user_id". Name
                        // clicks in notification mode do nothing here.
                        intent.putExtra("user_id",follower_arraylist.get(position).getFollower_id());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
