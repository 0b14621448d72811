/*
 * Maps one page of group search results. The top level holds "status" and "message" strings, and
 * under "data" a PaginationItems object sits beside a List of SRPGroupItems. Gson fills each field
 * from the key in its @SerializedName. Nothing here computes, filters or merges pages, so the
 * getters return exactly what the last deserialization or setter stored.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.PaginationItems;
import com.app.connectin.Model.SRPGroupItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SRPGroupPOJO {
    @SerializedName("data")
    @Expose
    private SRPGroupPojoItem srpGroupPojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * @return The srpGroupPojoItem
     */
    public SRPGroupPojoItem getSrpGroupPojoItem() {
        return srpGroupPojoItem;
    }

    /**
     * @param srpGroupPojoItem The srpGroupPojoItem
     */
    public void setSrpGroupPojoItem(SRPGroupPojoItem srpGroupPojoItem) {
        this.srpGroupPojoItem = srpGroupPojoItem;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Non-static inner class, so constructing it outside Gson needs an outer instance, as in
     * outer.new SRPGroupPojoItem().
     */
    public class SRPGroupPojoItem {
        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;
        /**
         * Bound to the "groups" array. An empty array yields an empty list and a missing key
         * leaves null, so callers iterating it should check for null first.
         */
        @SerializedName("groups")
        @Expose
        private List<SRPGroupItems> groups;

        /**
         * @return The pagination
         */
        public PaginationItems getPagination() {
            return pagination;
        }

        /**
         * @param pagination The pagination
         */
        public void setPagination(PaginationItems pagination) {
            this.pagination = pagination;
        }

        /**
         * @return The groups
         */
        public List<SRPGroupItems> getGroups() {
            return groups;
        }

        /**
         * @param groups The groups
         */
        public void setGroups(List<SRPGroupItems> groups) {
            // Keeps the given list reference, so the caller and this object share one list.
            this.groups = groups;
        }
    }
}
