/*
 * Builds one ViewPager page per similar job, inflating cust_similar_jobs and filling title,
 * company, category, industry and location from the JobItems at that position. Tapping a job title
 * opens JobDetailPageActivity for that job and finishes the current activity, so the context
 * passed in must be an Activity. instantiateItem adds each page to the container and destroyItem
 * removes it, and the inflated view itself serves as the page's key object.
 */
package com.app.connectin.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.connectin.Activity.JobDetailPageActivity;
import com.app.connectin.Model.JobItems;
import com.app.connectin.R;
import com.app.connectin.Utils.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SimillarJobPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<JobItems> arrayList;
    /**
     * Sent unchanged as the "value" extra on every job-detail intent; nothing in this adapter
     * modifies it.
     */
    private int value = 4;

    public SimillarJobPagerAdapter(Context context, ArrayList<JobItems> list) {
        this.context = context;
        this.arrayList = list;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the inflated root view as the
        // key; the cast expects that root to be a LinearLayout.
        return view == (LinearLayout) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.cust_similar_jobs, container, false);
        TextView jobTitle = (TextView) v.findViewById(R.id.csij_job_title);
        TextView company = (TextView) v.findViewById(R.id.csij_job_field);
        TextView job_type = (TextView) v.findViewById(R.id.csij_job_type);
        TextView sector = (TextView) v.findViewById(R.id.csij_job_sector);
        TextView address = (TextView) v.findViewById(R.id.csij_job_location);
        ImageView img = (ImageView) v.findViewById(R.id.csij_company_img);

        jobTitle.setText(arrayList.get(position).getJob_title());
        company.setText(arrayList.get(position).getCompany_title());
        job_type.setText(arrayList.get(position).getJob_category());
        sector.setText(arrayList.get(position).getIndustry_name());
        address.setText(arrayList.get(position).getLocation());

        // An empty logo URL gives a square letter tile from the first character of the company
        // name, upper-cased on colorPrimaryJob, and blank if the name is empty. Otherwise Glide
        // loads the logo center-cropped, with the card placeholder while loading and on error.
        if (arrayList.get(position).getCompany_logo().equals("")) {
            int color = context.getResources().getColor(R.color.colorPrimaryJob);
            TextDrawable drawable = TextDrawable.builder().beginConfig()
                    .bold().toUpperCase().endConfig()
                    .buildRect(arrayList.get(position).getCompany_title().isEmpty() ? "" : String.valueOf(arrayList.get(position).getCompany_title().charAt(0)), color);
            img.setImageDrawable(drawable);
        } else {
            Glide.with(context)
                    .load(arrayList.get(position).getCompany_logo())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.placeholder_card_view)
                            .error(R.drawable.placeholder_card_view))
                    .into(img);
        }


        // The current activity is finished after the detail screen starts, so Back from the detail
        // screen does not return to this one.
        jobTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JobDetailPageActivity.class);
                intent.putExtra("value", value);
                intent.putExtra("j_id", arrayList.get(position).getJob_id());
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });

        ((ViewPager) container).addView(v);
        return v;
    }

    /**
     * Removes the same view that instantiateItem added; the cast requires the page root to be a
     * LinearLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }
}
