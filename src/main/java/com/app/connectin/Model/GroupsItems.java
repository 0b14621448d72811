/*
 * Holds one group entry that Gson builds from JSON. A nested members array maps to a List of
 * ConnectionItems, and every other value is kept as a String. Ids for industry and type sit beside
 * the readable industry_name and group_type, so both forms are at hand. Missing keys, members
 * included, leave fields null rather than empty.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupsItems {

    @SerializedName("group_id")
    @Expose
    private String group_id;

    @SerializedName("group_name")
    @Expose
    private String group_name;

    @SerializedName("group_type")
    @Expose
    private String group_type;

    /**
     * A count carried as text, separate from the members list, and nothing ties it to
     * members.size().
     */
    @SerializedName("group_members")
    @Expose
    private String group_members;

    @SerializedName("group_logo")
    @Expose
    private String group_logo;

    /**
     * Also a count as text, kept apart from both group_members and the list.
     */
    @SerializedName("connected_members")
    @Expose
    private String connected_members;

    @SerializedName("group_description")
    @Expose
    private String group_description;

    /**
     * Industry and type ids are Strings and are matched with equals.
     */
    @SerializedName("group_industry_id")
    @Expose
    private String group_industry_id;

    @SerializedName("group_type_id")
    @Expose
    private String group_type_id;

    /**
     * Privacy and accessibility are free text from the response, and no set of allowed values is
     * checked.
     */
    @SerializedName("privacy")
    @Expose
    private String privacy;

    @SerializedName("accessibility")
    @Expose
    private String accessibility;

    /**
     * Gson builds each ConnectionItems element from the array. If the key is missing this stays
     * null, so check it before iterating.
     */
    @SerializedName("members")
    @Expose
    private List<ConnectionItems> members;

    @SerializedName("industry_name")
    @Expose
    private String industry_name;

    public String getGroup_description() {
        return group_description;
    }

    public void setGroup_description(String group_description) {
        this.group_description = group_description;
    }

    public String getGroup_type_id() {
        return group_type_id;
    }

    public void setGroup_type_id(String group_type_id) {
        this.group_type_id = group_type_id;
    }

    public String getGroup_industry_id() {
        return group_industry_id;
    }

    public void setGroup_industry_id(String group_industry_id) {
        this.group_industry_id = group_industry_id;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getAccessibility() {
        return accessibility;
    }

    public void setAccessibility(String accessibility) {
        this.accessibility = accessibility;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object's members.
     */
    public List<ConnectionItems> getMembers() {
        return members;
    }

    /**
     * Keeps the caller's list without copying, so later changes to that list show here.
     */
    public void setMembers(List<ConnectionItems> members) {
        this.members = members;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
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

    public String getGroup_members() {
        return group_members;
    }

    public void setGroup_members(String group_members) {
        this.group_members = group_members;
    }

    public String getConnected_members() {
        return connected_members;
    }

    public void setConnected_members(String connected_members) {
        this.connected_members = connected_members;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public void setGroup_logo(String group_logo) {
        this.group_logo = group_logo;
    }
}
