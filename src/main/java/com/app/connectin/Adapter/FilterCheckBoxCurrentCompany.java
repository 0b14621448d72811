/*
 * Lists companies as checkboxes for a filter and keeps each row's checked state in arrayPos, a
 * list parallel to the companies and seeded from their isChecked flags. Binding reads the state
 * from arrayPos, and a listener writes each toggle back, so choices survive view recycling.
 * getSelectedVal exposes that same list, and insertNewData lengthens it when companies are
 * appended.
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

import com.app.connectin.Model.CompanyItems;
import com.app.connectin.R;

import java.util.ArrayList;

/*
 CHECKBOX ADAPTER

 This class is implemented to have the functionality of populating the
 CHECKBOX Adapter in the filter page for the current company while filtering the results.

*/

public class FilterCheckBoxCurrentCompany extends RecyclerView.Adapter<FilterCheckBoxCurrentCompany.ViewHolder> {

    private Context context;
    private ArrayList<CompanyItems> arrayList;
    //to enable selection and deselction position on click
    private ArrayList<Boolean> arrayPos = new ArrayList<>();

    public FilterCheckBoxCurrentCompany(Context context, ArrayList<CompanyItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        //populating the positions of the checked and unchecked items in the list
        for (int i =0 ; i < arrayList.size(); i++) {
            if(arrayList.get(i).isChecked()) {
                arrayPos.add(true);
            } else {
                arrayPos.add(false);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cust_checkbox,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        viewHolder.industry_name.setText(arrayList.get(i).getCompanyName());
        // The checked state comes from arrayPos rather than the recycled checkbox, so a reused
        // holder shows this row's choice.
        if (arrayPos.get(viewHolder.getAdapterPosition())) {
            viewHolder.industry_name.setChecked(true);
        } else {
            viewHolder.industry_name.setChecked(false);
        }
        viewHolder.industry_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The position is read when the user toggles, not at bind time, so the write lands
                // on the row this holder shows now.
                arrayPos.set(viewHolder.getAdapterPosition(),b);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private CheckBox industry_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            industry_name = itemView.findViewById(R.id.cust_industry_chk);

        }

    }

    public ArrayList<Boolean> getSelectedVal() {
        // Returns the adapter's own list, so later toggles show up in it.
        return arrayPos;
    }

    //adds checked states for the items appended to the list
    public void insertNewData(ArrayList<CompanyItems> updatedList){

        // Adds states only past the existing ones. With 10 states and 15 companies, entries 10 to
        // 14 are added from their isChecked flags; a list no longer than arrayPos adds nothing.
        for(int i = arrayPos.size(); i<updatedList.size(); i++){

            if (updatedList.get(i).isChecked()) {
                arrayPos.add(true);
            } else {
                arrayPos.add(false);
            }
        }
        // Rows are still counted from the constructor's list, and the full rebind from
        // notifyDataSetChanged shows the appended rows.
        notifyItemInserted(updatedList.size());
        notifyDataSetChanged();
    }

}
