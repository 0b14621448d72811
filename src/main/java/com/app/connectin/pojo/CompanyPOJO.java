/*
 * Holds the parsed reply of a company list request. The outer object holds "data", "status" and
 * "message", and inside "data" sit a "companies" array and a "pagination" block. The list and its
 * paging data travel together in one inner item, so a caller fetching further pages reads both
 * from the same reply.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.CompanyItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanyPOJO {

    /**
     * Mapped from "data"; null when that key is absent.
     */
    @SerializedName("data")
    @Expose
    private CompanyPojoItem companyPojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * 
     * @return
     *     The companyPojoItem
     */
    public CompanyPojoItem getCompanyPojoItem() {
        return companyPojoItem;
    }

    /**
     * 
     * @param companyPojoItem
     *     The CompanyPojoItem
     */
    public void setCompanyPojoItem(CompanyPojoItem companyPojoItem) {
        this.companyPojoItem = companyPojoItem;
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
     * A non-static inner class, so each instance belongs to an outer CompanyPOJO and is created
     * outside it as outer.new CompanyPojoItem().
     */
    public class CompanyPojoItem {

        /**
         * Filled from the "companies" array; the field is null rather than empty when the key is
         * absent.
         */
        @SerializedName("companies")
        @Expose
        private ArrayList<CompanyItems> companies;
        /**
         * Paging information for the companies list in the same reply, read from the sibling
         * "pagination" key.
         */
        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;

        public PaginationItems getPagination() {
            // Returns the stored object reference, which is null if the reply had no "pagination"
            // key.
            return pagination;
        }

        public void setPagination(PaginationItems pagination) {
            this.pagination = pagination;
        }

        /**
         * 
         * @return
         *     The companies
         */
        public ArrayList<CompanyItems> getCompanies() {
            return companies;
        }

        /**
         * 
         * @param companies
         *     The companies
         */
        public void setCompanies(ArrayList<CompanyItems> companies) {
            this.companies = companies;
        }

    }

}
