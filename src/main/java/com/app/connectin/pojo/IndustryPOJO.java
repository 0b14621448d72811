/*
 * Wraps an industry list response: status, message and a "data" object whose "group_industry"
 * array is parsed into an ArrayList of IndustryItems. GroupIndustryPOJO reads the same key into a
 * different element type, so the class the caller picks decides which element fields Gson fills.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.IndustryItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IndustryPOJO {

    @SerializedName("data")
    @Expose
    private IndustryPojoItem industryPojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public IndustryPojoItem getIndustryPojoItem() {
        return industryPojoItem;
    }

    public void setIndustryPojoItem(IndustryPojoItem industryPojoItem) {
        this.industryPojoItem = industryPojoItem;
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

    public class IndustryPojoItem {
        /**
         * Declared as ArrayList, so Gson builds an ArrayList directly; a missing key leaves null.
         */
        @SerializedName("group_industry")
        @Expose
        private ArrayList<IndustryItems> industryItemses;

        public ArrayList<IndustryItems> getIndustryItemses() {
            return industryItemses;
        }

        public void setIndustryItemses(ArrayList<IndustryItems> industryItemses) {
            this.industryItemses = industryItemses;
        }
    }
}
