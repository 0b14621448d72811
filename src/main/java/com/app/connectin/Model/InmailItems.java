/*
 * Holds one inmail purchase record that Gson reads from JSON, each String field bound to the key
 * in its @SerializedName and null when that key is missing. Counts and days stay text, so callers
 * parse them before adding or comparing.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InmailItems {
    @SerializedName("purchased_on")
    @Expose
    private String purchased_on;

    /**
     * Received and outstanding come from keys with an adhoc_ prefix while utilized does not, so
     * match each annotation exactly when editing.
     */
    @SerializedName("adhoc_inmails_received")
    @Expose
    private String adhoc_inmails_received;

    @SerializedName("inmails_utilized")
    @Expose
    private String inmails_utilized;

    /**
     * The response sends this as its own value, and this class never computes it from received and
     * utilized.
     */
    @SerializedName("adhoc_inmails_outstanding")
    @Expose
    private String adhoc_inmails_outstanding;

    @SerializedName("no_of_remaining_days")
    @Expose
    private String no_of_remaining_days;

    public String getPurchased_on() {
        return purchased_on;
    }

    public void setPurchased_on(String purchased_on) {
        this.purchased_on = purchased_on;
    }

    public String getAdhoc_inmails_received() {
        return adhoc_inmails_received;
    }

    public void setAdhoc_inmails_received(String adhoc_inmails_received) {
        this.adhoc_inmails_received = adhoc_inmails_received;
    }

    public String getInmails_utilized() {
        return inmails_utilized;
    }

    public void setInmails_utilized(String inmails_utilized) {
        this.inmails_utilized = inmails_utilized;
    }

    public String getAdhoc_inmails_outstanding() {
        return adhoc_inmails_outstanding;
    }

    public void setAdhoc_inmails_outstanding(String adhoc_inmails_outstanding) {
        this.adhoc_inmails_outstanding = adhoc_inmails_outstanding;
    }

    public String getNo_of_remaining_days() {
        return no_of_remaining_days;
    }

    public void setNo_of_remaining_days(String no_of_remaining_days) {
        this.no_of_remaining_days = no_of_remaining_days;
    }
}
