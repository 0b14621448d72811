package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one payment.
 */
public class PaymentHistoryItems {

    @SerializedName("transaction_id")
    @Expose
    private String transaction_id;

    @SerializedName("transaction_date")
    @Expose
    private String transaction_date;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("price")
    @Expose
    private String price;

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }
}
