/*
 * Holds one person's id, name, image, tagline, mutual count and follow status as strings from
 * JSON. The id key here is userid, not user_id as in ConnectionItems, so a response that sends
 * user_id leaves this id null.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one person in the invitation and people-you-may-know lists.
 */
public class InvitationsItems {

    @SerializedName("userid")
    @Expose
    private String userid;

    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("user_img")
    @Expose
    private String userIMG;

    @SerializedName("user_tag_line")
    @Expose
    private String userTagLine;

    @SerializedName("mutual_connection")
    @Expose
    private String mutualConnection;

    @SerializedName("follow_status")
    @Expose
    private String follow_status;

    public String getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Name, tagline, mutual count and follow status have setters, but id and image do not. A
     * screen can therefore refresh a row's text in place while its identity stays as loaded.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIMG() {
        return userIMG;
    }

    public String getUserTagLine() {
        return userTagLine;
    }

    public void setUserTagLine(String userTagLine) {
        this.userTagLine = userTagLine;
    }

    public String getMutualConnection() {
        return mutualConnection;
    }

    public void setMutualConnection(String mutualConnection) {
        this.mutualConnection = mutualConnection;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }
}
