/*
 * Builds one header view per header id from the StickyAdapter and caches it, so items sharing an
 * id get the same view object. A cache miss creates and binds a view holder, then measures and
 * lays out its item view against the parent. Measurement is exact across the scroll axis and
 * unbounded along it. invalidate empties the cache, so the next lookup rebuilds every header.
 */
package com.zaldanor.commons.sticky.header;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldanor.commons.view.sticky.StickyAdapter;
import com.zaldanor.commons.sticky.orientation.OrientationHelper;

public class CachedHeaderProvider implements HeaderProvider {

    private final StickyAdapter adapter;
    private final OrientationHelper orientation;

    // Header views keyed by header id
    private final LongSparseArray<View> viewCache = new LongSparseArray<>();

    public CachedHeaderProvider(StickyAdapter adapter, OrientationHelper orientation) {
        this.adapter = adapter;
        this.orientation = orientation;
    }

    @Override
    public View getHeaderView(final RecyclerView parent, final int adapterPosition) {
        // The cache is keyed by header id, not position: if positions 3 and 4 share an id, both
        // get the view bound for whichever position asked first.
        final long headerId = adapter.getHeaderId(adapterPosition);
        View header = viewCache.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder viewHolder = adapter.onCreateHeaderViewHolder(parent, headerId);
            adapter.onBindHeaderViewHolder(viewHolder, adapterPosition, headerId);
            header = viewHolder.itemView;

            // getChildMeasureSpec below reads the width and height from the layout params, so a
            // header with none gets wrap_content on both axes.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            int widthSpec;
            int heightSpec;

            // A vertical list gets the parent's exact width and an unspecified height, so the
            // header takes its natural height; horizontal lists get the mirror image.
            if (orientation.getOrientation(parent) == LinearLayout.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }

            // Padding is subtracted from the parent spec: width 1080 with 16 padding per side and
            // a WRAP_CONTENT header yields an AT_MOST spec of 1048.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    header.getLayoutParams().height);

            header.measure(childWidth, childHeight);
            // Laying out at 0,0 leaves placement to the drawer's canvas translation.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

            viewCache.put(headerId, header);
        }
        return header;
    }

    @Override
    public void invalidate() {
        // Cached views are dropped, and later lookups create, bind and measure fresh ones.
        viewCache.clear();
    }

}
