package com.app.connectin.pojo;

import com.app.connectin.Model.UpdateData;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of the site settings: "status" is a JSON boolean here, and the settings sit under
 * "data".
 */
public class UpdateDataPojo {
    @SerializedName("status")
    private boolean status;
    @SerializedName("data")
    private UpdateData updateData;

    public boolean isStatus() {
        return status;
    }

    public UpdateData getUpdateData() {
        return updateData;
    }
}
