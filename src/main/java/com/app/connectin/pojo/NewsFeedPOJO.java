/*
 * Holds a parsed news-feed page as Gson fills it from JSON. The "data" object pairs the "feeds"
 * array with "pagination" details, and status and message sit at the top level. Callers get the
 * feed through getNewsFeedPojoItem().getNewsFeedList(); a missing "data" or "feeds" key leaves
 * that step null, while an empty "feeds" array gives an empty list.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.NewsFeedItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsFeedPOJO {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;


    @SerializedName("data")
    @Expose
    private NewsFeedPojoItem newsFeedPojoItem;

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

    public NewsFeedPojoItem getNewsFeedPojoItem() {
        return newsFeedPojoItem;
    }

    public void setNewsFeedPojoItem(NewsFeedPojoItem newsFeedPojoItem) {
        this.newsFeedPojoItem = newsFeedPojoItem;
    }

    public class NewsFeedPojoItem{
        /**
         * The Java name differs from the JSON key "feeds"; only the annotation decides which key
         * fills it.
         */
        @SerializedName("feeds")
        @Expose
        private ArrayList<NewsFeedItems> newsFeedList;

        /**
         * Null when the page arrives without a "pagination" key.
         */
        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;

        public ArrayList<NewsFeedItems> getNewsFeedList() {
            return newsFeedList;
        }

        public void setNewsFeedList(ArrayList<NewsFeedItems> newsFeedList) {
            this.newsFeedList = newsFeedList;
        }

        public PaginationItems getPagination() {
            return pagination;
        }

        public void setPagination(PaginationItems pagination) {
            this.pagination = pagination;
        }
    }
}
