/*
 * Shows payment history items in cust_payment_history rows: date, payment type, transaction id and
 * price, each set from the item's strings and drawn in a bold font loaded from assets. The
 * constructor loads that Typeface once, and every bind reuses it. A separator line is hidden on
 * the last row only.
 */
package com.app.connectin.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.connectin.Model.PaymentHistoryItems;
import com.app.connectin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.ViewHolder> {

    private Context context;
    private Typeface typeface;
    private ArrayList<PaymentHistoryItems> arrayList;

    public PaymentHistoryAdapter(Context context, ArrayList<PaymentHistoryItems> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

        // createFromAsset throws if the font file is missing from assets, so construction fails
        // rather than falling back to a default font.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli_Bold.ttf");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cust_payment_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The transaction date is displayed exactly as stored in the item; no parsing or
        // reformatting is applied here.
        holder.tvDate.setText(arrayList.get(position).getTransaction_date());
        holder.tvDate.setTypeface(typeface);

        holder.tvPaymentType.setText(arrayList.get(position).getType());
        holder.tvPaymentType.setTypeface(typeface);

        holder.tvTransactionID.setText(arrayList.get(position).getTransaction_id());
        holder.tvTransactionID.setTypeface(typeface);

        holder.tvAmount.setText(arrayList.get(position).getPrice());
        holder.tvAmount.setTypeface(typeface);

        // With 4 items, only position 3 hides its line. Rows are recycled, so the else branch must
        // restore VISIBLE; otherwise a holder that once showed the last row would keep its line
        // hidden.
        if (arrayList.size() - 1 == position) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from the list passed in the constructor, so the caller must notify the
        // adapter after changing it.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate, tvPaymentType, tvTransactionID, tvAmount;
        View vLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDate = itemView.findViewById(R.id.cph_tvDate);
            tvPaymentType = itemView.findViewById(R.id.cph_tvPaymentFor);
            tvTransactionID = itemView.findViewById(R.id.cph_tvTransactionID);
            tvAmount = itemView.findViewById(R.id.cph_tvAmount);
            vLine = itemView.findViewById(R.id.cph_line);

        }
    }

    private String convertTym(String value) {
        String formattedValue = "";
        SimpleDateFormat parseFormat = new SimpleDateFormat("MMM dd,yyyy", Locale.US);
        Date dt = null;
        try {
            dt = parseFormat.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dt != null) {
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM, yyyy");
            formattedValue = displayFormat.format(dt);
        }

        return formattedValue;
    }

}
