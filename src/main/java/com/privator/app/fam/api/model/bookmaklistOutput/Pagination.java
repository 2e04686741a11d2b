/*
 * Holds paging figures decoded from snake_case JSON keys such as "current_page" and "all_pages".
 * Every value is kept as a String, so callers must parse it before doing arithmetic.
 */
package com.privator.app.fam.api.model.bookmaklistOutput;

import com.google.gson.annotations.SerializedName;

public class Pagination {
    @SerializedName("current_page")
    private String currentPage;
    @SerializedName("view_per_page")
    private String viewPerPage;
    @SerializedName("all_rows")
    private String allRows;
    @SerializedName("all_pages")
    private String allPages;
    @SerializedName("order_page")
    private String orderPage;

    public String getAllPages() {
        return allPages;
    }

    public String getAllRows() {
        return allRows;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getOrderPage() {
        return orderPage;
    }

    public String getViewPerPage() {
        return viewPerPage;
    }

    public void setAllPages(String allPages) {
        this.allPages = allPages;
    }

    public void setAllRows(String allRows) {
        this.allRows = allRows;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setOrderPage(String orderPage) {
        this.orderPage = orderPage;
    }

    public void setViewPerPage(String viewPerPage) {
        this.viewPerPage = viewPerPage;
    }
}
