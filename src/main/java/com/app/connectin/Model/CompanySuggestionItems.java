/*
 * Holds one company suggestion that Gson fills from the JSON keys named in each @SerializedName,
 * and a missing key leaves its field null. toString returns only the name, so anything that
 * renders the object as text shows the name while the id fields stay with the object.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanySuggestionItems {
    @SerializedName("company_id")
    @Expose
    private String company_id;

    /**
     * Industry and size are ids, not labels, and turning them into names happens outside this
     * class.
     */
    @SerializedName("company_industry_id")
    @Expose
    private String company_industry_id;

    @SerializedName("company_size_id")
    @Expose
    private String company_size_id;

    @SerializedName("company_name")
    @Expose
    private String company_name;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_industry_id() {
        return company_industry_id;
    }

    public void setCompany_industry_id(String company_industry_id) {
        this.company_industry_id = company_industry_id;
    }

    public String getCompany_size_id() {
        return company_size_id;
    }

    public void setCompany_size_id(String company_size_id) {
        this.company_size_id = company_size_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    @Override
    public String toString() {
        return getCompany_name();
    }
}
