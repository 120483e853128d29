/*
 * Switches the status bar icons between dark and light by toggling one system UI flag on a
 * window's decor view.
 */
package com.zaldanor.receipt.common.util;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarUtils {

    /**
     * Light status bar means dark icons on a light bar. Only API 23 and later have the flag, so
     * older versions are left as they are.
     */
    public static void setLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Reads the current flags and changes only the light status bar bit, so other flags
            // already set, such as layout or fullscreen ones, survive.
            int flags = decorView.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
