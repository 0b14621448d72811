/*
 * Maps the e-mail settings reply onto a wrapper whose one field holds six string flags, one per
 * kind of e-mail. Gson fills each field by its serialized name, and callers reach the flags
 * through getters.
 */
package com.app.connectin.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of the e-mail notification settings: the flags under "data", each "y" when on.
 */
public class AccountSettingsPOJO {

    /**
     * Gson leaves this null when the reply has no "data" key, so it must be checked before any
     * flag is read.
     */
    @SerializedName("data")
    @Expose
    private AccountSettingsPOJOItem accountSettingsPOJOItem;

    public AccountSettingsPOJOItem getAccountSettingsPOJOItem() {
        return accountSettingsPOJOItem;
    }

    /**
     * One flag per kind of e-mail.
     */
    public class AccountSettingsPOJOItem {

        /**
         * Each flag is kept as the raw string sent, and nothing here checks it against "y".
         */
        @SerializedName("send_connection_request")
        @Expose
        private String send_connection_request;

        @SerializedName("receive_invitation_group")
        @Expose
        private String receive_invitation_group;

        @SerializedName("accept_connection")
        @Expose
        private String accept_connection;

        @SerializedName("accept_group")
        @Expose
        private String accept_group;

        @SerializedName("apply_job")
        @Expose
        private String apply_job;

        @SerializedName("follow_company")
        @Expose
        private String follow_company;

        /**
         * Each getter returns the raw string, or null when its key was missing from the reply.
         */
        public String getSend_connection_request() {
            return send_connection_request;
        }

        public String getReceive_invitation_group() {
            return receive_invitation_group;
        }

        public String getAccept_connection() {
            return accept_connection;
        }

        public String getAccept_group() {
            return accept_group;
        }

        public String getApply_job() {
            return apply_job;
        }

        public String getFollow_company() {
            return follow_company;
        }
    }
}
