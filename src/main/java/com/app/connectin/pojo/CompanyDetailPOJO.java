/*
 * Holds the parsed reply of a company-detail request. Gson fills the outer object from a JSON
 * envelope with "data", "status" and "message" keys, and fills the inner item from the object
 * under "data". The inner item carries the company profile as flat strings plus three nested
 * parts: the recent activity entries, the pagination block for those entries, and the
 * how-connected list. A caller reads status and message from the outer object and reaches the
 * profile through getCompanyDetailPojoItem, which is null whenever the reply has no "data" key.
 * Each method only gets or sets one field, so no call order is required.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.CompanyShareUpdateItems;
import com.app.connectin.Model.HowConnectedItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanyDetailPOJO  {

    @SerializedName("data")
    @Expose
    private CompanyDetailPojoItem companyDetailPojoItem;
    /**
     * Kept as text rather than as a number or boolean, so any check against it is a string
     * comparison. Gson's String adapter also accepts a JSON number or boolean here and stores its
     * text, so 1 becomes "1".
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Left null when the reply has no "message" key.
     */
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * 
     * @return
     *     The companyDetailPojoItem
     */
    public CompanyDetailPojoItem getCompanyDetailPojoItem() {
        // Returns the field as stored, with no null check, so callers must handle a reply that
        // arrived without "data".
        return companyDetailPojoItem;
    }

    /**
     * 
     * @param companyDetailPojoItem
     *     The CompanyDetailPojoItem
     */
    public void setCompanyDetailPojoItem(CompanyDetailPojoItem companyDetailPojoItem) {
        this.companyDetailPojoItem = companyDetailPojoItem;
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
     * A non-static inner class, so each instance is tied to an outer CompanyDetailPOJO, and code
     * outside the outer class must create one as outer.new CompanyDetailPojoItem(). Every scalar
     * value, counts and years included, is kept as a String. Callers must parse before doing
     * arithmetic and must expect null for any key the server leaves out.
     */
    public class CompanyDetailPojoItem {

        @SerializedName("company_name")
        @Expose
        private String company_name;
        @SerializedName("industry_name")
        @Expose
        private String industry_name;
        @SerializedName("website_of_company")
        @Expose
        private String website_of_company;
        @SerializedName("owner_email_address")
        @Expose
        private String owner_email_address;
        /**
         * A range label as sent by the server, held apart from the plain count in
         * company_employees_count.
         */
        @SerializedName("range_of_no_of_employees")
        @Expose
        private String range_of_no_of_employees;
        @SerializedName("foundation_year")
        @Expose
        private String foundation_year;
        /**
         * A count delivered as text. A value such as "1200" must be parsed, for example with
         * Integer.parseInt, before it is compared numerically, and a null or non-numeric value
         * makes that parse throw.
         */
        @SerializedName("followers")
        @Expose
        private String followers;
        @SerializedName("company_logo_url")
        @Expose
        private String company_logo_url;
        @SerializedName("headquarter")
        @Expose
        private String headquarter;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Admin details arrive as four separate flat strings, admin_id through admin_headline,
         * rather than as one nested object.
         */
        @SerializedName("admin_id")
        @Expose
        private String admin_id;
        @SerializedName("admin_name")
        @Expose
        private String admin_name;
        @SerializedName("admin_image")
        @Expose
        private String admin_image;
        @SerializedName("admin_headline")
        @Expose
        private String admin_headline;
        @SerializedName("company_detail_url")
        @Expose
        private String company_detail_url;
        /**
         * The key string is matched character for character against the JSON, so its spelling must
         * stay exactly as written for the field to be filled. The same holds for the key on the
         * next field.
         */
        @SerializedName("first_degree_conenction_count")
        @Expose
        private String first_degree_conenction_count;
        @SerializedName("second_degree_conenction_count")
        @Expose
        private String second_degree_conenction_count;
        @SerializedName("company_employees_count")
        @Expose
        private String company_employees_count;
        /**
         * A JSON array under "recent_activities" becomes this list. An absent key leaves it null
         * rather than empty, so callers must null-check it before iterating.
         */
        @SerializedName("recent_activities")
        @Expose
        private ArrayList<CompanyShareUpdateItems> recent_activities;
        /**
         * Bound to "recent_activities_pagination", not to "pagination", so this block describes
         * the paging of the recent_activities list above.
         */
        @SerializedName("recent_activities_pagination")
        @Expose
        private PaginationItems pagination;
        /**
         * A follow flag kept as text, so comparisons must use the exact string form the server
         * sends.
         */
        @SerializedName("is_followed")
        @Expose
        private String is_followed;
        @SerializedName("banner_image")
        @Expose
        private String banner_image;
        /**
         * Entries under "how_connected" parse into HowConnectedItems; the field is null when the
         * key is absent.
         */
        @SerializedName("how_connected")
        @Expose
        private ArrayList<HowConnectedItems> how_connected;
        /**
         * The Java name differs from the JSON key "job_avl"; getJobsAvailable and setJobsAvailable
         * read and write this field.
         */
        @SerializedName("job_avl")
        @Expose
        private String jobsAvailable;
        /**
         * Bound to the key "isExists", written in camel case unlike most keys in this class.
         */
        @SerializedName("isExists")
        @Expose
        private String isExists;

        public String getJobsAvailable() {
            // Returns the raw string with no conversion; the value is null when "job_avl" was
            // absent.
            return jobsAvailable;
        }

        public void setJobsAvailable(String jobsAvailable) {
            this.jobsAvailable = jobsAvailable;
        }

        public String getIsExists() {
            return isExists;
        }

        public void setIsExists(String isExists) {
            this.isExists = isExists;
        }

        public String getCompany_detail_url() {
            return company_detail_url;
        }

        public void setCompany_detail_url(String company_detail_url) {
            this.company_detail_url = company_detail_url;
        }

        public String getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(String is_followed) {
            this.is_followed = is_followed;
        }

        public PaginationItems getPagination() {
            // Returns the paging data for recent activities, read from the
            // "recent_activities_pagination" key.
            return pagination;
        }

        public void setPagination(PaginationItems pagination) {
            this.pagination = pagination;
        }

        public ArrayList<HowConnectedItems> getHow_connected() {
            // Returns the stored list reference itself, so changes a caller makes to it are
            // visible through later calls on this item.
            return how_connected;
        }

        public void setHow_connected(ArrayList<HowConnectedItems> how_connected) {
            this.how_connected = how_connected;
        }

        public ArrayList<CompanyShareUpdateItems> getRecent_activities() {
            // Returns the stored list directly, not a copy, and returns null when the reply had no
            // "recent_activities" key.
            return recent_activities;
        }

        public void setRecent_activities(ArrayList<CompanyShareUpdateItems> recent_activities) {
            this.recent_activities = recent_activities;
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
         *     The industry_name
         */
        public String getIndustry_name() {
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
         *     The range_of_no_of_employees
         */
        public String getRange_of_no_of_employees() {
            return range_of_no_of_employees;
        }

        /**
         * 
         * @param range_of_no_of_employees
         *     The range_of_no_of_employees
         */
        public void setRange_of_no_of_employees(String range_of_no_of_employees) {
            this.range_of_no_of_employees = range_of_no_of_employees;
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
         *     The followers
         */
        public String getFollowers() {
            return followers;
        }

        /**
         * 
         * @param followers
         *     The followers
         */
        public void setFollowers(String followers) {
            this.followers = followers;
        }

        /**
         * 
         * @return
         *     The company_logo_url
         */
        public String getCompany_logo_url() {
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
         *     The banner_image
         */
        public String getBanner_image() {
            return banner_image;
        }

        /**
         * 
         * @param banner_image
         *     The banner_image
         */
        public void setBanner_image(String banner_image) {
            this.banner_image = banner_image;
        }

        /**
         * 
         * @return
         *     The headquarter
         */
        public String getHeadquarter() {
            return headquarter;
        }

        /**
         * 
         * @param headquarter
         *     The headquarter
         */
        public void setHeadquarter(String headquarter) {
            this.headquarter = headquarter;
        }

        /**
         * 
         * @return
         *     The description
         */
        public String getDescription() {
            return description;
        }

        /**
         * 
         * @param description
         *     The description
         */
        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * 
         * @return
         *     The admin_id
         */
        public String getAdmin_id() {
            return admin_id;
        }

        /**
         * 
         * @param admin_id
         *     The admin_id
         */
        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        /**
         * 
         * @return
         *     The admin_name
         */
        public String getAdmin_name() {
            return admin_name;
        }

        /**
         * 
         * @param admin_name
         *     The admin_name
         */
        public void setAdmin_name(String admin_name) {
            this.admin_name = admin_name;
        }

        /**
         * 
         * @return
         *     The admin_image
         */
        public String getAdmin_image() {
            return admin_image;
        }

        /**
         * 
         * @param admin_image
         *     The admin_image
         */
        public void setAdmin_image(String admin_image) {
            this.admin_image = admin_image;
        }

        /**
         * 
         * @return
         *     The admin_headline
         */
        public String getAdmin_headline() {
            return admin_headline;
        }

        /**
         * 
         * @param admin_headline
         *     The admin_headline
         */
        public void setAdmin_headline(String admin_headline) {
            this.admin_headline = admin_headline;
        }

        /**
         * 
         * @return
         *     The first_degree_conenction_count
         */
        public String getFirst_degree_conenction_count() {
            return first_degree_conenction_count;
        }

        /**
         * 
         * @param first_degree_conenction_count
         *     The first_degree_conenction_count
         */
        public void setFirst_degree_conenction_count(String first_degree_conenction_count) {
            this.first_degree_conenction_count = first_degree_conenction_count;
        }

        /**
         * 
         * @return
         *     The second_degree_conenction_count
         */
        public String getSecond_degree_conenction_count() {
            return second_degree_conenction_count;
        }

        /**
         * 
         * @param second_degree_conenction_count
         *     The second_degree_conenction_count
         */
        public void setSecond_degree_conenction_count(String second_degree_conenction_count) {
            this.second_degree_conenction_count = second_degree_conenction_count;
        }

        /**
         * 
         * @return
         *     The company_employees_count
         */
        public String getCompany_employees_count() {
            return company_employees_count;
        }

        /**
         * 
         * @param company_employees_count
         *     The company_employees_count
         */
        public void setCompany_employees_count(String company_employees_count) {
            this.company_employees_count = company_employees_count;
        }

    }

}
