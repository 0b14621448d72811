/*
 * Holds a parsed message-list response as Gson fills it from JSON. The "data" object holds the
 * "messages" array and its "pagination" details, beside top-level status and message strings. The
 * top-level "message" string and the "messages" list are different keys at different levels, so
 * one must not be read in place of the other.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.MessageItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessagePOJO {
    @SerializedName("data")
    @Expose
    private MessagePojoItem messagePojoItem;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    public MessagePojoItem getMessagePojoItem() {
        return messagePojoItem;
    }

    public void setMessagePojoItem(MessagePojoItem messagePojoItem) {
        this.messagePojoItem = messagePojoItem;
    }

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

    public class MessagePojoItem{
        /**
         * Null rather than empty when the "messages" key is absent from data.
         */
        @SerializedName("messages")
        @Expose
        private ArrayList<MessageItems> messages;

        public PaginationItems getPagination() {
            return pagination;
        }

        public void setPagination(PaginationItems pagination) {
            this.pagination = pagination;
        }

        /**
         * Declared below its accessors, which Java allows; Gson fills it whatever its position.
         */
        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;

        public ArrayList<MessageItems> getMessages() {
            return messages;
        }

        public void setMessages(ArrayList<MessageItems> messages) {
            this.messages = messages;
        }
    }
}
