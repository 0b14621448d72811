/*
 * Holds one notification's name, photo and timeline text. The fields have getters and no setters,
 * so after Gson fills them they do not change, and an absent key leaves its getter returning null.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one entry of a company page's notification list.
 */
public class CompanyDetailNotificationItems {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("profile_photo")
    @Expose
    private String profile_photo;

    @SerializedName("timeline")
    @Expose
    private String timeline;

    public String getName() {
        return name;
    }

    public String getProfile_photo() {
        return profile_photo;
    }

    public String getTimeline() {
        return timeline;
    }
}
