/*
 * Models a response that carries two separately paged lists in one "data" object: the "invitation"
 * array and the "ppluknow" array. Both are parsed into InvitationsItems, and each has its own
 * PaginationItems. Status and message sit at the top level. Because the two lists page on their
 * own, a caller loading more of one list should read only that list's pagination object. The other
 * may be at a different page or be absent and null.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.InvitationsItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Invitations_PplUKnowPOJO {
    @SerializedName("data")
    @Expose
    private Invitations_PplUKnowPojoItem invitations_pplUKnowPojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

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

    public Invitations_PplUKnowPojoItem getInvitations_pplUKnowPojoItem() {
        return invitations_pplUKnowPojoItem;
    }

    public void setInvitations_pplUKnowPojoItem(Invitations_PplUKnowPojoItem invitations_pplUKnowPojoItem) {
        this.invitations_pplUKnowPojoItem = invitations_pplUKnowPojoItem;
    }

    public class Invitations_PplUKnowPojoItem {
        /**
         * Read from the singular key "invitation" into a field with a plural name; its getter is
         * getInvitations.
         */
        @SerializedName("invitation")
        @Expose
        private ArrayList<InvitationsItems> invitations;
        /**
         * Uses the same element type as invitations, so code that handles InvitationsItems accepts
         * either list.
         */
        @SerializedName("ppluknow")
        @Expose
        private ArrayList<InvitationsItems> ppluknow;

        /**
         * Pairs with invitations, while ppluknow_pagination pairs with ppluknow; swapping them
         * would page the wrong list.
         */
        @SerializedName("invitation_pagination")
        @Expose
        private PaginationItems invitation_pagination;

        @SerializedName("ppluknow_pagination")
        @Expose
        private PaginationItems ppluknow_pagination;

        public PaginationItems getPpluknow_pagination() {
            return ppluknow_pagination;
        }

        public void setPpluknow_pagination(PaginationItems ppluknow_pagination) {
            this.ppluknow_pagination = ppluknow_pagination;
        }

        public PaginationItems getInvitation_pagination() {
            return invitation_pagination;
        }

        public void setInvitation_pagination(PaginationItems invitation_pagination) {
            this.invitation_pagination = invitation_pagination;
        }

        public ArrayList<InvitationsItems> getPpluknow() {
            return ppluknow;
        }

        public void setPpluknow(ArrayList<InvitationsItems> ppluknow) {
            this.ppluknow = ppluknow;
        }

        public ArrayList<InvitationsItems> getInvitations() {
            return invitations;
        }

        public void setInvitations(ArrayList<InvitationsItems> invitations) {
            this.invitations = invitations;
        }
    }

}
