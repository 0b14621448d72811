/*
 * Shows the user's own posted jobs, one JobItems per row, with labels and buttons chosen from each
 * job's status flags. Binding fills the text fields, picks either the company logo or a letter
 * avatar, and sets which of the edit, deactivate, make-featured, featured and expired views are
 * visible. The ViewHolder wires taps that open the job detail or edit screen with the job id.
 * Deletion goes to OnJobListener with the position and job id, so the host must update the list
 * and notify the adapter.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.EditJobActivity;
import com.app.connectin.Activity.JobDetailPageActivity;
import com.app.connectin.Model.JobItems;
import com.app.connectin.R;
import com.app.connectin.Utils.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MyJobsAdapter extends RecyclerView.Adapter<MyJobsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<JobItems> arrayList;
    /**
     * Private and never reassigned in this class, so it stays 1. Tapping a job name sends it as
     * the "value" extra. Inside onBindViewHolder, the parameter i hides this field.
     */
    private int i=1;
    private Typeface typeface;
    private OnJobListener listener;

    public MyJobsAdapter(Context context, ArrayList<JobItems> arrayList, OnJobListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener=listener;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cust_my_jobs, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        JobItems items=arrayList.get(i);
        viewHolder.tvJobName.setText(items.getJob_title());
        viewHolder.tvJobName.setTypeface(typeface);
        viewHolder.tvJobField.setText(items.getCompany_name());
        viewHolder.tvJobType.setText(items.getJob_category());
        viewHolder.tvJobSector.setText(items.getIndustry_name());
        viewHolder.tvJobLocation.setText(items.getLocation());

        // The logo URL is compared untrimmed. When it is empty, a round letter from the company
        // name stands in on the job color, blank when the name is empty.
        if (items.getCompany_logo().equals(""))
        {
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(arrayList.get(i).getCompany_name().isEmpty() ? "" : String.valueOf((arrayList.get(i).getCompany_name().charAt(0))), context.getResources().getColor(R.color.colorPrimaryJob));
            viewHolder.ivCompanyLogo.setImageDrawable(drawable);
        }
        else {
            Glide.with(context).load(items.getCompany_logo()).apply(RequestOptions.centerCropTransform().placeholder(R
                    .drawable.placeholder_card_view).error(R.drawable.placeholder_card_view)).into(viewHolder.ivCompanyLogo);
        }


        // A status of "a", trimmed and ignoring case, shows the edit icon. Any other value,
        // including null, shows the deactivate label instead.
        if (arrayList.get(i).getJobStatus()!=null&&items.getJobStatus().trim().equalsIgnoreCase("a")) {
            viewHolder.ivEdit.setVisibility(View.VISIBLE);
            viewHolder.tvDeactivate.setVisibility(View.GONE);
        } else {
            viewHolder.tvDeactivate.setVisibility(View.VISIBLE);
            viewHolder.ivEdit.setVisibility(View.GONE);
        }

        // The make-featured button appears only for "y". A null value or anything else hides it.
        if (items.getMakeFeaturedBtn()!=null&&items.getMakeFeaturedBtn().trim().equalsIgnoreCase("y")) {
            viewHolder.tvMakeFeatured.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMakeFeatured.setVisibility(View.GONE);
        }

        // The featured label is hidden only for "n" after trimming, so " N " hides it. A null
        // value or any other value shows it.
        if (arrayList.get(i).getIs_featured()!=null&&arrayList.get(i).getIs_featured().trim().equalsIgnoreCase("n")) {
            viewHolder.tvfeatured.setVisibility(View.GONE);
        } else {
            viewHolder.tvfeatured.setVisibility(View.VISIBLE);
        }

        // The expired flag is not trimmed here, so "y" shows the label but "y " does not.
        if (arrayList.get(i).getIs_expired()!=null&&arrayList.get(i).getIs_expired().equalsIgnoreCase("y")) {
            viewHolder.tvexpired.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvexpired.setVisibility(View.GONE);
        }

        // Making a job featured goes through the edit screen
        viewHolder.tvMakeFeatured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Triggering the edit icon's click runs its listener, which opens EditJobActivity
                // for this row's job id.
                viewHolder.ivEdit.performClick();
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvJobName;
        private TextView tvJobField;
        private TextView tvJobType;
        private TextView tvJobSector;
        private TextView tvJobLocation;
        private TextView tvfeatured;
        private ImageView ivCompanyLogo;
        private TextView tvexpired;
        private TextView tvMakeFeatured;
        private TextView tvDeactivate;
        private ImageView ivDelete;
        private ImageView ivEdit;
        private LinearLayout layout;

        /**
         * Listeners are set once per holder. Each one resolves the row by getAdapterPosition()
         * when tapped and ignores NO_POSITION.
         */
        public ViewHolder(@NonNull View view) {
            super(view);

            tvJobName = view.findViewById(R.id.cmj_job_title);
            tvJobField = view.findViewById(R.id.cmj_job_field);
            tvJobType = view.findViewById(R.id.cmj_job_type);
            tvJobSector = view.findViewById(R.id.cmj_job_sector);
            tvJobLocation = view.findViewById(R.id.cmj_job_location);
            tvfeatured = view.findViewById(R.id.cmj_featured);
            ivCompanyLogo = view.findViewById(R.id.cmj_company_img);
            tvexpired = view.findViewById(R.id.cmj_expired);
            tvMakeFeatured = view.findViewById(R.id.cmj_tvMakeFeatured);
            tvDeactivate = view.findViewById(R.id.cmj_tvDeactivate);
            ivDelete = view.findViewById(R.id.cmj_delete);
            ivEdit = view.findViewById(R.id.cmj_edit);
            layout = view.findViewById(R.id.cmj_layout_main);

            tvJobName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent=new Intent(context, JobDetailPageActivity.class);
                    // "value" carries the adapter field i, which is 1, not the row position.
                    intent.putExtra("value",i);
                    intent.putExtra("j_id",arrayList.get(getAdapterPosition()).getJob_id());
                    context.startActivity(intent);
                }
            });

            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(context, EditJobActivity.class);
                    // The edit screen reads the id under "job_id", while the detail screen uses
                    // "j_id".
                    intent.putExtra("job_id",arrayList.get(getAdapterPosition()).getJob_id());
                    context.startActivity(intent);
                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Position and job id are read together at tap time, so the host receives an
                    // id that matches the row being deleted.
                    listener.onJobDelete(position,arrayList.get(position).getJob_id());
                }
            });
        }
    }



    /**
     * Implemented by the host screen. It performs the delete and must keep the list and the
     * adapter in step.
     */
    public interface OnJobListener {

        void onJobDelete(int position, String job_id);
    }
}
