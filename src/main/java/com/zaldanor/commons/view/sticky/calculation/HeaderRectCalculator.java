/*
 * Copies a header view's layout margins into a Rect the caller supplies, using its four fields as
 * the left, top, right and bottom margins rather than as a rectangle.
 */
package com.zaldanor.commons.view.sticky.calculation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reads the margins of a header view into a Rect (left, top, right, bottom); a view without
 * margin layout params has none.
 */
public class HeaderRectCalculator {

    public void calculate(Rect out, View header) {
        ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            out.set(marginLayoutParams.leftMargin,
                    marginLayoutParams.topMargin,
                    marginLayoutParams.rightMargin,
                    marginLayoutParams.bottomMargin);
        } else {
            // The Rect is reset rather than left alone, so a Rect reused across headers never
            // keeps the previous header's margins.
            out.set(0, 0, 0, 0);
        }
    }
}
