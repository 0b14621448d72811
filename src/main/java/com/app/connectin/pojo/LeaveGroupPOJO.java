/*
 * Holds a parsed group join or leave response as Gson fills it from JSON. Beside top-level status
 * and message strings, the "data" object carries one value, "join_leave_status", kept as text.
 * Callers read it through getJoinLeaveData().getJoin_leave_status() and get null wherever a key is
 * missing.
 */
package com.app.connectin.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveGroupPOJO {
    @SerializedName("data")
    @Expose
    private JoinLeaveDataItem joinLeaveData;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    public JoinLeaveDataItem getJoinLeaveData() {
        return joinLeaveData;
    }

    public void setJoinLeaveData(JoinLeaveDataItem joinLeaveData) {
        this.joinLeaveData = joinLeaveData;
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

    public class JoinLeaveDataItem{
        /**
         * Kept as a String, so any check against it is a text comparison rather than a numeric or
         * boolean one.
         */
        @SerializedName("join_leave_status")
        @Expose
        private String join_leave_status;

        public String getJoin_leave_status() {
            return join_leave_status;
        }

        public void setJoin_leave_status(String join_leave_status) {
            this.join_leave_status = join_leave_status;
        }
    }
}
