/*
 * Holds one job entry that Gson fills from JSON, mapping each snake_case key to the field of the
 * same name. All nine values are Strings, so the dates and the featured flag arrive as whatever
 * text the response sends and are not parsed or checked here. Keys missing from the response leave
 * their fields null, and callers must handle that before use.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyDetailJobItems {
    @SerializedName("job_id")
    @Expose
    private String job_id;

    @SerializedName("job_title")
    @Expose
    private String job_title;

    @SerializedName("job_category")
    @Expose
    private String job_category;

    /**
     * A single String, not a list, so splitting out several skills is up to the caller.
     */
    @SerializedName("job_skills")
    @Expose
    private String job_skills;

    @SerializedName("job_location")
    @Expose
    private String job_location;

    @SerializedName("job_employment_type")
    @Expose
    private String job_employment_type;

    /**
     * Kept as raw text with no date format enforced, so callers must parse it before comparing.
     */
    @SerializedName("job_posted_date")
    @Expose
    private String job_posted_date;

    @SerializedName("job_last_date")
    @Expose
    private String job_last_date;

    /**
     * A text flag rather than a boolean, so callers test it against the exact value the response
     * uses.
     */
    @SerializedName("is_featured")
    @Expose
    private String is_featured;

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getJob_category() {
        return job_category;
    }

    public void setJob_category(String job_category) {
        this.job_category = job_category;
    }

    public String getJob_skills() {
        return job_skills;
    }

    public void setJob_skills(String job_skills) {
        this.job_skills = job_skills;
    }

    public String getJob_location() {
        return job_location;
    }

    public void setJob_location(String job_location) {
        this.job_location = job_location;
    }

    public String getJob_employment_type() {
        return job_employment_type;
    }

    public void setJob_employment_type(String job_employment_type) {
        this.job_employment_type = job_employment_type;
    }

    public String getJob_posted_date() {
        return job_posted_date;
    }

    public void setJob_posted_date(String job_posted_date) {
        this.job_posted_date = job_posted_date;
    }

    public String getJob_last_date() {
        return job_last_date;
    }

    public void setJob_last_date(String job_last_date) {
        this.job_last_date = job_last_date;
    }

    public String getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(String is_featured) {
        this.is_featured = is_featured;
    }
}
