/*
 * Parses one product entry of the details list into its fields. IabHelper creates one per entry
 * and files it in the Inventory by SKU.
 */
package com.privator.app.fam.utilBz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the market describes it (one entry of DETAILS_LIST).
 */
public class SkuDetails {
    private final String itemType;
    private final String sku;
    private final String price;
    private final String period;
    private final String title;
    private final String description;

    /**
     * Malformed JSON throws JSONException. Absent keys give empty strings, except period, which
     * stays null when absent. This lets callers tell a product without a period from one with an
     * empty value.
     */
    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        JSONObject o = new JSONObject(jsonSkuDetails);
        sku = o.optString("productId");
        price = o.optString("price");
        period = o.optString("period", null);
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getPeriod() {
        return period;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
