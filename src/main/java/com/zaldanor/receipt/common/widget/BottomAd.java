/*
 * Hosts a Google Mobile Ads banner together with a "remove" strip sized to match the banner.
 * showAd makes the widget visible and builds a request, adding a test device when the config flag
 * is on. It then loads the ad and attaches the remove listener. hideAd hides the widget, collapses
 * both child views and pauses the ad. The adRequested flag connects these calls and the load
 * callbacks: it decides whether showAd issues a new request and whether hideAd has anything to
 * collapse.
 */
package com.zaldanor.receipt.common.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.config.AppConfig;
import com.zaldanor.receipt.common.util.DensityUtils;
import com.zaldanor.receipt.common.util.DeviceUtils;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.databinding.WidgetBottomAdBinding;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class BottomAd extends RelativeLayout {

    /**
     * Set when showAd issues a request, and cleared on load failure or by hideAd. "Shown"
     * therefore means "requested", even if the ad has not loaded yet.
     */
    private boolean adRequested;
    private WidgetBottomAdBinding binding;

    public BottomAd(Context context) {
        this(context, null);
    }

    public BottomAd(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomAd(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);

        binding = DataBindingUtil.inflate(inflater,R.layout.widget_bottom_ad, this, true);
        binding.ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                LogUtils.logDebug("Ad loaded");

                // The remove strip is resized to the banner's height, converted from dp to pixels,
                // only while a request is still active. If hideAd ran before the load finished,
                // the strip keeps its collapsed height of 0.
                if (isAdShown()) {
                    binding.llRemove.getLayoutParams().height = DensityUtils.dpToPx(context, binding.ad.getAdSize().getHeight());
                    binding.llRemove.requestLayout();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                LogUtils.logError("Ad failed to load");
                // Clearing the flag makes the next showAd call send a fresh request instead of
                // treating the failed one as shown.
                adRequested = false;
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                LogUtils.logDebug("Ad clicked");
            }
        });

    }

    /**
     * While a request is active, repeated calls only make the view visible again. A different
     * listener passed during that time is not attached, because the listener is set only together
     * with a new request.
     */
    public void showAd(final OnClickListener removeClickListener) {
        setVisibility(VISIBLE);
        if (!isAdShown()) {
            adRequested = true;
            AdRequest.Builder builder = new AdRequest.Builder();
            if (AppConfig.testAdsEnabled) {
                builder.addTestDevice(DeviceUtils.getDeviceId(getContext()));
            }
            AdRequest adRequest = builder.build();
            // Restores the banner height that hideAd set to 0, so a reloaded ad can be measured
            // again.
            binding.ad.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.ad.loadAd(adRequest);

            binding.llRemove.setOnClickListener(removeClickListener);
        }
    }

    public void hideAd() {
        // The widget is hidden even when no request is active; collapsing and pausing happen only
        // when one is.
        setVisibility(GONE);
        if (isAdShown()) {
            LogUtils.logInfo("Remove ad");
            // The heights are edited in place on the existing params, so both views need the
            // requestLayout calls below before the change applies.
            binding.ad.getLayoutParams().height = 0;
            binding.llRemove.getLayoutParams().height = 0;
            binding.ad.requestLayout();
            binding.llRemove.requestLayout();

            binding.ad.pause();
            // Clearing the flag means the next showAd builds and loads a new request.
            adRequested = false;
        }
    }

    public boolean isAdShown() {
        return adRequested;
    }
}
