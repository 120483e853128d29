package com.zaldanor.receipt.common.config;

/**
 * Build-time switches of the receipt app and fixed lists its screens use.
 */
public class AppConfig {
    /**
     * Turns LogUtils output on. LogUtils copies it once into a constant, so it must be set here.
     */
    public static boolean DEBUG = false;

    /**
     * When on, BottomAd registers this device as an ad test device before each request.
     */
    public static boolean testAdsEnabled = false;

    /**
     * Mail domains offered after "@" in the e-mail address inputs.
     */
    public static String[] EMAIL_SUGGESTIONS = {
            "gmail.com", "yahoo.com", "hotmail.com", "outlook.com", "icloud.com", "aol.com", "live.com", "msn.com"
    };
}
