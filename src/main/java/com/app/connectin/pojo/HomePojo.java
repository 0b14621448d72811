/*
 * Holds the home counts response: status and message strings and, under "data", four int values
 * read from the keys compCount, userCount, groupCount and jobCount. Unlike the other response
 * classes, its fields carry only @SerializedName and no @Expose. A Gson instance built with
 * excludeFieldsWithoutExposeAnnotation would therefore leave all of them unset.
 */
package com.app.connectin.pojo;

import com.google.gson.annotations.SerializedName;

public class HomePojo {

    @SerializedName("data")
    private HomePojoItem homePojoItem;
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public HomePojoItem getHomePojoItem() {
        return homePojoItem;
    }

    public void setHomePojoItem(HomePojoItem homePojoItem) {
        this.homePojoItem = homePojoItem;
    }

    public class HomePojoItem {
        /**
         * Primitive int fields start at 0 and keep that value when a key is missing, so an absent
         * count reads the same as a real zero. A non-numeric value makes Gson throw during
         * parsing.
         */
        @SerializedName("compCount")
        private int compCount;

        @SerializedName("userCount")
        private int userCount;

        @SerializedName("groupCount")
        private int groupCount;

        @SerializedName("jobCount")
        private int jobCount;

        public void setCompCount(int compCount) {
            this.compCount = compCount;
        }

        public int getCompCount() {
            return compCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setGroupCount(int groupCount) {
            this.groupCount = groupCount;
        }

        public int getGroupCount() {
            return groupCount;
        }

        public void setJobCount(int jobCount) {
            this.jobCount = jobCount;
        }

        public int getJobCount() {
            return jobCount;
        }
    }
}
