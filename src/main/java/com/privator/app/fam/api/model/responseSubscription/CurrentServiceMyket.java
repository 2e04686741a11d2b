/*
 * Gson wrapper holding the OrderMyket entries read from the capitalised Order key; the list is
 * null when the key is absent.
 */
package com.privator.app.fam.api.model.responseSubscription;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentServiceMyket {

    @SerializedName("Order")

    private List<OrderMyket> order;

    public List<OrderMyket> getOrder() {
        return order;
    }

    public void setOrder(List<OrderMyket> order) {
        this.order = order;
    }
}
