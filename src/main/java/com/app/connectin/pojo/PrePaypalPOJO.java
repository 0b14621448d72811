/*
 * Holds a parsed response as Gson fills it from JSON, with status and message at the top level and
 * a "data" object of four strings: "failed", "success", "paypalUrl" and "invoice_id". Nothing here
 * checks or combines them, so any of the four is null when its key is missing. Callers read them
 * through getPrePaypalPojoItem() and its getters.
 */
package com.app.connectin.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrePaypalPOJO {

   @SerializedName("data")
   @Expose
   private PrePaypalPojoItem prePaypalPojoItem;

   @SerializedName("status")
    @Expose
   private String status;

   @SerializedName("message")
    @Expose
   private String message;

    public PrePaypalPojoItem getPrePaypalPojoItem() {
        return prePaypalPojoItem;
    }

    public void setPrePaypalPojoItem(PrePaypalPojoItem prePaypalPojoItem) {
        this.prePaypalPojoItem = prePaypalPojoItem;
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

    public class PrePaypalPojoItem{
        @SerializedName("failed")
        @Expose
        private String failed;

        @SerializedName("success")
        @Expose
        private String success;

        /**
         * The key is camelCase, unlike "invoice_id"; Gson matches names exactly, so a body sending
         * "paypal_url" would leave this field null.
         */
        @SerializedName("paypalUrl")
        @Expose
        private String paypalUrl;

        @SerializedName("invoice_id")
        @Expose
        private String invoice_id;

        /**
         * This setter comes before its getter, the reverse of the other pairs; method order has no
         * effect.
         */
        public void setFailed(String failed) {
            this.failed = failed;
        }

        public String getFailed() {
            return failed;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getPaypalUrl() {
            return paypalUrl;
        }

        public void setPaypalUrl(String paypalUrl) {
            this.paypalUrl = paypalUrl;
        }

        public String getInvoice_id() {
            return invoice_id;
        }

        public void setInvoice_id(String invoice_id) {
            this.invoice_id = invoice_id;
        }
    }
}
