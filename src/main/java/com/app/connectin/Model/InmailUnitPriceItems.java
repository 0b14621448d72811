/*
 * Pairs a plan id with its price, both read by Gson as Strings.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InmailUnitPriceItems {
    /**
     * The fields are package-private, so classes in this package can read them without the
     * getters.
     */
    @SerializedName("plan_id")
    @Expose
    String plan_id;

    @SerializedName("price")
    @Expose
    String price;

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
