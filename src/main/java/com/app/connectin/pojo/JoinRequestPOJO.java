/*
 * Holds a parsed group-invitation response as Gson fills it from JSON. The "data" object pairs the
 * "group_invitation" array with "pagination" details, next to top-level status and message
 * strings. Nothing here counts or checks entries, so an empty array arrives as an empty list while
 * a missing key arrives as null, and the two cases need separate handling.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.JoinRequestItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JoinRequestPOJO {
    @SerializedName("data")
    @Expose
    private JoinRequestPojoItem joinRequestPojoItem;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    public JoinRequestPojoItem getJoinRequestPojoItem() {
        return joinRequestPojoItem;
    }

    public void setJoinRequestPojoItem(JoinRequestPojoItem joinRequestPojoItem) {
        this.joinRequestPojoItem = joinRequestPojoItem;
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

    public class JoinRequestPojoItem{
        /**
         * The class is named for join requests but the JSON key read here is "group_invitation";
         * the key, not the class name, decides what gets filled.
         */
        @SerializedName("group_invitation")
        @Expose
        private ArrayList<JoinRequestItems> group_invitation;

        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;

        public ArrayList<JoinRequestItems> getGroup_invitation() {
            return group_invitation;
        }

        public void setGroup_invitation(ArrayList<JoinRequestItems> group_invitation) {
            this.group_invitation = group_invitation;
        }

        public PaginationItems getPagination() {
            return pagination;
        }

        public void setPagination(PaginationItems pagination) {
            this.pagination = pagination;
        }
    }

}
