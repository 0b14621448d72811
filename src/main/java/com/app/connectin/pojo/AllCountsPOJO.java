package com.app.connectin.pojo;

import com.app.connectin.Model.NotificationCountItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of the unread counters shown on the home tabs, under "data".
 */
public class AllCountsPOJO {

    @SerializedName("data")
    @Expose
    private NotificationCountItems notificationCountItems;

    public NotificationCountItems getNotificationCountItems() {
        return notificationCountItems;
    }
}
