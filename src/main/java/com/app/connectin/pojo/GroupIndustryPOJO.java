/*
 * Wraps the group industry list response: status and message at the top, and under "data" a list
 * read from the "group_industry" key. Gson fills fields by their keys. A missing "data" makes
 * getGroupIndustryPojoItem return null, so callers must check it before reading the list.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.GroupIndustryItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupIndustryPOJO {
    @SerializedName("data")
    @Expose
    private GroupIndustryPojoItem groupIndustryPojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public GroupIndustryPojoItem getGroupIndustryPojoItem() {
        return groupIndustryPojoItem;
    }

    public void setGroupIndustryPojoItem(GroupIndustryPojoItem groupIndustryPojoItem) {
        this.groupIndustryPojoItem = groupIndustryPojoItem;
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

    public class GroupIndustryPojoItem {
        /**
         * IndustryPOJO reads this same "group_industry" key into IndustryItems; here each element
         * becomes a GroupIndustryItems.
         */
        @SerializedName("group_industry")
        @Expose
        private List<GroupIndustryItems> group_industry;

        public List<GroupIndustryItems> getGroup_industry() {
            return group_industry;
        }

        public void setGroup_industry(List<GroupIndustryItems> group_industry) {
            this.group_industry = group_industry;
        }
    }
}
