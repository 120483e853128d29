package com.zaldanor.receipt;

import a.a.a.a.c_2;

import android.app.Activity;

import com.zaldanor.commons.CommonApp;
import com.zaldanor.receipt.common.core.AppHolder;
import com.zaldanor.receipt.common.util.LogUtils;

import java.util.Locale;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

public class ReceiptApp extends CommonApp {
    public static boolean adaptEnabled = true;
    public static boolean strictMode = false;
    public static boolean offlineMode = false;
    public static int launchCount = 0;
    public static boolean debugMode = false;

    /**
     * Hands the context from AppHolder to CommonApp at construction, before onCreate runs.
     */
    public ReceiptApp() {
        super(AppHolder.getAppContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        c_2.a(this, new com.crashlytics.android.a_2());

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
