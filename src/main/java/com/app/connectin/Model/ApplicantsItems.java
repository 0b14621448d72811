package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one applicant of a job ("applicants" in ViewApplicantsPOJO), as
 * ApplicantsAdapter shows it.
 */
public class ApplicantsItems {

    @SerializedName("user_id")
    @Expose
    private String user_id;

    @SerializedName("user_name")
    @Expose
    private String user_name;

    @SerializedName("user_image")
    @Expose
    private String user_image;

    @SerializedName("tagline")
    @Expose
    private String tagline;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getTagline() {
        return tagline;
    }
}
