package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one industry in the group and experience forms.
 */
public class GroupIndustryItems {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("industry_name")
    @Expose
    private String industry_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    /**
     * Spinners show items through toString(), so this is the visible label.
     */
    @Override
    public String toString() {
        return industry_name;
    }
}
