/*
 * Models the group detail response: a status and a message next to a "data" object. That object
 * carries the group's details, one page of its feed with the feed's pagination, one page of
 * members with their own pagination, and an isExists string. Gson maps each field by its
 * @SerializedName key, and the getters return the stored objects as they are. Any key the server
 * omits leaves its field null.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.GroupDetailItems;
import com.app.connectin.Model.GroupMemebrsItems;
import com.app.connectin.Model.NewsFeedItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupDetailPOJO {
    @SerializedName("data")
    @Expose
    private GroupDetailPojoItem groupDetailPojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public GroupDetailPojoItem getGroupDetailPojoItem() {
        return groupDetailPojoItem;
    }

    public void setGroupDetailPojoItem(GroupDetailPojoItem groupDetailPojoItem) {
        this.groupDetailPojoItem = groupDetailPojoItem;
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

    public class GroupDetailPojoItem {
        @SerializedName("group_detail")
        @Expose
        private GroupDetailItems group_detail;
        @SerializedName("group_feed")
        @Expose
        private List<NewsFeedItems> group_feed;
        /**
         * Read from "feed_pagination" even though the field is called pagination, so it pages the
         * feed only; member paging lives in GroupsMember.
         */
        @SerializedName("feed_pagination")
        @Expose
        private PaginationItems pagination;

        /**
         * The key "group_members" appears at two levels. This object sits at data.group_members,
         * its list is read from data.group_members.group_members, and its paging comes from
         * data.group_members.pagination.
         */
        @SerializedName("group_members")
        @Expose
        private GroupsMember groupsMember;

        /**
         * Kept as a raw string; the class gives its values no meaning, so callers compare the text
         * themselves.
         */
        @SerializedName("isExists")
        @Expose
        private String isExists;

        public GroupsMember getGroupsMember() {
            return groupsMember;
        }

        public void setGroupsMember(GroupsMember groupsMember) {
            this.groupsMember = groupsMember;
        }

        public String getIsExists() {
            return isExists;
        }

        public void setIsExists(String isExists) {
            this.isExists = isExists;
        }

        public GroupDetailItems getGroup_detail() {
            return group_detail;
        }

        public void setGroup_detail(GroupDetailItems group_detail) {
            this.group_detail = group_detail;
        }

        public List<NewsFeedItems> getGroup_feed() {
            return group_feed;
        }

        public void setGroup_feed(List<NewsFeedItems> group_feed) {
            this.group_feed = group_feed;
        }

        public PaginationItems getPagination() {
            return pagination;
        }

        public void setPagination(PaginationItems pagination) {
            this.pagination = pagination;
        }


    }

    /**
     * Nested object holding one page of members and the pagination for that page, which keeps
     * member paging apart from the feed paging in GroupDetailPojoItem.
     */
    public class GroupsMember {
        @SerializedName("group_members")
        @Expose
        private List<GroupMemebrsItems> groupMemebrsItems;


        /**
         * Has no access modifier, unlike the other fields; Gson still fills it through reflection
         * by its key.
         */
        @SerializedName("pagination")
        @Expose
        PaginationItems paginationItems;

        public PaginationItems getPaginationItems() {
            return paginationItems;
        }

        public void setPaginationItems(PaginationItems paginationItems) {
            this.paginationItems = paginationItems;
        }

        public List<GroupMemebrsItems> getGroupMemebrsItems() {
            return groupMemebrsItems;
        }

        public void setGroupMemebrsItems(List<GroupMemebrsItems> groupMemebrsItems) {
            this.groupMemebrsItems = groupMemebrsItems;
        }
    }
}
