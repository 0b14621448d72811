/*
 * Holds one join request's user id, first and last name, headline and image as strings from JSON,
 * with getters only. The name arrives in two parts, so a screen that shows a full name must join
 * first_name and last_name itself.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one request to join a group.
 */
public class JoinRequestItems {

    @SerializedName("user_id")
    @Expose
    private String user_id;

    @SerializedName("first_name")
    @Expose
    private String first_name;

    @SerializedName("last_name")
    @Expose
    private String last_name;

    @SerializedName("head_line")
    @Expose
    private String head_line;

    @SerializedName("image")
    @Expose
    private String image;

    public String getUser_id() {
        return user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getHead_line() {
        return head_line;
    }

    public String getImage() {
        return image;
    }
}
