/*
 * Wraps the job category response: status, message and, under "data", an ArrayList of
 * JobCategorytems read from the "job_category" key. Gson fills the fields through their
 * @SerializedName keys. The getters return the stored references, so a caller that changes the
 * returned list changes the one held here.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.JobCategorytems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JobCategoryPOJO {
    @SerializedName("data")
    @Expose
    private JobCategoryPojoItem jobCategoryPojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    public JobCategoryPojoItem getJobCategoryPojoItem() {
        return jobCategoryPojoItem;
    }
    public void setJobCategoryPojoItem(JobCategoryPojoItem jobCategoryPojoItem) {
        this.jobCategoryPojoItem = jobCategoryPojoItem;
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

    public class JobCategoryPojoItem {
        /**
         * A missing "data" or "job_category" key leaves null; an empty array gives an empty list.
         */
        @SerializedName("job_category")
        @Expose
        private ArrayList<JobCategorytems> jobCategorytemses;

        public ArrayList<JobCategorytems> getJobCategorytemses() {
            return jobCategorytemses;
        }

        public void setJobCategorytemses(ArrayList<JobCategorytems> jobCategorytemses) {
            this.jobCategorytemses = jobCategorytemses;
        }
    }
}
