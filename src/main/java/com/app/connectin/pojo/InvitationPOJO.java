package com.app.connectin.pojo;

import com.app.connectin.Model.InvitationData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of a page of received invitations, under "data".
 */
public class InvitationPOJO {

    @SerializedName("data")
    @Expose
    private InvitationData data;

    public InvitationData getData() {
        return data;
    }
}
