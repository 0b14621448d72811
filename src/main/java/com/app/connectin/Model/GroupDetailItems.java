/*
 * Holds the details of one group as Gson reads them from a JSON response. Each field is bound to
 * the key in its @SerializedName and left null when that key is missing. Membership and role come
 * in as text flags (isJoined, isGroupAdmin, join_leave_status, group_status) rather than booleans,
 * so screens must compare them with the exact strings the response sends.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupDetailItems {

    @SerializedName("group_id")
    @Expose
    private String group_id;

    @SerializedName("group_name")
    @Expose
    private String group_name;

    /**
     * The logo and the admin image are stored as the text the response sends, and loading them is
     * left to callers.
     */
    @SerializedName("group_logo")
    @Expose
    private String group_logo;

    @SerializedName("group_industry")
    @Expose
    private String group_industry;

    /**
     * These JSON keys are camelCase, unlike the snake_case keys of the other fields, so the exact
     * spelling in each annotation matters.
     */
    @SerializedName("isJoined")
    @Expose
    private String isJoined;

    @SerializedName("isGroupAdmin")
    @Expose
    private String isGroupAdmin;

    /**
     * Kept as text, so parse it before any arithmetic and guard against null.
     */
    @SerializedName("total_members")
    @Expose
    private String total_members;

    @SerializedName("group_description")
    @Expose
    private String group_description;

    @SerializedName("group_admin_fullname")
    @Expose
    private String group_admin_fullname;

    /**
     * The admin's name, image and tagline are flattened onto the group instead of held in a nested
     * object.
     */
    @SerializedName("group_admin_profile_image")
    @Expose
    private String group_admin_profile_image;

    /**
     * A separate value from isJoined, and the class does not keep the two consistent.
     */
    @SerializedName("join_leave_status")
    @Expose
    private String join_leave_status;

    @SerializedName("group_admin_tagline")
    @Expose
    private String group_admin_tagline;

    /**
     * Another text status, with no allowed values enforced here.
     */
    @SerializedName("group_status")
    @Expose
    private String group_status;

    /**
     * Accessors only read and write the field. Setters accept any string, including null, with no
     * checks.
     */
    public String getGroup_status() {
        return group_status;
    }

    public void setGroup_status(String group_status) {
        this.group_status = group_status;
    }

    public String getGroup_admin_tagline() {
        return group_admin_tagline;
    }

    public void setGroup_admin_tagline(String group_admin_tagline) {
        this.group_admin_tagline = group_admin_tagline;
    }

    public String getJoin_leave_status() {
        return join_leave_status;
    }

    public void setJoin_leave_status(String join_leave_status) {
        this.join_leave_status = join_leave_status;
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

    public String getGroup_logo() {
        return group_logo;
    }

    public void setGroup_logo(String group_logo) {
        this.group_logo = group_logo;
    }

    public String getGroup_industry() {
        return group_industry;
    }

    public void setGroup_industry(String group_industry) {
        this.group_industry = group_industry;
    }

    public String getIsJoined() {
        return isJoined;
    }

    public void setIsJoined(String isJoined) {
        this.isJoined = isJoined;
    }

    public String getIsGroupAdmin() {
        return isGroupAdmin;
    }

    public void setIsGroupAdmin(String isGroupAdmin) {
        this.isGroupAdmin = isGroupAdmin;
    }

    public String getTotal_members() {
        return total_members;
    }

    public void setTotal_members(String total_members) {
        this.total_members = total_members;
    }

    public String getGroup_description() {
        return group_description;
    }

    public void setGroup_description(String group_description) {
        this.group_description = group_description;
    }

    public String getGroup_admin_fullname() {
        return group_admin_fullname;
    }

    public void setGroup_admin_fullname(String group_admin_fullname) {
        this.group_admin_fullname = group_admin_fullname;
    }

    public String getGroup_admin_profile_image() {
        return group_admin_profile_image;
    }

    public void setGroup_admin_profile_image(String group_admin_profile_image) {
        this.group_admin_profile_image = group_admin_profile_image;
    }
}
