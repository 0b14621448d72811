/*
 * Maps a group's details for the edit form: the wrapper under "data" holds the group's texts,
 * logo, ids, settings and invited members. Each field comes straight from its serialized key, and
 * getters return it without change.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.ConnectionItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response of a group's editable details, under "data".
 */
public class CreateGroupDetailPojo {

    /**
     * Null when the reply has no "data" key, so the form has nothing to fill.
     */
    @SerializedName("data")
    @Expose
    private GroupDetailPojoItem groupDetailPojoItem;

    public GroupDetailPojoItem getGroupDetailPojoItem() {
        return groupDetailPojoItem;
    }

    /**
     * The group as the edit form shows it, with its invited members.
     */
    public class GroupDetailPojoItem {

        @SerializedName("group_name")
        @Expose
        private String group_name;

        @SerializedName("group_description")
        @Expose
        private String group_description;

        @SerializedName("group_logo")
        @Expose
        private String group_logo;

        /**
         * The type and industry are ids kept as strings, so any lookup of their labels happens
         * outside this class.
         */
        @SerializedName("group_type_id")
        @Expose
        private String group_type_id;

        @SerializedName("group_industry_id")
        @Expose
        private String group_industry_id;

        /**
         * Privacy and accessibility are raw strings, and this class places no limits on which
         * values they take.
         */
        @SerializedName("privacy")
        @Expose
        private String privacy;

        @SerializedName("accessibility")
        @Expose
        private String accessibility;

        /**
         * Invited members as connection items; null when the key is missing.
         */
        @SerializedName("members")
        @Expose
        private ArrayList<ConnectionItems> members;

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_description() {
            return group_description;
        }

        public String getGroup_logo() {
            return group_logo;
        }

        public String getGroup_type_id() {
            return group_type_id;
        }

        public String getGroup_industry_id() {
            return group_industry_id;
        }

        public String getPrivacy() {
            return privacy;
        }

        public String getAccessibility() {
            return accessibility;
        }

        /**
         * Returns the list itself, not a copy, so edits by the form reach this object too.
         */
        public ArrayList<ConnectionItems> getMembers() {
            return members;
        }
    }
}
