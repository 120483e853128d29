/*
 * Gives a quick bounce by snapping the view to 110% scale, then animating it back to normal over
 * 300 ms.
 */
package com.zaldanor.receipt.common.util;

import android.view.View;

public class ViewBounceUtils {
    public static void bounce(View target) {
        target.setScaleX(1.1f);
        target.setScaleY(1.1f);
        target.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(300)
                .start();
    }
}
