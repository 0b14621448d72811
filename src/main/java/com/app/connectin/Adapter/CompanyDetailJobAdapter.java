package com.app.connectin.Adapter;

import android.content.Context;
import android.content.DialogInterface;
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
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.EditJobActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Interfaces.NoDataVisibilityInterface;
import com.app.connectin.Model.CompanyDetailJobItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.pojo.GeneralPOJO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/*
This adapter class is to populate the posted jobs on the
company details page.
This also has a provision to remove or edit the particular job posting from the list on the
company details page
 */

public class CompanyDetailJobAdapter extends RecyclerView.Adapter<CompanyDetailJobAdapter.ViewHolder> {

    private Context context;
    private ArrayList<CompanyDetailJobItems> arrayList;
    private Typeface typeface;
    private SharedPreferences sharedPreferences;
    private String userId;
    //to enable visibility of no data
    NoDataVisibilityInterface visibilityInterface;

    //to enable populating the recycler view
    public CompanyDetailJobAdapter(Context context, ArrayList<CompanyDetailJobItems> arrayList, NoDataVisibilityInterface visibilityInterface) {
        this.context = context;
        //getting the list
        this.arrayList = arrayList;
        //notified when the list becomes empty
        this.visibilityInterface = visibilityInterface;
        // User id and language come from the "Prefs_ConnectIn" preferences. Either may be null if
        // never stored, and deleteJob sends it as it is.
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userID", null);
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Muli_ExtraBold.ttf");

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cust_company_detail_job,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        //populate the data from the array list on the job posting in the company details page
        viewHolder.tvJobTitle.setText(arrayList.get(i).getJob_title());
        viewHolder.tvIndustry.setText(arrayList.get(i).getJob_category());
        viewHolder.tvJobLocation.setText(arrayList.get(i).getJob_location());
        viewHolder.tvJobType.setText(arrayList.get(i).getJob_employment_type());
        // Dates arrive as "MMM dd, yyyy" text. convertTym turns them day-first, or into an empty
        // string if parsing fails.
        viewHolder.tvPosteddate.setText(convertTym(arrayList.get(i).getJob_posted_date()));
        viewHolder.tvLastdate.setText(convertTym(arrayList.get(i).getJob_last_date()));
        viewHolder.tvJobTitle.setTypeface(typeface);
        //featured tag in job posting
        if(arrayList.get(i).getIs_featured().equals("n")) {
            viewHolder.tvfeatured.setVisibility(View.GONE);
        } else {
            viewHolder.tvfeatured.setVisibility(View.VISIBLE);
        }
        // A lone "-" means the job lists no skills. Visibility is set in both branches because
        // holders are recycled.
        if(arrayList.get(i).getJob_skills().equals("-")){//for no skills in the job
            viewHolder.tvSkills.setVisibility(View.GONE);
        } else{ //the job posting has skills
            viewHolder.tvSkills.setText(arrayList.get(i).getJob_skills());
            viewHolder.tvSkills.setVisibility(View.VISIBLE);
        }
    }

    public int getSize(){
        return arrayList.size();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    //reformats "MMM dd, yyyy" to "dd MMM, yyyy"; empty when unparseable
    private String convertTym(String time){
        String outTime ="";
        // Locale.US lets English month names parse whatever the device language is. A parse
        // failure is only logged and yields an empty string, so the row still binds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        Date date = null;
        try {
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date!= null){
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM, yyyy");
            outTime = dateFormatter.format(date);
        }
        return outTime;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        //all company details page data for the job list

        TextView tvJobTitle, tvIndustry,tvSkills, tvJobLocation, tvJobType, tvPosteddate, tvLastdate, tvfeatured;
        ImageView ivDelete, ivEdit;

        /*
        View holder for company details job
        cust_company_detail_job.xml
         */

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            //get data onto the views
            tvJobTitle = itemView.findViewById(R.id.cdj_job_title);
            tvIndustry = itemView.findViewById(R.id.cdj_job_category);
            tvSkills = itemView.findViewById(R.id.cdj_job_skill);
            tvJobLocation = itemView.findViewById(R.id.cdj_job_location);
            tvJobType= itemView.findViewById(R.id.cdj_job_employment_type);
            tvPosteddate = itemView.findViewById(R.id.cdj_job_posted_date);
            tvLastdate = itemView.findViewById(R.id.cdj_job_last_date);
            tvfeatured = itemView.findViewById(R.id.cdj_job_featured);
            ivDelete = itemView.findViewById(R.id.cdj_remove);
            ivEdit = itemView.findViewById(R.id.cdj_edit);

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion needs confirmation. The position is read when Delete is pressed,
                    // not when the row was bound.
                    AlertDialog alert = new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.delete_job))
                            .setMessage(context.getString(R.string.delete_job_desc))
                            .setPositiveButton(R.string.str_delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                    deleteJob(getAdapterPosition());

                                }
                            }).setNegativeButton(R.string.str_cancel,null).show();
                    // The dialog's message view exists only after show(), so its font is applied
                    // here.
                    TextView messageText = (TextView)alert.findViewById(android.R.id.message);
                    messageText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Regular.ttf"));
                }
            });

            ivEdit.setOnClickListener(new View.OnClickListener() {
                //Edit the details of the posted job from the company details page
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent j_intent = new Intent(context, EditJobActivity.class);
                    // Editing goes by job id alone. This list is not refreshed from here.
                    j_intent.putExtra("job_id", arrayList.get(getAdapterPosition()).getJob_id());
                    context.startActivity(j_intent);
                }
            });

        }

    }

    private void deleteJob(final int pos){

        /*
        Webservice call to delete the job from the list; the server result is handled below.
         */
        String sUrl = ServiceURLs.BASE_STRING + ServiceURLs.URL_JOB;
        // keys and values are parallel lists, so each key pairs with the value at the same index
        // and they must be added in pairs.
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add(ServiceURLs.USERID);
        values.add(userId);
        keys.add("job_id");
        final CompanyDetailJobItems item = arrayList.get(pos);
        values.add(item.getJob_id());
        keys.add(ServiceURLs.ACTION);
        values.add(context.getString(R.string.actJobDelete));
        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language",null));

        // The row is removed only after the server call succeeds. On failure the result is the
        // error text and the list is left unchanged.
        new ParseJSON(context, sUrl, keys, values, GeneralPOJO.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isCalled, Object result) {
                if (isCalled) {
                    GeneralPOJO pojo = (GeneralPOJO) result;
                    Toast.makeText(context, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                    //delete the list item of this position on deletion on web
                    //from here starts the deletion in the recycler view on the UI
                    int index = arrayList.indexOf(item);
                    if (index >= 0) {
                        arrayList.remove(index);
                        // notifyItemRemoved animates the removal. The full refresh then rebinds the
                        // remaining rows so their positions match the shorter list.
                        notifyItemRemoved(index);
                        notifyDataSetChanged();
                    }
                    // When the last job is gone, the page is told to show its no-data state.
                    if(arrayList.size()==0)
                        visibilityInterface.setDataVisibility(0);
                } else {
                    Toast.makeText(context, (String) result, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
