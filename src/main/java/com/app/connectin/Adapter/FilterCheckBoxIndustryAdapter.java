/*
 * Binds industry names to checkboxes in a RecyclerView and keeps each row's checked state in a
 * Boolean list indexed like the items, first filled from each item's isChecked flag. Binding
 * restores a row from that list and its listener writes user changes back. getSelectedVal gives
 * callers that same list.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Model.IndustryItems;
import com.app.connectin.R;

import java.util.ArrayList;

public class FilterCheckBoxIndustryAdapter extends RecyclerView.Adapter<FilterCheckBoxIndustryAdapter.ViewHolder> {

    private ArrayList<IndustryItems> arrayList;
    private Context context;
    /**
     * Entry i mirrors row i; it is filled once in the constructor, so it has one entry for each
     * item present then.
     */
    private ArrayList<Boolean> arrayPos = new ArrayList<>();

    public FilterCheckBoxIndustryAdapter(Context context, ArrayList<IndustryItems> arrayList) {
        this.context =context ;
        this.arrayList = arrayList;
        for (int i=0; i<arrayList.size(); i++){
            if (arrayList.get(i).isChecked()){
                arrayPos.add(true);
            }else {
                arrayPos.add(false);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private CheckBox industry_name;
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
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        Log.e("ADPT","called 2");
        viewHolder.industry_name.setText(arrayList.get(position).getIndustry_name());
        // The listener is attached before setChecked below, so when the box's shown state differs,
        // that call fires it and writes the stored value back to arrayPos unchanged.
        viewHolder.industry_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                arrayPos.set(viewHolder.getAdapterPosition(), isChecked);
            }
        });

        // The state is read from arrayPos instead of the item, so choices made after construction
        // survive recycling.
        if (arrayPos.get(viewHolder.getAdapterPosition())){
            viewHolder.industry_name.setChecked(true);
        }else {
            viewHolder.industry_name.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public ArrayList<Boolean> getSelectedVal(){
        // Returns the live list, not a copy; later taps keep changing what the caller holds.
        return arrayPos;
    }
}
