/*
 * Maps a response for a single post: top-level "status", "message" and "pagination", plus a "data"
 * object whose only field is the post under the "feed" key. Gson fills each field from its
 * @SerializedName key, and the getters pass the stored references back without checks.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.NewsFeedItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SinglePostPOJO {
    @SerializedName("data")
    @Expose
    private SinglePostojoItem singlePostojoItem;
    /**
     * Pagination is read at the top level, beside "data", whereas the search-result classes read
     * it from inside "data".
     */
    @SerializedName("pagination")
    @Expose
    private PaginationItems pagination;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * @return The singlePostojoItem
     */
    public SinglePostojoItem getSinglePostojoItem() {
        return singlePostojoItem;
    }

    /**
     * @param singlePostojoItem The singlePostojoItem
     */
    public void setSinglePostojoItem(SinglePostojoItem singlePostojoItem) {
        this.singlePostojoItem = singlePostojoItem;
    }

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
     * Non-static inner class, so building one outside Gson needs an outer instance, as in
     * outer.new SinglePostojoItem().
     */
    public class SinglePostojoItem {
        /**
         * "feed" is bound as one NewsFeedItems object, not a list. A JSON array under that key
         * makes Gson fail with JsonSyntaxException.
         */
        @SerializedName("feed")
        @Expose
        private NewsFeedItems newsFeedItems;

        /**
         * @return The newsFeedItems
         */
        public NewsFeedItems getNewsFeedItems() {
            return newsFeedItems;
        }

        /**
         * @param newsFeedItems The newsFeedItems
         */
        public void setNewsFeedItems(NewsFeedItems newsFeedItems) {
            // Replaces the post reference directly, so the NewsFeedItems passed in is shared, not
            // copied.
            this.newsFeedItems = newsFeedItems;
        }

    }
}
