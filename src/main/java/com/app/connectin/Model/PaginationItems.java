/*
 * Holds page position and totals from a paged JSON response, all as Strings, so a caller comparing
 * current_page "2" with total_pages "5" must parse both to ints first.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaginationItems {

    @SerializedName("current_page")
    @Expose
    private String current_page;

  /**
   * The JSON key total maps to a field named total_item_count, and the accessors use that field
   * name.
   */
  @SerializedName("total")
    @Expose
    private String total_item_count;

  @SerializedName("total_pages")
    @Expose
    private String total_pages;

    public String getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }

    public String getTotal_item_count() {
        return total_item_count;
    }

    public void setTotal_item_count(String total_item_count) {
        this.total_item_count = total_item_count;
    }

    public String getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }
}
