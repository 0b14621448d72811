package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one featured-job price plan.
 */
public class FeaturedJobItems {

    @SerializedName("plan_id")
    @Expose
    private String plan_id;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("plan_duration")
    @Expose
    private String plan_duration;

    @SerializedName("plan_duration_unit")
    @Expose
    private String plan_duration_unit;

    /**
     * Whether the plan is picked in the list; kept on the client, not read from JSON.
     */
    private boolean selected;

    public String getPlan_id() {
        return plan_id;
    }

    public String getPrice() {
        return price;
    }

    public String getPlan_duration() {
        return plan_duration;
    }

    public String getPlan_duration_unit() {
        return plan_duration_unit;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
