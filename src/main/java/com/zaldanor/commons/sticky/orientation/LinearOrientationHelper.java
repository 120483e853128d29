/*
 * Reads the scroll orientation and the reverse-layout flag from the RecyclerView's
 * LinearLayoutManager. Both methods check the layout manager before casting, so any other manager
 * fails with an IllegalStateException.
 */
package com.zaldanor.commons.sticky.orientation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LinearOrientationHelper implements OrientationHelper {

    @Override
    public int getOrientation(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        checkLayoutManager(layoutManager);
        return ((LinearLayoutManager) layoutManager).getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        checkLayoutManager(layoutManager);
        return ((LinearLayoutManager) layoutManager).getReverseLayout();
    }

    /**
     * instanceof passes subclasses of LinearLayoutManager. It is false for null, so a missing
     * layout manager also raises this IllegalStateException rather than failing at the cast.
     */
    private void checkLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a " +
                    "LinearLayoutManager.");
        }
    }

}
