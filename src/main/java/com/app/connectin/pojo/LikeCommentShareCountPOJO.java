/*
 * Holds a parsed like, comment and share count response as Gson fills it from JSON. All five keys
 * sit at the top level with no "data" wrapper, a flatter shape than LikeCommentCountPOJO reads.
 * Each count is a String that stays null when its key is absent.
 */
package com.app.connectin.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeCommentShareCountPOJO {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * These keys match the names inside LikeCommentCountPOJO's data object, so the same counts can
     * be read from either shape.
     */
    @SerializedName("no_of_likes")
    @Expose
    private String no_of_likes;

    @SerializedName("no_of_comments")
    @Expose
    private String no_of_comments;

    @SerializedName("no_of_shares")
    @Expose
    private String no_of_shares;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNo_of_likes() {
        return no_of_likes;
    }

    public void setNo_of_likes(String no_of_likes) {
        this.no_of_likes = no_of_likes;
    }

    public String getNo_of_comments() {
        return no_of_comments;
    }

    public void setNo_of_comments(String no_of_comments) {
        this.no_of_comments = no_of_comments;
    }

    public String getNo_of_shares() {
        return no_of_shares;
    }

    public void setNo_of_shares(String no_of_shares) {
        this.no_of_shares = no_of_shares;
    }
}
