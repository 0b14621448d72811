/*
 * Holds the parsed reply of a company suggestion request. The outer object takes "data", "status"
 * and "message", and the inner item holds a "companies" array of suggestion entries. Unlike the
 * other company replies, the list is declared as List rather than ArrayList, so callers can rely
 * only on the List interface.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.CompanySuggestionItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanySuggestionPOJO {

    /**
     * Mapped from "data"; null when that key is absent.
     */
    @SerializedName("data")
    @Expose
    private CompanySuggestionPojoItem companySuggestionPojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * 
     * @return
     *     The companySuggestionPojoItem
     */
    public CompanySuggestionPojoItem getCompanySuggestionPojoItem() {
        return companySuggestionPojoItem;
    }

    /**
     * 
     * @param companySuggestionPojoItem
     *     The CompanySuggestionPojoItem
     */
    public void setCompanySuggestionPojoItem(CompanySuggestionPojoItem companySuggestionPojoItem) {
        this.companySuggestionPojoItem = companySuggestionPojoItem;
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
     * CompanySuggestionPojoItem().
     */
    public class CompanySuggestionPojoItem {

        /**
         * Declared as List, so Gson supplies its own list implementation when it reads the JSON
         * array. A missing key leaves the field null.
         */
        @SerializedName("companies")
        @Expose
        private List<CompanySuggestionItems> companies;

        /**
         * 
         * @return
         *     The companies
         */
        public List<CompanySuggestionItems> getCompanies() {
            // Returns the stored list reference, not a copy.
            return companies;
        }

        /**
         * 
         * @param companies
         *     The companies
         */
        public void setCompanies(List<CompanySuggestionItems> companies) {
            this.companies = companies;
        }

    }

}
