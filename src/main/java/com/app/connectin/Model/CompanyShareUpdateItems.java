/*
 * Holds one post's author, content, media, audience and counters as mapped from JSON. Setters
 * exist only for the like flag and the three counters, so a screen can update them in place after
 * a user action. The counters stay strings, so any change means parsing the text and writing it
 * back.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one post in a company page's recent activities. Unlike NewsFeedItems,
 * "is_liked" is held as a boolean.
 */
public class CompanyShareUpdateItems {

    @SerializedName("post_id")
    @Expose
    private String post_id;

    @SerializedName("company_owner_id")
    @Expose
    private String companyOwnerId;

    @SerializedName("feed_user_type")
    @Expose
    private String feedUserType;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("tag_line")
    @Expose
    private String tagLine;

    @SerializedName("user_profile_image")
    @Expose
    private String user_profile_image;

    @SerializedName("post_description")
    @Expose
    private String post_description;

    @SerializedName("post_image")
    @Expose
    private String post_image;

    @SerializedName("feed_video")
    @Expose
    private String feedVideo;

    @SerializedName("shared_with")
    @Expose
    private String shared_with;

    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    /**
     * is_liked is a primitive, so a missing key leaves it false rather than null.
     */
    @SerializedName("is_liked")
    @Expose
    private boolean is_liked;

    /**
     * totalLikes, totalComment and no_of_shares are strings. A screen that changes a count must
     * parse, adjust and set the text; for example, "4" becomes "5" after a like.
     */
    @SerializedName("total_likes")
    @Expose
    private String totalLikes;

    @SerializedName("total_comment")
    @Expose
    private String totalComment;

    @SerializedName("no_of_shares")
    @Expose
    private String no_of_shares;

    public String getPost_id() {
        return post_id;
    }

    public String getCompanyOwnerId() {
        return companyOwnerId;
    }

    public String getFeedUserType() {
        return feedUserType;
    }

    public String getUsername() {
        return username;
    }

    public String getTagLine() {
        return tagLine;
    }

    public String getUser_profile_image() {
        return user_profile_image;
    }

    public String getPost_description() {
        return post_description;
    }

    public String getPost_image() {
        return post_image;
    }

    public String getFeedVideo() {
        return feedVideo;
    }

    public String getShared_with() {
        return shared_with;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean getIs_liked() {
        return is_liked;
    }

    /**
     * Update this together with setTotalLikes so the flag and the shown count agree.
     */
    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

    public String getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(String totalComment) {
        this.totalComment = totalComment;
    }

    public String getNo_of_shares() {
        return no_of_shares;
    }

    public void setNo_of_shares(String no_of_shares) {
        this.no_of_shares = no_of_shares;
    }
}
