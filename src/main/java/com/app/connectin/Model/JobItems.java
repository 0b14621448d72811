/*
 * Holds one job listing read from JSON by Gson, each @SerializedName key filling the String field
 * beside it through reflection on the implicit no-argument constructor. Every field is a String,
 * so flags such as is_expired, is_saved and is_featured, the experience range and the application
 * deadline all arrive as raw text and are neither parsed nor checked here. A key missing from the
 * JSON leaves its field null. The getters and setters only read and write those fields, with no
 * logic shared between them.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobItems {

    @SerializedName("company_id")
    @Expose
    private String company_id;

  @SerializedName("employment_type")
    @Expose
    private String employment_type;

  /**
   * Key job_status feeds a camelCase field, unlike most neighbours that keep the key's snake_case
   * spelling; the getter and setter names follow the field, not the key.
   */
  @SerializedName("job_status")
    @Expose
    private String jobStatus;

  @SerializedName("make_featured_btn")
    @Expose
    private String makeFeaturedBtn;

  @SerializedName("is_expired")
    @Expose
    private String is_expired;

    /**
     * Keys are matched character for character, so this key and its _to partner must stay spelled
     * exactly as the JSON sends them, or both fields stay null without any error.
     */
    @SerializedName("relavent_experience_from")
    @Expose
    private String relavent_experience_from;

    @SerializedName("relavent_experience_to")
    @Expose
    private String relavent_experience_to;

  /**
   * Kept as text in whatever format the JSON uses; no date parsing happens in this class, so
   * comparing deadlines means converting this String first.
   */
  @SerializedName("last_date_of_application")
    @Expose
    private String last_date_of_application;

  @SerializedName("posted_user_id")
    @Expose
    private String posted_user_id;

    @SerializedName("posted_user_name")
    @Expose
    private String posted_user_name;

    @SerializedName("skills")
    @Expose
    private String skills;

    /**
     * Gson's String handling turns a JSON true into "true" and a JSON 1 into "1", so this flag
     * holds whatever text form the JSON used and must be compared as that text.
     */
    @SerializedName("is_saved")
    @Expose
    private String is_saved;

    @SerializedName("company_title")
    @Expose
    private String company_title;

    @SerializedName("job_title")
    @Expose
    private String job_title;

    @SerializedName("company_name")
    @Expose
    private String company_name;

    @SerializedName("job_category")
    @Expose
    private String job_category;

    @SerializedName("industry_name")
    @Expose
    private String industry_name;

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("company_logo")
    @Expose
    private String company_logo;

    @SerializedName("is_featured")
    @Expose
    private String is_featured;

    @SerializedName("job_id")
    @Expose
    private String job_id;

    /**
     * Accessors do no null checks or conversion; each returns the field as Gson or a setter last
     * left it.
     */
    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getMakeFeaturedBtn() {
        return makeFeaturedBtn;
    }

    public void setMakeFeaturedBtn(String makeFeaturedBtn) {
        this.makeFeaturedBtn = makeFeaturedBtn;
    }

    public String getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(String is_expired) {
        this.is_expired = is_expired;
    }

    public String getEmployment_type() {
        return employment_type;
    }

    public void setEmployment_type(String employment_type) {
        this.employment_type = employment_type;
    }

    public String getRelavent_experience_from() {
        return relavent_experience_from;
    }

    public void setRelavent_experience_from(String relavent_experience_from) {
        this.relavent_experience_from = relavent_experience_from;
    }

    public String getRelavent_experience_to() {
        return relavent_experience_to;
    }

    public void setRelavent_experience_to(String relavent_experience_to) {
        this.relavent_experience_to = relavent_experience_to;
    }

    public String getLast_date_of_application() {
        return last_date_of_application;
    }

    public void setLast_date_of_application(String last_date_of_application) {
        this.last_date_of_application = last_date_of_application;
    }

    public String getPosted_user_id() {
        return posted_user_id;
    }

    public void setPosted_user_id(String posted_user_id) {
        this.posted_user_id = posted_user_id;
    }

    public String getPosted_user_name() {
        return posted_user_name;
    }

    public void setPosted_user_name(String posted_user_name) {
        this.posted_user_name = posted_user_name;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getIs_saved() {
        return is_saved;
    }

    public void setIs_saved(String is_saved) {
        this.is_saved = is_saved;
    }

    public String getCompany_title() {
        return company_title;
    }

    public void setCompany_title(String company_title) {
        this.company_title = company_title;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getJob_category() {
        return job_category;
    }

    public void setJob_category(String job_category) {
        this.job_category = job_category;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public String getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(String is_featured) {
        this.is_featured = is_featured;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }
}
