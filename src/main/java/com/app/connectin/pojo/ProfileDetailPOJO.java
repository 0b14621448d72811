/*
 * Holds a profile-detail JSON response once Gson has mapped it. The top level carries the "status"
 * and "message" strings and a "data" object, and the inner item under "data" gathers one
 * basic-profile object plus lists of experiences, educations, languages and skills. Data flows one
 * way: Gson fills each field from the JSON key named in its @SerializedName, and the getters hand
 * those same references to callers. No method checks, converts or defaults a value.
 */
package com.app.connectin.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfileDetailPOJO {
    /**
     * The JSON "data" object is bound here. If that key is missing or null, this field stays null,
     * and so does every path through it, so callers should test getProfileDetailPojoItem() before
     * reaching into it.
     */
    @SerializedName("data")
    @Expose
    private ProfileDetailPojoItem profileDetailPojoItem;
    /**
     * Status stays a raw String, so any comparison against a success value is left to callers.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * @return The profileDetailPojoItem
     */
    public ProfileDetailPojoItem getProfileDetailPojoItem() {
        return profileDetailPojoItem;
    }

    /**
     * @param profileDetailPojoItem The profileDetailPojoItem
     */
    public void setProfileDetailPojoItem(ProfileDetailPojoItem profileDetailPojoItem) {
        this.profileDetailPojoItem = profileDetailPojoItem;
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
     * A non-static inner class, so code that builds one by hand needs an enclosing instance, as in
     * outer.new ProfileDetailPojoItem(). Its fields mirror the "basic", "experiences",
     * "educations", "languages" and "skills" keys inside "data".
     */
    public class ProfileDetailPojoItem {
        @SerializedName("basic")
        @Expose
        private com.app.connectin.Model.ProfileDetailBasic basicProfileItemses;
        /**
         * Declared as ArrayList, so Gson fills it with an ArrayList of ExperienceItems from the
         * JSON array. An empty array gives an empty list, while a missing key leaves null.
         */
        @SerializedName("experiences")
        @Expose
        private ArrayList<com.app.connectin.Model.ExperienceItems> experienceItemses;
        @SerializedName("educations")
        @Expose
        private ArrayList<com.app.connectin.Model.EducationItems> educationItemses;
        @SerializedName("languages")
        @Expose
        private ArrayList<com.app.connectin.Model.LanguageItems> languageItemses;
        @SerializedName("skills")
        @Expose
        private ArrayList<com.app.connectin.Model.SkillItems> skillItemses;

        /**
         * @return The basicProfileItemses
         */
        public com.app.connectin.Model.ProfileDetailBasic getBasicProfileItemses() {
            return basicProfileItemses;
        }

        /**
         * @param basicProfileItemses The basicProfileItemses
         */
        public void setBasicProfileItemses(com.app.connectin.Model.ProfileDetailBasic basicProfileItemses) {
            this.basicProfileItemses = basicProfileItemses;
        }

        /**
         * @return The experienceItemses
         */
        public ArrayList<com.app.connectin.Model.ExperienceItems> getExperienceItemses() {
            return experienceItemses;
        }

        /**
         * @param experienceItemses The experienceItemses
         */
        public void setExperienceItemses(ArrayList<com.app.connectin.Model.ExperienceItems> experienceItemses) {
            // Stores the caller's list itself rather than a copy, so later changes to that list
            // show through getExperienceItemses().
            this.experienceItemses = experienceItemses;
        }

        /**
         * @return The educationItemses
         */
        public ArrayList<com.app.connectin.Model.EducationItems> getEducationItemses() {
            return educationItemses;
        }

        /**
         * @param educationItemses The educationItemses
         */
        public void setEducationItemses(ArrayList<com.app.connectin.Model.EducationItems> educationItemses) {
            this.educationItemses = educationItemses;
        }

        /**
         * @return The languageItemses
         */
        public ArrayList<com.app.connectin.Model.LanguageItems> getLanguageItemses() {
            return languageItemses;
        }

        /**
         * @param languageItemses The languageItemses
         */
        public void setLanguageItemses(ArrayList<com.app.connectin.Model.LanguageItems> languageItemses) {
            this.languageItemses = languageItemses;
        }

        /**
         * @return The skillItemses
         */
        public ArrayList<com.app.connectin.Model.SkillItems> getSkillItemses() {
            return skillItemses;
        }

        /**
         * @param skillItemses The skillItemses
         */
        public void setSkillItemses(ArrayList<com.app.connectin.Model.SkillItems> skillItemses) {
            // Like the other list setters, it makes the caller's ArrayList the field as it is.
            this.skillItemses = skillItemses;
        }



    }
}
