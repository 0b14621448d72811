/*
 * Holds the job detail response: a top-level status and message, and under "data" one job's fields
 * flattened into JobDetailPojoItem, followed by a page of similar jobs with its own pagination.
 * Every scalar is kept as a String, including the flags is_featured, is_admin, is_applied,
 * isExists and isSaved and the count total_applicants, so callers compare or parse the text
 * themselves. The inner item also exposes the enclosing response's status through getStatus, the
 * only place in this file where an inner class reads outer state. Gson fills all fields by key,
 * and the order of fields in the class does not affect parsing.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.JobItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JobDetailPOJO {
    /**
     * A missing "data" key leaves this null, so callers must check getJobDetailPojoItem before
     * reading any job field.
     */
    @SerializedName("data")
    @Expose
    private JobDetailPojoItem jobDetailPojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    /**
     * The envelope's accessors are interleaved; each setter stores the given reference and each
     * getter returns it without copying.
     */
    public void setJobDetailPojoItem(JobDetailPojoItem jobDetailPojoItem) {
        this.jobDetailPojoItem = jobDetailPojoItem;
    }

    public JobDetailPojoItem getJobDetailPojoItem() {
        return jobDetailPojoItem;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Flattens the job into one object instead of nesting company or admin objects, so every field
     * is read directly by its key from "data".
     */
    public class JobDetailPojoItem {
        /**
         * Identifiers such as job_id and company_id are kept as Strings, so an id is passed on
         * exactly as received, including leading zeros or non-numeric text.
         */
        @SerializedName("job_id")
        @Expose
        private String job_id;
        @SerializedName("job_title")
        @Expose
        private String job_title;
        @SerializedName("company_id")
        @Expose
        private String company_id;
        @SerializedName("company_title")
        @Expose
        private String company_title;
        @SerializedName("company_logo")
        @Expose
        private String company_logo;
        /**
         * Stored as the raw text from the server; the class parses no dates, so any formatting
         * happens in the caller.
         */
        @SerializedName("posted")
        @Expose
        private String posted;
        @SerializedName("industry_name")
        @Expose
        private String industry_name;
        @SerializedName("location")
        @Expose
        private String location;
        @SerializedName("responsibilities")
        @Expose
        private String responsibilities;
        @SerializedName("skills_and_exp")
        @Expose
        private String skills_and_exp;
        @SerializedName("skills")
        @Expose
        private String skills;
        @SerializedName("employment_type")
        @Expose
        private String employment_type;
        @SerializedName("experience")
        @Expose
        private String experience;
        /**
         * Also raw text; comparing deadlines needs parsing first, and an unexpected format is not
         * detected here.
         */
        @SerializedName("last_date_of_application")
        @Expose
        private String last_date_of_application;
        /**
         * A string flag whose accepted values come from the server; this class does not check
         * them.
         */
        @SerializedName("is_featured")
        @Expose
        private String is_featured;
        /**
         * is_admin and the admin_* fields after it are read independently from the same "data"
         * object, and nothing here ties them together, so any one of them may be null on its own.
         */
        @SerializedName("is_admin")
        @Expose
        private String is_admin;
        @SerializedName("admin_id")
        @Expose
        private String admin_id;
        @SerializedName("admin_name")
        @Expose
        private String admin_name;
        @SerializedName("admin_image")
        @Expose
        private String admin_image;
        @SerializedName("admin_headline")
        @Expose
        private String admin_headline;
        @SerializedName("admin_location")
        @Expose
        private String admin_location;


        /**
         * is_applied and the apply_* fields below are each read on their own. The class does not
         * require apply_url or apply_email to be present for any apply_flag value, so callers must
         * handle a null in each.
         */
        @SerializedName("is_applied")
        @Expose
        private String is_applied;
        @SerializedName("job_detail_url")
        @Expose
        private String job_detail_url;
        @SerializedName("apply_url")
        @Expose
        private String apply_url;

        @SerializedName("apply_email")
        @Expose
        private String apply_email;

        @SerializedName("apply_flag")
        @Expose
        private String apply_flag;

        /**
         * A count kept as text; Integer.parseInt on it throws NumberFormatException for null, an
         * empty string or a decimal.
         */
        @SerializedName("total_applicants")
        @Expose
        private String total_applicants;

        public String getIsExists() {
            return isExists;
        }

        public void setIsExists(String isExists) {
            this.isExists = isExists;
        }

        /**
         * Read from the camel-case key "isExists", unlike the snake_case keys above; the key must
         * match the JSON exactly.
         */
        @SerializedName("isExists")
        @Expose
        private String isExists;

        public String getIsSaved() {
            return isSaved;
        }

        public void setIsSaved(String isSaved) {
            this.isSaved = isSaved;
        }

        /**
         * Uses the same camel-case key style as isExists.
         */
        @SerializedName("isSaved")
        @Expose
        private String isSaved;

        public String getTotal_applicants() {
            return total_applicants;
        }

        public void setTotal_applicants(String total_applicants) {
            this.total_applicants = total_applicants;
        }

        public String getApply_flag() {
            return apply_flag;
        }

        public void setApply_flag(String apply_flag) {
            this.apply_flag = apply_flag;
        }

        public String getApply_email() {
            return apply_email;
        }

        public void setApply_email(String apply_email) {
            this.apply_email = apply_email;
        }

        public String getApply_url() {
            return apply_url;
        }

        public void setApply_url(String apply_url) {
            this.apply_url = apply_url;
        }

        public String getJob_detail_url() {
            return job_detail_url;
        }

        public void setJob_detail_url(String job_detail_url) {
            this.job_detail_url = job_detail_url;
        }

        public String getIs_applied() {
            return is_applied;
        }

        public void setIs_applied(String is_applied) {
            this.is_applied = is_applied;
        }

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

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getCompany_title() {
            return company_title;
        }

        public void setCompany_title(String company_title) {
            this.company_title = company_title;
        }

        public String getCompany_logo() {
            return company_logo;
        }

        public void setCompany_logo(String company_logo) {
            this.company_logo = company_logo;
        }

        public String getPosted() {
            return posted;
        }

        public void setPosted(String posted) {
            this.posted = posted;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public void setIndustry_name(String industry_name) {
            this.industry_name = industry_name;
        }

        public String getLast_date_of_application() {
            return last_date_of_application;
        }

        public void setLast_date_of_application(String last_date_of_application) {
            this.last_date_of_application = last_date_of_application;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getResponsibilities() {
            return responsibilities;
        }

        public void setResponsibilities(String responsibilities) {
            this.responsibilities = responsibilities;
        }

        public String getSkills_and_exp() {
            return skills_and_exp;
        }

        public void setSkills_and_exp(String skills_and_exp) {
            this.skills_and_exp = skills_and_exp;
        }

        public String getEmployment_type() {
            return employment_type;
        }

        public void setEmployment_type(String employment_type) {
            this.employment_type = employment_type;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        /**
         * Declared among the accessors but parsed like any other field, from the "job_category"
         * key as a single String and not as a list of categories.
         */
        @SerializedName("job_category")
        @Expose
        private String job_category;

        public String getJob_category() {
            return job_category;
        }

        public void setJob_category(String job_category) {
            this.job_category = job_category;
        }

        public String getSkills() {
            return skills;
        }

        public void setSkills(String skills) {
            this.skills = skills;
        }

        public String getIs_featured() {
            return is_featured;
        }

        public void setIs_featured(String is_featured) {
            this.is_featured = is_featured;
        }

        public String getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(String is_admin) {
            this.is_admin = is_admin;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public void setAdmin_name(String admin_name) {
            this.admin_name = admin_name;
        }

        public String getAdmin_image() {
            return admin_image;
        }

        public void setAdmin_image(String admin_image) {
            this.admin_image = admin_image;
        }

        public String getAdmin_headline() {
            return admin_headline;
        }

        public void setAdmin_headline(String admin_headline) {
            this.admin_headline = admin_headline;
        }

        public String getAdmin_location() {
            return admin_location;
        }

        public void setAdmin_location(String admin_location) {
            this.admin_location = admin_location;
        }

        // Status of the enclosing response
        public String getStatus() {
            // The unqualified status resolves to the enclosing JobDetailPOJO's field, since this
            // class declares none. When the item is created through an outer instance, the check
            // always passes. If the instance has no enclosing reference, for example when it is
            // allocated without running its constructor, the check yields null instead of a
            // NullPointerException.
            return JobDetailPOJO.this != null ? status : null;
        }

        /**
         * The similar jobs are parsed as JobItems and paged by similar_job_pagination, so loading
         * more similar jobs reads that object and not any top-level pagination.
         */
        @SerializedName("similar_jobs")
        @Expose
        private ArrayList<JobItems> similar_jobs;

        public ArrayList<JobItems> getSimilar_jobs() {
            return similar_jobs;
        }

        public void setSimilar_jobs(ArrayList<JobItems> similar_jobs) {
            this.similar_jobs = similar_jobs;
        }

        /**
         * A missing key leaves null, so a caller deciding whether more similar jobs exist must
         * handle that null before reading it.
         */
        @SerializedName("similar_job_pagination")
        @Expose
        private PaginationItems similar_job_pagination;

        public PaginationItems getSimilar_job_pagination() {
            return similar_job_pagination;
        }

        public void setSimilar_job_pagination(PaginationItems similar_job_pagination) {
            this.similar_job_pagination = similar_job_pagination;
        }
    }
}
