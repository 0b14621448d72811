/*
 * Lists selected company locations and lets the user move the headquarter mark, stored as "y" or
 * "n", between them. Tapping a row clears every "y" and marks that row. Removing the marked row
 * hands the mark to the first remaining one. A lone remaining row is marked during binding. Each
 * change edits the shared list in place and calls notifyDataSetChanged, so every row recolors its
 * headquarter label.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Model.CompanyLocationtems;
import com.app.connectin.R;

import java.util.ArrayList;

public class LocationsAdapter extends RecyclerView.Adapter<LocationsAdapter.ViewHolder> {
    private Context context;
    public int mSelectedItem = -1;
    private ArrayList<CompanyLocationtems> arrayList;

    public LocationsAdapter(Context context, ArrayList<CompanyLocationtems> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_selected_locations, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvUsername.setText(arrayList.get(position).getLocation_text());
        holder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before removal, since the item is gone from the list afterwards.
                boolean wasHeadquarter = arrayList.get(position).getHeadquarter().equals("y");
                arrayList.remove(position);
                // hand the headquarter mark over to the first remaining location
                if (wasHeadquarter && !arrayList.isEmpty()) {
                    arrayList.get(0).setHeadquarter("y");
                }
                notifyDataSetChanged();
            }
        });

        // This runs before the color check below, so a single location is shown as headquarter
        // even if it was stored as "n".
        if(arrayList.size()==1){
            arrayList.get(0).setHeadquarter("y");
        }

        // The headquarter label uses the primary color for the marked location and gray for the
        // others.
        if (arrayList.get(position).getHeadquarter().equals("y")) {
            holder.hq.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.hq.setTextColor(context.getResources().getColor(R.color.colorGray));
        }

        holder.layout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current headquarter does nothing. Otherwise every "y" is cleared
                // before the tapped row is set; for example, rows A(y) and B(n) become A(n) and
                // B(y) after tapping B.
                if (!arrayList.get(position).getHeadquarter().equals("y")) {
                    for (int z = 0; z < arrayList.size(); z++) {
                        if (arrayList.get(z).getHeadquarter().equals("y")) {
                            arrayList.get(z).setHeadquarter("n");
                        }
                    }
                    arrayList.get(position).setHeadquarter("y");

                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns the same count as getItemCount, for callers that read the list size directly.
     */
    public int getSize() {
        return arrayList.size();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvUsername;
        TextView hq;
        ImageView ivUserImg;
        ImageView ivCancel;
        LinearLayout layout_main;

        public ViewHolder(View itemView) {
            super(itemView);
            tvUsername = itemView.findViewById(R.id.csu_userName);
            ivUserImg = itemView.findViewById(R.id.csu_UserIMG);
            ivCancel = itemView.findViewById(R.id.csu_cancel);
            layout_main = itemView.findViewById(R.id.layout);
            hq = itemView.findViewById(R.id.hq);
        }
    }
}
