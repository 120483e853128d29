// Stand-in for the Play Billing client 1.x (com.android.billingclient, not served by any registry):
// the details of one product, read from its JSON description ("productId", "type", "price",
// "price_amount_micros", "price_currency_code"). Fields the JSON lacks read as "" or 0.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lacks the real class's title, description and subscription period getters; only the id, type and
 * price fields can be read.
 */
public class SkuDetails {

    private final String originalJson;
    private final JSONObject parsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.parsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getType() {
        return parsedJson.optString("type");
    }

    /**
     * The formatted price with its currency, e.g. "$1.99"; "" when the product has none.
     */
    public String getPrice() {
        return parsedJson.optString("price");
    }

    public long getPriceAmountMicros() {
        return parsedJson.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return parsedJson.optString("price_currency_code");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
