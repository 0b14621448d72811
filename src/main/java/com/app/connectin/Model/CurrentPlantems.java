/*
 * Holds the current plan's details as Gson reads them from JSON, one String field per
 * @SerializedName key, with null for any key the response leaves out. The three inmail counts and
 * the day count are text, not numbers. Any arithmetic on them, such as received minus utilized,
 * needs parsing first and a guard for null or non-numeric text.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentPlantems {
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The purchase date stays unparsed text.
     */
    @SerializedName("purchased_on")
    @Expose
    private String purchased_on;

    /**
     * Received, utilized and outstanding are separate fields from the response, and nothing here
     * keeps outstanding equal to received minus utilized.
     */
    @SerializedName("inmails_received")
    @Expose
    private String inmails_received;

    @SerializedName("inmails_utilized")
    @Expose
    private String inmails_utilized;

    @SerializedName("inmails_outstanding")
    @Expose
    private String inmails_outstanding;

    @SerializedName("no_of_remaining_days")
    @Expose
    private String no_of_remaining_days;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPurchased_on() {
        return purchased_on;
    }

    public void setPurchased_on(String purchased_on) {
        this.purchased_on = purchased_on;
    }

    public String getInmails_received() {
        return inmails_received;
    }

    public void setInmails_received(String inmails_received) {
        this.inmails_received = inmails_received;
    }

    public String getInmails_utilized() {
        return inmails_utilized;
    }

    public void setInmails_utilized(String inmails_utilized) {
        this.inmails_utilized = inmails_utilized;
    }

    public String getInmails_outstanding() {
        return inmails_outstanding;
    }

    public void setInmails_outstanding(String inmails_outstanding) {
        this.inmails_outstanding = inmails_outstanding;
    }

    public String getNo_of_remaining_days() {
        return no_of_remaining_days;
    }

    public void setNo_of_remaining_days(String no_of_remaining_days) {
        this.no_of_remaining_days = no_of_remaining_days;
    }
}
