/*
 * Maps the list of information pages: the wrapper under "data" holds the pages under a single key.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.StaticPagesItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response of the list of information pages.
 */
public class StaticPagesPOJO {

    @SerializedName("data")
    @Expose
    private StaticPagesPojoItem staticPagesPojoItem;

    public StaticPagesPojoItem getStaticPagesPojoItem() {
        return staticPagesPojoItem;
    }

    /**
     * The pages under "pages".
     */
    public class StaticPagesPojoItem {

        /**
         * Null when the reply has no "pages" key.
         */
        @SerializedName("pages")
        @Expose
        private ArrayList<StaticPagesItems> pages;

        /**
         * Returns the list itself, not a copy.
         */
        public ArrayList<StaticPagesItems> getPages() {
            return pages;
        }
    }
}
