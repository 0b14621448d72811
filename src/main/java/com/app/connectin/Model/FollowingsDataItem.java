/*
 * Holds one person's id, name, image, tagline, location and mutual count as strings, mapped from
 * JSON keys that differ from the camelCase field names. The class has no setters and no
 * follow-status key, so an item does not change after Gson fills it.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one follower or followed person.
 */
public class FollowingsDataItem {

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("user_image")
    @Expose
    private String userImage;

    @SerializedName("tagline")
    @Expose
    private String tagline;

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("mutual_connection")
    @Expose
    private String mutualConnection;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getTagline() {
        return tagline;
    }

    public String getLocation() {
        return location;
    }

    public String getMutualConnection() {
        return mutualConnection;
    }
}
