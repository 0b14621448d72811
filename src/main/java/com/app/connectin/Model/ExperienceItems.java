/*
 * Holds one work experience entry that Gson fills from JSON. Most field names differ from their
 * keys, so renaming a field does not change the mapping, but changing a @SerializedName value
 * changes which key is read. Every value is a String and missing keys leave nulls. The tenure
 * arrives ready-made from the response rather than being computed from the from and to values.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExperienceItems {

    @SerializedName("experience_id")
    @Expose
    private String experience_id;

    /**
     * Filled from job_title.
     */
    @SerializedName("job_title")
    @Expose
    private String designation;

    @SerializedName("company_name")
    @Expose
    private String companyName;

    /**
     * Filled from formatted_address.
     */
    @SerializedName("formatted_address")
    @Expose
    private String companyLocation;

    /**
     * Filled from the keys from and to, and kept as unparsed text.
     */
    @SerializedName("from")
    @Expose
    private String fromYears;

    @SerializedName("to")
    @Expose
    private String toYears;

    /**
     * Filled from job_tenure. Nothing here derives it from fromYears and toYears, so the two can
     * disagree.
     */
    @SerializedName("job_tenure")
    @Expose
    private String totalExperience;

    /**
     * Links the entry to a company id, held as a String like every other id.
     */
    @SerializedName("company_id")
    @Expose
    private String companyId;

    @SerializedName("company_type")
    @Expose
    private String companyType;

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getExperience_id() {
        return experience_id;
    }

    public void setExperience_id(String experience_id) {
        this.experience_id = experience_id;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getFromYears() {
        return fromYears;
    }

    public void setFromYears(String fromYears) {
        this.fromYears = fromYears;
    }

    public String getToYears() {
        return toYears;
    }

    public void setToYears(String toYears) {
        this.toYears = toYears;
    }

    public String getTotalExperience() {
        return totalExperience;
    }

    public void setTotalExperience(String totalExperience) {
        this.totalExperience = totalExperience;
    }

    public String getCompanyLocation() {
        return companyLocation;
    }

    public void setCompanyLocation(String companyLocation) {
        this.companyLocation = companyLocation;
    }
}
