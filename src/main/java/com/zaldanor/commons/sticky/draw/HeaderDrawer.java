/*
 * Draws a header view onto a RecyclerView's canvas at given bounds. When the layout manager clips
 * to padding, drawing is first clipped to the parent's padded area. That area is shortened along
 * the cross edge by a value from HeaderRectCalculator, and the edge is picked by the orientation
 * that OrientationHelper reports.
 */
package com.zaldanor.commons.sticky.draw;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zaldanor.commons.view.sticky.calculation.HeaderRectCalculator;
import com.zaldanor.commons.sticky.orientation.OrientationHelper;

public class HeaderDrawer  {

    private final OrientationHelper orientation;
    private final HeaderRectCalculator rectCalculator;

    // Reusable rect for headers
    private final Rect clipRect = new Rect();

    private HeaderDrawer(OrientationHelper orientation, HeaderRectCalculator rectCalculator) {
        this.orientation = orientation;
        this.rectCalculator = rectCalculator;
    }

    public HeaderDrawer(OrientationHelper orientation) {
        this(orientation, new HeaderRectCalculator());
    }

    /**
     * Draws the header pinned.
     */
    public void drawHeader(RecyclerView parent, Canvas canvas, View header, Rect headerBounds) {
        // Save and restore bracket the clip and the translation, so neither leaks into later
        // drawing on the same canvas.
        canvas.save();
        if (parent.getLayoutManager().getClipToPadding()) {
            computeHeaderBounds(clipRect, parent, header);
            canvas.clipRect(clipRect);
        }
        // CachedHeaderProvider lays headers out at 0,0, so this translation is what places the
        // header at the bounds' top-left corner.
        canvas.translate(headerBounds.left, headerBounds.top);
        header.draw(canvas);
        canvas.restore();
    }

    /**
     * Fills outRect with the parent's padded area. For vertical lists the right edge is trimmed by
     * the calculator's right value: width 1080, right padding 16 and a value of 24 give a right
     * edge of 1040. For horizontal lists the bottom edge is trimmed the same way.
     */
    private void computeHeaderBounds(Rect outRect, RecyclerView parent, View header) {
        rectCalculator.calculate(outRect, header);
        if (orientation.getOrientation(parent) == LinearLayout.VERTICAL) {
            outRect.set(parent.getPaddingLeft(),
                    parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight() - outRect.right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            outRect.set(parent.getPaddingLeft(),
                    parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(),
                    parent.getHeight() - parent.getPaddingBottom() - outRect.bottom);
        }
    }

}
