/*
 * Binds saved JobItems to cards showing title, company, category, industry, location, expired and
 * featured tags, and a logo. A tap on the title opens the job detail page. The delete icon does
 * not change the list itself: it passes the row position and job id to the OnSavaedJobListener
 * supplied at construction, so the owner must remove the item and notify this adapter.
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

import com.app.connectin.Activity.JobDetailPageActivity;
import com.app.connectin.Model.JobItems;
import com.app.connectin.R;
import com.app.connectin.Utils.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SavedJobsAdapter extends RecyclerView.Adapter<SavedJobsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<JobItems> arrayList;
    private OnSavaedJobListener listener;
    /**
     * Sent as the "value" extra to the detail page; this adapter always sends 2.
     */
    private int jobSourceValue =2;
    private Typeface typeface;

    @NonNull
    @Override
    public SavedJobsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_saved_jobs,
                parent, false);
        return new SavedJobsAdapter.ViewHolder(view);
    }

    public SavedJobsAdapter(Context context, ArrayList<JobItems> arrayList, OnSavaedJobListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
        typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/Muli_Bold.ttf");
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvJobName;
        private TextView tvJobField;
        private TextView tvJobType;
        private TextView tvJobSector;
        private TextView tvJobLocation;
        private TextView tvexpired;
        private TextView tvFeatured;
        private ImageView ivDelete;
        private ImageView ivCompanyLogo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvJobName=(TextView)itemView.findViewById(R.id.csj_job_title);
            tvJobField=(TextView)itemView.findViewById(R.id.csj_job_field);
            tvJobType=(TextView)itemView.findViewById(R.id.csj_job_type);
            tvJobSector=(TextView)itemView.findViewById(R.id.csj_job_sector);
            tvJobLocation=(TextView)itemView.findViewById(R.id.csj_job_location);
            tvexpired=(TextView)itemView.findViewById(R.id.csj_expired);
            tvFeatured=(TextView)itemView.findViewById(R.id.csj_featured);
            ivDelete=(ImageView)itemView.findViewById(R.id.csj_cancel);
            ivCompanyLogo=(ImageView)itemView.findViewById(R.id.csj_company_img);
            tvJobName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, JobDetailPageActivity.class);
                    intent.putExtra("value", jobSourceValue);
                    int jPos = getAdapterPosition();
                    // The intent is built before the position check, but nothing is started when
                    // the holder has no current position.
                    if (jPos == RecyclerView.NO_POSITION) return;
                    intent.putExtra("j_id", arrayList.get(jPos).getJob_id());
                    context.startActivity(intent);

                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                 int  pos=getAdapterPosition();
                 if (pos == RecyclerView.NO_POSITION) return;
                 // The listener must be non-null. The position is the adapter position at click
                 // time, so the owner's list must still match this adapter's list for the index to
                 // be correct.
                 listener.onDeleteSavedJob(pos, arrayList.get(pos).getJob_id());

                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SavedJobsAdapter.ViewHolder holder, int position) {

        JobItems subModelMainJobItems=arrayList.get(position);

        // These five fields are set without null checks or trimming, unlike the search-result
        // cards.
        holder.tvJobName.setText(subModelMainJobItems.getJob_title());
        holder.tvJobName.setTypeface(typeface);
        holder.tvJobField.setText(subModelMainJobItems.getCompany_name());
        holder.tvJobType.setText(subModelMainJobItems.getJob_category());
        holder.tvJobSector.setText(subModelMainJobItems.getIndustry_name());
        holder.tvJobLocation.setText(subModelMainJobItems.getLocation());

        // A null expired flag shows the expired tag. Only "n", in any letter case, hides it.
        if (subModelMainJobItems.getIs_expired() != null && subModelMainJobItems.getIs_expired().equalsIgnoreCase("n")) {
            holder.tvexpired.setVisibility(View.GONE);
        }else {
            holder.tvexpired.setVisibility(View.VISIBLE);
        }


        // Uses the same rule: null or any value other than "n" shows the featured tag.
        if (subModelMainJobItems.getIs_featured() != null && subModelMainJobItems.getIs_featured().equalsIgnoreCase("n")){
            holder.tvFeatured.setVisibility(View.GONE);
        }else {
            holder.tvFeatured.setVisibility(View.VISIBLE);
        }


        // The logo must be non-null and is compared without trimming. An empty logo falls back to
        // the first letter of the company name (blank when the name is empty), drawn on
        // colorPrimaryJob.
        if(subModelMainJobItems.getCompany_logo().equalsIgnoreCase("")){

            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(subModelMainJobItems.getCompany_name().isEmpty() ? "" : String.valueOf(subModelMainJobItems.getCompany_name().charAt(0)), context.getResources().getColor(R.color.colorPrimaryJob));
            holder.ivCompanyLogo.setImageDrawable(drawable);

        }else{

            // Glide crops the image to a circle and shows the same placeholder while loading and
            // when the load fails.
            Glide.with(context)
                    .load(arrayList.get(position).getCompany_logo())
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_card_view)
                            .error(R.drawable.placeholder_card_view))
                    .into(holder.ivCompanyLogo);
        }





    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Implemented by the screen that owns the list. It receives the adapter position and job id of
     * the row whose delete icon was tapped and is responsible for removing that row.
     */
    public  interface  OnSavaedJobListener{

        void onDeleteSavedJob(int pos, String jobId);


    }
}
