/*
 * Holds one company location that Gson fills from JSON. Each field is matched by its
 * @SerializedName key and is left null when the key is missing. toString returns the title, so the
 * object can be shown directly wherever text is taken from toString.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyLocationtems {

    @SerializedName("location_id")
    @Expose
    private String location_id;

    @SerializedName("location_title")
    @Expose
    private String location_title;

    @SerializedName("location_text")
    @Expose
    private String location_text;

    /**
     * A String, not a boolean, so callers compare it to the value the response uses.
     */
    @SerializedName("headquarter")
    @Expose
    private String headquarter;

    public String getHeadquarter() {
        return headquarter;
    }

    public void setHeadquarter(String headquarter) {
        this.headquarter = headquarter;
    }

    public String getLocation_text() {
        return location_text;
    }

    public void setLocation_text(String location_text) {
        this.location_text = location_text;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getLocation_title() {
        return location_title;
    }

    public void setLocation_title(String location_title) {
        this.location_title = location_title;
    }

    /**
     * Returns the title unchanged, which is null when location_title was missing.
     */
    @Override
    public String toString() {
        return getLocation_title();
    }
}
