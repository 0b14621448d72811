package com.app.connectin.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response of creating a company page: the new company's id under "data".
 */
public class CreateCompanyPOJO {

    @SerializedName("data")
    @Expose
    private CreateCompanyPojoItem createCompanyPojoItem;

    public CreateCompanyPojoItem getCreateCompanyPojoItem() {
        return createCompanyPojoItem;
    }

    /**
     * The created company.
     */
    public class CreateCompanyPojoItem {

        @SerializedName("company_id")
        @Expose
        private String company_id;

        public String getCompany_id() {
            return company_id;
        }
    }
}
