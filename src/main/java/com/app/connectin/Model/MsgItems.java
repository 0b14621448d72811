package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one message of a conversation. The chat also builds one locally for a message
 * just sent, filling it through the setters.
 */
public class MsgItems {

    @SerializedName("message_id")
    @Expose
    private String message_id;

    @SerializedName("sender_id")
    @Expose
    private String sender_id;

    @SerializedName("receiver_id")
    @Expose
    private String receiver_id;

    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("tym")
    @Expose
    private String tym;

    /**
     * Held as text; the chat compares it to tell its own messages from the other side's.
     */
    @SerializedName("is_sender")
    @Expose
    private String isSender;

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTym() {
        return tym;
    }

    public void setTym(String tym) {
        this.tym = tym;
    }

    public String getIsSender() {
        return isSender;
    }

    public void setIsSender(String isSender) {
        this.isSender = isSender;
    }
}
