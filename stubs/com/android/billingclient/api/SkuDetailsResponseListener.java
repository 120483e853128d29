// Stand-in for the Play Billing client 1.x (com.android.billingclient, not served by any registry):
// receives the answer to a product details query.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
