/*
 * Shows the jobs in a caller-owned list as rows with title, company, location and logo. The
 * ViewHolder wires two taps once: the row opens JobDetailPageActivity with "value" and "j_id", and
 * the delete icon passes the row's position and job id to the listener given to the constructor.
 * Both handlers read the shared list at tap time, so they follow whatever item the recycled holder
 * currently shows. onBindViewHolder sets every field on each bind, so recycled rows never keep an
 * earlier job's text or image.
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

/**
 * Binds the rows of the jobs the user applied to. Tapping a row opens the job in its applied mode;
 * removal is handed to the listener, and this adapter never changes its own list.
 */
public class AppliedJobsAdapter extends RecyclerView.Adapter<AppliedJobsAdapter.ViewHolder> {

    /**
     * The "value" extra that opens JobDetailPageActivity on an applied job, with its withdraw
     * button.
     */
    private static final int APPLIED_JOB_VALUE = 3;

    private Context context;
    private ArrayList<JobItems> arrayList;
    /**
     * Called on every delete tap with no null check, so it must be supplied.
     */
    private OnAppliedJobListener listener;
    private Typeface typeface;

    public AppliedJobsAdapter(Context context, ArrayList<JobItems> arrayList, OnAppliedJobListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
        // The font is loaded once here and reused for every bound title, not read from assets on
        // each bind.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_applied_jobs, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JobItems items = arrayList.get(position);
        holder.tvJobTitle.setText(items.getJob_title());
        holder.tvJobTitle.setTypeface(typeface);
        holder.tvCompanyName.setText(items.getCompany_name());
        holder.tvJobLocation.setText(items.getLocation());

        // Without a logo, a round badge shows the company name's first letter.
        if (items.getCompany_logo() == null || items.getCompany_logo().trim().equals("")) {
            // A null company name becomes an empty string, and trimming stops a leading space from
            // becoming the letter; for example, " Acme" gives "A".
            String company = items.getCompany_name() != null ? items.getCompany_name().trim() : "";
            // substring(0, 1) would throw on an empty name, so an empty company gets a circle with
            // no letter, drawn in the job colour rather than the applicant one.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(company.isEmpty() ? "" : company.substring(0, 1), context.getResources().getColor(R.color.colorPrimaryJob));
            holder.ivCompanyLogo.setImageDrawable(drawable);
        } else {
            // Glide crops the logo to a circle and shows the same placeholder while it loads and
            // if it fails.
            Glide.with(context).load(items.getCompany_logo()).apply(RequestOptions.circleCropTransform()
                    .placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view)).into(holder.ivCompanyLogo);
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so after the owner removes a row it must
        // notify the adapter before the next layout.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivCompanyLogo;
        private TextView tvJobTitle;
        private TextView tvCompanyName;
        private TextView tvJobLocation;
        private ImageView ivDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCompanyLogo = itemView.findViewById(R.id.caj_company_img);
            tvJobTitle = itemView.findViewById(R.id.caj_job_title);
            tvCompanyName = itemView.findViewById(R.id.caj_company_name);
            tvJobLocation = itemView.findViewById(R.id.caj_job_location);
            // The delete icon gets its own click listener, so tapping it does not also run the
            // row's open-detail handler.
            ivDelete = itemView.findViewById(R.id.caj_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row being removed or not yet laid out reports NO_POSITION; the tap is
                    // dropped so the list is never read at -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(context, JobDetailPageActivity.class);
                    intent.putExtra("value", APPLIED_JOB_VALUE);
                    intent.putExtra("j_id", arrayList.get(getAdapterPosition()).getJob_id());
                    context.startActivity(intent);
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The owner removes the row from the shared list once the server confirms.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.onDeleteAppliedJob(position, arrayList.get(position).getJob_id());
                }
            });
        }
    }

    /**
     * Implemented by the screen that owns the list; it deletes the application and updates the
     * list afterwards.
     */
    public interface OnAppliedJobListener {

        /**
         * position is the row's index in the shared list at tap time, and jobId is read from that
         * same element.
         */
        void onDeleteAppliedJob(int position, String jobId);
    }
}
