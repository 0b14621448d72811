/*
 * Holds one conversation row as Gson reads it from JSON: the conversation id, a user's id, name
 * and image, plus the last message and its time. All values are kept as raw strings, and the class
 * has no setters.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one conversation in the message list, with its last message.
 */
public class MessageItems {

    @SerializedName("conversation_id")
    @Expose
    private String conversation_id;

    @SerializedName("userid")
    @Expose
    private String userid;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("userimg")
    @Expose
    private String userimg;

    @SerializedName("lastmsg")
    @Expose
    private String lastmsg;

    /**
     * Time is kept as the server's text, unparsed, so any formatting or ordering by time is left
     * to the code that shows it.
     */
    @SerializedName("time")
    @Expose
    private String time;

    public String getConversation_id() {
        return conversation_id;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserimg() {
        return userimg;
    }

    public String getLastmsg() {
        return lastmsg;
    }

    public String getTime() {
        return time;
    }
}
