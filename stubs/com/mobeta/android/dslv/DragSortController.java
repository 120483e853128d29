// Stand-in for DragSortListView (com.mobeta.android.dslv, not served by any registry): the touch
// listener that starts drags. A drag starts on the row whose drag handle (a child view id) is
// touched: on touch down, on the first move, or on a long press, as dragInitMode says.
package com.mobeta.android.dslv;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public class DragSortController extends SimpleFloatViewManager implements View.OnTouchListener {

    public static final int ON_DOWN = 0;
    public static final int ON_DRAG = 1;
    public static final int ON_LONG_PRESS = 2;

    public static final int MISS = -1;

    private final DragSortListView listView;
    private final int dragHandleId;
    private final int dragInitMode;
    private boolean removeEnabled = false;

    private final GestureDetector detector;
    private int hitPos = MISS;
    private int downX;
    private int downY;
    private boolean dragStarted;
    private final Rect tempRect = new Rect();

    public DragSortController(DragSortListView listView, int dragHandleId, int dragInitMode, int removeMode) {
        super(listView);
        this.listView = listView;
        this.dragHandleId = dragHandleId;
        this.dragInitMode = dragInitMode;
        detector = new GestureDetector(listView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (DragSortController.this.dragInitMode == ON_LONG_PRESS && hitPos != MISS && !dragStarted) {
                    startDrag(hitPos, (int) e.getX(), (int) e.getY());
                }
            }
        });
        detector.setIsLongpressEnabled(true);
    }

    /**
     * Removing rows by fling or tap (removeMode) is not offered by this stand-in; the flag is only
     * kept.
     */
    public void setRemoveEnabled(boolean enabled) {
        this.removeEnabled = enabled;
    }

    /**
     * The adapter position of the row a drag would start from, or MISS. By default it is the row
     * whose drag handle lies under the touch.
     */
    public int startDragPosition(MotionEvent ev) {
        return dragHandleHitPosition(ev);
    }

    /**
     * The adapter position of the row whose drag handle view contains the touch point, or MISS.
     */
    public int dragHandleHitPosition(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int touchPos = listView.pointToPosition(x, y);
        int numHeaders = listView.getHeaderViewsCount();
        int numFooters = listView.getFooterViewsCount();
        int count = listView.getCount();
        if (touchPos == AdapterView.INVALID_POSITION || touchPos < numHeaders || touchPos >= count - numFooters) {
            return MISS;
        }
        View row = listView.getChildAt(touchPos - listView.getFirstVisiblePosition());
        if (row == null) {
            return MISS;
        }
        View handle = dragHandleId == 0 ? row : row.findViewById(dragHandleId);
        if (handle == null) {
            return MISS;
        }
        handle.getHitRect(tempRect);
        if (handle != row) {
            // The handle's rect is relative to its parent; walk up to the row, then into the list.
            View parent = (View) handle.getParent();
            while (parent != null && parent != row) {
                tempRect.offset(parent.getLeft(), parent.getTop());
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
            tempRect.offset(row.getLeft(), row.getTop());
        }
        return tempRect.contains(x, y) ? touchPos - numHeaders : MISS;
    }

    private boolean startDrag(int position, int x, int y) {
        View row = listView.getChildAt(position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
        int deltaY = row == null ? 0 : y - row.getTop();
        dragStarted = listView.startDrag(position, x, y, deltaY);
        return dragStarted;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (!listView.isDragEnabled()) {
            return false;
        }
        detector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStarted = false;
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                hitPos = startDragPosition(ev);
                if (dragInitMode == ON_DOWN && hitPos != MISS) {
                    return startDrag(hitPos, downX, downY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Any vertical movement at all starts an ON_DRAG drag in this stub; the real
                // DragSortController waits until the finger has moved beyond the system touch
                // slop.
                if (dragInitMode == ON_DRAG && hitPos != MISS && !dragStarted
                        && Math.abs((int) ev.getY() - downY) > 0) {
                    return startDrag(hitPos, downX, downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hitPos = MISS;
                break;
            default:
                break;
        }
        return false;
    }
}
