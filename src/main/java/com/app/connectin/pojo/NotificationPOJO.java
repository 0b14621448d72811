/*
 * Holds a parsed notification page as Gson fills it from JSON. The "data" object carries the
 * "notification" array and its "pagination" details, beside top-level status and message strings.
 * Callers read entries through getNotificationPojoItem().getMessageItemses() and get null wherever
 * a key is missing.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.NotificationItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationPOJO {
    @SerializedName("data")
    @Expose
    private NotificationPojoItem notificationPojoItem;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    public NotificationPojoItem getNotificationPojoItem() {
        return notificationPojoItem;
    }

    public void setNotificationPojoItem(NotificationPojoItem notificationPojoItem) {
        this.notificationPojoItem = notificationPojoItem;
    }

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

    public class NotificationPojoItem{
        /**
         * Named messageItemses but typed and keyed for notifications: it is filled from
         * "notification" with NotificationItems elements, and its accessors keep the
         * messageItemses spelling.
         */
        @SerializedName("notification")
        @Expose
        private ArrayList<NotificationItems> messageItemses;

        public PaginationItems getPagination() {
            return pagination;
        }

        public void setPagination(PaginationItems pagination) {
            this.pagination = pagination;
        }

        /**
         * Declared below its accessors, which Java allows; Gson fills it from the "pagination" key
         * regardless.
         */
        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;

        public ArrayList<NotificationItems> getMessageItemses() {
            return messageItemses;
        }

        public void setMessageItemses(ArrayList<NotificationItems> messageItemses) {
            this.messageItemses = messageItemses;
        }
    }
}
