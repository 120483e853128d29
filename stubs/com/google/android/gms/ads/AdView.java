// Stand-in for play-services-ads (com.google.android.gms.ads, not served by any registry): a banner
// view. There is no ad network behind it and it makes no network call: every loadAd ends in
// onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main thread and the view stays empty. The size comes
// from the layout attribute adSize (BANNER, LARGE_BANNER, MEDIUM_RECTANGLE, FULL_BANNER,
// LEADERBOARD), BANNER when absent.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * If the layout gives no adSize, this stub uses BANNER without complaint, unlike the real
     * AdView, which treats a missing adSize attribute as an error.
     */
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            AdSize size = parseSize(attrs.getAttributeValue(RES_AUTO, "adSize"));
            if (size != null) {
                adSize = size;
            }
        }
    }

    private static AdSize parseSize(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case "BANNER":
                return AdSize.BANNER;
            case "LARGE_BANNER":
                return AdSize.LARGE_BANNER;
            case "MEDIUM_RECTANGLE":
                return AdSize.MEDIUM_RECTANGLE;
            case "FULL_BANNER":
                return AdSize.FULL_BANNER;
            case "LEADERBOARD":
                return AdSize.LEADERBOARD;
            // Any other name falls back to BANNER here, even SMART_BANNER or a width-by-height
            // string, which the real SDK accepts.
            default:
                return null;
        }
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Requests an ad; with no ad network the request always goes unfilled.
     */
    public void loadAd(AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Pauses the ad's refresh; the stand-in shows no ad, so there is nothing to pause.
     */
    public void pause() {
    }
}
