/*
 * Rate-limits update checks per installed version using three persisted AppSettings values: the
 * version code last checked, how many checks ran for it, and when the last one ran.
 * shouldCheckUpdate decides, and recordUpdateCheck must be called after each check to advance the
 * counters.
 */
package com.zaldanor.receipt.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zaldanor.commons.CommonApp;
import com.zaldanor.commons.settings.AppSettings;

import java.util.Date;

public final class UpdateChecker {

    public static boolean shouldCheckUpdate() {
        final PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            final int savedVersionCode = getSavedVersionCode();
            // Unavailable package info, or a saved version that differs (including the default 0
            // on first run), always allows a check.
            if (savedVersionCode == packageInfo.versionCode) {
                int updateCount = getUpdateCount();
                long updateTime = getUpdateTime();
                long currentMills = new Date().getTime();
                // same version: check at most twice, and not again within a day
                if (updateCount == 0
                        || (updateCount < 2 && currentMills - updateTime > 24L * 60 * 60 * 1000)) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    public static void recordUpdateCheck() {
        final PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            final int savedVersionCode = getSavedVersionCode();
            // A new version resets the count to 1 rather than 0, because this call is itself the
            // first check for that version.
            if (savedVersionCode != packageInfo.versionCode) {
                AppSettings.putInteger("check_update_version_code", packageInfo.versionCode);
                AppSettings.putInteger("check_update_count", 1);
            } else {
                AppSettings.putInteger("check_update_count", getUpdateCount() + 1);
            }
            // If package info is unavailable, nothing at all is recorded.
            AppSettings.putLong("check_update_time", new Date().getTime());
        }
    }

    @SuppressWarnings("ConstantConditions")
    private static PackageInfo getPackageInfo() {
        final Context context = CommonApp.getAppContext();
        final PackageManager localPackageManager = context.getPackageManager();
        PackageInfo localPackageInfo = null;
        try {
            localPackageInfo = localPackageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }
        return localPackageInfo;
    }

    private static int getSavedVersionCode() {
        return AppSettings.getInteger("check_update_version_code", 0);
    }

    private static int getUpdateCount() {
        return AppSettings.getInteger("check_update_count", 0);
    }

    private static long getUpdateTime() {
        return AppSettings.getLong("check_update_time", 0);
    }
}
