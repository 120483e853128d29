/*
 * Builds the authenticated POST request that sends a payment order for verification and reads back
 * a user and a has_paid flag. The constructor takes seven values. getParams checks the three
 * required ones (paymentProductType, transactionId, data) and adds the four optional ones only
 * when they are set. parseResponse throws ApiException if either user or has_paid is absent, and
 * results are read through getUser and getHasPaid.
 */
package com.TorreNix.generatedAPI.a.payment;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.enums.PaymentProductType;
import com.TorreNix.generatedAPI.model.User;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifyOrder extends ApiRequest implements ApiRequest2, Serializable {
    /**
     * user is checked and built before has_paid is looked at, so a response missing only has_paid
     * throws after user has already been replaced and leaves parsedAt unchanged. An empty JSON
     * array under user is turned into an empty JSONObject before the User constructor runs; any
     * other non-object value fails the cast.
     */
    @Override
    public void parseResponse(final JSONObject node) throws Exception {
        if (!node.has("user"))
            throw new ApiException("user is missing in api VerifyOrder");
        Object sub = node.get("user");
        if (sub instanceof JSONArray && ((JSONArray) sub).length() == 0)
            sub = new JSONObject();
        this.user = new User((JSONObject) sub);
        if (!node.has("has_paid"))
            throw new ApiException("hasPaid is missing in api VerifyOrder");
        // The boolean is read through the shared readBoolean helper instead of getBoolean.
        this.hasPaid = readBoolean(node, "has_paid");
        parsedAt = new Date();
    }
    protected PaymentProductType paymentProductType;
    protected String signature;
    protected String transactionId;
    protected String data;

    protected String revenue;
    protected String eventCurrency;
    protected Boolean isUpgrade;
    /**
     * Any argument may be null here. Nulls for the required values only surface later, when
     * getParams is called.
     */
    public VerifyOrder(final PaymentProductType paymentProductType, final String signature, final String transactionId, final String data, final String revenue, final String eventCurrency, final Boolean isUpgrade) {
        this.paymentProductType = paymentProductType;
        this.signature = signature;
        this.transactionId = transactionId;
        this.data = data;

        this.revenue = revenue;
        this.eventCurrency = eventCurrency;
        this.isUpgrade = isUpgrade;
    }
    @Override
    public Map<String, Object> getParams() {
        final Map<String, Object> map = new HashMap<>();
        if (paymentProductType == null)
            throw new ApiException("paymentProductType is null in " + endpointPath());
        map.put("payment_product_type", paymentProductType.value);
        if (signature != null)
            map.put("signature", signature);
        if (transactionId == null)
            throw new ApiException("transactionId is null in " + endpointPath());
        map.put("transaction_id", transactionId);
        if (data == null)
            throw new ApiException("data is null in " + endpointPath());
        map.put("data", data);
        if (revenue != null)
            map.put("revenue", revenue);
        if (eventCurrency != null)
            map.put("event_currency", eventCurrency);
        if (isUpgrade != null)
            map.put("is_upgrade", isUpgrade? 1 : 0);
        return map;
    }
    @Override
    public Map<String, File> getFiles() {
        return new HashMap<>();
    }

    @Override
    public String getPath() {
        return endpointPath();
    }
    public static String endpointPath() {
        return "v3/payment/verify_order";
    }
    protected User user;
    protected Boolean hasPaid;

    public User getUser() {
        return user;
    }
    public Boolean getHasPaid() {
        return hasPaid;
    }

    @Override
    public boolean requiresAuth() {return true;}
    @Override
    public String[] getHttpMethods() {
        return new String[]{"post"};
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof VerifyOrder)){
            return false;
        }
        VerifyOrder o = (VerifyOrder) other;
        if ((this.paymentProductType != null || o.paymentProductType != null) && (this.paymentProductType == null || !this.paymentProductType.equals(o.paymentProductType)))
            return false;
        if ((this.signature != null || o.signature != null) && (this.signature == null || !this.signature.equals(o.signature)))
            return false;
        if ((this.transactionId != null || o.transactionId != null) && (this.transactionId == null || !this.transactionId.equals(o.transactionId)))
            return false;
        if ((this.data != null || o.data != null) && (this.data == null || !this.data.equals(o.data)))
            return false;
        if ((this.revenue != null || o.revenue != null) && (this.revenue == null || !this.revenue.equals(o.revenue)))
            return false;
        if ((this.eventCurrency != null || o.eventCurrency != null) && (this.eventCurrency == null || !this.eventCurrency.equals(o.eventCurrency)))
            return false;
        if ((this.isUpgrade != null || o.isUpgrade != null) && (this.isUpgrade == null || !this.isUpgrade.equals(o.isUpgrade)))
            return false;
        if ((this.user != null || o.user != null) && (this.user == null || !this.user.equals(o.user)))
            return false;
        if ((this.hasPaid != null || o.hasPaid != null) && (this.hasPaid == null || !this.hasPaid.equals(o.hasPaid)))
            return false;
        return true;
    }
}
