/*
 * Holds the parsed reply of requests that return lists of people. The outer object takes "data",
 * "status" and "message", and the inner item has three list slots, "connections", "follower" and
 * "following", plus one "pagination" block. Keys the server omits leave their fields null, so a
 * caller reads the list it asked for and null-checks it. Followers and followings share one
 * element type, FollowingsDataItem, while connections use ConnectionItems.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.ConnectionItems;
import com.app.connectin.Model.FollowingsDataItem;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConnectionsPOJO {

    /**
     * Mapped from "data"; null when that key is absent.
     */
    @SerializedName("data")
    @Expose
    private ConnectionsPojoItem connectionsPojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * 
     * @return
     *     The connectionsPojoItem
     */
    public ConnectionsPojoItem getConnectionsPojoItem() {
        return connectionsPojoItem;
    }

    /**
     * 
     * @param connectionsPojoItem
     *     The ConnectionsPojoItem
     */
    public void setConnectionsPojoItem(ConnectionsPojoItem connectionsPojoItem) {
        this.connectionsPojoItem = connectionsPojoItem;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * A non-static inner class, so outside the outer class an instance is created as outer.new
     * ConnectionsPojoItem().
     */
    public class ConnectionsPojoItem {

        @SerializedName("connections")
        @Expose
        private ArrayList<ConnectionItems> connections;
        /**
         * Read from the singular key "follower". It uses the same element type as the following
         * list below, so both lists can be handled by the same code.
         */
        @SerializedName("follower")
        @Expose
        private ArrayList<FollowingsDataItem> follower;
        @SerializedName("following")
        @Expose
        private ArrayList<FollowingsDataItem> following;
        /**
         * A single pagination block serves whichever lists are present, because this class holds
         * no separate paging data per list.
         */
        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;

        public ArrayList<FollowingsDataItem> getFollower() {
            // Returns the stored list reference, or null when the reply had no "follower" key.
            return follower;
        }

        public void setFollower(ArrayList<FollowingsDataItem> follower) {
            this.follower = follower;
        }

        public ArrayList<FollowingsDataItem> getFollowing() {
            return following;
        }

        public void setFollowing(ArrayList<FollowingsDataItem> following) {
            this.following = following;
        }

        public PaginationItems getPagination() {
            return pagination;
        }

        public void setPagination(PaginationItems pagination) {
            this.pagination = pagination;
        }

        /**
         * 
         * @return
         *     The connections
         */
        public ArrayList<ConnectionItems> getConnections() {
            // Returns the stored connections list directly, not a copy.
            return connections;
        }

        /**
         * 
         * @param connections
         *     The connections
         */
        public void setConnections(ArrayList<ConnectionItems> connections) {
            this.connections = connections;
        }

    }

}
