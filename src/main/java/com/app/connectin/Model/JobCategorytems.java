package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one job category.
 */
public class JobCategorytems {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("category")
    @Expose
    private String category;

    /**
     * Selection state of a filter or list row; kept on the client, not read from JSON.
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Spinners show items through toString(), so this is the visible label.
     */
    @Override
    public String toString() {
        return category;
    }
}
