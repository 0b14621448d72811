package com.app.connectin.pojo;

import com.app.connectin.Model.PeopleYouKnowData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of a page of people the user may know, under "data".
 */
public class PeopleYouKnowPOJO {

    @SerializedName("data")
    @Expose
    private PeopleYouKnowData data;

    public PeopleYouKnowData getData() {
        return data;
    }
}
