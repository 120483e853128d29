package com.zaldanor.receipt;

import android.app.Activity;

import com.crashlytics.android.Crashlytics;
import com.zaldanor.commons.CommonApp;
import com.zaldanor.receipt.common.util.LogUtils;

import java.util.Locale;

import io.fabric.sdk.android.Fabric;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

public class ReceiptApp extends CommonApp {
    public static boolean adaptEnabled = true;
    public static boolean strictMode = false;
    public static boolean offlineMode = false;
    public static int launchCount = 0;
    public static boolean debugMode = false;
    /**
     * Server mode is Free: no paywall and no ads. Set from the app config.
     */
    public static boolean isFreeMode = false;
    public static boolean appConfigFetched = false;
    public static boolean isUserInfoFetched = false;
    public static boolean skuQueryStarted = false;
    /**
     * Switches that would lift purchase gates and upsell rows. Nothing sets them; they stay false.
     */
    public static boolean vipUnlocked = false;
    public static boolean isQbEnabled = false;
    public static boolean hideSubscription = false;

    /**
     * Hands the context held by CommonApp to its constructor, before onCreate runs.
     */
    public ReceiptApp() {
        super(CommonApp.getAppContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        // AutoSize also adapts fragments; each adaptation is logged before and after with the
        // target's class name.
        AutoSizeConfig.getInstance().setCustomFragment(true).setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                // Locale.ENGLISH keeps the log text the same whatever the device locale is.
                LogUtils.logDebug(String.format(Locale.ENGLISH, "%s onAdaptBefore!", target.getClass().getName()));
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
                LogUtils.logDebug(String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.getClass().getName()));
            }
        });
    }

}
