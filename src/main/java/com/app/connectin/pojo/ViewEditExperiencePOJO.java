/*
 * Maps one experience entry for the edit form: the wrapper under "data" holds the job title, the
 * company (id, name, industry and size), the location, the month and year span, two flags and a
 * description. Gson fills each field by its key, and getters return the raw strings unchanged.
 */
package com.app.connectin.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of one experience entry opened for editing, under "data".
 */
public class ViewEditExperiencePOJO {

    /**
     * Null when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private ViewEditExperiencePojoItem viewEditExperiencePojoItem;

    public ViewEditExperiencePojoItem getViewEditExperiencePojoItem() {
        return viewEditExperiencePojoItem;
    }

    /**
     * The entry as the edit form shows it; "is_current" and "is_headline" are "y" when set.
     */
    public class ViewEditExperiencePojoItem {

        @SerializedName("job_title")
        @Expose
        private String job_title;

        /**
         * The company's id and name are both kept as sent, and nothing here checks that they
         * agree.
         */
        @SerializedName("company_id")
        @Expose
        private String company_id;

        @SerializedName("company_name")
        @Expose
        private String company_name;

        /**
         * Industry and size are ids kept as strings, so any lookup of their labels happens outside
         * this class.
         */
        @SerializedName("company_industry_id")
        @Expose
        private String company_industry_id;

        @SerializedName("company_size_id")
        @Expose
        private String company_size_id;

        @SerializedName("location")
        @Expose
        private String location;

        /**
         * The start and end are each split into separate month and year strings, and nothing here
         * checks their order or range.
         */
        @SerializedName("from_month")
        @Expose
        private String from_month;

        @SerializedName("from_year")
        @Expose
        private String from_year;

        @SerializedName("to_month")
        @Expose
        private String to_month;

        /**
         * The end month and year are kept whatever is_current says, and nothing here clears them
         * for a current job.
         */
        @SerializedName("to_year")
        @Expose
        private String to_year;

        @SerializedName("is_current")
        @Expose
        private String is_current;

        @SerializedName("is_headline")
        @Expose
        private String is_headline;

        @SerializedName("description")
        @Expose
        private String description;

        public String getJob_title() {
            return job_title;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_industry_id() {
            return company_industry_id;
        }

        public String getCompany_size_id() {
            return company_size_id;
        }

        public String getLocation() {
            return location;
        }

        public String getFrom_month() {
            return from_month;
        }

        public String getFrom_year() {
            return from_year;
        }

        public String getTo_month() {
            return to_month;
        }

        public String getTo_year() {
            return to_year;
        }

        /**
         * Returns the raw flag, or null when the key was missing, so comparing it with a value may
         * need a null check first.
         */
        public String getIs_current() {
            return is_current;
        }

        public String getIs_headline() {
            return is_headline;
        }

        public String getDescription() {
            return description;
        }
    }
}
