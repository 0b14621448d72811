/*
 * Maps one page of a company page's notifications: the wrapper under "data" carries the
 * notification list together with the paging details for that page.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.CompanyDetailNotificationItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response of a page of a company page's notifications.
 */
public class CompanyDetailNotificationPOJO {

    @SerializedName("data")
    @Expose
    private CompanyDetailNotificationPojoItem companyDetailNotificationPojoItem;

    public CompanyDetailNotificationPojoItem getCompanyDetailNotificationPojoItem() {
        return companyDetailNotificationPojoItem;
    }

    /**
     * "notifications" and "pagination" side by side.
     */
    public class CompanyDetailNotificationPojoItem {

        /**
         * Null when the key is absent from the reply, which is not the same as an empty list.
         */
        @SerializedName("notifications")
        @Expose
        private ArrayList<CompanyDetailNotificationItems> notificationItemses;

        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;

        /**
         * Returns the list itself, not a copy, so changes by the caller are visible through this
         * object.
         */
        public ArrayList<CompanyDetailNotificationItems> getNotificationItemses() {
            return notificationItemses;
        }

        public PaginationItems getPagination() {
            return pagination;
        }
    }
}
