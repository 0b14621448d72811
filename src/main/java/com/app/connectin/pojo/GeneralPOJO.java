package com.app.connectin.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Gson response of a request whose answer carries nothing beyond its status and message.
 */
public class GeneralPOJO {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
