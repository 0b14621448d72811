/*
 * Carries three unread or pending counts parsed by Gson; only the connection-request count is an
 * int, the other two are Strings.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.SerializedName;

public class NotificationCountItems {
    /**
     * As an int, a missing key leaves 0 rather than null, and Gson accepts a number or numeric
     * string here but fails with JsonSyntaxException on other text.
     */
    @SerializedName("connectionrequestcount")
    private int connectionrequestcount;

    @SerializedName("unreadmessagecount")
    private String unreadmessagecount;

    @SerializedName("unreadnotification")
    private String unreadnotification;

    public void setUnreadmessagecount(String unreadmessagecount) {
        this.unreadmessagecount = unreadmessagecount;
    }

    public String getUnreadmessagecount() {
        return unreadmessagecount;
    }

    public void setConnectionrequestcount(int connectionrequestcount) {
        this.connectionrequestcount = connectionrequestcount;
    }

    public int getConnectionrequestcount() {
        return connectionrequestcount;
    }

    public void setUnreadnotification(String unreadnotification) {
        this.unreadnotification = unreadnotification;
    }

    public String getUnreadnotification() {
        return unreadnotification;
    }
}
