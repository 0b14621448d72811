/*
 * Turns a caller-owned list of applicant records into RecyclerView rows. onCreateViewHolder
 * inflates a row, and the ViewHolder looks up its views and sets the tap handler once.
 * onBindViewHolder then fills those views for each position. The adapter keeps the caller's list
 * by reference, so the rows and the tap handler always read its current contents; a tap starts
 * ApplicantProfileActivity with that applicant's "user_id".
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
import com.app.connectin.Model.ApplicantsItems;
import com.app.connectin.R;
import com.app.connectin.Utils.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Lists the applicants of a job with picture, name and tagline. Tapping a row opens the
 * applicant's profile.
 */
public class ApplicantsAdapter extends RecyclerView.Adapter<ApplicantsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ApplicantsItems> arrayList;
    private Typeface typeface;

    public ApplicantsAdapter(Context context, ArrayList<ApplicantsItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // The bold font is read from assets once per adapter and reused on every bind, so a
        // missing font file fails here at construction rather than while scrolling.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_applicants, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ApplicantsItems items = arrayList.get(position);
        // A null name becomes an empty string and spaces are trimmed, so both setText and the
        // first-letter avatar get clean input; for example, "  ana " shows "ana" and the avatar
        // letter "A".
        String name = items.getUser_name() != null ? items.getUser_name().trim() : "";
        holder.tvUsername.setText(name);
        holder.tvUsername.setTypeface(typeface);

        // Rows are recycled, so both branches set visibility explicitly; otherwise a row could
        // keep the previous applicant's hidden or shown tagline.
        if (items.getTagline() != null && !items.getTagline().trim().equals("")) {
            holder.tvTagline.setVisibility(View.VISIBLE);
            holder.tvTagline.setText(items.getTagline());
        } else {
            holder.tvTagline.setVisibility(View.GONE);
        }

        // Without a picture, a round avatar shows the name's first letter on the primary colour.
        if (items.getUser_image() == null || items.getUser_image().trim().equals("")) {
            // The emptiness check guards substring(0, 1), which would throw on an empty name; an
            // empty name gets a plain coloured circle with no letter.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(name.isEmpty() ? "" : name.substring(0, 1), context.getResources().getColor(R.color.colorPrimary));
            holder.ivUserImg.setImageDrawable(drawable);
        } else {
            Glide.with(context).load(items.getUser_image()).apply(RequestOptions.circleCropTransform()
                    .placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view)).into(holder.ivUserImg);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so the owner must notify the adapter
        // after changing it.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivUserImg;
        private TextView tvUsername;
        private TextView tvTagline;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivUserImg = itemView.findViewById(R.id.ca_UserIMG);
            tvUsername = itemView.findViewById(R.id.ca_userName);
            tvTagline = itemView.findViewById(R.id.ca_userTag);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is being removed or is not laid out yet; the tap
                    // is ignored so that get(-1) is never called.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(context, ApplicantProfileActivity.class);
                    // The id is read when the row is tapped, not when it is bound, so a recycled
                    // holder opens the applicant it currently shows.
                    intent.putExtra("user_id", arrayList.get(getAdapterPosition()).getUser_id());
                    context.startActivity(intent);
                }
            });
        }
    }
}
