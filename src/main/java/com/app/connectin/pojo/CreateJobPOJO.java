package com.app.connectin.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of creating a job: the new job's id under "data".
 */
public class CreateJobPOJO {

    @SerializedName("data")
    @Expose
    private CreateJobPojoItem createJobPojoItem;

    public CreateJobPojoItem getCreateJobPojoItem() {
        return createJobPojoItem;
    }

    /**
     * The created job.
     */
    public class CreateJobPojoItem {

        @SerializedName("job_id")
        @Expose
        private String job_id;

        public String getJob_id() {
            return job_id;
        }
    }
}
