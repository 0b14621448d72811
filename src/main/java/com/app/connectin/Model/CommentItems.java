/*
 * Holds one comment's text, its id, three time fields and a user's id, name and image, all as
 * strings mapped from JSON keys. Every field has a setter, so a comment built on the client can
 * carry the same values a loaded one would.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one comment on a post. The screens also build one locally for a comment just
 * sent, filling it through the setters.
 */
public class CommentItems {

    @SerializedName("comment")
    @Expose
    private String comment;

    @SerializedName("comment_id")
    @Expose
    private String commentId;

    @SerializedName("commented_on")
    @Expose
    private String commented_on;

    @SerializedName("formatted_date")
    @Expose
    private String formatted_date;

    @SerializedName("tym")
    @Expose
    private String tym;

    @SerializedName("user_img")
    @Expose
    private String userImg;

    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("user_id")
    @Expose
    private String user_id;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommented_on() {
        return commented_on;
    }

    public void setCommented_on(String commented_on) {
        this.commented_on = commented_on;
    }

    /**
     * formatted_date and tym have setters but no getters in this class.
     */
    public void setFormatted_date(String formatted_date) {
        this.formatted_date = formatted_date;
    }

    public void setTym(String tym) {
        this.tym = tym;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
