/*
 * Lists a user's chosen education entries by degree name and lets each be removed with its cancel
 * control. The hosting Context must implement SelectUserInterface, since the constructor casts it.
 * Removal hands the item back through addEducationAfterRemove, then takes it out of the list and
 * redraws the whole list.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Interfaces.SelectUserInterface;
import com.app.connectin.Model.JobEducationItems;
import com.app.connectin.R;

import java.util.ArrayList;

public class JobEducationAdapter extends RecyclerView.Adapter<JobEducationAdapter.ViewHolder> {

    private Context context;
    private ArrayList<JobEducationItems> arrayList;
    private SelectUserInterface userInterface;

    public JobEducationAdapter(Context context, ArrayList<JobEducationItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // Throws ClassCastException at construction if the context does not implement the
        // interface.
        userInterface = (SelectUserInterface) context;
    }

    @Override
    public JobEducationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JobEducationAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_profile_skills, parent, false));
    }

    @Override
    public void onBindViewHolder(final JobEducationAdapter.ViewHolder holder, final int position) {
        holder.tvSkills.setText(arrayList.get(position).getDegree_name());

        holder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is passed back before removal because remove(position) shifts later
                // entries down; removing row 1 of 3 reports that entry and leaves 2.
                userInterface.addEducationAfterRemove(arrayList.get(position));
                arrayList.remove(position);
                // A full refresh rebinds every row, so the remaining rows' click handlers pick up
                // their new positions.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSkills;
        LinearLayout ivCancel;

        public ViewHolder(View itemView) {
            super(itemView);

            tvSkills = (TextView) itemView.findViewById(R.id.cps_skills);
            ivCancel = (LinearLayout) itemView.findViewById(R.id.cps_cancel);
        }
    }
}
