/*
 * Holds a parsed skill-list response as Gson fills it from JSON. Top-level status and message
 * strings sit beside a "data" object whose only key read here is the "skills" array. Callers go
 * through getJobSkillPojoItem().getSkillItemses(), and either level is null when its key is
 * missing.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.SkillItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JobSkillPOJO {
    @SerializedName("data")
    @Expose
    private JobSkillPojoItem jobSkillPojoItem;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    public JobSkillPojoItem getJobSkillPojoItem() {
        return jobSkillPojoItem;
    }

    public void setJobSkillPojoItem(JobSkillPojoItem jobSkillPojoItem) {
        this.jobSkillPojoItem = jobSkillPojoItem;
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

    /**
     * Gson writes fields directly, so the setters below matter only to code that builds a response
     * by hand.
     */
    public class JobSkillPojoItem{
        @SerializedName("skills")
        @Expose
        private ArrayList<SkillItems> skillItemses;

        public ArrayList<SkillItems> getSkillItemses() {
            return skillItemses;
        }

        public void setSkillItemses(ArrayList<SkillItems> skillItemses) {
            this.skillItemses = skillItemses;
        }
    }

}
