package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one notification. Which of the ids is filled depends on what the notification
 * is about.
 */
public class NotificationItems {

    @SerializedName("notification_title")
    @Expose
    private String notification_title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("user_id")
    @Expose
    private String user_id;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("user_image")
    @Expose
    private String user_image;

    @SerializedName("feed_id")
    @Expose
    private String feed_id;

    @SerializedName("group_id")
    @Expose
    private String group_id;

    @SerializedName("company_id")
    @Expose
    private String company_id;

    @SerializedName("job_id")
    @Expose
    private String job_id;

    public String getNotification_title() {
        return notification_title;
    }

    public String getDescription() {
        return description;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getJob_id() {
        return job_id;
    }
}
