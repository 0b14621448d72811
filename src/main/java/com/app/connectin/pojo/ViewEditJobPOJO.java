package com.app.connectin.pojo;

import com.app.connectin.Model.JobEducationItems;
import com.app.connectin.Model.SkillItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response for viewing or editing one job posting. All job fields sit under "data", and
 * "status" and "message" sit beside it.
 */
public class ViewEditJobPOJO {
    @SerializedName("data")
    @Expose
    private ViewEditJobPojoItem viewEditJobPojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * @return The viewEditJobPojoItem
     */
    public ViewEditJobPojoItem getViewEditJobPojoItem() {
        return viewEditJobPojoItem;
    }

    /**
     * @param viewEditJobPojoItem The viewEditJobPojoItem
     */
    public void setViewEditJobPojoItem(ViewEditJobPojoItem viewEditJobPojoItem) {
        this.viewEditJobPojoItem = viewEditJobPojoItem;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Every value except the two lists is kept as a string exactly as sent, including ids, flags,
     * dates and experience bounds. Nothing here parses or validates them.
     */
    public class ViewEditJobPojoItem {
        @SerializedName("company_logo_url")
        @Expose
        private String company_logo_url;
        @SerializedName("company_description")
        @Expose
        private String company_description;
        @SerializedName("company_name")
        @Expose
        private String company_name;
        @SerializedName("location")
        @Expose
        private String location;
        @SerializedName("job_title")
        @Expose
        private String job_title;
        /**
         * The id and the display name arrive as separate keys. Setting one does not update the
         * other.
         */
        @SerializedName("job_category_id")
        @Expose
        private String job_category_id;
        @SerializedName("job_category")
        @Expose
        private String job_category;
        @SerializedName("employment_type")
        @Expose
        private String employment_type;
        @SerializedName("featured_text")
        @Expose
        private String featured_text;
        /**
         * "relavent" is the spelling of the JSON keys, and the annotation values must keep it or
         * these fields stay null. The Java getters and setters carry the same spelling.
         */
        @SerializedName("relavent_experience_from")
        @Expose
        private String relavent_experience_from;
        @SerializedName("relavent_experience_to")
        @Expose
        private String relavent_experience_to;
        @SerializedName("job_responsibility")
        @Expose
        private String job_responsibility;
        @SerializedName("skills_and_exp")
        @Expose
        private String skills_and_exp;
        /**
         * Two separate date keys are kept side by side. This class does not derive one from the
         * other, so each must be set on its own.
         */
        @SerializedName("last_date_show")
        @Expose
        private String last_date_show;
        @SerializedName("last_date_of_application")
        @Expose
        private String last_date_of_application;
        /**
         * Flags are strings, so compare them as text. No set of allowed values is enforced here.
         */
        @SerializedName("apply_flag")
        @Expose
        private String apply_flag;
        /**
         * Either may be null when its key is missing; nothing here requires one of them to be
         * present.
         */
        @SerializedName("apply_email")
        @Expose
        private String apply_email;
        @SerializedName("apply_url")
        @Expose
        private String apply_url;
        @SerializedName("is_featured")
        @Expose
        private String is_featured;


        /**
         * Lists of Model types, null when the key is absent. The getters return the stored list
         * itself.
         */
        @SerializedName("educations")
        @Expose
        private List<JobEducationItems> educations;
        /**
         * Uses the same SkillItems type as the profile's skill list.
         */
        @SerializedName("skills")
        @Expose
        private List<SkillItems> skills;


        /**
         * Returns the raw string received; any formatting or date comparison happens outside this
         * class.
         */
        public String getLast_date_of_application() {
            return last_date_of_application;
        }

        public void setLast_date_of_application(String last_date_of_application) {
            this.last_date_of_application = last_date_of_application;
        }

        public String getLast_date_show() {
            return last_date_show;
        }

        public void setLast_date_show(String last_date_show) {
            this.last_date_show = last_date_show;
        }

        /**
         * @return The featured_text
         */
        public String getFeatured_text() {
            return featured_text;
        }

        /**
         * @param featured_text The featured_text
         */
        public void setFeatured_text(String featured_text) {
            this.featured_text = featured_text;
        }

        /**
         * @return The company
         */
        public String getCompany_name() {
            return company_name;
        }

        /**
         * @param company The company
         */
        public void setCompany_name(String company) {
            // The parameter is named company, but the value goes into company_name, which is read
            // and written under the "company_name" key.
            this.company_name = company;
        }

        /**
         * @return The location
         */
        public String getLocation() {
            return location;
        }

        /**
         * @param location The location
         */
        public void setLocation(String location) {
            this.location = location;
        }

        /**
         * @return The company_logo_url
         */
        public String getCompany_logo_url() {
            return company_logo_url;
        }

        /**
         * @param company_logo_url The company_logo_url
         */
        public void setCompany_logo_url(String company_logo_url) {
            this.company_logo_url = company_logo_url;
        }

        /**
         * @return The company_description
         */
        public String getCompany_description() {
            return company_description;
        }

        /**
         * @param company_description The company_description
         */
        public void setCompany_description(String company_description) {
            this.company_description = company_description;
        }

        /**
         * @return The job_title
         */
        public String getJob_title() {
            return job_title;
        }

        /**
         * @param job_title The job_title
         */
        public void setJob_title(String job_title) {
            this.job_title = job_title;
        }

        /**
         * @return The job_category_id
         */
        public String getJob_category_id() {
            return job_category_id;
        }

        /**
         * @param job_category_id The job_category_id
         */
        public void setJob_category_id(String job_category_id) {
            this.job_category_id = job_category_id;
        }

        /**
         * @return The job_category
         */
        public String getJob_category() {
            return job_category;
        }

        /**
         * @param job_category The job_category
         */
        public void setJob_category(String job_category) {
            this.job_category = job_category;
        }

        /**
         * @return The employment_type
         */
        public String getEmployment_type() {
            return employment_type;
        }

        /**
         * @param employment_type The employment_type
         */
        public void setEmployment_type(String employment_type) {
            this.employment_type = employment_type;
        }

        /**
         * @return The relavent_experience_from
         */
        public String getRelavent_experience_from() {
            return relavent_experience_from;
        }

        /**
         * @param relavent_experience_from The relavent_experience_from
         */
        public void setRelavent_experience_from(String relavent_experience_from) {
            this.relavent_experience_from = relavent_experience_from;
        }

        /**
         * @return The relavent_experience_to
         */
        public String getRelavent_experience_to() {
            return relavent_experience_to;
        }

        /**
         * @param relavent_experience_to The relavent_experience_to
         */
        public void setRelavent_experience_to(String relavent_experience_to) {
            this.relavent_experience_to = relavent_experience_to;
        }

        /**
         * @return The job_responsibility
         */
        public String getJob_responsibility() {
            return job_responsibility;
        }

        /**
         * @param job_responsibility The job_responsibility
         */
        public void setJob_responsibility(String job_responsibility) {
            this.job_responsibility = job_responsibility;
        }

        /**
         * @return The skills_and_exp
         */
        public String getSkills_and_exp() {
            return skills_and_exp;
        }

        /**
         * @param skills_and_exp The skills_and_exp
         */
        public void setSkills_and_exp(String skills_and_exp) {
            this.skills_and_exp = skills_and_exp;
        }

        /**
         * @return The apply_flag
         */
        public String getApply_flag() {
            return apply_flag;
        }

        /**
         * @param apply_flag The apply_flag
         */
        public void setApply_flag(String apply_flag) {
            this.apply_flag = apply_flag;
        }

        /**
         * @return The apply_email
         */
        public String getApply_email() {
            return apply_email;
        }

        /**
         * @param apply_email The apply_email
         */
        public void setApply_email(String apply_email) {
            this.apply_email = apply_email;
        }

        /**
         * @return The apply_url
         */
        public String getApply_url() {
            return apply_url;
        }

        /**
         * @param apply_url The apply_url
         */
        public void setApply_url(String apply_url) {
            this.apply_url = apply_url;
        }


        /**
         * @return The is_featured
         */
        public String getIs_featured() {
            return is_featured;
        }

        /**
         * @param is_featured The is_featured
         */
        public void setIs_featured(String is_featured) {
            this.is_featured = is_featured;
        }


        /**
         * @return The status of the enclosing response
         */
        public String getStatus() {
            // Reads the status field of the enclosing ViewEditJobPOJO through the implicit outer
            // reference, and returns null when that reference is absent (as when Gson built this
            // object). There is no setter here, so it changes only through the outer setStatus.
            return ViewEditJobPOJO.this != null ? status : null;
        }
        /**
         * @return The skills
         */
        public List<SkillItems> getSkills() {
            return skills;
        }

        /**
         * @param skills The skills
         */
        public void setSkills(List<SkillItems> skills) {
            this.skills = skills;
        }

        /**
         * @return The educations
         */
        public List<JobEducationItems> getEducations() {
            return educations;
        }

        /**
         * @param educations The educations
         */
        public void setEducations(List<JobEducationItems> educations) {
            this.educations = educations;
        }

    }
}
