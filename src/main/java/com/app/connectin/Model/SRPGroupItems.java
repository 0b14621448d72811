/*
 * Models one group search result parsed by Gson, with String fields for identity, name, type,
 * industry, logo, member counts and join state. Alongside the parsed data it holds an isChecked
 * boolean that carries no key annotation and defaults to false. Fields and their accessors are
 * interleaved rather than grouped, which has no effect on parsing.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SRPGroupItems {

    @SerializedName("connected_members")
    @Expose
    private String connected_members;

    public String getConnected_members() {
        return connected_members;
    }

    public void setConnected_members(String connected_members) {
        this.connected_members = connected_members;
    }

    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Two separate keys feed two id fields: id fills group_id_Filter and group_id fills group_id,
     * each independently, so either can be null while the other is set.
     */
    @SerializedName("id")
    @Expose
    private String group_id_Filter;

    public String getGroup_id_Filter() {
        return group_id_Filter;
    }

    public void setGroup_id_Filter(String group_id_Filter) {
        this.group_id_Filter = group_id_Filter;
    }

    /**
     * Member totals are Strings, so a value like "25" needs parsing before any arithmetic or
     * comparison with connected_members.
     */
    @SerializedName("total_members")
    @Expose
    private String total_members;

    public String getTotal_members() {
        return total_members;
    }

    public void setTotal_members(String total_members) {
        this.total_members = total_members;
    }

    @SerializedName("admin_id")
    @Expose
    private String admin_id;

    @SerializedName("group_id")
    @Expose
    private String group_id;

    @SerializedName("group_name")
    @Expose
    private String group_name;

    @SerializedName("group_type")
    @Expose
    private String group_type;

    @SerializedName("industry_name")
    @Expose
    private String industry_name;

    @SerializedName("group_logo_url")
    @Expose
    private String group_logo_url;

    @SerializedName("join_leave_status")
    @Expose
    private String join_leave_status;

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getGroup_logo_url() {
        return group_logo_url;
    }

    public void setGroup_logo_url(String group_logo_url) {
        this.group_logo_url = group_logo_url;
    }

    public String getJoin_leave_status() {
        return join_leave_status;
    }

    public void setJoin_leave_status(String join_leave_status) {
        this.join_leave_status = join_leave_status;
    }
}
