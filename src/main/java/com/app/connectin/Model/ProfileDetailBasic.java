package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the basic part of a profile ("basic" in ProfileDetailPOJO).
 */
public class ProfileDetailBasic {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("headline")
    @Expose
    private String headline;

    @SerializedName("image_url")
    @Expose
    private String image_url;

    @SerializedName("cover_img_url")
    @Expose
    private String cover_img_url;

    @SerializedName("job_title")
    @Expose
    private String jobTitle;

    @SerializedName("company_name")
    @Expose
    private String companyName;

    @SerializedName("industry")
    @Expose
    private String industry;

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("connection_level")
    @Expose
    private String connection_level;

    @SerializedName("connection_status")
    @Expose
    private String connection_status;

    @SerializedName("follow_status")
    @Expose
    private String followStatus;

    @SerializedName("mutual_connection")
    @Expose
    private String mutual_connection;

    public String getName() {
        return name;
    }

    public String getHeadline() {
        return headline;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCover_img_url() {
        return cover_img_url;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIndustry() {
        return industry;
    }

    public String getLocation() {
        return location;
    }

    public String getConnection_level() {
        return connection_level;
    }

    public String getConnection_status() {
        return connection_status;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public String getMutual_connection() {
        return mutual_connection;
    }
}
