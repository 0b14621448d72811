/*
 * Shows the followed or owned companies as cards and passes row actions to an OnCompanyListener
 * supplied by the caller. The ViewHolder wires its click handlers once and finds the row through
 * getAdapterPosition at tap time. onBindViewHolder only fills text, visibility and the logo for
 * the current item. The isMyCompanies flag, fixed at construction, decides whether the edit icon
 * appears and is sent along with delete requests. Tapping a website opens WebViewActivity
 * directly; select, edit and delete are left to the listener.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.WebViewActivity;
import com.app.connectin.Model.CompanyItems;
import com.app.connectin.R;
import com.app.connectin.Utils.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class FollowingCompaniesAdapter extends RecyclerView.Adapter<FollowingCompaniesAdapter.ViewHolder> {

    private ArrayList<CompanyItems> arrayList;
    private Context context;
    private String userId;
    /**
     * Loaded once from the bundled asset font and reused for every company name.
     */
    private Typeface typeface;
    private boolean isMyCompanies;
    private SharedPreferences sharedPreferences;
    private OnCompanyListener listener;

    public FollowingCompaniesAdapter(Context context, ArrayList<CompanyItems> arrayList, boolean isMyCompanies, OnCompanyListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.isMyCompanies = isMyCompanies;
        this.listener = listener;
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Muli_Bold.ttf");
        sharedPreferences = context.getSharedPreferences("Prefs_ConnectIn", Context.MODE_PRIVATE);
        // Read from the Prefs_ConnectIn preferences; null when no user ID has been stored.
        userId = sharedPreferences.getString("userID",null);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCompanyName,tvCompanyField,tvcompanyDesc,tvcompanyUrl,tvcompanyMail,tvcompanySize;
        private ImageView ivEdit,ivCompanyLogo,ivCancel;
        private LinearLayout layout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCompanyName = itemView.findViewById(R.id.cfc_company_name);
            tvCompanyField = itemView.findViewById(R.id.cfc_company_technology);
            tvcompanyDesc = itemView.findViewById(R.id.cfc_company_desc);
            tvcompanyUrl = itemView.findViewById(R.id.cfc_company_url);
            tvcompanyMail = itemView.findViewById(R.id.cfc_company_mail);
            tvcompanySize = itemView.findViewById(R.id.cfc_company_size);
            ivEdit = itemView.findViewById(R.id.cfc_edit);
            ivCompanyLogo = itemView.findViewById(R.id.cfc_company_img);
            ivCancel = itemView.findViewById(R.id.cfc_cancel);
            layout = itemView.findViewById(R.id.cfc_main_layout);
            // Handlers are attached once per holder rather than on every bind, so each looks up
            // the item it acts on when tapped.
            tvCompanyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is being removed or the adapter is mid-update;
                    // returning here keeps arrayList from being indexed with -1.
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.onCompanySelect(position,arrayList.get(position).getCompany_id());
                }
            });
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.onCompanyEdit(position,arrayList.get(position).getCompany_id());
                }
            });

            tvcompanyUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The URL goes to WebViewActivity under the web_url extra instead of through
                    // the listener.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("web_url",arrayList.get(getAdapterPosition()).getCompanyUrl());
                    context.startActivity(intent);
                }
            });

            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Delete also passes isMyCompanies, so the listener learns which kind of list
                    // this adapter shows.
                    listener.onCompanyDelete(position,arrayList.get(position).getCompany_id(),isMyCompanies);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_following_companies,parent,false));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CompanyItems companyItems = arrayList.get(position);
        // Edit is offered only in own-companies mode; the flag is fixed per adapter, so every row
        // gets the same choice.
        if (isMyCompanies){
            holder.ivEdit.setVisibility(View.VISIBLE);
        }else {
            holder.ivEdit.setVisibility(View.GONE);
        }
        holder.tvCompanyName.setText(companyItems.getCompanyName());
        holder.tvCompanyName.setTypeface(typeface);
        holder.tvCompanyField.setText(companyItems.getCompanyField());
        // The literal string "false" marks a missing description. Both branches set visibility
        // because a recycled holder may still be GONE from an earlier row.
        if (companyItems.getDescription().equals("false")){
            holder.tvcompanyDesc.setVisibility(View.GONE);
        }else {
            holder.tvcompanyDesc.setText(companyItems.getDescription());
            holder.tvcompanyDesc.setVisibility(View.VISIBLE);
        }
        // An empty URL hides the link, which also removes the tap that opens the web view.
        if (companyItems.getCompanyUrl().equals("")){
            holder.tvcompanyUrl.setVisibility(View.GONE);
        }else {
            holder.tvcompanyUrl.setText(companyItems.getCompanyUrl());
            holder.tvcompanyUrl.setVisibility(View.VISIBLE);
        }
        holder.tvcompanyMail.setText(companyItems.getCompanyMail());
        // The size is followed by a space and the employees string resource, so a size of 50
        // becomes "50 " plus that text.
        holder.tvcompanySize.setText(companyItems.getCompanySize()+" "+context.getString(R.string.employees));

        // Without an image URL, a round letter drawable is built from the name's first character,
        // upper-cased, in the company colour: "acme" gives A. The name must be non-empty here, or
        // charAt(0) throws.
        if (companyItems.getCompanyImage().equals("")){
            TextDrawable drawable = TextDrawable.builder().beginConfig().bold().toUpperCase()
                    .endConfig().buildRound(String.valueOf(companyItems.getCompanyName().charAt(0)),context.getResources().getColor(R.color.colorPrimaryCompany));
            holder.ivCompanyLogo.setImageDrawable(drawable);
        }else {
            // Glide loads the logo asynchronously into the recycled view, showing the card
            // placeholder while it loads and when the load fails.
            Glide.with(context)
                    .load(companyItems.getCompanyImage())
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder_card_view).error(R.drawable.placeholder_card_view))
                    .into(holder.ivCompanyLogo);

        }
    }

    /**
     * Implemented by the hosting screen; each callback gets the adapter position and the company
     * id read at tap time.
     */
    public interface OnCompanyListener{
        void onCompanySelect(int position, String company_id);
        void onCompanyEdit(int position, String company_id);
        void onCompanyDelete(int position, String company_id, boolean isMyCompanies);
    }
}
