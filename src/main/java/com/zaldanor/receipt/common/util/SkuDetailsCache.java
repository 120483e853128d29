/*
 * A single eagerly created instance stores one SKU details list that any screen can read back
 * without a new billing query.
 */
package com.zaldanor.receipt.common.util;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Process-wide copy of the last non-empty SKU details answer, so purchase screens opened later
 * need not query billing again.
 */
public class SkuDetailsCache {
    private static final SkuDetailsCache instance = new SkuDetailsCache();

    /**
     * Volatile, so a list set on one thread is seen by reads on any other thread without locking.
     */
    private volatile List<SkuDetails> skuDetails;

    public static SkuDetailsCache getInstance() {
        return instance;
    }

    /**
     * Null until setSkuDetails has been called.
     */
    public List<SkuDetails> getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(List<SkuDetails> skuDetails) {
        this.skuDetails = skuDetails;
    }
}
