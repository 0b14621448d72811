package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one language: an app language (language_id, language_title) or a language of a
 * profile ("language").
 */
public class LanguageItems {

    @SerializedName("language_id")
    @Expose
    private String language_id;

    @SerializedName("language_title")
    @Expose
    private String language_title;

    @SerializedName("language")
    @Expose
    private String language;

    public String getLanguage_id() {
        return language_id;
    }

    public String getLanguage_title() {
        return language_title;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * The language spinner shows items through toString(), so this is the visible label.
     */
    @Override
    public String toString() {
        return language_title;
    }
}
