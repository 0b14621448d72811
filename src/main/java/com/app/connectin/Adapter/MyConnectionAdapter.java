/*
 * Shows the user's connections as a RecyclerView list, one row per ConnectionItems entry, with
 * actions to follow or unfollow, message, remove, or open that person's profile. Binding reads
 * each item's follow status to choose which of the two follow buttons is visible. A follow-button
 * tap sends a request through ParseJSON using the logged-in id from the Prefs_ConnectIn
 * preferences; on success it writes the new status into the item and rebinds rows. Removal is not
 * done here: the row position goes to OnConnectionRemoveListener. Every click handler resolves its
 * position when the tap happens, so the list and the adapter's notifications must stay in step.
 */
package com.app.connectin.Adapter;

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
import com.app.connectin.Activity.ComposeMessageActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.ConnectionItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MyConnectionAdapter extends RecyclerView.Adapter<MyConnectionAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is held by reference, so any change to it must be followed by a notify
     * call on this adapter before the next layout pass.
     */
    private ArrayList<ConnectionItems> arrayList;
    private Typeface typeface;
    /**
     * Read only for the "userID" key, which supplies the current user's id in follow requests. An
     * absent key gives "".
     */
    private SharedPreferences sharedPreferences;
    /**
     * Receives the removal request. Changing the list after a removal is left to the host.
     */
    private OnConnectionRemoveListener listener;

    public MyConnectionAdapter(Context context, ArrayList<ConnectionItems> arrayList, OnConnectionRemoveListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
        // The font is read from assets once, here, and reused on every bind. A missing font file
        // makes createFromAsset throw, so construction fails.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cust_my_connections, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Must match the backing list's size at the moment the adapter is notified, or
        // RecyclerView reports an inconsistency.
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        final ConnectionItems items = arrayList.get(i);
        // Only the name is trimmed before display. Tagline and location are shown exactly as
        // received.
        viewHolder.tvUsername.setText(items.getUser_name().trim());
        viewHolder.tvUsername.setTypeface(typeface);


        // "f" means the current user already follows this connection
        if (arrayList.get(i).getFollow_status() != null && arrayList.get(i).getFollow_status().trim().equalsIgnoreCase("f")) {
            viewHolder.tvFollow.setVisibility(View.GONE);
            viewHolder.tvFollowing.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvFollow.setVisibility(View.VISIBLE);
            viewHolder.tvFollowing.setVisibility(View.GONE);
        }

        // Both buttons send the row's position at click time. "f" asks to follow and "uf" asks to
        // unfollow.
        viewHolder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = viewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    serviceCallFollowUnFollowUser("f", pos);
                }
            }
        });

        viewHolder.tvFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = viewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    serviceCallFollowUnFollowUser("uf", pos);
                }
            }
        });

        // A count of "3" shows as " 3 " followed by the shared_connections string. A null or blank
        // value hides the view, so a recycled row never keeps another user's count.
        if (items.getMutual_connection() != null && !items.getMutual_connection().trim().equalsIgnoreCase("")) {
            viewHolder.tvMutualConnections.setVisibility(View.VISIBLE);
            viewHolder.tvMutualConnections.setText(" " + items.getMutual_connection() + " " + context.getString(R.string.shared_connections));
        } else {
            viewHolder.tvMutualConnections.setVisibility(View.GONE);
        }


        if (items.getTagline() != null && !items.getTagline().trim().equalsIgnoreCase("")) {
            viewHolder.tvTagline.setVisibility(View.VISIBLE);
            viewHolder.tvTagline.setText(items.getTagline());
        } else {
            viewHolder.tvTagline.setVisibility(View.GONE);
        }

        // The check uses items and the text uses arrayList.get(i), but both refer to the same
        // element.
        if (items.getLocation() != null && !items.getLocation().trim().equalsIgnoreCase("")) {
            viewHolder.tvLocation.setVisibility(View.VISIBLE);
            viewHolder.tvLocation.setText(arrayList.get(i).getLocation());
        } else {
            viewHolder.tvLocation.setVisibility(View.GONE);
        }

        // A blank image URL, after trimming, gives a round letter avatar on colorPrimary. For
        // example, the name "anna" becomes "A", and an empty name gives a blank circle.
        if (items.getUser_image().trim().equals(""))
        {
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(items.getUser_name().isEmpty() ? "" : String.valueOf((items.getUser_name().charAt(0))), context.getResources().getColor(R.color.colorPrimary));
            viewHolder.ivUserImg.setImageDrawable(drawable);
        }
        else {
            // Glide center-crops the image and shows the placeholder both while loading and on
            // failure.
            Glide.with(context).load(arrayList.get(i).getUser_image()).apply(RequestOptions.centerCropTransform().placeholder(R
                    .drawable.placeholder_card_view).error(R.drawable.placeholder_card_view)).into(viewHolder.ivUserImg);
        }

    }

    /**
     * Click listeners are attached once per holder, not once per bind. Each listener looks up its
     * item by getAdapterPosition() at tap time, so a recycled holder always acts on the row it
     * currently shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvUsername;
        private TextView tvTagline;
        private TextView tvMutualConnections;
        private TextView tvLocation;
        private ImageView ivUserImg;
        private ImageView ivMsg;
        private ImageView ivCancel;
        private TextView tvFollow;
        private TextView tvFollowing;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvUsername = itemView.findViewById(R.id.cmc_userName);
            tvTagline = itemView.findViewById(R.id.cmc_userTag);
            tvMutualConnections = itemView.findViewById(R.id.cmc_mutualConnection);
            tvLocation = itemView.findViewById(R.id.cmc_userLocation);
            tvFollow = itemView.findViewById(R.id.cmc_tvFollow);
            tvFollowing = itemView.findViewById(R.id.cmc_tvFollowing);
            ivUserImg = itemView.findViewById(R.id.cmc_UserIMG);
            ivMsg = itemView.findViewById(R.id.cmc_msg);
            ivCancel = itemView.findViewById(R.id.cmc_cancel);

            ivMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is being removed or is waiting for a layout pass.
                    // Ignoring the tap avoids indexing the list with -1.
                    if (position == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(context, ComposeMessageActivity.class);
                    // The extra keys come from string resources, so the receiving screen must read
                    // them with the same resource strings.
                    intent.putExtra(context.getString(R.string.receiverId), arrayList.get(position).getUser_id());
                    intent.putExtra(context.getString(R.string.receiverName), arrayList.get(position).getUser_name());
                    context.startActivity(intent);
                }
            });

            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onConnectionRemove(getAdapterPosition());
                }
            });

            tvUsername.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent=new Intent(context, ApplicantProfileActivity.class);
                    // The profile screen receives the id under the literal key "user_id".
                    intent.putExtra("user_id",arrayList.get(getAdapterPosition()).getUser_id());
                    context.startActivity(intent);
                }
            });

        }
    }

    /**
     * Builds parallel key and value lists in which the entry at each index forms one request
     * parameter: current user, target user, the follow action, and the "f" or "uf" status. Both
     * lists must grow together. pos is the adapter position taken when the button was tapped.
     */
    private void serviceCallFollowUnFollowUser(final String followStatus, final int pos) {

        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_PROFILE;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.CURRENT_USER_ID);
        values.add(sharedPreferences.getString("userID", ""));

        // The item object is captured here, so the callback updates this same connection even if
        // rows shift before the response arrives.
        final ConnectionItems targetItem = arrayList.get(pos);
        keys.add(ServiceURLs.TARGET_USER_ID);
        values.add(targetItem.getUser_id());

        keys.add(ServiceURLs.ACTION);
        values.add(ServiceURLs.ACTION_FOLLOW_USER);

        keys.add(ServiceURLs.STATUS);
        values.add(followStatus);


        // ParseJSON reports success with flag true and a GeneralPOJO. On failure it passes a
        // String message, which is why the two branches cast object differently.
        new ParseJSON(context, url, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean flag, Object object) {

                if (flag) {
                    GeneralPOJO pojo = (GeneralPOJO) object;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    // Example: a row with status "f" shows Following. Tapping it sends "uf"; on
                    // success the status is stored as "uf", and the rebind shows Follow instead.
                    targetItem.setFollow_status(followStatus);
                    notifyItemChanged(pos);
                    // After the single-row change, this rebinds every row as well.
                    notifyDataSetChanged();
                } else {
                    String str = (String) object;
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Implemented by the host screen. It receives the adapter position and must remove the item
     * and notify the adapter itself.
     */
    public interface OnConnectionRemoveListener {
        void onConnectionRemove(int position);
    }
}
