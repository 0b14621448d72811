/*
 * Shows a list of company search results as cards and lets the user follow or unfollow each
 * company from its card. Each bind reads one CompanyItems entry from the shared list, hides any
 * text field that is null or blank, and draws either the logo or a round letter badge. A follow or
 * unfollow tap sends the stored user id, the company id and the stored language through ParseJSON
 * to the matching ServiceURLs endpoint. On success the callback writes the new status into that
 * list item and refreshes the adapter, so the next bind swaps the buttons. A tap on the name opens
 * the company detail page, and a tap on the URL opens it in a web view.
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

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.CompanyDetailPageActivity;
import com.app.connectin.Activity.WebViewActivity;
import com.app.connectin.AsyncTask.ParseJSON;
import com.app.connectin.Model.CompanyItems;
import com.app.connectin.R;
import com.app.connectin.Utils.ServiceURLs;
import com.app.connectin.Utils.TextDrawable;
import com.app.connectin.pojo.FollowCountPOJO;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SRPCompaniesAdapter extends RecyclerView.Adapter<SRPCompaniesAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the stored user id and language, which are read fresh for every follow or unfollow
     * request.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Kept by reference to the caller's list, not copied, so follow status changes made here are
     * visible to the caller.
     */
    private ArrayList<CompanyItems> arrayList;
    /**
     * Loaded from assets once per adapter instead of on every bind, and applied to the company
     * name of each row.
     */
    private Typeface typeface;

    public SRPCompaniesAdapter(Context context, ArrayList<CompanyItems> listImages) {
        this.context = context;
        arrayList = listImages;
        sharedPreferences = this.context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);

        typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add it to the parent twice.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.cust_companies_srp, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.tvCompanyName.setTypeface(typeface);


        // Only a status equal to "y" after trimming, in any case, counts as followed, so " Y "
        // shows Unfollow. A null, empty or any other value shows Follow, and exactly one of the
        // two buttons ends up visible.
        if (arrayList.get(position).getFollowStatus() != null && arrayList.get(position).getFollowStatus().trim().equalsIgnoreCase("y")) {
            holder.tvFollow.setVisibility(View.GONE);
            holder.tvUnFollow.setVisibility(View.VISIBLE);

        } else {
            holder.tvFollow.setVisibility(View.VISIBLE);
            holder.tvUnFollow.setVisibility(View.GONE);

        }

        // Listeners are set again on every bind and replace those left by the item this recycled
        // row showed before.
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followCompany(position);
            }
        });

        holder.tvUnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unFollowCompany(position);


            }
        });

        // Each optional field sets its visibility in both branches because rows are recycled: a
        // view hidden for one item must be made visible again when the row is reused for an item
        // that has the value.
        if (arrayList.get(position).getCompanyName() != null && !arrayList.get(position).getCompanyName().trim().equalsIgnoreCase("")) {
            holder.tvCompanyName.setVisibility(View.VISIBLE);
            holder.tvCompanyName.setText(arrayList.get(position).getCompanyName());

        } else {
            holder.tvCompanyName.setVisibility(View.GONE);
        }

        if (arrayList.get(position).getCompanyField() != null && !arrayList.get(position).getCompanyField().trim().equalsIgnoreCase("")) {
            holder.tvCompanyField.setVisibility(View.VISIBLE);
            holder.tvCompanyField.setText(arrayList.get(position).getCompanyField());

        } else {
            holder.tvCompanyField.setVisibility(View.GONE);
        }

        if (arrayList.get(position).getCompanyUrl() != null && !arrayList.get(position).getCompanyUrl().trim().equalsIgnoreCase("")) {
            holder.tvCompanyUrl.setVisibility(View.VISIBLE);
            holder.tvCompanyUrl.setText(arrayList.get(position).getCompanyUrl());

        } else {
            holder.tvCompanyUrl.setVisibility(View.GONE);
        }

        if (arrayList.get(position).getCompanyMail() != null && !arrayList.get(position).getCompanyMail().trim().equalsIgnoreCase("")) {
            holder.tvCompanyMail.setVisibility(View.VISIBLE);
            holder.tvCompanyMail.setText(arrayList.get(position).getCompanyMail());

        } else {
            holder.tvCompanyMail.setVisibility(View.GONE);
        }

        // Besides null and blank, a description of exactly "..." after trimming is treated as
        // empty and hidden.
        if (arrayList.get(position).getCompany_description() != null && !arrayList.get(position).getCompany_description().trim().equalsIgnoreCase("") && !arrayList.get(position).getCompany_description().trim().equalsIgnoreCase("...")) {
            holder.tvCompanyDesc.setVisibility(View.VISIBLE);
            holder.tvCompanyDesc.setText(arrayList.get(position).getCompany_description());

        } else {
            holder.tvCompanyDesc.setVisibility(View.GONE);
        }

        if (arrayList.get(position).getCompanySize() != null && !arrayList.get(position).getCompanySize().trim().equalsIgnoreCase("")) {
            holder.tvCompanySize.setVisibility(View.VISIBLE);
            // The size is followed by the employees string, so a size of "50" shows as 50, a
            // space, then that string.
            holder.tvCompanySize.setText(arrayList.get(position).getCompanySize() + " " + context.getString(R.string.employees));

        } else {
            holder.tvCompanySize.setVisibility(View.GONE);
        }

        if (arrayList.get(position).getHeadquarter() != null && !arrayList.get(position).getHeadquarter().trim().equalsIgnoreCase("")) {
            holder.tvCompanyLocation.setVisibility(View.VISIBLE);
            // The headquarters text comes after the headquarters title string and a space.
            holder.tvCompanyLocation.setText(context.getString(R.string.company_headquater_title) + " " + arrayList.get(position).getHeadquarter());

        } else {
            holder.tvCompanyLocation.setVisibility(View.GONE);
        }

        if (arrayList.get(position).getNo_of_followers() != null && !arrayList.get(position).getNo_of_followers().trim().equalsIgnoreCase("")) {
            holder.tvCompanyFollowers.setVisibility(View.VISIBLE);
            holder.tvCompanyFollowers.setText(arrayList.get(position).getNo_of_followers() + " " + context.getString(R.string.followers));

        } else {
            holder.tvCompanyFollowers.setVisibility(View.GONE);
        }
        // The URL view is GONE when the URL is null or blank, so this click can only fire for a
        // non-blank URL, which is passed on under "web_url".
        holder.tvCompanyUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("web_url", arrayList.get(position).getCompanyUrl());
                context.startActivity(intent);
            }
        });


        holder.tvCompanyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The detail page receives the company id under "c_id".
                Intent intent = new Intent(context, CompanyDetailPageActivity.class);
                intent.putExtra("c_id", arrayList.get(position).getId());
                context.startActivity(intent);


            }
        });


        // An empty logo string selects the letter badge, and any other value is handed to Glide as
        // the image source.
        if (arrayList.get(position).getCompany_logo().equals("")) {

            // no logo: show a round badge with the first letter of the company name
            String companyName = arrayList.get(position).getCompanyName();
            // The badge text is uppercased, so a name "acme" gives "A"; a null or empty name gives
            // a badge with no letter, drawn in the primary colour.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(companyName != null && !companyName.isEmpty() ? String.valueOf(companyName.charAt(0)) : "", (context.getResources().getColor(R.color.colorPrimary)));

            holder.ivCompanyLogo.setImageDrawable(drawable);

        } else {

            // Center-cropped into the logo view, with the card placeholder shown while loading and
            // again if the load fails.
            Glide.with(context)
                    .load(arrayList.get(position).getCompany_logo())
                    .apply(RequestOptions.centerCropTransform()
                            .placeholder(R.drawable.placeholder_card_view)
                            .error(R.drawable.placeholder_card_view))
                    .into(holder.ivCompanyLogo);


        }


    }


    /**
     * Builds two parallel lists in which a key and its value share an index, so each key must be
     * added together with its value to keep them paired.
     */
    private void followCompany(final int pos) {


        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_FOLLOW_COMPANY;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        // A missing user id is sent as an empty string, while a missing language is sent as null.
        values.add(sharedPreferences.getString("userID", ""));

        keys.add(ServiceURLs.COMPANY_ID);
        values.add(arrayList.get(pos).getId());

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));


        // The callback gets a FollowCountPOJO when isSuccess is true and a String message
        // otherwise, which is why each branch casts result to a different type.
        new ParseJSON(context, url, keys, values, FollowCountPOJO.class,
                (isSuccess, result) -> {
                    if (isSuccess) {
                        FollowCountPOJO followCountBean = (FollowCountPOJO) result;


                        Toast.makeText(context, followCountBean.getMessage(), Toast.LENGTH_SHORT).show();

                        // Only the local item is marked followed; the list is not fetched again,
                        // so the status shown depends on this write.
                        arrayList.get(pos).setFollowStatus("y");

                        notifyItemChanged(pos);
                        // notifyDataSetChanged rebinds every visible row, so the status just
                        // written is read back by onBindViewHolder and the buttons swap.
                        notifyDataSetChanged();

                    } else {
                        String msg = (String) result;
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                    }
                });


    }

    /**
     * Mirrors followCompany with the unfollow endpoint and the same three keys, and on success
     * stores "n", which the bind treats like any value other than "y".
     */
    private void unFollowCompany(final int pos) {


        String url = ServiceURLs.BASE_STRING + ServiceURLs.URL_UNFOLLOW_COMPANY;

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add(ServiceURLs.USERID);
        values.add(sharedPreferences.getString("userID", ""));

        keys.add(ServiceURLs.COMPANY_ID);
        values.add(arrayList.get(pos).getId());

        keys.add(ServiceURLs.L_ID);
        values.add(sharedPreferences.getString("language", null));


        new ParseJSON(context, url, keys, values, FollowCountPOJO.class,
                (isSuccess, result) -> {
                    if (isSuccess) {
                        FollowCountPOJO followCountBean = (FollowCountPOJO) result;


                        Toast.makeText(context, followCountBean.getMessage(), Toast.LENGTH_SHORT).show();
                        arrayList.get(pos).setFollowStatus("n");

                        notifyItemChanged(pos);
                        notifyDataSetChanged();

                    } else {
                        String msg = (String) result;
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                    }
                });


    }


    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so nothing is bound.
        return arrayList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binds reuse these references
     * instead of searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCompanyName, tvCompanyField, tvCompanyUrl, tvCompanyMail, tvCompanySize,
                tvCompanyLocation, tvCompanyFollowers, tvCompanyDesc;

        private ImageView ivCompanyLogo;
        /**
         * Follow and Unfollow are separate views, and every bind shows exactly one of them
         * according to the item's follow status.
         */
        private TextView tvFollow;
        private TextView tvUnFollow;

        public ViewHolder(View itemView) {
            super(itemView);

            tvCompanyName = itemView.findViewById(R.id.ccsrp_company_name);
            tvCompanyField = itemView.findViewById(R.id.ccsrp_company_technology);
            tvCompanyUrl = itemView.findViewById(R.id.ccsrp_company_url);
            tvCompanyMail = itemView.findViewById(R.id.ccsrp_company_mail);
            tvCompanySize = itemView.findViewById(R.id.ccsrp_company_size);
            tvCompanyLocation = itemView.findViewById(R.id.ccsrp_company_location);
            tvCompanyFollowers = itemView.findViewById(R.id.ccsrp_company_followers);
            tvCompanyDesc = itemView.findViewById(R.id.ccsrp_company_desc);
            ivCompanyLogo = itemView.findViewById(R.id.ccsrp_company_img);

            tvFollow = itemView.findViewById(R.id.ccsrp_tvFollow);
            tvUnFollow = itemView.findViewById(R.id.ccsrp_tvUnFollow);

        }
    }
}
