/*
 * Builds the system UI flag sets that an activity's decor view uses to lay content out behind the
 * bars, and to hide or show those bars over that layout.
 */
package com.zaldanor.receipt.common.util;

import android.app.Activity;
import android.view.View;

/**
 * System bar flags for full-screen image viewing.
 */
public class SystemUiUtils {

    /**
     * Content laid out behind the status and navigation bars, with both bars shown.
     */
    public static int getSystemUiFlags() {
        // LAYOUT_STABLE keeps the reported insets fixed while the bars hide and show, so the
        // content does not jump.
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }

    /**
     * Hides both bars; they come back for a moment when the user swipes from an edge.
     */
    public static void enableImmersiveMode(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(getSystemUiFlags()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Shows both bars again, keeping the layout behind them.
     */
    public static void disableImmersiveMode(Activity activity) {
        // Setting the base flags alone clears the hide and immersive flags that
        // enableImmersiveMode added.
        activity.getWindow().getDecorView().setSystemUiVisibility(getSystemUiFlags());
    }
}
