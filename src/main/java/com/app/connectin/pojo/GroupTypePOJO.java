/*
 * Wraps the group type list response: status and message beside a "data" object whose "group_type"
 * array becomes a list of GroupTypeItems. Gson fills the fields through their @SerializedName
 * keys, and the getters hand them back unchanged, so callers see exactly what was parsed.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.GroupTypeItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupTypePOJO {
    @SerializedName("data")
    @Expose
    private GroupTypePojoItem groupTypePojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public GroupTypePojoItem getGroupTypePojoItem() {
        return groupTypePojoItem;
    }

    public void setGroupTypePojoItem(GroupTypePojoItem groupTypePojoItem) {
        this.groupTypePojoItem = groupTypePojoItem;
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

    public class GroupTypePojoItem {
        /**
         * An empty JSON array yields an empty list, while a missing key or a missing "data" object
         * yields null.
         */
        @SerializedName("group_type")
        @Expose
        private List<GroupTypeItems> group_type;

        public List<GroupTypeItems> getGroup_type() {
            return group_type;
        }

        public void setGroup_type(List<GroupTypeItems> group_type) {
            this.group_type = group_type;
        }

    }

}
