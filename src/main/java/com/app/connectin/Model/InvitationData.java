/*
 * Wraps one page of invitations with its pagination details, as Gson reads them from a JSON
 * response.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvitationData {

    @SerializedName("invitation")
    private List<InvitationsItems> invitation;

    @SerializedName("invitation_pagination")
    private PaginationItems invitationPagination;

    public PaginationItems getInvitationPagination() {
        return invitationPagination;
    }

    public void setInvitationPagination(PaginationItems invitationPagination) {
        this.invitationPagination = invitationPagination;
    }

    public List<InvitationsItems> getInvitation() {
        return invitation;
    }

    public void setInvitation(List<InvitationsItems> invitation) {
        this.invitation = invitation;
    }
}
