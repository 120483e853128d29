// Stand-in for play-services-ads (com.google.android.gms.ads, not served by any registry):
// SDK start-up. There is no ad network behind the stand-in: it only records the application id.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private static String applicationId;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }
}
