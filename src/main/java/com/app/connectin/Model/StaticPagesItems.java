/*
 * Describes one static page entry parsed by Gson, with an id, title, description, URL, active
 * marker and a page_or_url value, all kept as Strings and null when their keys are absent.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaticPagesItems {

    @SerializedName("page_id")
    @Expose
    private String page_id;

  /**
   * Keys mix snake_case (page_id, page_or_url, page_url) and camelCase (isActive, pageTitle,
   * pageDesc) within one object, and each annotation must keep the JSON's exact spelling.
   */
  @SerializedName("page_or_url")
    @Expose
    private String page_or_url;

    @SerializedName("page_url")
    @Expose
    private String page_url;

    /**
     * Gson stores a JSON boolean here as text, so true becomes "true" and the field is never a
     * real boolean.
     */
    @SerializedName("isActive")
    @Expose
    private String isActive;

    @SerializedName("pageTitle")
    @Expose
    private String pageTitle;

    @SerializedName("pageDesc")
    @Expose
    private String pageDesc;

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPage_or_url() {
        return page_or_url;
    }

    public void setPage_or_url(String page_or_url) {
        this.page_or_url = page_or_url;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getPageDesc() {
        return pageDesc;
    }

    public void setPageDesc(String pageDesc) {
        this.pageDesc = pageDesc;
    }
}
