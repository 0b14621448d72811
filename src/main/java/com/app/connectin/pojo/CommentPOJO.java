/*
 * Maps one page of comments on a post: the wrapper under "data" carries the comment list together
 * with the paging details for that page.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.CommentItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response of a page of comments on a post.
 */
public class CommentPOJO {

    @SerializedName("data")
    @Expose
    private CommentPojoItem commentPojoItem;

    public CommentPojoItem getCommentPojoItem() {
        return commentPojoItem;
    }

    /**
     * "comments" and "pagination" side by side.
     */
    public class CommentPojoItem {

        /**
         * Left null when the reply lacks "comments", which callers must tell apart from an empty
         * list.
         */
        @SerializedName("comments")
        @Expose
        private ArrayList<CommentItems> commentItemses;

        /**
         * Paging details that go with this page of comments.
         */
        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;

        public ArrayList<CommentItems> getCommentItemses() {
            return commentItemses;
        }

        public PaginationItems getPagination() {
            return pagination;
        }
    }
}
