package com.app.connectin.pojo;

import com.app.connectin.Model.CurrentPlantems;
import com.app.connectin.Model.InmailItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of the current plan: "data" holds the membership plan and the ad hoc InMails
 * side by side.
 */
public class AdhocInmailPOJO {

    @SerializedName("data")
    @Expose
    private AdhocInmailPojoItem adhocInmailPojoItem;

    public AdhocInmailPojoItem getAdhocInmailPojoItem() {
        return adhocInmailPojoItem;
    }

    /**
     * The plan under "current_plan", the ad hoc InMails under "adhoc_inmails".
     */
    public class AdhocInmailPojoItem {

        @SerializedName("current_plan")
        @Expose
        private CurrentPlantems currentPlantems;

        @SerializedName("adhoc_inmails")
        @Expose
        private InmailItems inmailItemses;

        public CurrentPlantems getCurrentPlantems() {
            return currentPlantems;
        }

        public InmailItems getInmailItemses() {
            return inmailItemses;
        }
    }
}
