package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one company size range.
 */
public class CompanySizeItems {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Selection state of a filter or list row; kept on the client, not read from JSON.
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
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
        return title;
    }
}
