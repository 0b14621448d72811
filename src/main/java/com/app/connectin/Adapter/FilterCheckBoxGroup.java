/*
 * Shows group names as checkboxes in a RecyclerView and keeps each row's checked state in
 * arrayPos, a Boolean list with the same indexes as the items. The constructor fills it from each
 * item's isChecked flag. Binding reads it to set the box, and the box's listener writes user
 * changes back, so choices outlive row recycling. Callers read the list through getSelectedVal and
 * can add later items with insertNewData.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Model.SRPGroupItems;
import com.app.connectin.R;

import java.util.ArrayList;

public class FilterCheckBoxGroup extends RecyclerView.Adapter<FilterCheckBoxGroup.ViewHolder> {

    private ArrayList<SRPGroupItems> arrayList;
    /**
     * Index i holds row i's checked state; binding reads it by adapter position, so it needs an
     * entry for every row shown.
     */
    private ArrayList<Boolean> arrayPos = new ArrayList<>();
    private Context context;

    public FilterCheckBoxGroup(Context context, ArrayList<SRPGroupItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        for (int i=0; i<arrayList.size(); i++){
            if (arrayList.get(i).isChecked()){
                arrayPos.add(true);
            }else {
                arrayPos.add(false);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox industry_name;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            industry_name = itemView.findViewById(R.id.cust_industry_chk);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_checkbox,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.industry_name.setText(arrayList.get(position).getGroup_name());
        // The state comes from arrayPos rather than the item, so a rebound row shows what the user
        // last chose, not the original flag.
        if (arrayPos.get(holder.getAdapterPosition())){
            holder.industry_name.setChecked(true);
        }else {
            holder.industry_name.setChecked(false);
        }
        holder.industry_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read when the box changes rather than captured at bind time, so
                // the write lands on the row's current index.
                arrayPos.set(holder.getAdapterPosition(), isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public ArrayList<Boolean> getSelectedVal(){
        // Hands back the same list the listeners write to, so the caller sees later changes
        // without asking again.
        return arrayPos;
    }

    public void insertNewData(ArrayList<SRPGroupItems> arrayList){
        // Track the checked state only for items not seen yet
        for (int i=arrayPos.size(); i<arrayList.size(); i++){
            if (arrayList.get(i).isChecked()){
                arrayPos.add(true);
            }else {
                arrayPos.add(false);
            }
        }
        notifyItemInserted(arrayList.size());
        notifyDataSetChanged();
    }
}
