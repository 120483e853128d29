// Stand-in for the Play Billing client 1.x (com.android.billingclient, not served by any registry):
// one purchase, read from its JSON receipt ("orderId", "productId", "purchaseToken") and its
// signature.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lacks the real class's getPackageName, getPurchaseTime and isAutoRenewing; only the order id,
 * product id, token, receipt and signature can be read.
 */
public class Purchase {

    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getOrderId() {
        return parsedJson.optString("orderId");
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getPurchaseToken() {
        return parsedJson.optString("purchaseToken");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    /**
     * The answer to queryPurchases: a response code and, when it is OK, the owned purchases.
     */
    public static class PurchasesResult {
        private final int responseCode;
        private final java.util.List<Purchase> purchaseList;

        PurchasesResult(int responseCode, java.util.List<Purchase> purchaseList) {
            this.responseCode = responseCode;
            this.purchaseList = purchaseList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public java.util.List<Purchase> getPurchasesList() {
            return purchaseList;
        }
    }
}
