/*
 * Holds a parsed payment-history page as Gson fills it from JSON. The "data" object carries the
 * "transactions" array and "pagination" details, beside top-level status and message strings.
 * Callers reach entries through getPaymentHistoryPojoItem().getTransactions(); a key absent from
 * the body leaves its field null, while an empty array gives an empty list.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.PaginationItems;
import com.app.connectin.Model.PaymentHistoryItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentHistoryPOJO {
    @SerializedName("data")
    @Expose
    private PaymentHistoryPojoItem paymentHistoryPojoItem;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    public PaymentHistoryPojoItem getPaymentHistoryPojoItem() {
        return paymentHistoryPojoItem;
    }

    public void setPaymentHistoryPojoItem(PaymentHistoryPojoItem paymentHistoryPojoItem) {
        this.paymentHistoryPojoItem = paymentHistoryPojoItem;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public class PaymentHistoryPojoItem{
        /**
         * Each element is parsed as a PaymentHistoryItems from one object in the "transactions"
         * array, in array order.
         */
        @SerializedName("transactions")
        @Expose
        private ArrayList<PaymentHistoryItems> transactions;

        /**
         * Null when the response omits "pagination", so paging code must check it.
         */
        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;

        public PaginationItems getPagination() {
            return pagination;
        }

        public void setPagination(PaginationItems pagination) {
            this.pagination = pagination;
        }

        public ArrayList<PaymentHistoryItems> getTransactions() {
            return transactions;
        }

        public void setTransactions(ArrayList<PaymentHistoryItems> transactions) {
            this.transactions = transactions;
        }
    }
}
