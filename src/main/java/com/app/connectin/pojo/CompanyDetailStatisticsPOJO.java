/*
 * Holds the parsed reply of a company statistics request. Gson fills the outer object from the
 * "data", "status" and "message" keys and fills the inner item from the object under "data". The
 * item carries twelve counters, one for each pairing of an activity kind (follower, likes,
 * comment, share) with a period (today, week, month), and each counter is a String. Readers go
 * through getCompanyDetailStatisticsPojoItem and then the per-counter getters; nothing is computed
 * here.
 */
package com.app.connectin.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyDetailStatisticsPOJO {

    /**
     * Mapped from "data" and null when the reply has no such key, so the result of
     * getCompanyDetailStatisticsPojoItem must be null-checked before any counter is read.
     */
    @SerializedName("data")
    @Expose
    private CompanyDetailStatisticsPojoItem companyDetailStatisticsPojoItem;
    /**
     * Compared as text; Gson stores a JSON number here as its string form.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public CompanyDetailStatisticsPojoItem getCompanyDetailStatisticsPojoItem() {
        return companyDetailStatisticsPojoItem;
    }

    public void setCompanyDetailStatisticsPojoItem(CompanyDetailStatisticsPojoItem companyDetailStatisticsPojoItem) {
        this.companyDetailStatisticsPojoItem = companyDetailStatisticsPojoItem;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * A non-static inner class, so each instance belongs to an outer CompanyDetailStatisticsPOJO
     * and can be created outside it only as outer.new CompanyDetailStatisticsPojoItem(). Counters
     * are strings, so a combined figure needs parsing first. For example, week likes "7" plus week
     * comments "3" gives 10 only after both are parsed, and a null or non-numeric value makes
     * Integer.parseInt throw.
     */
    public class CompanyDetailStatisticsPojoItem {

        /**
         * Follower counters are split across the class: today's is here, and the week and month
         * counters are at the end. All three still follow the same today, week and month keying as
         * the other counters.
         */
        @SerializedName("today_follower")
        @Expose
        private String today_follower;
        @SerializedName("today_likes")
        @Expose
        private String today_likes;
        @SerializedName("week_likes")
        @Expose
        private String week_likes;
        @SerializedName("month_likes")
        @Expose
        private String month_likes;
        @SerializedName("today_comment")
        @Expose
        private String today_comment;
        @SerializedName("week_comment")
        @Expose
        private String week_comment;
        @SerializedName("month_comment")
        @Expose
        private String month_comment;
        @SerializedName("today_share")
        @Expose
        private String today_share;
        @SerializedName("week_share")
        @Expose
        private String week_share;
        @SerializedName("month_share")
        @Expose
        private String month_share;
        /**
         * The week and month follower counters. Their getters sit with today_follower's getter at
         * the end of the class.
         */
        @SerializedName("week_follower")
        @Expose
        private String week_follower;
        @SerializedName("month_follower")
        @Expose
        private String month_follower;

        /**
         * These are plain accessors with no conversion or defaulting, so an absent key reads back
         * as null.
         */
        public String getToday_likes() {
            return today_likes;
        }

        public void setToday_likes(String today_likes) {
            this.today_likes = today_likes;
        }

        public String getWeek_likes() {
            return week_likes;
        }

        public void setWeek_likes(String week_likes) {
            this.week_likes = week_likes;
        }

        public String getMonth_likes() {
            return month_likes;
        }

        public void setMonth_likes(String month_likes) {
            this.month_likes = month_likes;
        }

        public String getToday_comment() {
            return today_comment;
        }

        public void setToday_comment(String today_comment) {
            this.today_comment = today_comment;
        }

        public String getWeek_comment() {
            return week_comment;
        }

        public void setWeek_comment(String week_comment) {
            this.week_comment = week_comment;
        }

        public String getMonth_comment() {
            return month_comment;
        }

        public void setMonth_comment(String month_comment) {
            this.month_comment = month_comment;
        }

        public String getToday_share() {
            return today_share;
        }

        public void setToday_share(String today_share) {
            this.today_share = today_share;
        }

        public String getWeek_share() {
            return week_share;
        }

        public void setWeek_share(String week_share) {
            this.week_share = week_share;
        }

        public String getMonth_share() {
            return month_share;
        }

        public void setMonth_share(String month_share) {
            this.month_share = month_share;
        }

        /**
         * 
         * @return
         *     The today_follower
         */
        public String getToday_follower() {
            // Returns the text stored from "today_follower" unchanged.
            return today_follower;
        }

        /**
         * 
         * @param today_follower
         *     The today_follower
         */
        public void setToday_follower(String today_follower) {
            this.today_follower = today_follower;
        }

        /**
         * 
         * @return
         *     The week_follower
         */
        public String getWeek_follower() {
            return week_follower;
        }

        /**
         * 
         * @param week_follower
         *     The week_follower
         */
        public void setWeek_follower(String week_follower) {
            this.week_follower = week_follower;
        }

        /**
         * 
         * @return
         *     The month_follower
         */
        public String getMonth_follower() {
            return month_follower;
        }

        /**
         * 
         * @param month_follower
         *     The month_follower
         */
        public void setMonth_follower(String month_follower) {
            this.month_follower = month_follower;
        }
    }

}
