// Stand-in for play-services-ads (com.google.android.gms.ads, not served by any registry):
// the ad events of an AdView; every method is empty.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    /**
     * @param errorCode an AdRequest ERROR_CODE_* value
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }
}
