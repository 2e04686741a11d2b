/*
 * Holds the list of orders that Gson reads from the JSON key Order; the list is null when that key
 * is absent.
 */
package com.privator.app.fam.api.model.responseSubscription;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentService {

    @SerializedName("Order")
    private List<Order> order;

    public List<Order> getOrder() {
        return order;
    }
}
