/*
 * Holds a parsed job-listing response as Gson fills it from JSON. Status and message sit at the
 * top level, while the "data" object carries the "jobs" array, its "pagination" details and a
 * separate "similar_jobs" array. Both lists share the JobItems element type, so code written for
 * one list's entries takes the other's, and a list left out of the JSON stays null rather than
 * empty.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.JobItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JobPOJO {
    @SerializedName("data")
    @Expose
    private JobPojoItem jobPojoItem;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    public JobPojoItem getJobPojoItem() {
        return jobPojoItem;
    }

    public void setJobPojoItem(JobPojoItem jobPojoItem) {
        this.jobPojoItem = jobPojoItem;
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

    public class JobPojoItem{
        @SerializedName("jobs")
        @Expose
        private ArrayList<JobItems> jobItemses;

        /**
         * Null when the response carries no "pagination" key, so paging code must check it before
         * use.
         */
        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;

        /**
         * The field name repeats the JSON key with its underscore, unlike jobItemses, and its
         * getter and setter follow that spelling.
         */
        @SerializedName("similar_jobs")
        @Expose
        private ArrayList<JobItems> similar_jobs;

        public ArrayList<JobItems> getSimilar_jobs() {
            return similar_jobs;
        }

        public void setSimilar_jobs(ArrayList<JobItems> similar_jobs) {
            this.similar_jobs = similar_jobs;
        }

        public PaginationItems getPagination() {
            return pagination;
        }

        public void setPagination(PaginationItems pagination) {
            this.pagination = pagination;
        }

        public ArrayList<JobItems> getJobItemses() {
            return jobItemses;
        }

        public void setJobItemses(ArrayList<JobItems> jobItemses) {
            this.jobItemses = jobItemses;
        }
    }

}
