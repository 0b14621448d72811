/*
 * Maps one page of a company's followers: the wrapper under "data" pairs the follower list with
 * the paging details, and both are read from the same reply.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.CompanyDetailFollowerItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response of a page of a company's followers.
 */
public class CompanyDetailFollowerPOJO {

    @SerializedName("data")
    @Expose
    private CompanyDetailFollowerPojoItem companyDetailFollowerPojoItem;

    public CompanyDetailFollowerPojoItem getCompanyDetailFollowerPojoItem() {
        return companyDetailFollowerPojoItem;
    }

    /**
     * "followers" and "pagination" side by side.
     */
    public class CompanyDetailFollowerPojoItem {

        /**
         * Null when the reply has no "followers" key, not an empty list.
         */
        @SerializedName("followers")
        @Expose
        private ArrayList<CompanyDetailFollowerItems> followerItemses;

        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;

        /**
         * Returns the list itself, not a copy, so changes made by the caller show up here too.
         */
        public ArrayList<CompanyDetailFollowerItems> getFollowerItemses() {
            return followerItemses;
        }

        public PaginationItems getPagination() {
            return pagination;
        }
    }
}
