/*
 * Holds one member's id, name, image, tagline, location, mutual count and follow status as strings
 * from JSON. ApplicantsItems extends this class, so any key added here is also read for
 * applicants. Only follow_status has a setter, which lets a row change its follow state in place.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one connection of the user.
 */
public class ConnectionItems {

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

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("mutual_connection")
    @Expose
    private String mutual_connection;

    @SerializedName("follow_status")
    @Expose
    private String follow_status;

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

    public String getLocation() {
        return location;
    }

    public String getMutual_connection() {
        return mutual_connection;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }

    /**
     * Suggestion lists show items through toString(), so typing filters on the name.
     */
    @Override
    public String toString() {
        // Returns user_name as it is, so an item without that key gives null.
        return user_name;
    }
}
