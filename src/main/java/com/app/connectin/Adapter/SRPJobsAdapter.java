/*
 * Binds a list of JobItems to search-result job cards. Each optional field is shown only when it
 * has non-blank text, and the company logo is either a letter badge or an image loaded by Glide.
 * Taps on the poster name open the poster's profile, taps on the title open the job detail page,
 * and taps on the heart toggle the saved state through a server request. The user id is read from
 * shared preferences once, in the constructor, but the language id is read again for every save or
 * unsave request. When a request succeeds, its callback flips the row's saved flag in the shared
 * list and redraws every row so the heart icon changes.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.ApplicantProfileActivity;
import com.app.connectin.Activity.JobDetailPageActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.JobItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.GeneralPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SRPJobsAdapter extends RecyclerView.Adapter<SRPJobsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<JobItems> arrayList;
    private Typeface typefaceBold;
    private SharedPreferences sharedPreferences;
    private String userId;

    /**
     * Sent as the "value" extra when the job detail page is opened. This adapter always sends 5,
     * while SavedJobsAdapter sends 2.
     */
    int jobSourceValue=5;

    @NonNull
    @Override
    public SRPJobsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_jobs_srp, parent, false);
        return new SRPJobsAdapter.ViewHolder(view);
    }

    public SRPJobsAdapter(Context context, ArrayList<JobItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // The bold font is loaded once per adapter and reused for every title that gets bound.
        typefaceBold = Typeface.createFromAsset(context.getAssets(),
                "fonts/Muli_Bold.ttf");
        sharedPreferences= context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        // Captured only once, so a later change to the stored id is not seen by this adapter. If
        // nothing is stored it is null, and it is still sent as the USERID parameter.
        userId = sharedPreferences.getString("userID", null);

    }


    @Override
    public void onBindViewHolder(@NonNull SRPJobsAdapter.ViewHolder holder, int position) {

        // The same object is read by every block below. Each block sets visibility in both
        // branches because a recycled holder keeps whatever state the previous row left on it.
        final JobItems jobItems = arrayList.get(position);

        // getJob_title must be non-null here, since trim is called on it without a check.
        holder.tvJobName.setText(jobItems.getJob_title().trim());
        holder.tvJobName.setTypeface(typefaceBold);

        // A field that is null, or empty after trimming, is set to GONE so it takes no space in
        // the card. Comparing with "" through equalsIgnoreCase works as an emptiness test.
        if (jobItems.getJob_category() != null && !jobItems.getJob_category().trim().equalsIgnoreCase("")) {
            holder.tvJobCategory.setVisibility(View.VISIBLE);
            holder.tvJobCategory.setText(jobItems.getJob_category().trim());
        }else {
            holder.tvJobCategory.setVisibility(View.GONE);
        }

        if (jobItems.getIndustry_name() != null && !jobItems.getIndustry_name().trim().equalsIgnoreCase("")) {
            holder.tvJobIndustry.setVisibility(View.VISIBLE);
            holder.tvJobIndustry.setText(jobItems.getIndustry_name().trim());
        }else {
            holder.tvJobIndustry.setVisibility(View.GONE);
        }

        if (jobItems.getLocation() != null && !jobItems.getLocation().trim().equalsIgnoreCase("")) {
            holder.tvJobLocation.setVisibility(View.VISIBLE);
            holder.tvJobLocation.setText(jobItems.getLocation().trim());
        }else {
            holder.tvJobLocation.setVisibility(View.GONE);
        }

        // Hides the whole llJobType container rather than only the text, so nothing belonging to
        // that row is left behind.
        if (jobItems.getEmployment_type() != null && !jobItems.getEmployment_type().trim().equalsIgnoreCase("")) {
            holder.llJobType.setVisibility(View.VISIBLE);
            holder.tvJobEmployement.setText(jobItems.getEmployment_type().trim());
        }else {
            holder.llJobType.setVisibility(View.GONE);
        }

        if (jobItems.getRelavent_experience_from() != null && !jobItems.getRelavent_experience_from().trim().equalsIgnoreCase("")) {
            holder.tvJobExperience.setVisibility(View.VISIBLE);
            holder.tvJobExperience.setText(jobItems.getRelavent_experience_from().trim()+" "+context.getString(R.string.years));

        }else {
            holder.tvJobExperience.setVisibility(View.GONE);
        }

        if (jobItems.getRelavent_experience_to() != null && !jobItems.getRelavent_experience_to().trim().equalsIgnoreCase("")) {
            holder.tvJobExperience.setVisibility(View.VISIBLE);
            holder.tvJobExperience.setText(jobItems.getRelavent_experience_to().trim()+" "+context.getString(R.string.years));
        }else {
            holder.tvJobExperience.setVisibility(View.GONE);
        }

        // When both ends are non-blank the range is shown. For example, from " 2" and to "5 " give
        // "2 - 5" followed by the years string. If either end is missing, this check hides the
        // experience view.
        if (jobItems.getRelavent_experience_from() != null && !jobItems.getRelavent_experience_from().trim().equalsIgnoreCase("")&&
                jobItems.getRelavent_experience_to() != null && !jobItems.getRelavent_experience_to().trim().equalsIgnoreCase("")) {
            holder.tvJobExperience.setVisibility(View.VISIBLE);
            holder.tvJobExperience.setText(jobItems.getRelavent_experience_from().trim() + " - " + jobItems.getRelavent_experience_to().trim() + " " + context.getString(R.string.years));
        }else {
            holder.tvJobExperience.setVisibility(View.GONE);
        }


        // The trimmed date goes through convertTym. If it cannot be parsed, the view stays visible
        // but shows an empty string.
        if (jobItems.getLast_date_of_application() != null && !jobItems.getLast_date_of_application().trim().equalsIgnoreCase("")) {
            holder.tvJobLastdate.setVisibility(View.VISIBLE);
            holder.tvJobLastdate.setText(convertTym(jobItems.getLast_date_of_application().trim()));
        }else {
            holder.tvJobLastdate.setVisibility(View.GONE);
        }

        if (jobItems.getPosted_user_name() != null && !jobItems.getPosted_user_name().trim().equalsIgnoreCase("")) {
            holder.tvAdmin.setVisibility(View.VISIBLE);
            holder.tvAdmin.setText(jobItems.getPosted_user_name().trim());
        }else {
            holder.tvAdmin.setVisibility(View.GONE);
        }


        // getCompany_logo must be non-null. A logo that is blank after trimming gets a round badge
        // with the uppercased first character of the trimmed title on colorPrimary, so the title
        // needs at least one non-space character or charAt(0) throws. Otherwise Glide loads the
        // URL, crops it to a circle, and shows the placeholder both while loading and on error.
        if(jobItems.getCompany_logo().trim().equalsIgnoreCase("")){

            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(String.valueOf(jobItems.getJob_title().trim().charAt(0)), context.getResources().getColor(R.color.colorPrimary));
            holder.ivCompanyLogo.setImageDrawable(drawable);

        }else{

            Glide.with(context)
                    .load(jobItems.getCompany_logo())
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_card_view)
                            .error(R.drawable.placeholder_card_view))
                    .into(holder.ivCompanyLogo);
        }

        // getIs_featured must be non-null. Only "n", in any letter case, hides the featured tag;
        // every other value shows it.
        if (jobItems.getIs_featured().equalsIgnoreCase("n")){
            holder.tvfeatured.setVisibility(View.GONE);
        }else {
            holder.tvfeatured.setVisibility(View.VISIBLE);
        }

        // getIs_saved must be non-null. "y" shows the solid heart and anything else the outline;
        // the save click handler uses the same test to pick its action.
        if (jobItems.getIs_saved().equalsIgnoreCase("y")) {
            holder.ivSave.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.job_like_solid));
        } else {
            holder.ivSave.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.job_like));
        }

        // Skills are not trimmed, so a value made only of spaces still shows the view.
        if (arrayList.get(position).getSkills() != null && !arrayList.get(position).getSkills().equalsIgnoreCase("")) {
            holder.tvSkills.setVisibility(View.VISIBLE);
            holder.tvSkills.setText(arrayList.get(position).getSkills());
        }else {
            holder.tvSkills.setVisibility(View.GONE);
        }


    }

    /**
     * Parses a date written as day, abbreviated English month name and year, and returns the same
     * fields with a comma after the month. If parsing fails, the exception is printed, date stays
     * null, and the method returns "".
     */
    private String convertTym(String tym) {
        String string = "";
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date date = null;
        try {
            date = df.parse(tym);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            // Built without a locale, so the month name comes out in the device's default locale,
            // while the input is always parsed with Locale.US.
            SimpleDateFormat timeFomate = new SimpleDateFormat("dd MMM, yyyy");
            string = timeFomate.format(date);
        }
        return string;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Listeners are attached once per holder and call getAdapterPosition at click time, so they
     * act on whichever row the holder is currently bound to. Each one returns early on
     * NO_POSITION, which is what a holder reports when it has no current position in the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvJobName;
        private TextView tvJobCategory;
        private TextView tvJobIndustry;
        private TextView tvJobLocation;
        private LinearLayout llJobType;
        private TextView tvJobEmployement;
        private TextView tvJobExperience;
        private TextView tvJobLastdate;
        private TextView tvfeatured;
        private TextView tvAdmin;
        private ImageView ivSave;
        private ImageView ivCompanyLogo;
        private TextView tvSkills;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
          tvJobName = (TextView) itemView.findViewById(R.id.cjsrp_job_title);
          tvJobCategory = (TextView) itemView.findViewById(R.id.cjsrp_job_category);
          tvJobIndustry = (TextView) itemView.findViewById(R.id.cjsrp_job_industry_name);
          tvSkills = (TextView) itemView.findViewById(R.id.cjsrp_job_skills);
          tvJobLocation = (TextView) itemView.findViewById(R.id.cjsrp_job_location);
          tvJobEmployement = (TextView) itemView.findViewById(R.id.cjsrp_job_employement_type);
          tvJobExperience = (TextView) itemView.findViewById(R.id.cjsrp_job_experienece);
          tvJobLastdate = (TextView) itemView.findViewById(R.id.cjsrp_job_last_date);
          tvfeatured = (TextView) itemView.findViewById(R.id.cjsrp_featured);
          tvAdmin = (TextView) itemView.findViewById(R.id.cjsrp_posted_by);
          ivSave = (ImageView) itemView.findViewById(R.id.cjsrp_save);
          ivCompanyLogo = (ImageView) itemView.findViewById(R.id.cjsrp_company_img);
          llJobType = (LinearLayout) itemView.findViewById(R.id.llJobType);

          tvAdmin.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                  if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                  Intent intent = new Intent(context, ApplicantProfileActivity.class);
                  // The profile screen receives the poster's id under the "user_id" extra.
                  intent.putExtra("user_id",arrayList.get(getAdapterPosition()).getPosted_user_id());
                  context.startActivity(intent);
              }
          });

              ivSave.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                      // This is a toggle. A row whose flag is "y", in any letter case, gets unsaved,
                      // and any other value gets saved.
                      if (arrayList.get(getAdapterPosition()).getIs_saved().equalsIgnoreCase("y")) {
                          deleteSavedJob(getAdapterPosition());
                      } else {
                          saveJob(getAdapterPosition());
                      }
                  }
              });

            tvJobName.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(context, JobDetailPageActivity.class);
                intent.putExtra("value", jobSourceValue);
                // The job id travels under "j_id", next to the source value.
                intent.putExtra("j_id", arrayList.get(getAdapterPosition()).getJob_id());
                context.startActivity(intent);
              }
            });

        }
    }

    /**
     * Builds two parallel lists in which the name at index i pairs with the value at index i, then
     * posts them to BASE_STRING plus URL_JOB with the delete action. The pos captured at click
     * time is the index that the callback later updates.
     */
    private void deleteSavedJob(final int pos) {
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB;

        final ArrayList<String> paramsNames = new ArrayList<>();
        final ArrayList<String> paramsValues = new ArrayList<>();

        paramsNames.add(ServiceURLs.USERID);
        paramsValues.add(userId);

        paramsNames.add(ServiceURLs.JOB_ID);
        paramsValues.add(arrayList.get(pos).getJob_id());

        paramsNames.add(ServiceURLs.ACTION);
        paramsValues.add(context.getString(R.string.actSavedJobDelete));

        paramsNames.add(ServiceURLs.L_ID);
        // Read again on each request and may be null if no language is stored.
        paramsValues.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, URL, paramsNames, paramsValues, GeneralPOJO.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object response) {
                        if (isSuccess) {
                            GeneralPOJO pojo = (GeneralPOJO) response;
                            Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                            // The local flag is set to "n" only after the server reports success.
                            // notifyDataSetChanged then rebinds every row, and the heart for this
                            // row is redrawn as the outline.
                            arrayList.get(pos).setIs_saved("n");
                            notifyDataSetChanged();
                        } else {
                            // On failure the listener receives a String message instead of a
                            // GeneralPOJO, and that message is shown directly.
                            String string = (String) response;
                            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Mirrors deleteSavedJob, but posts to BASE_STRING plus URL_JOB_DETAIL with the act_save_job
     * action. On success it sets the flag to "y", so the next bind draws the solid heart.
     */
    private void saveJob(final int pos) {
        String URL = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB_DETAIL;

        final ArrayList<String> paramsNames = new ArrayList<>();
        final ArrayList<String> paramsValues = new ArrayList<>();

        paramsNames.add(ServiceURLs.USERID);
        paramsValues.add(userId);

        paramsNames.add(ServiceURLs.JOB_ID);
        paramsValues.add(arrayList.get(pos).getJob_id());

        paramsNames.add(ServiceURLs.ACTION);
        paramsValues.add(context.getString(R.string.act_save_job));

        paramsNames.add(ServiceURLs.L_ID);
        paramsValues.add(sharedPreferences.getString("language", null));

        new ParseJSON(context, URL, paramsNames, paramsValues,
                GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    GeneralPOJO pojo = (GeneralPOJO) response;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    arrayList.get(pos).setIs_saved("y");
                    notifyDataSetChanged();
                } else {
                    String string = (String) response;
                    Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
