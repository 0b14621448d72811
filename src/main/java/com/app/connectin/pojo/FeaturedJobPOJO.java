/*
 * Holds a parsed server response for featured job pricing. The envelope keeps the "status" string
 * and the "data" object, and the inner item holds the InMail unit price object and the list of
 * featured job price entries. Gson fills each field by its @SerializedName key, so any key absent
 * from the JSON leaves the matching field null.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.FeaturedJobItems;
import com.app.connectin.Model.InmailUnitPriceItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeaturedJobPOJO {
    @SerializedName("data")
    @Expose
    private FeaturedJobPojoItem featuredJobPojoItem;
    /**
     * The JSON key is "status", but the field and its accessors are spelled satus, so callers must
     * use getSatus.
     */
    @SerializedName("status")
    @Expose
    private String satus;

    public FeaturedJobPojoItem getFeaturedJobPojoItem() {
        return featuredJobPojoItem;
    }

    public void setFeaturedJobPojoItem(FeaturedJobPojoItem featuredJobPojoItem) {
        this.featuredJobPojoItem = featuredJobPojoItem;
    }

    public String getSatus() {
        return satus;
    }

    public void setSatus(String satus) {
        this.satus = satus;
    }

    public class FeaturedJobPojoItem {

        /**
         * The key must match the server's JSON exactly, including the doubled e, or this field
         * stays null.
         */
        @SerializedName("inmails_unit_pricee")
        @Expose
        private InmailUnitPriceItems  inmails_unit_pricee;

        public InmailUnitPriceItems getInmails_unit_pricee() {
            return inmails_unit_pricee;
        }

        public void setInmails_unit_pricee(InmailUnitPriceItems inmails_unit_pricee) {
            this.inmails_unit_pricee = inmails_unit_pricee;
        }

        @SerializedName("featured_job_price")
        @Expose
        private ArrayList<FeaturedJobItems> featured_job_price;

        public ArrayList<FeaturedJobItems> getFeatured_job_price() {
            return featured_job_price;
        }

        public void setFeatured_job_price(ArrayList<FeaturedJobItems> featured_job_price) {
            this.featured_job_price = featured_job_price;
        }


    }
}
