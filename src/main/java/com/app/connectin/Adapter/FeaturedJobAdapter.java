/*
 * Shows each featured job plan as a radio button labelled with its duration, unit and price, and
 * keeps at most one plan marked selected through the items' flags. Until the user taps, binding
 * the third plan selects it by default. A tap records the position, resets the flags and rebinds
 * all rows. getPrice and getPlanid then read the plan at lastSelectedPos.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Model.FeaturedJobItems;
import com.app.connectin.R;

import java.util.ArrayList;

/*
 * Adapter listing the featured job plans as single-choice radio buttons.
 */

public class FeaturedJobAdapter extends RecyclerView.Adapter<FeaturedJobAdapter.ViewHolder> {

    private Context context;
    private ArrayList<FeaturedJobItems> arrayList;
    /**
     * The unit label is shared across binds and is overwritten only for the units "w" and "m".
     */
    private String duration;
    /**
     * Becomes 1 on the first user tap and stays 1, which turns off the default selection below.
     */
    private int clickedPos=0;

    //index of the selected plan, -1 when none is selected
    private int lastSelectedPos= -1;

    public FeaturedJobAdapter(Context context, ArrayList<FeaturedJobItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cust_radiobutton,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        //duration unit label
        if (arrayList.get(i).getPlan_duration_unit().equals("w")) {
            duration = context.getString(R.string.week);
        } else if(arrayList.get(i).getPlan_duration_unit().equals("m")){
            duration = context.getString(R.string.month);
        }
        // For duration 2, unit "w" and price 10, the label is "2 ", the week string, a space, the
        // featured_dollar string, then "10".
        viewHolder.industry_name.setText(arrayList.get(i).getPlan_duration()+" "+duration+" "+context.getString(R.string.featured_dollar)+arrayList.get(i).getPrice());

        // The default runs only while binding position 2, so a list with fewer than three plans
        // gets no default and lastSelectedPos stays -1.
        if( i == 2 && clickedPos == 0 ){ //check for default when the user has not clicked yet
            arrayList.get(2).setSelected(true);
            lastSelectedPos =2;
            arrayList.get(0).setSelected(false);
            arrayList.get(1).setSelected(false);
        }
        // The checked state comes from the item flag, not the recycled button, so a reused holder
        // shows the right plan.
        viewHolder.industry_name.setChecked(arrayList.get(i).getSelected());
        viewHolder.industry_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A RadioButton checks itself before the click listener runs and a tap does not
                // uncheck it, so this branch runs on each tap.
                if(viewHolder.industry_name.isChecked()) {
                    clickedPos=1;
                    lastSelectedPos = viewHolder.getAdapterPosition();
                    chngeVAL();
                }
            }
        });
    }

    //marks only the last selected plan as selected
    void chngeVAL(){
        // With four plans and lastSelectedPos 1, only item 1 ends up selected.
        // notifyDataSetChanged then rebinds every row so the other buttons uncheck.
        if(lastSelectedPos!=-1){
            for (int i=0 ; i < arrayList.size(); i++ ) {
                if(i == lastSelectedPos){
                    arrayList.get(i).setSelected(true);
                } else{
                    arrayList.get(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public String getPrice(){
        // Returns null while no plan is selected.
        return  lastSelectedPos == -1 ? null : arrayList.get(lastSelectedPos).getPrice();

    }

    public String getPlanid(){
        return arrayList.get(lastSelectedPos).getPlan_id();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private RadioButton industry_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            industry_name = itemView.findViewById(R.id.cust_featured_job);
        }

    }
}
