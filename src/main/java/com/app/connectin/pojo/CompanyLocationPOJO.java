/*
 * Holds the parsed reply of a company location request. The outer object takes "data", "status"
 * and "message", and the inner item takes the single "locations" array from inside "data".
 * Reaching the list takes two steps, getCompanyLocationPojoItem and then getCompanyLocationtemses,
 * and each step can return null when its key is missing.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.CompanyLocationtems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanyLocationPOJO{

    /**
     * Mapped from "data"; null when that key is absent.
     */
    @SerializedName("data")
    @Expose
    private CompanyLocationPojoItem companyLocationPojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * 
     * @return
     *     The companyLocationPojoItem
     */
    public CompanyLocationPojoItem getCompanyLocationPojoItem() {
        return companyLocationPojoItem;
    }

    /**
     * 
     * @param companyLocationPojoItem
     *     The CompanyLocationPojoItem
     */
    public void setCompanyLocationPojoItem(CompanyLocationPojoItem companyLocationPojoItem) {
        this.companyLocationPojoItem = companyLocationPojoItem;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * A non-static inner class; outside the outer class an instance is built as outer.new
     * CompanyLocationPojoItem().
     */
    public class CompanyLocationPojoItem {

        /**
         * The field name does not follow the JSON key, because the annotation binds it to
         * "locations". An empty JSON array yields an empty list, while a missing key leaves the
         * field null.
         */
        @SerializedName("locations")
        @Expose
        private ArrayList<CompanyLocationtems> companyLocationtemses;

        /**
         * 
         * @return
         *     The companyLocationtemses
         */
        public ArrayList<CompanyLocationtems> getCompanyLocationtemses() {
            // Returns the stored list itself, not a copy.
            return companyLocationtemses;
        }

        /**
         * 
         * @param companyLocationtemses
         *     The companyLocationtemses
         */
        public void setCompanyLocationtemses(ArrayList<CompanyLocationtems> companyLocationtemses) {
            this.companyLocationtemses = companyLocationtemses;
        }

    }

}
