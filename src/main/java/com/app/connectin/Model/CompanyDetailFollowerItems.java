/*
 * Holds one follower entry that Gson fills from JSON. Each @SerializedName key maps to the field
 * of the same name, and any key missing from the response leaves its field null. Every value, the
 * id included, is kept as a String, so callers compare or parse it themselves.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyDetailFollowerItems {
    @SerializedName("follower_id")
    @Expose
    private String follower_id;

    @SerializedName("follower_photo")
    @Expose
    private String follower_photo;

    @SerializedName("follower_name")
    @Expose
    private String follower_name;

    @SerializedName("follower_headline")
    @Expose
    private String follower_headline;

    /**
     * Getters and setters only pass the reference through, with no trimming or validation.
     */
    public String getFollower_id() {
        return follower_id;
    }

    public void setFollower_id(String follower_id) {
        this.follower_id = follower_id;
    }

    public String getFollower_photo() {
        return follower_photo;
    }

    public void setFollower_photo(String follower_photo) {
        this.follower_photo = follower_photo;
    }

    public String getFollower_name() {
        return follower_name;
    }

    public void setFollower_name(String follower_name) {
        this.follower_name = follower_name;
    }

    public String getFollower_headline() {
        return follower_headline;
    }

    public void setFollower_headline(String follower_headline) {
        this.follower_headline = follower_headline;
    }
}
