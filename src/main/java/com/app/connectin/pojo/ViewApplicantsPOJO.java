/*
 * Maps one page of a job's applicants: the wrapper under "data" pairs the applicant list with the
 * paging details from the same reply.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.ApplicantsItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response of a page of a job's applicants.
 */
public class ViewApplicantsPOJO {

    @SerializedName("data")
    @Expose
    private ViewApplicantsPojoItem viewApplicantsPojoItem;

    public ViewApplicantsPojoItem getViewApplicantsPojoItem() {
        return viewApplicantsPojoItem;
    }

    /**
     * "applicants" and "pagination" side by side.
     */
    public class ViewApplicantsPojoItem {

        /**
         * Null when the reply lacks "applicants", which callers must tell apart from an empty
         * list.
         */
        @SerializedName("applicants")
        @Expose
        private ArrayList<ApplicantsItems> applicants;

        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;

        /**
         * Returns the list itself, so changes the caller makes show up here too.
         */
        public ArrayList<ApplicantsItems> getApplicants() {
            return applicants;
        }

        public PaginationItems getPagination() {
            return pagination;
        }
    }
}
