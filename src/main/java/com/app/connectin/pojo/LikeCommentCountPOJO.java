/*
 * Holds a parsed count response as Gson fills it from JSON. Unlike LikeCommentShareCountPOJO, the
 * counts here sit inside the "data" object together with a "comment_id". Every count is held as a
 * String and stays null when its key is absent.
 */
package com.app.connectin.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeCommentCountPOJO {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Declared after status and message here; field order has no effect on which JSON keys Gson
     * matches.
     */
    @SerializedName("data")
    @Expose
    private LikeCommentCountPojoItem data;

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

    public LikeCommentCountPojoItem getData() {
        return data;
    }

    public void setData(LikeCommentCountPojoItem data) {
        this.data = data;
    }

    public class LikeCommentCountPojoItem{
        @SerializedName("comment_id")
        @Expose
        private String comment_id;

        /**
         * Held as text, so a value such as "12" must go through Integer.parseInt before it can be
         * incremented; null or non-numeric text makes that parse throw in the caller, not in this
         * class.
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

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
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

        public String getNo_of_shares() {
            return no_of_shares;
        }

        public void setNo_of_shares(String no_of_shares) {
            this.no_of_shares = no_of_shares;
        }

        /**
         * This setter sits after the share accessors; method order has no effect on how the class
         * behaves.
         */
        public void setNo_of_comments(String no_of_comments) {
            this.no_of_comments = no_of_comments;
        }
    }
}
