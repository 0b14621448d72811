/*
 * Models a paged list of groups: status and message at the top, and under "data" one page of
 * GroupsItems with the PaginationItems that describe that page. Callers reach the list through
 * getGroupsPojoItem().getGroups(). That call needs the "data" key to be present, because otherwise
 * the first getter returns null.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.GroupsItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupsPojo {
    @SerializedName("data")
    @Expose
    private GroupsPojoItem groupsPojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public GroupsPojoItem getGroupsPojoItem() {
        return groupsPojoItem;
    }

    public void setGroupsPojoItem(GroupsPojoItem groupsPojoItem) {
        this.groupsPojoItem = groupsPojoItem;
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

    public class GroupsPojoItem {
        @SerializedName("groups")
        @Expose
        private List<GroupsItems> groups;

        /**
         * Comes from the same "data" object as the list, so each response pairs a page of groups
         * with its own paging state.
         */
        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;

        public List<GroupsItems> getGroups() {
            return groups;
        }

        public void setGroups(List<GroupsItems> groups) {
            this.groups = groups;
        }

        public PaginationItems getPagination() {
            return pagination;
        }

        public void setPagination(PaginationItems pagination) {
            this.pagination = pagination;
        }
    }
}
