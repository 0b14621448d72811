/*
 * Read-only holder for the app_version and forced_update keys: Gson fills both Strings by
 * reflection, and with no setters only parsing sets them.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.SerializedName;

public class UpdateData {
    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("forced_update")
    private String forcedUpdate;

    public String getForcedUpdate() {
        return forcedUpdate;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
