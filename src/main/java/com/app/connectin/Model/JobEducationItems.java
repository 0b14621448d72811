package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one degree a job may ask for.
 */
public class JobEducationItems {

    @SerializedName("degree_id")
    @Expose
    private String degree_id;

    @SerializedName("degree_name")
    @Expose
    private String degree_name;

    public String getDegree_id() {
        return degree_id;
    }

    public String getDegree_name() {
        return degree_name;
    }

    public void setDegree_name(String degree_name) {
        this.degree_name = degree_name;
    }

    /**
     * Suggestion lists show items through toString(), so typing filters on the name.
     */
    @Override
    public String toString() {
        return degree_name;
    }
}
