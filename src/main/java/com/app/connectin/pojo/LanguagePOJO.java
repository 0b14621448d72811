/*
 * Holds a parsed language response as Gson fills it from JSON. Inside the "data" object it keeps
 * two independent lists, one from the "language" key and one from the "languages" key, so a
 * response may fill either, both or neither. Three getters read them: two return the "language"
 * list and one returns the "languages" list.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.LanguageItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LanguagePOJO {
    @SerializedName("data")
    @Expose
    private LanguagePojoItem languagePojoItem;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    public LanguagePojoItem getLanguagePojoItem() {
        return languagePojoItem;
    }

    public void setLanguagePojoItem(LanguagePojoItem languagePojoItem) {
        this.languagePojoItem = languagePojoItem;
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

    public class LanguagePojoItem{
        @SerializedName("language")
        @Expose
        private ArrayList<LanguageItems> languageItems;

        public ArrayList<LanguageItems> getLanguageItems() {
            return languageItems;
        }

        public void setLanguageItems(ArrayList<LanguageItems> languageItems) {
            this.languageItems = languageItems;
        }

        /**
         * Returns the same list object as getLanguageItems(), and has no setter of its own.
         */
        public ArrayList<LanguageItems> getLanguageItemses() {
            return languageItems;
        }

        public ArrayList<LanguageItems> getLanguagesItems() {
            return languagesItems;
        }

        public void setLanguagesItems(ArrayList<LanguageItems> languagesItems) {
            this.languagesItems = languagesItems;
        }

        /**
         * Declared after its accessors, which Java allows; Gson fills it independently of
         * languageItems.
         */
        @SerializedName("languages")
        @Expose
        private ArrayList<LanguageItems> languagesItems;
    }
}
