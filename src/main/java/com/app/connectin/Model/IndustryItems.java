package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one industry of the company forms and search filters.
 */
public class IndustryItems {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("industry_name")
    @Expose
    private String industry_name;

    /**
     * Selection state of a filter or list row; kept on the client, not read from JSON.
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Spinners show items through toString(), so this is the visible label.
     */
    @Override
    public String toString() {
        return industry_name;
    }
}
