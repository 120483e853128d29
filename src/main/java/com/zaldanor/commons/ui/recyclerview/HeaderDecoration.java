/*
 * Works in two passes per frame. getItemOffsets reserves space before each row that starts a
 * section, and onDrawOver draws headers into that space and pins the first visible child's header
 * at the list start. Header views come from a CachedHeaderProvider, HeaderDrawer paints them, and
 * HeaderRectCalculator refills the shared margins rect before each size or position calculation.
 * The rect of every drawn header is recorded in headerRects, so findHeaderPositionUnder answers
 * for the last frame drawn; invalidateHeaders is how changed header content gets built again.
 */
package com.zaldanor.commons.ui.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zaldanor.commons.sticky.draw.HeaderDrawer;
import com.zaldanor.commons.sticky.header.CachedHeaderProvider;
import com.zaldanor.commons.sticky.header.HeaderProvider;
import com.zaldanor.commons.sticky.orientation.LinearOrientationHelper;
import com.zaldanor.commons.sticky.orientation.OrientationHelper;
import com.zaldanor.commons.view.sticky.StickyAdapter;
import com.zaldanor.commons.view.sticky.calculation.HeaderRectCalculator;

/**
 * Draws the adapter's section headers above the first row of each section and keeps the header of
 * the topmost section pinned at the start of the list until the next header pushes it away.
 * Works with a LinearLayoutManager; pinning is done for lists that are not reversed.
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyAdapter adapter;
    private final OrientationHelper orientation;
    private final HeaderProvider headerProvider;
    private final HeaderDrawer headerDrawer;
    private final HeaderRectCalculator rectCalculator = new HeaderRectCalculator();

    // Bounds of the headers drawn last, keyed by the adapter position they were drawn for
    private final SparseArray<Rect> headerRects = new SparseArray<>();

    // Reusable rect for margins
    private final Rect margins = new Rect();

    public HeaderDecoration(StickyAdapter adapter) {
        this.adapter = adapter;
        this.orientation = new LinearOrientationHelper();
        this.headerProvider = new CachedHeaderProvider(adapter, orientation);
        this.headerDrawer = new HeaderDrawer(orientation);
    }

    /**
     * Makes room for a header before each row that starts a section.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // A row that is being added or removed has NO_POSITION and gets no offset, as does a row
        // that continues a section.
        if (position == RecyclerView.NO_POSITION || !hasNewHeader(parent, position)) {
            return;
        }
        View header = getHeaderView(parent, position);
        rectCalculator.calculate(margins, header);
        // In a reversed list the space goes after the row on screen, below it or to its right,
        // instead of before it.
        boolean reverse = orientation.isReverseLayout(parent);
        if (orientation.getOrientation(parent) == LinearLayout.VERTICAL) {
            // The header's own size plus both margins on that axis: a 48 px header with top margin
            // 8 and bottom margin 4 reserves 60 px.
            int size = header.getHeight() + margins.top + margins.bottom;
            if (reverse) {
                outRect.bottom = size;
            } else {
                outRect.top = size;
            }
        } else {
            int size = header.getWidth() + margins.left + margins.right;
            if (reverse) {
                outRect.right = size;
            } else {
                outRect.left = size;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // The rects are rebuilt from scratch each frame, so headers that have scrolled away no
        // longer match a point.
        headerRects.clear();
        int childCount = parent.getChildCount();
        // With no children or an empty adapter, nothing is drawn and headerRects stays empty.
        if (childCount <= 0 || getItemCount(parent) <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View itemView = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(itemView);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // Only child 0 can have a pinned header, and never in a reversed list, since
            // hasStickyHeader refuses those.
            boolean sticky = i == 0 && hasStickyHeader(parent, itemView, position);
            // A first child that also starts a section still draws a single header; sticky only
            // changes where it is placed.
            if (sticky || hasNewHeader(parent, position)) {
                View header = getHeaderView(parent, position);
                // A new Rect for each header, because headerRects keeps it after this frame.
                Rect bounds = new Rect();
                initHeaderBounds(bounds, parent, header, itemView, sticky);
                headerDrawer.drawHeader(parent, canvas, header, bounds);
                // Keyed by the adapter position of the row it was drawn for, so a pinned header
                // over a row in mid-section is stored under that row, not under the section's
                // first row.
                headerRects.put(position, bounds);
            }
        }
    }

    /**
     * Drops the cached header views, so they are built and bound again on the next draw.
     */
    public void invalidateHeaders() {
        headerProvider.invalidate();
        headerRects.clear();
    }

    /**
     * Returns the adapter position whose header was drawn under the point, or -1.
     */
    public int findHeaderPositionUnder(int x, int y) {
        // SparseArray iterates in ascending key order, so when rects overlap, the lowest position
        // wins.
        for (int i = 0; i < headerRects.size(); i++) {
            Rect rect = headerRects.valueAt(i);
            if (rect.contains(x, y)) {
                return headerRects.keyAt(i);
            }
        }
        return -1;
    }

    public View getHeaderView(RecyclerView parent, int position) {
        return headerProvider.getHeaderView(parent, position);
    }

    public StickyAdapter getAdapter() {
        return adapter;
    }

    private int getItemCount(RecyclerView parent) {
        // A RecyclerView with no adapter counts as having no items.
        return parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
    }

    /**
     * A row starts a section when it has a header id and the row before it has another one.
     */
    private boolean hasNewHeader(RecyclerView parent, int position) {
        int itemCount = getItemCount(parent);
        if (position < 0 || position >= itemCount) {
            return false;
        }
        long headerId = adapter.getHeaderId(position);
        // A negative header id marks a row without a header.
        if (headerId < 0) {
            return false;
        }
        int previous = position + (orientation.isReverseLayout(parent) ? 1 : -1);
        // A neighbour beyond either end counts as -1, so the first row with an id always starts a
        // section; header ids [5, 5, 7] start sections at positions 0 and 2.
        long previousHeaderId = previous >= 0 && previous < itemCount ? adapter.getHeaderId(previous) : -1;
        return headerId != previousHeaderId;
    }

    /**
     * The first visible row has its header pinned once the row reaches the start of the list.
     */
    private boolean hasStickyHeader(RecyclerView parent, View itemView, int position) {
        if (orientation.isReverseLayout(parent) || adapter.getHeaderId(position) < 0) {
            return false;
        }
        rectCalculator.calculate(margins, itemView);
        if (orientation.getOrientation(parent) == LinearLayout.VERTICAL) {
            // These margins are the row's own; with paddingTop 0 and no margin, the row pins once
            // its top reaches 0 or scrolls above it.
            return itemView.getTop() - margins.top <= parent.getPaddingTop();
        } else {
            return itemView.getLeft() - margins.left <= parent.getPaddingLeft();
        }
    }

    private void initHeaderBounds(Rect bounds, RecyclerView parent, View header, View itemView, boolean sticky) {
        rectCalculator.calculate(margins, header);
        boolean vertical = orientation.getOrientation(parent) == LinearLayout.VERTICAL;
        boolean reverse = orientation.isReverseLayout(parent);
        int left;
        int top;
        if (vertical) {
            left = itemView.getLeft() + margins.left;
            // Not reversed: the header sits just above the row, separated by its bottom margin, so
            // a row top of 200, a 48 px header and a bottom margin of 4 give a top of 148.
            top = reverse ? itemView.getBottom() + margins.top : itemView.getTop() - header.getHeight() - margins.bottom;
        } else {
            top = itemView.getTop() + margins.top;
            left = reverse ? itemView.getRight() + margins.left : itemView.getLeft() - header.getWidth() - margins.right;
        }
        // The size is the header's own; the margins only move its origin.
        bounds.set(left, top, left + header.getWidth(), top + header.getHeight());

        if (sticky) {
            // Pinned at the start of the list ...
            if (vertical) {
                // A pinned header's top never goes above paddingTop plus its top margin: a
                // computed top of -30 with padding 0 and margin 8 becomes 8.
                bounds.offsetTo(bounds.left, Math.max(bounds.top, parent.getPaddingTop() + margins.top));
            } else {
                bounds.offsetTo(Math.max(bounds.left, parent.getPaddingLeft() + margins.left), bounds.top);
            }
            // ... and pushed away by the header of the next section when they meet.
            Rect nextBounds = findNextHeaderBounds(parent, vertical);
            if (nextBounds != null) {
                // The next section's header pushes the pinned one back: a pinned span of 8..56
                // with the next top at 40 moves by -16, to -8..40.
                if (vertical && nextBounds.top < bounds.bottom) {
                    bounds.offset(0, nextBounds.top - bounds.bottom);
                } else if (!vertical && nextBounds.left < bounds.right) {
                    bounds.offset(nextBounds.left - bounds.right, 0);
                }
            }
        }
    }

    /**
     * Where the first header after the first visible row is placed, or null when none is visible.
     */
    private Rect findNextHeaderBounds(RecyclerView parent, boolean vertical) {
        Rect nextMargins = new Rect();
        // Starts at child 1, because child 0's header is the one being pinned.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasNewHeader(parent, position)) {
                continue;
            }
            View nextHeader = getHeaderView(parent, position);
            rectCalculator.calculate(nextMargins, nextHeader);
            if (vertical) {
                int top = child.getTop() - nextHeader.getHeight() - nextMargins.bottom - nextMargins.top;
                // The caller reads only top and bottom here (left and right in the horizontal
                // case), so the other two stay 0.
                return new Rect(0, top, 0, top + nextHeader.getHeight());
            } else {
                int left = child.getLeft() - nextHeader.getWidth() - nextMargins.right - nextMargins.left;
                return new Rect(left, 0, left + nextHeader.getWidth(), 0);
            }
        }
        // With no later header on screen, the pinned header keeps its pinned place.
        return null;
    }
}
