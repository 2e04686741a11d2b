/*
 * Holds one page of order records together with the pagination data read from the same JSON
 * object.
 */
package com.privator.app.fam.api.model.orderHistory;

import com.privator.app.fam.api.model.structure.Page;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderHistoryResponse {

    @SerializedName("pagination")
    private Page pagination;
    /**
     * Has no SerializedName, so Gson matches the JSON key "items" by field name; getItems returns
     * null, not an empty list, when it is absent.
     */
    private ArrayList<OrderModel> items;

    public ArrayList<OrderModel> getItems() {
        return items;
    }

    public Page getPagination() {
        return pagination;
    }
}
