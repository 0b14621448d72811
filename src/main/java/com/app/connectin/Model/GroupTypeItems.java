package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one group type.
 */
public class GroupTypeItems {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("group_type")
    @Expose
    private String group_type;

    public String getId() {
        return id;
    }

    /**
     * Spinners show items through toString(), so this is the visible label.
     */
    @Override
    public String toString() {
        return group_type;
    }
}
