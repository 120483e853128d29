/*
 * Lets the sticky header code ask a RecyclerView for its scroll orientation and whether its layout
 * is reversed.
 */
package com.zaldanor.commons.sticky.orientation;

import android.support.v7.widget.RecyclerView;

public interface OrientationHelper {

    int getOrientation(RecyclerView parent);

    boolean isReverseLayout(RecyclerView parent);

}
