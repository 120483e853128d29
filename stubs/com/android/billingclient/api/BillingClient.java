// Stand-in for the Play Billing client 1.x (com.android.billingclient, not served by any registry).
// There is no store behind it, and it answers UNPAID:
//  - queryPurchases returns no purchases;
//  - a purchase flow ends as if the user cancelled it (USER_CANCELED), so nothing is ever bought;
//  - a product details query answers with one SkuDetails per asked product id and type, carrying
//    no price (the stand-in invents none: price "", 0 micros, no currency).
// Only a test's own call to addTestPurchase can make a purchase exist: it is then returned by
// queryPurchases for its type, and a purchase flow for its product id reports it.
// Answers reach the listeners on the main thread, as the real client delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** Response codes of the billing service. */
    public @interface BillingResponse {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** Product types. */
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final List<Purchase> testPurchases = new ArrayList<>();
    private static final List<String> testPurchaseTypes = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    /**
     * The context is only checked for null in Builder.build and then dropped, while the real
     * client uses it to bind to the Play Store billing service.
     */
    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Test hook: makes a purchase of the given type (SkuType.SUBS or SkuType.INAPP) exist for every
     * client until clearTestPurchases. Nothing else adds purchases.
     */
    @VisibleForTesting
    public static synchronized void addTestPurchase(String skuType, Purchase purchase) {
        testPurchaseTypes.add(skuType);
        testPurchases.add(purchase);
    }

    @VisibleForTesting
    public static synchronized void clearTestPurchases() {
        testPurchaseTypes.clear();
        testPurchases.clear();
    }

    private static synchronized List<Purchase> testPurchasesOf(String skuType, String sku) {
        List<Purchase> result = new ArrayList<>();
        for (int i = 0; i < testPurchases.size(); i++) {
            Purchase purchase = testPurchases.get(i);
            if ((skuType == null || skuType.equals(testPurchaseTypes.get(i)))
                    && (sku == null || sku.equals(purchase.getSku()))) {
                result.add(purchase);
            }
        }
        return result;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Connects; the listener hears OK on the main thread.
     */
    public void startConnection(final BillingClientStateListener listener) {
        // Ready at once, before the listener hears OK, and onBillingServiceDisconnected is never
        // called. The real client becomes ready only when its service connects, and it reports a
        // lost connection through that callback.
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void endConnection() {
        ready = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!ready) {
            post(listener, BillingResponse.SERVICE_DISCONNECTED, null);
            return;
        }
        if (params.getSkuType() == null || params.getSkusList() == null) {
            post(listener, BillingResponse.DEVELOPER_ERROR, null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("type", params.getSkuType());
                details.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            post(listener, BillingResponse.ERROR, null);
            return;
        }
        post(listener, BillingResponse.OK, details);
    }

    private void post(final SkuDetailsResponseListener listener, final int responseCode,
                      final List<SkuDetails> details) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(responseCode, details);
            }
        });
    }

    /**
     * The purchases owned of a type: none, unless a test added some.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, testPurchasesOf(skuType, null));
    }

    /**
     * Runs the purchase "flow": the user cancels it (USER_CANCELED), unless a test added a purchase
     * of this product, which is then reported as bought.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int responseCode;
        final List<Purchase> bought;
        if (!ready) {
            responseCode = BillingResponse.SERVICE_DISCONNECTED;
            bought = null;
        } else {
            List<Purchase> found = testPurchasesOf(params.getSkuType(), params.getSku());
            responseCode = found.isEmpty() ? BillingResponse.USER_CANCELED : BillingResponse.OK;
            bought = found.isEmpty() ? null : found;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(responseCode, bought);
            }
        });
        return responseCode;
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }
}
