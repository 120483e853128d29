/*
 * Carries a billing library SkuDetails list by reference in a single final field.
 */
package com.zaldanor.receipt.model;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class SkuDetailsWrapper {

    public final List<SkuDetails> skuDetails;

    public SkuDetailsWrapper(List<SkuDetails> skuDetails) {
        this.skuDetails = skuDetails;
    }
}
