/*
 * Shows selected skills as removable rows, one per SkillItems entry, in the shared
 * cust_profile_skills layout. The Context is cast to SelectUserInterface in the constructor, so it
 * must implement that interface. Tapping a row's cancel area reports the skill through
 * addUSerAfterRemove, removes it and redraws the whole list.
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
import com.app.connectin.Model.SkillItems;
import com.app.connectin.R;

import java.util.ArrayList;

public class JobSkillsAdapter extends RecyclerView.Adapter<JobSkillsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<SkillItems> arrayList;
    private SelectUserInterface userInterface;

    public JobSkillsAdapter(Context context, ArrayList<SkillItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        userInterface = (SelectUserInterface) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_profile_skills, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvSkills.setText(arrayList.get(position).getSkills());

        holder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting before removing keeps the callback on the right item, since after
                // remove(position) that index points at the next skill.
                userInterface.addUSerAfterRemove(arrayList.get(position));
                arrayList.remove(position);
                // Rebinding every row refreshes the positions captured by the remaining click
                // handlers.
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
