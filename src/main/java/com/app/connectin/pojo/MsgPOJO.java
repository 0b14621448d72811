/*
 * Holds a parsed message response as Gson fills it from JSON. The "data" object carries a "result"
 * array and "pagination" details. Unlike sibling classes such as MessagePOJO, the top-level text
 * is read from a "msg" key, so a body that sends "message" leaves msg null.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.MsgItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MsgPOJO {
    @SerializedName("data")
    @Expose
    private MsgPojoItem msgPojoItem;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Only the key "msg" fills this field; switching it to "message" would match the sibling
     * classes but stop reading bodies that use "msg".
     */
    @SerializedName("msg")
    @Expose
    private String msg;

    public MsgPojoItem getMsgPojoItem() {
        return msgPojoItem;
    }

    public void setMsgPojoItem(MsgPojoItem msgPojoItem) {
        this.msgPojoItem = msgPojoItem;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public class MsgPojoItem{
        @SerializedName("result")
        @Expose
        private ArrayList<MsgItems> result;

        @SerializedName("pagination")
        @Expose
        private PaginationItems pagination;

        public PaginationItems getPagination() {
            return pagination;
        }

        public void setPagination(PaginationItems pagination) {
            this.pagination = pagination;
        }

        public ArrayList<MsgItems> getResult() {
            return result;
        }

        public void setResult(ArrayList<MsgItems> result) {
            this.result = result;
        }
    }
}
