/*
 * Maps a response that reports like, comment and share counts. The three counts can appear twice:
 * as top-level keys beside "status" and "message", and inside the "data" object through
 * ShareCountDataItem. Gson fills each set only from its own place in the JSON, so whichever place
 * the response uses is the one whose getters return values, and the other set stays null. Nothing
 * copies values between the two sets, and every count is kept as a String.
 */
package com.app.connectin.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareCountPOJO {
    @SerializedName("data")
    @Expose
    private ShareCountDataItem data;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * This is the top-level "no_of_likes", separate from the one under "data". Setting one leaves
     * the other untouched.
     */
    @SerializedName("no_of_likes")
    @Expose
    private String no_of_likes;
    @SerializedName("no_of_comments")
    @Expose
    private String no_of_comments;
    /**
     * Counts are Strings, so arithmetic needs a conversion such as Integer.parseInt. That throws
     * NumberFormatException on null or on text that is not a whole number, such as "1.2k".
     */
    @SerializedName("no_of_shares")
    @Expose
    private String no_of_shares;

    /**
     * @return The data
     */
    public ShareCountDataItem getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(ShareCountDataItem data) {
        this.data = data;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return The no_of_likes
     */
    public String getNo_of_likes() {
        return no_of_likes;
    }

    /**
     * @param no_of_likes The no_of_likes
     */
    public void setNo_of_likes(String no_of_likes) {
        this.no_of_likes = no_of_likes;
    }

    /**
     * @return The no_of_comments
     */
    public String getNo_of_comments() {
        return no_of_comments;
    }

    /**
     * @param no_of_comments The no_of_comments
     */
    public void setNo_of_comments(String no_of_comments) {
        this.no_of_comments = no_of_comments;
    }

    /**
     * @return The no_of_shares
     */
    public String getNo_of_shares() {
        return no_of_shares;
    }

    /**
     * @param no_of_shares The no_of_shares
     */
    public void setNo_of_shares(String no_of_shares) {
        this.no_of_shares = no_of_shares;
    }

    /**
     * Maps the "data" object. It uses the same three keys as the outer class, but holds its own
     * fields for them.
     */
    public class ShareCountDataItem {
        @SerializedName("no_of_likes")
        @Expose
        private String no_of_likes;
        @SerializedName("no_of_comments")
        @Expose
        private String no_of_comments;
        @SerializedName("no_of_shares")
        @Expose
        private String no_of_shares;

        /**
         * @return The no_of_likes
         */
        public String getNo_of_likes() {
            return no_of_likes;
        }

        /**
         * @param no_of_likes The no_of_likes
         */
        public void setNo_of_likes(String no_of_likes) {
            this.no_of_likes = no_of_likes;
        }

        /**
         * @return The no_of_comments
         */
        public String getNo_of_comments() {
            return no_of_comments;
        }

        /**
         * @param no_of_comments The no_of_comments
         */
        public void setNo_of_comments(String no_of_comments) {
            this.no_of_comments = no_of_comments;
        }

        /**
         * @return The no_of_shares
         */
        public String getNo_of_shares() {
            // Returns null when "data" exists but lacks "no_of_shares", even if the top-level
            // no_of_shares is set.
            return no_of_shares;
        }

        /**
         * @param no_of_shares The no_of_shares
         */
        public void setNo_of_shares(String no_of_shares) {
            this.no_of_shares = no_of_shares;
        }
    }
}
