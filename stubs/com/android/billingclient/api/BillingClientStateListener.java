// Stand-in for the Play Billing client 1.x (com.android.billingclient, not served by any registry):
// told when the connection to the billing service is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
