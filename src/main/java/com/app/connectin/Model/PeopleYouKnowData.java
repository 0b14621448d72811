/*
 * Wraps one page of ppluknow results: a list of InvitationsItems plus the PaginationItems
 * describing its position. Gson fills each from its key and leaves it null when the key is absent,
 * while an empty JSON array gives an empty list instead.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PeopleYouKnowData {

    @SerializedName("ppluknow_pagination")
    private PaginationItems ppluknowPagination;

    @SerializedName("ppluknow")
    private List<InvitationsItems> ppluknow;

    public void setPpluknowPagination(PaginationItems ppluknowPagination) {
        this.ppluknowPagination = ppluknowPagination;
    }

    public PaginationItems getPpluknowPagination() {
        return ppluknowPagination;
    }

    public void setPpluknow(List<InvitationsItems> ppluknow) {
        this.ppluknow = ppluknow;
    }

    public List<InvitationsItems> getPpluknow() {
        return ppluknow;
    }

}
