/*
 * A RecyclerView adapter that inflates one cust_post_history row for each CommentItems entry in
 * the list given to its constructor.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Model.CommentItems;
import com.app.connectin.R;

import java.util.ArrayList;

public class PostHistoryAdapter extends RecyclerView.Adapter<PostHistoryAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list, stored by reference. The caller must notify the adapter after changing
     * it.
     */
    private ArrayList<CommentItems> arrayList;

    public PostHistoryAdapter(Context context, ArrayList<CommentItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_post_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size; an empty list shows no rows.
        return arrayList.size();
    }


    /**
     * Holds view fields for one post-history row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCancel;
        ImageView ivEdit;
        ImageView ivGroupIMG;
        TextView tvConnectedMembers;
        TextView tvGroupName;
        TextView tvGroupType;
        TextView tvIndustry;
        TextView tvTotalMembers;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

}
