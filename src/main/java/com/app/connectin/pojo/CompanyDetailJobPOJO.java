/*
 * Maps one page of a company's jobs: the wrapper under "data" pairs the job list with the paging
 * details from the same reply.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.CompanyDetailJobItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response of a page of a company's jobs.
 */
public class CompanyDetailJobPOJO {

    @SerializedName("data")
    @Expose
    private CompanyDetailJobPojoItem companyDetailJobPojoItem;

    public CompanyDetailJobPojoItem getCompanyDetailJobPojoItem() {
        return companyDetailJobPojoItem;
    }

    /**
     * "jobs" and "pagination" side by side.
     */
    public class CompanyDetailJobPojoItem {

        /**
         * Null when the reply has no "jobs" key.
         */
        @SerializedName("jobs")
        @Expose
        private ArrayList<CompanyDetailJobItems> jobItemses;

        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;

        /**
         * Returns the list itself, so a caller that adds or removes items changes this object too.
         */
        public ArrayList<CompanyDetailJobItems> getJobItemses() {
            return jobItemses;
        }

        public PaginationItems getPagination() {
            return pagination;
        }
    }
}
