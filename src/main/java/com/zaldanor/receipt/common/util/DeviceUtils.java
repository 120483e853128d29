/*
 * Builds a device identifier by hashing the platform's ANDROID_ID with HashUtils and upper-casing
 * the resulting string.
 */
package com.zaldanor.receipt.common.util;

import android.content.Context;
import android.provider.Settings;

import com.TorreNix.generatedAPI.util.HashUtils;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return HashUtils.hash(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID)).toUpperCase();
    }
}
