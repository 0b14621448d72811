/*
 * Holds one education entry that Gson fills from JSON. Several field names differ from their JSON
 * keys, so the @SerializedName value, not the field name, decides which key goes where. All
 * values, the years included, are Strings and stay null when a key is missing.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EducationItems {

    /**
     * The id is a String, so equality checks use equals, not ==.
     */
    @SerializedName("education_id")
    @Expose
    private String education_id;

    /**
     * Filled from degree_name, so getFeild returns the degree.
     */
    @SerializedName("degree_name")
    @Expose
    private String feild;

    @SerializedName("university_name")
    @Expose
    private String university;

    /**
     * Filled from field_of_study.
     */
    @SerializedName("field_of_study")
    @Expose
    private String feild_type;

    /**
     * Years stay text, so compare or subtract them only after parsing.
     */
    @SerializedName("from_year")
    @Expose
    private String fromYears;

    @SerializedName("to_year")
    @Expose
    private String toYears;

    /**
     * Filled from the description key.
     */
    @SerializedName("description")
    @Expose
    private String extraNotes;

    public String getEducation_id() {
        return education_id;
    }

    public void setEducation_id(String education_id) {
        this.education_id = education_id;
    }

    public String getFeild() {
        return feild;
    }

    public void setFeild(String feild) {
        this.feild = feild;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getFeild_type() {
        return feild_type;
    }

    public void setFeild_type(String feild_type) {
        this.feild_type = feild_type;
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

    public String getExtraNotes() {
        return extraNotes;
    }

    public void setExtraNotes(String extraNotes) {
        this.extraNotes = extraNotes;
    }
}
