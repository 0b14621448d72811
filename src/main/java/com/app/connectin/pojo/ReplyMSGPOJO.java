/*
 * Maps the JSON reply to a sent message: "status" and "message" at the top level, and a "data"
 * object whose item carries "messageId" and "tym", both kept as Strings. Gson writes each field
 * from the key in its @SerializedName, and the getters return the values unchanged, or null for
 * any key the JSON lacks.
 */
package com.app.connectin.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReplyMSGPOJO {
    @SerializedName("data")
    @Expose
    private ReplyMSGPojoItem replyMSGPojoItem;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * @return The replyMSGPojoItem
     */
    public ReplyMSGPojoItem getReplyMSGPojoItem() {
        return replyMSGPojoItem;
    }

    /**
     * @param replyMSGPojoItem The replyMSGPojoItem
     */
    public void setReplyMSGPojoItem(ReplyMSGPojoItem replyMSGPojoItem) {
        this.replyMSGPojoItem = replyMSGPojoItem;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Non-static inner class, so building one outside Gson needs an outer instance, as in
     * outer.new ReplyMSGPojoItem().
     */
    public class ReplyMSGPojoItem {
        @SerializedName("messageId")
        @Expose
        private String messageId;
        /**
         * The "tym" value is kept exactly as received, with no parsing into a number or date.
         */
        @SerializedName("tym")
        @Expose
        private String tym;

        /**
         * @return The messageId
         */
        public String getMessageId() {
            return messageId;
        }

        /**
         * @param messageId The messageId
         */
        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        /**
         * @return The tym
         */
        public String getTym() {
            return tym;
        }

        /**
         * @param tym The tym
         */
        public void setTym(String tym) {
            this.tym = tym;
        }

    }
}
