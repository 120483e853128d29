/*
 * Keeps one Play BillingClient connection and routes product queries, purchase flows and purchase
 * updates through it. Every request goes through executeServiceRequest. It runs the request on the
 * live connection, or starts a new connection and runs the request once setup reports OK.
 * Purchases from queryPurchases and from the billing flow both end in onPurchasesUpdated, which
 * replaces the stored list and hands the listener a copy. After destroy() the client is null and
 * requests are dropped.
 */
package com.zaldanor.receipt.common.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zaldanor.receipt.common.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the Play billing client for one screen or service. It connects on construction, then tells
 * the listener that setup finished and reports the purchases already owned. Requests made while
 * disconnected reconnect first. Purchases are handed to the listener as they are; verifying them
 * is the server's job (VerifyOrder / RestorePayment).
 */
public class BillingManager implements PurchasesUpdatedListener {

    public interface Listener {
        /**
         * Called once, after the first successful setup started by the constructor; later
         * reconnections do not call it again.
         */
        void onBillingClientSetupFinished();

        /**
         * The owned purchases, after a query or a finished purchase flow; may be empty.
         */
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Context context;
    private final Listener listener;
    /**
     * Set to null by destroy(); executeServiceRequest treats null as destroyed.
     */
    private BillingClient billingClient;
    /**
     * Written only by the connection callbacks; decides whether a request runs at once or waits
     * for a new connection.
     */
    private boolean serviceConnected;
    /**
     * Holds the last successful purchase update; it is replaced as a whole each time, never
     * merged.
     */
    private final List<Purchase> purchases = new ArrayList<>();

    /**
     * @param context an Activity when purchase flows are to be launched; any Context for queries
     */
    public BillingManager(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(context).setListener(this).build();

        // The listener hears of setup before queryPurchases runs, so onBillingClientSetupFinished
        // precedes the first purchase report from this query.
        startServiceConnection(() -> {
            listener.onBillingClientSetupFinished();
            queryPurchases();
        });
    }

    private void startServiceConnection(final Runnable executeOnSuccess) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                LogUtils.logDebug("Billing setup finished. Response code: " + responseCode);
                // On any other code serviceConnected stays false and executeOnSuccess never runs,
                // so the request that started this connection is dropped without a callback.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    serviceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the flag changes; the next request through executeServiceRequest starts a
                // new connection.
                serviceConnected = false;
            }
        });
    }

    private void executeServiceRequest(Runnable runnable) {
        if (billingClient == null) {
            LogUtils.logError("Billing request after destroy() is dropped.");
            return;
        }
        // Requests are not queued: each one made while disconnected starts its own connection
        // attempt and runs only if that attempt succeeds.
        if (serviceConnected) {
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchaseList) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            // The list is cleared, then refilled, so an OK update with a null list leaves it empty
            // and reports an empty list.
            purchases.clear();
            if (purchaseList != null) {
                purchases.addAll(purchaseList);
            }
            // Passes a copy, so the listener can keep or change its list without touching the
            // stored one.
            listener.onPurchasesUpdated(new ArrayList<>(purchases));
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            LogUtils.logInfo("The user cancelled the purchase flow.");
        } else {
            LogUtils.logWarning("onPurchasesUpdated got response code: " + responseCode);
        }
    }

    /**
     * Asks for the details of the given products of one type ("subs" or "inapp").
     */
    public void querySkuDetailsAsync(final String itemType, final List<String> skuList,
                                     final SkuDetailsResponseListener responseListener) {
        executeServiceRequest(() -> {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(itemType)
                    .build();
            billingClient.querySkuDetailsAsync(params, responseListener);
        });
    }

    /**
     * Reports the owned in-app products and subscriptions to the listener.
     */
    public void queryPurchases() {
        executeServiceRequest(() -> {
            List<Purchase> owned = new ArrayList<>();
            // Both types must answer OK. INAPP, then SUBS, are collected into one list, e.g. one
            // owned product and two subscriptions give a list of three.
            for (String skuType : new String[]{BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS}) {
                Purchase.PurchasesResult result = billingClient.queryPurchases(skuType);
                if (result.getResponseCode() != BillingClient.BillingResponse.OK) {
                    LogUtils.logWarning("queryPurchases(" + skuType + ") got response code: " + result.getResponseCode());
                    // Leaves the lambda: nothing is reported and the stored purchases stay as they
                    // were, even if INAPP already succeeded.
                    return;
                }
                if (result.getPurchasesList() != null) {
                    owned.addAll(result.getPurchasesList());
                }
            }
            // Reuses the purchase-flow path, so queried and bought purchases reach the listener
            // the same way.
            onPurchasesUpdated(BillingClient.BillingResponse.OK, owned);
        });
    }

    public void initiatePurchaseFlow(String skuId, String billingType) {
        initiatePurchaseFlow(skuId, null, billingType);
    }

    /**
     * Starts buying a product; oldSkus are the subscriptions it replaces, or null. The outcome
     * arrives through onPurchasesUpdated.
     */
    public void initiatePurchaseFlow(final String skuId, final ArrayList<String> oldSkus, final String billingType) {
        // Checked before any connection work, so without an Activity no connection is started.
        if (!(context instanceof Activity)) {
            LogUtils.logError("A purchase flow needs an Activity, not " + context);
            return;
        }
        executeServiceRequest(() -> {
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setSku(skuId)
                    .setType(billingType)
                    .setOldSkus(oldSkus)
                    .build();
            billingClient.launchBillingFlow((Activity) context, params);
        });
    }

    /**
     * Ends the connection; the manager cannot be used afterwards.
     */
    public void destroy() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        serviceConnected = false;
    }
}
