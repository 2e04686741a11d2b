/*
 * Parses one purchase JSON string into fields and keeps the raw string and its signature beside
 * them. IabHelper builds one after a purchase flow and one for each owned item, and consumeAsync
 * sends its token.
 */
package com.privator.app.fam.utilBz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the market reports it (INAPP_PURCHASE_DATA), with its signature.
 */
public class Purchase {
    private final String itemType;
    private final String orderId;
    private final String packageName;
    private final String sku;
    private final long purchaseTime;
    private final int purchaseState;
    private final String developerPayload;
    private final String token;
    private final String originalJson;
    private final String signature;

    /**
     * Malformed JSON throws JSONException, which IabHelper reports as a bad response. Missing keys
     * do not throw but leave strings empty and numbers zero. So a purchase without purchaseToken
     * gets an empty token, which consumeAsync rejects.
     */
    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        // verifyPurchase checks the signature against this same unparsed string, so it is stored
        // unchanged.
        this.originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        orderId = o.optString("orderId");
        packageName = o.optString("packageName");
        sku = o.optString("productId");
        purchaseTime = o.optLong("purchaseTime");
        purchaseState = o.optInt("purchaseState");
        developerPayload = o.optString("developerPayload");
        token = o.optString("purchaseToken");
        this.signature = signature;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
