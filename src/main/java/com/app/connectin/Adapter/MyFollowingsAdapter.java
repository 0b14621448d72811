/*
 * Lists FollowingsDataItem entries either as followings or as followers, chosen by the from string
 * given at construction. When a holder is created, from decides whether the remove icon is visible
 * and which color the letter avatars use. That color is stored in an adapter field and read during
 * binding. Tapping a name opens that user's profile, and tapping remove passes the row position to
 * OnConnectionRemoveListener, which only the four-argument constructor sets.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.ApplicantProfileActivity;
import com.app.connectin.Model.FollowingsDataItem;
import com.app.connectin.R;
import com.app.connectin.Utils.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MyFollowingsAdapter extends RecyclerView.Adapter<MyFollowingsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<FollowingsDataItem> arrayList;
    private Typeface typeface;
    private OnConnectionRemoveListener listener;
    /**
     * Compared after trimming and ignoring case against "followings". Any other value, including
     * "", selects the followers setup.
     */
    private String from="";
    public MyFollowingsAdapter(Context context, ArrayList<FollowingsDataItem> arrayList,String from) {
        this.context = context;
        this.arrayList = arrayList;
        this.from=from;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    /**
     * Only this constructor sets listener. The other one leaves it null.
     */
    public MyFollowingsAdapter(Context context, ArrayList<FollowingsDataItem> arrayList, OnConnectionRemoveListener listener,String from) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
        this.from=from;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row_my_followings, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Written by each ViewHolder constructor and read by onBindViewHolder. Binding always follows
     * holder creation, so the value is set before first use. Because from never changes, every
     * holder writes the same color.
     */
    int color;
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        FollowingsDataItem followings=arrayList.get(i);
        viewHolder.tvUsername.setText(followings.getUserName());
        viewHolder.tvUsername.setTypeface(typeface);
        // Unlike the other fields, the mutual count is always shown. A count of "2" reads " 2 "
        // followed by the shared_connections string.
        viewHolder.tvMutualConnections.setText(" " + followings.getMutualConnection()+" "+context.getString(R.string.shared_connections));

        // The tagline is compared untrimmed, so a value of spaces counts as present and is shown
        // after trimming.
        if (followings.getTagline().equals("")){
            viewHolder.tvTagLine.setVisibility(View.GONE);
        }else{
            viewHolder.tvTagLine.setVisibility(View.VISIBLE);
            viewHolder.tvTagLine.setText(followings.getTagline().trim());
        }

        if (followings.getLocation().equals(""))
        {
            viewHolder.tvLocation.setVisibility(View.GONE);
        }else{
            viewHolder.tvLocation.setText(arrayList.get(i).getLocation());
            viewHolder.tvLocation.setVisibility(View.VISIBLE);
        }


        // A blank name gives an empty avatar on the color chosen from from, the followings or
        // followers color.
        if (followings.getUserImage().equals(""))
        {
            // The letter avatar uses the first character of the user name; an empty name gives a
            // blank avatar.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(followings.getUserName().isEmpty() ? "" : String.valueOf((followings.getUserName().charAt(0))),color);
            viewHolder.ivUserImg.setImageDrawable(drawable);

        }
        else {
            // This list crops images to a circle, while the connections list center-crops them.
            Glide.with(context).load(arrayList.get(i).getUserImage()).apply(RequestOptions.circleCropTransform().placeholder(R
                    .drawable.placeholder_card_view).error(R.drawable.placeholder_card_view)).into(viewHolder.ivUserImg);
        }

    }



    /**
     * Both the remove-icon visibility and the avatar color are fixed per holder when it is
     * created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvUsername,tvTagLine,tvMutualConnections,tvLocation;
        private ImageView ivUserImg,ivRemove;


        public ViewHolder(final View itemView) {
            super(itemView);

            tvUsername=itemView.findViewById(R.id.tvName_item_row_followings);
            tvTagLine=itemView.findViewById(R.id.tvUserTag_item_row_followings);
            tvMutualConnections=itemView.findViewById(R.id.tvMutual_item_row_followings);
            tvLocation=itemView.findViewById(R.id.tvLocation_item_row_followings);
            ivUserImg=itemView.findViewById(R.id.ivImage_item_row_followings);
            ivRemove=itemView.findViewById(R.id.ivRemove_item_row_followings);

            // Only the followings list allows removing; the placeholder color depends on the list type
            if (from.trim().equalsIgnoreCase("followings"))
            {
                ivRemove.setVisibility(View.VISIBLE);
                color=context.getResources().getColor(R.color.colorFollowings);
            }
            else
            {
                ivRemove.setVisibility(View.GONE);
                color=context.getResources().getColor(R.color.colorFollowers);
            }

            ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The adapter does not change the list itself. The host removes the item and
                    // notifies the adapter.
                    listener.onConnectionRemove(getAdapterPosition());
                }
            });

            tvUsername.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent=new Intent(context, ApplicantProfileActivity.class);
                    // The profile screen receives the id under the literal key "user_id".
                    intent.putExtra("user_id",arrayList.get(getAdapterPosition()).getUserId());
                    context.startActivity(intent);
                }
            });

        }
    }



    public interface OnConnectionRemoveListener {
        void onConnectionRemove(int position);
    }
}
