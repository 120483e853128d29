/*
 * Reports whether the device has an active network that is connected or connecting. The check uses
 * the system ConnectivityManager obtained through the application context.
 */
package com.zaldanor.commons.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldanor.commons.CommonApp;

public class NetworkUtils {
    public static boolean isConnected() {
        ConnectivityManager connectMgr = (ConnectivityManager) CommonApp.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
        // No active network gives null and so false. A network that is still connecting already
        // counts as connected.
        return  networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
