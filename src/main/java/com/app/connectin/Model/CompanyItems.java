/*
 * Holds a company's identity, profile and follow data as strings mapped from JSON, plus an
 * isChecked flag that the client toggles for selection. Two id keys and two description keys are
 * mapped side by side. Which getter holds a value depends on the response that filled the object.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one company in the company lists (search results, followed companies, own
 * companies, suggestions). Each list fills the keys it needs; the others stay null.
 */
public class CompanyItems {

    /**
     * id and company_id are separate fields. Only company_id has a setter, so a locally built item
     * carries its id there.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("company_id")
    @Expose
    private String company_id;

    @SerializedName("company_name")
    @Expose
    private String companyName;

    /**
     * company_logo and company_image are separate keys, each with its own getter, so one may be
     * set while the other is null.
     */
    @SerializedName("company_logo")
    @Expose
    private String company_logo;

    @SerializedName("company_image")
    @Expose
    private String companyImage;

    @SerializedName("company_field")
    @Expose
    private String companyField;

    @SerializedName("company_mail")
    @Expose
    private String companyMail;

    @SerializedName("company_url")
    @Expose
    private String companyUrl;

    @SerializedName("company_size")
    @Expose
    private String companySize;

    @SerializedName("company_size_id")
    @Expose
    private String company_size_id;

    @SerializedName("company_industry_id")
    @Expose
    private String company_industry_id;

    @SerializedName("company_description")
    @Expose
    private String company_description;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("headquarter")
    @Expose
    private String headquarter;

    /**
     * no_of_followers is kept as text. A caller that needs a number must parse it, and a missing
     * key leaves null.
     */
    @SerializedName("no_of_followers")
    @Expose
    private String no_of_followers;

    /**
     * setFollowStatus lets the client change the follow state in place, so a row can show a new
     * state without another fetch.
     */
    @SerializedName("follow_status")
    @Expose
    private String followStatus;

    /**
     * Selection state of a filter or list row; kept on the client, not read from JSON.
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public String getCompanyImage() {
        return companyImage;
    }

    public String getCompanyField() {
        return companyField;
    }

    public String getCompanyMail() {
        return companyMail;
    }

    public String getCompanyUrl() {
        return companyUrl;
    }

    public String getCompanySize() {
        return companySize;
    }

    public String getCompany_size_id() {
        return company_size_id;
    }

    public String getCompany_industry_id() {
        return company_industry_id;
    }

    public String getCompany_description() {
        return company_description;
    }

    public String getDescription() {
        return description;
    }

    public String getHeadquarter() {
        return headquarter;
    }

    public String getNo_of_followers() {
        return no_of_followers;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Spinners and suggestion lists show items through toString(), so this is the visible name.
     */
    @Override
    public String toString() {
        // Returns companyName as it is, so an item without company_name yields null here.
        return companyName;
    }
}
