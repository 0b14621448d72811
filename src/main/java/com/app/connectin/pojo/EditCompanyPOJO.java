/*
 * Holds the parsed reply used to edit a company. The outer object takes "data", "status" and
 * "message". The inner item carries the company's editable values: industry as both a name and an
 * id, a size id, the logo and banner, description, website, founding year, and lists of admins and
 * locations. Several fields are named differently from the keys they read, so the @SerializedName
 * strings, not the Java names, define the JSON shape. Admins reuse the ConnectionItems type used
 * by connection lists, and locations reuse the CompanyLocationtems type from the location reply,
 * so changes to those types affect more than one reply.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.CompanyLocationtems;
import com.app.connectin.Model.ConnectionItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EditCompanyPOJO {

    /**
     * Mapped from "data"; null when that key is absent.
     */
    @SerializedName("data")
    @Expose
    private EditCompanyPojoItem editCompanyPojoItem;
    /**
     * Compared as text; Gson stores a JSON number here as its string form.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * 
     * @return
     *     The editCompanyPojoItem
     */
    public EditCompanyPojoItem getEditCompanyPojoItem() {
        return editCompanyPojoItem;
    }

    /**
     * 
     * @param editCompanyPojoItem
     *     The EditCompanyPojoItem
     */
    public void setEditCompanyPojoItem(EditCompanyPojoItem editCompanyPojoItem) {
        this.editCompanyPojoItem = editCompanyPojoItem;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * A non-static inner class, so outside the outer class an instance is created as outer.new
     * EditCompanyPojoItem(). Field declarations and accessors are interleaved, and the two id
     * accessors appear before the fields they use. Java allows this because methods can reach
     * fields declared anywhere in the class.
     */
    public class EditCompanyPojoItem {

        /**
         * Industry is carried twice: as this display name and as industry_id below.
         */
        @SerializedName("industry_name")
        @Expose
        private String industry_name;


        /**
         * Returns the size id read from "company_size_id", or null when that key is absent.
         */
        public String getCompany_size_id() {
            return company_size_id;
        }

        public void setCompany_size_id(String company_size_id) {
            this.company_size_id = company_size_id;
        }

        /**
         * Returns the id read from "industry_id", kept as text like every scalar here.
         */
        public String getIndustry_id() {
            return industry_id;
        }

        public void setIndustry_id(String industry_id) {
            this.industry_id = industry_id;
        }

        @SerializedName("company_name")
        @Expose
        private String company_name;
        @SerializedName("industry_id")
        @Expose
        private String industry_id;
        /**
         * The size is held as an id here and as text under company_namerange_of_no_of_employees,
         * and this class keeps the two separately.
         */
        @SerializedName("company_size_id")
        @Expose
        private String company_size_id;
        @SerializedName("owner_email_address")
        @Expose
        private String owner_email_address;
        /**
         * Reads the key "company_logo", although the field and its accessors say company_logo_url.
         * Renaming the field leaves the mapping intact, but changing the string breaks it.
         */
        @SerializedName("company_logo")
        @Expose
        private String company_logo_url;
        /**
         * Read from "company_banner", whereas the detail reply reads its banner from
         * "banner_image".
         */
        @SerializedName("company_banner")
        @Expose
        private String company_banner;
        /**
         * Read from "company_description", whereas the detail reply uses "description". The two
         * replies therefore cannot share one model without changing these strings.
         */
        @SerializedName("company_description")
        @Expose
        private String company_description;
        @SerializedName("website_of_company")
        @Expose
        private String website_of_company;
        /**
         * The year is kept as text such as "2010", so it must be parsed before years are compared
         * numerically.
         */
        @SerializedName("foundation_year")
        @Expose
        private String foundation_year;
        /**
         * Bound to the exact key company_namerange_of_no_of_employees, which differs from the
         * range_of_no_of_employees key used in the detail reply.
         */
        @SerializedName("company_namerange_of_no_of_employees")
        @Expose
        private String company_namerange_of_no_of_employees;
        /**
         * Admin entries parse into ConnectionItems. The field is null when the key is absent and
         * an empty list when the array is empty.
         */
        @SerializedName("admins")
        @Expose
        private ArrayList<ConnectionItems> admins;
        /**
         * Location entries use the same element type as the list in CompanyLocationPOJO, so data
         * from either reply has the same shape.
         */
        @SerializedName("locations")
        @Expose
        private ArrayList<CompanyLocationtems> locations;

        /**
         * 
         * @return
         *     The industry_name
         */
        public String getIndustry_name() {
            // Returns the industry display name unchanged, or null when "industry_name" was
            // absent.
            return industry_name;
        }

        /**
         * 
         * @param industry_name
         *     The industry_name
         */
        public void setIndustry_name(String industry_name) {
            this.industry_name = industry_name;
        }

        /**
         * 
         * @return
         *     The company_name
         */
        public String getCompany_name() {
            return company_name;
        }

        /**
         * 
         * @param company_name
         *     The company_name
         */
        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        /**
         * 
         * @return
         *     The owner_email_address
         */
        public String getOwner_email_address() {
            return owner_email_address;
        }

        /**
         * 
         * @param owner_email_address
         *     The owner_email_address
         */
        public void setOwner_email_address(String owner_email_address) {
            this.owner_email_address = owner_email_address;
        }

        /**
         * 
         * @return
         *     The company_logo_url
         */
        public String getCompany_logo_url() {
            // Returns the value read from the "company_logo" key.
            return company_logo_url;
        }

        /**
         * 
         * @param company_logo_url
         *     The company_logo_url
         */
        public void setCompany_logo_url(String company_logo_url) {
            this.company_logo_url = company_logo_url;
        }

        /**
         * 
         * @return
         *     The company_banner
         */
        public String getCompany_banner() {
            return company_banner;
        }

        /**
         * 
         * @param company_banner
         *     The company_banner
         */
        public void setCompany_banner(String company_banner) {
            this.company_banner = company_banner;
        }

        /**
         * 
         * @return
         *     The company_description
         */
        public String getCompany_description() {
            return company_description;
        }

        /**
         * 
         * @param company_description
         *     The company_description
         */
        public void setCompany_description(String company_description) {
            this.company_description = company_description;
        }

        /**
         * 
         * @return
         *     The website_of_company
         */
        public String getWebsite_of_company() {
            return website_of_company;
        }

        /**
         * 
         * @param website_of_company
         *     The website_of_company
         */
        public void setWebsite_of_company(String website_of_company) {
            this.website_of_company = website_of_company;
        }

        /**
         * 
         * @return
         *     The foundation_year
         */
        public String getFoundation_year() {
            return foundation_year;
        }

        /**
         * 
         * @param foundation_year
         *     The foundation_year
         */
        public void setFoundation_year(String foundation_year) {
            this.foundation_year = foundation_year;
        }

        /**
         * 
         * @return
         *     The company_namerange_of_no_of_employees
         */
        public String getCompany_namerange_of_no_of_employees() {
            // Returns the raw text with no parsing into a number or range.
            return company_namerange_of_no_of_employees;
        }

        /**
         * 
         * @param company_namerange_of_no_of_employees
         *     The company_namerange_of_no_of_employees
         */
        public void setCompany_namerange_of_no_of_employees(String company_namerange_of_no_of_employees) {
            this.company_namerange_of_no_of_employees = company_namerange_of_no_of_employees;
        }

        /**
         * 
         * @return
         *     The admins
         */
        public ArrayList<ConnectionItems> getAdmins() {
            // Returns the stored admins list directly, so caller edits affect this item.
            return admins;
        }

        /**
         * 
         * @param admins
         *     The admins
         */
        public void setAdmins(ArrayList<ConnectionItems> admins) {
            this.admins = admins;
        }

        /**
         * 
         * @return
         *     The locations
         */
        public ArrayList<CompanyLocationtems> getLocations() {
            // Returns the stored locations list directly, not a copy.
            return locations;
        }

        /**
         * 
         * @param locations
         *     The locations
         */
        public void setLocations(ArrayList<CompanyLocationtems> locations) {
            this.locations = locations;
        }

    }

}
