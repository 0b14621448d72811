package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one skill.
 */
public class SkillItems {

    @SerializedName("skill_id")
    @Expose
    private String skill_id;

    @SerializedName("skills")
    @Expose
    private String skills;

    public String getSkill_id() {
        return skill_id;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    /**
     * Suggestion lists show items through toString(), so typing filters on the name.
     */
    @Override
    public String toString() {
        return skills;
    }
}
