package com.app.connectin.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of following or unfollowing a company: the message and the new follower count.
 */
public class FollowCountPOJO {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("follow_count")
    @Expose
    private String follow_count;

    public String getMessage() {
        return message;
    }

    public String getFollow_count() {
        return follow_count;
    }
}
