/*
 * Maps one education entry for the edit form: the wrapper under "data" holds its school, degree,
 * field, grade, years and description. Every value is a raw string, and getters return it
 * unchanged.
 */
package com.app.connectin.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of one education entry opened for editing, under "data".
 */
public class ViewEditEducationPOJO {

    /**
     * Null when the reply has no "data" key, which leaves the form with nothing to fill.
     */
    @SerializedName("data")
    @Expose
    private ViewEditEducationPojoItem viewEditEducationPojoItem;

    public ViewEditEducationPojoItem getViewEditEducationPojoItem() {
        return viewEditEducationPojoItem;
    }

    /**
     * The entry as the edit form shows it.
     */
    public class ViewEditEducationPojoItem {

        @SerializedName("university_name")
        @Expose
        private String university_name;

        @SerializedName("degree_name")
        @Expose
        private String degree_name;

        @SerializedName("field_of_study")
        @Expose
        private String field_of_study;

        /**
         * Grade or percentage share one string, and nothing here tells which of the two it holds.
         */
        @SerializedName("grade_or_percentage")
        @Expose
        private String grade_or_percentage;

        /**
         * Years are strings, not numbers, so nothing here checks their range or that from_year
         * comes before to_year.
         */
        @SerializedName("from_year")
        @Expose
        private String from_year;

        @SerializedName("to_year")
        @Expose
        private String to_year;

        @SerializedName("description")
        @Expose
        private String description;

        /**
         * Each getter returns the field as sent, or null when its key was missing.
         */
        public String getUniversity_name() {
            return university_name;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public String getField_of_study() {
            return field_of_study;
        }

        public String getGrade_or_percentage() {
            return grade_or_percentage;
        }

        public String getFrom_year() {
            return from_year;
        }

        public String getTo_year() {
            return to_year;
        }

        public String getDescription() {
            return description;
        }
    }
}
