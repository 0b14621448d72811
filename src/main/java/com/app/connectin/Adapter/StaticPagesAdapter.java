/*
 * Shows a list of static page titles, and tapping a title opens WebViewActivity with either an
 * external URL or the page's own content and title. The click listener is set once per holder and
 * reads the row through getAdapterPosition at click time, while onBindViewHolder only sets the
 * text and the divider.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Activity.WebViewActivity;
import com.app.connectin.Model.StaticPagesItems;
import com.app.connectin.R;

import java.util.ArrayList;

public class StaticPagesAdapter extends RecyclerView.Adapter<StaticPagesAdapter.ViewHolder> {

    private Context context;
    private ArrayList<StaticPagesItems> arrayList;

    public StaticPagesAdapter(Context context, ArrayList<StaticPagesItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private View vLine;

        public ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.csp_title);
            vLine = (View) view.findViewById(R.id.csp_line);

            // Set once in the holder so it is not re-created on each bind; getAdapterPosition
            // gives the row's current position at the moment of the click.
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    // "u" opens an external url, "p" shows page content
                    String page_or_url = arrayList.get(getAdapterPosition()).getPage_or_url();
                    // For "p" the page content goes in "web_url" and the title in "page"; any
                    // other value starts WebViewActivity with no extras.
                    if (page_or_url.equals("u")) {
                        intent.putExtra("web_url", arrayList.get(getAdapterPosition()).getPage_url());
                    } else if (page_or_url.equals("p")) {
                        intent.putExtra("web_url", arrayList.get(getAdapterPosition()).getPageDesc());
                        intent.putExtra("page", arrayList.get(getAdapterPosition()).getPageTitle());
                    }
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public StaticPagesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StaticPagesAdapter.ViewHolder holder = new StaticPagesAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cust_static_pages, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(StaticPagesAdapter.ViewHolder holder, int position) {
        holder.tvTitle.setText(arrayList.get(position).getPageTitle());

        // Hides the divider under the last row only. For example, with 4 pages position 3 hides
        // it, and recycled holders get it back.
        if ((arrayList.size() - 1) == position) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
