/*
 * Tints a drawable with one colour; mutate keeps drawables sharing its state unchanged, and
 * callers must use the returned wrapper, not the argument.
 */
package com.zaldanor.receipt.common.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableTinter {
    public static Drawable tint(Drawable drawable, int tintColor) {
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(tintColor));
        return drawable;
    }
}
