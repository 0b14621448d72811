/*
 * Holds a parsed degree-list response as Gson fills it from JSON. The top level carries status and
 * message strings, and the "data" object wraps the "degrees" array. Callers reach the list through
 * getJobEducationPojoItem().getJobEducationItemses(), and a key absent from the JSON leaves its
 * field null, so each step needs a null check.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.JobEducationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JobEducationPOJO {
    /**
     * Gson matches this field by the annotated key, not the Java name, so renaming the field keeps
     * the mapping while changing "data" breaks it.
     */
    @SerializedName("data")
    @Expose
    private JobEducationPojoItem jobEducationPojoItem;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    public JobEducationPojoItem getJobEducationPojoItem() {
        return jobEducationPojoItem;
    }

    public void setJobEducationPojoItem(JobEducationPojoItem jobEducationPojoItem) {
        this.jobEducationPojoItem = jobEducationPojoItem;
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

    public class JobEducationPojoItem{
        @SerializedName("degrees")
        @Expose
        private ArrayList<JobEducationItems> jobEducationItemses;

        public ArrayList<JobEducationItems> getJobEducationItemses() {
            return jobEducationItemses;
        }

        public void setJobEducationItemses(ArrayList<JobEducationItems> jobEducationItemses) {
            this.jobEducationItemses = jobEducationItemses;
        }
    }
}
