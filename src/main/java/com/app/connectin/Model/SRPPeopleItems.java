/*
 * Models one person returned by a people search, parsed by Gson into String fields covering
 * identity, image, tagline, industry, location, skills, connection degree, shared connections and
 * two status values. Each field is filled only from its @SerializedName key and stays null when
 * that key is missing. Declaring follow_status above the other fields and their accessors has no
 * effect, since Gson matches by key, not by position.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SRPPeopleItems {

    /**
     * follow_status and connection_status are distinct keys read into separate fields; neither is
     * derived from the other here.
     */
    @SerializedName("follow_status")
    @Expose
    private String followStatus;



    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    /**
     * The key userimage has no underscore, unlike user_id and user_name beside it, and must be
     * matched exactly as the JSON spells it.
     */
    @SerializedName("userimage")
    @Expose
    private String userimage;

  @SerializedName("user_id")
    @Expose
    private String user_id;

    @SerializedName("user_name")
    @Expose
    private String user_name;

    @SerializedName("tagline")
    @Expose
    private String tagline;

    @SerializedName("industry_name")
    @Expose
    private String industry_name;

    @SerializedName("location")
    @Expose
    private String location;

    /**
     * Stored as text, so a degree such as 2 arrives as "2" and must be parsed before any numeric
     * comparison.
     */
    @SerializedName("degree_of_connection")
    @Expose
    private String degree_of_connection;

    @SerializedName("skills")
    @Expose
    private String skills;

    /**
     * Whatever the JSON sends under common_connection is kept as a String, with no parsing in this
     * class.
     */
    @SerializedName("common_connection")
    @Expose
    private String common_connection;

  @SerializedName("connection_status")
    @Expose
    private String connection_status;

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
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

    public String getDegree_of_connection() {
        return degree_of_connection;
    }

    public void setDegree_of_connection(String degree_of_connection) {
        this.degree_of_connection = degree_of_connection;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getCommon_connection() {
        return common_connection;
    }

    public void setCommon_connection(String common_connection) {
        this.common_connection = common_connection;
    }

    public String getConnection_status() {
        return connection_status;
    }

    public void setConnection_status(String connection_status) {
        this.connection_status = connection_status;
    }
}
