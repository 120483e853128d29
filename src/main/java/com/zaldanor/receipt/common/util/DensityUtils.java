/*
 * Converts dp to pixels and wraps a few window and view calls.
 */
package com.zaldanor.receipt.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class DensityUtils {

    /**
     * Rounds to the nearest pixel, e.g. 7dp at density 3.0 gives 21.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values half up, e.g. 1dp at density 1.5
        // gives 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Window getWindow(Activity activity) {
        return activity.getWindow();
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
