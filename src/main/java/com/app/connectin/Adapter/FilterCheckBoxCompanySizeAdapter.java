package com.app.connectin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Model.CompanySizeItems;
import com.app.connectin.R;

import java.util.ArrayList;

/*
 CHECKBOX ADAPTER

 This class is implemented to have the functionality of populating the
 CHECKBOX Adapter in the filter page for the company size while filtering the results.

*/

public class FilterCheckBoxCompanySizeAdapter extends RecyclerView.Adapter<FilterCheckBoxCompanySizeAdapter.ViewHolder> {

    //array list needed to be filled with company size
    private ArrayList<CompanySizeItems>  arrayList;
    //checked state for each position
    private ArrayList<Boolean> arrayPos = new ArrayList<>();

    /**
     * arrayPos is built once, with one entry per item in the same order. The list must not change
     * size afterwards, because bind and the listener index arrayPos by position.
     */
    public FilterCheckBoxCompanySizeAdapter(Context context, ArrayList<CompanySizeItems> arrayList) {
        this.arrayList = arrayList;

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
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        //populating the data and the checked state onto the check box
        viewHolder.industry_name.setText(arrayList.get(i).getTitle());
        // setChecked fires the listener attached in the holder, which writes the same value back
        // to the same position.
        if (arrayPos.get(viewHolder.getAdapterPosition())) {
            viewHolder.industry_name.setChecked(true);
        } else {
            viewHolder.industry_name.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Returns the live list, not a copy, so the caller sees later checks.
     */
    public ArrayList<Boolean> getSelectedVal() {
        return arrayPos;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private CheckBox industry_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            /*
            for updated = "cust_checkbox.xml"
             */

            //holder position of the check box
            industry_name = itemView.findViewById(R.id.cust_industry_chk);
            industry_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                //checked change listener for the adapter position the value get replaced in selected items
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Only arrayPos changes here. The isChecked flag on the items keeps its
                    // initial value.
                    arrayPos.set(getAdapterPosition(),b);
                }
            });

        }

    }
}
