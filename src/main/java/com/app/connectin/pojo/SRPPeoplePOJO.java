/*
 * Maps one page of people search results: top-level "status" and "message" strings, and under
 * "data" a PaginationItems object beside a List of SRPPeopleItems. Gson fills the fields from the
 * keys in their @SerializedName annotations, and the getters and setters only read and replace
 * references, with no checks.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.PaginationItems;
import com.app.connectin.Model.SRPPeopleItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SRPPeoplePOJO {
    @SerializedName("data")
    @Expose
    private SRPPeoplePojoItem srpPeoplePojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * @return The srpPeoplePojoItem
     */
    public SRPPeoplePojoItem getSrpPeoplePojoItem() {
        return srpPeoplePojoItem;
    }

    /**
     * @param srpPeoplePojoItem The srpPeoplePojoItem
     */
    public void setSrpPeoplePojoItem(SRPPeoplePojoItem srpPeoplePojoItem) {
        this.srpPeoplePojoItem = srpPeoplePojoItem;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Non-static inner class, so making one by hand needs an enclosing instance, as in outer.new
     * SRPPeoplePojoItem().
     */
    public class SRPPeoplePojoItem {
        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;
        /**
         * The people list is read from the JSON key "jobs", not "people". A response that names
         * the array "people" therefore leaves this field null, and changing the key here changes
         * which array is bound.
         */
        @SerializedName("jobs")
        @Expose
        private List<SRPPeopleItems> people;

        /**
         * @return The people
         */
        public List<SRPPeopleItems> getPeople() {
            return people;
        }

        /**
         * @param people The people
         */
        public void setPeople(List<SRPPeopleItems> people) {
            // Stores the list reference itself, so edits the caller makes afterwards are visible
            // through getPeople().
            this.people = people;
        }

        /**
         * @return The pagination
         */
        public PaginationItems getPagination() {
            return pagination;
        }

        /**
         * @param pagination The pagination
         */
        public void setPagination(PaginationItems pagination) {
            this.pagination = pagination;
        }

    }
}
