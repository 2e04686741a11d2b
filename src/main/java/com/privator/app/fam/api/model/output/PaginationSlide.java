package com.privator.app.fam.api.model.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaginationSlide {

    @SerializedName("all_pages")
    @Expose
    private String allPages;
    @SerializedName("all_rows")
    @Expose
    private String allRows;
    @SerializedName("current_page")
    @Expose
    private String currentPage;
    @SerializedName("order_page")
    @Expose
    private String orderPage;
    /**
     * Kept as text, so callers must parse it before doing any page arithmetic.
     */
    @SerializedName("view_per_page")
    @Expose
    private String viewPerPage;

    /**
     * @return The allPages
     */
    public String getAllPages() {
        return allPages;
    }

    /**
     * @param allPages The all_pages
     */
    public void setAllPages(String allPages) {
        this.allPages = allPages;
    }

    /**
     * @return The allRows
     */
    public String getAllRows() {
        return allRows;
    }

    /**
     * @param allRows The all_rows
     */
    public void setAllRows(String allRows) {
        this.allRows = allRows;
    }

    /**
     * @return The currentPage
     */
    public String getCurrentPage() {
        return currentPage;
    }

    /**
     * @param currentPage The current_page
     */
    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * @return The orderPage
     */
    public String getOrderPage() {
        return orderPage;
    }

    /**
     * @param orderPage The order_page
     */
    public void setOrderPage(String orderPage) {
        this.orderPage = orderPage;
    }

    /**
     * @return The viewPerPage
     */
    public String getViewPerPage() {
        return viewPerPage;
    }

    /**
     * @param viewPerPage The view_per_page
     */
    public void setViewPerPage(String viewPerPage) {
        this.viewPerPage = viewPerPage;
    }

}
