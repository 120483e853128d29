// Stand-in for the Play Billing client 1.x (com.android.billingclient, not served by any registry):
// told about the outcome of a purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /**
     * @param purchases the purchases when responseCode is OK, otherwise null
     */
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
