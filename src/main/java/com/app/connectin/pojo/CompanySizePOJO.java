/*
 * Holds the parsed reply of a company size request. The outer object takes "data", "status" and
 * "message", and the inner item holds the "company_sizes" array from inside "data". Callers reach
 * the list through getCompanySizePojoItem and then getCompany_sizes, null-checking each step.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.CompanySizeItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanySizePOJO {

    /**
     * Mapped from "data"; null when that key is absent.
     */
    @SerializedName("data")
    @Expose
    private CompanySizePojoItem companySizePojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * 
     * @return
     *     The companySizePojoItem
     */
    public CompanySizePojoItem getCompanySizePojoItem() {
        return companySizePojoItem;
    }

    /**
     * 
     * @param companySizePojoItem
     *     The CompanySizePojoItem
     */
    public void setCompanySizePojoItem(CompanySizePojoItem companySizePojoItem) {
        this.companySizePojoItem = companySizePojoItem;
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
     * A non-static inner class, so outside the outer class an instance is created as outer.new
     * CompanySizePojoItem().
     */
    public class CompanySizePojoItem {

        /**
         * The field name matches the JSON key "company_sizes", and each element object is parsed
         * into a CompanySizeItems.
         */
        @SerializedName("company_sizes")
        @Expose
        private ArrayList<CompanySizeItems> company_sizes;

        /**
         * 
         * @return
         *     The company_sizes
         */
        public ArrayList<CompanySizeItems> getCompany_sizes() {
            // Returns the stored list directly, so edits made by a caller change this item's
            // contents.
            return company_sizes;
        }

        /**
         * 
         * @param company_sizes
         *     The company_sizes
         */
        public void setCompany_sizes(ArrayList<CompanySizeItems> company_sizes) {
            this.company_sizes = company_sizes;
        }

    }

}
