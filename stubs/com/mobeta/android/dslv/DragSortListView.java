// Stand-in for DragSortListView (com.mobeta.android.dslv, not served by any registry): a ListView
// whose rows can be dragged to a new place. A FloatViewManager makes the floating copy of the
// dragged row; the list draws it under the finger, hides the original row while dragging, and on
// release tells the DropListener the row's old and new positions.
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

public class DragSortListView extends ListView {

    private DropListener dropListener;
    private FloatViewManager floatViewManager;

    private View floatView;
    private final Point floatLoc = new Point();
    private final Point touchLoc = new Point();
    private int srcPos = AdapterView.INVALID_POSITION;
    private int dragDeltaY;
    private boolean dragging;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    public void setFloatViewManager(FloatViewManager manager) {
        this.floatViewManager = manager;
    }

    public boolean isDragEnabled() {
        return floatViewManager != null;
    }

    /**
     * Starts dragging the row at an adapter position (header views not counted).
     *
     * @param deltaY the touch point's offset from the row's top edge
     * @return false when no drag could start (no manager, no float view, a drag already running)
     */
    public boolean startDrag(int position, int touchX, int touchY, int deltaY) {
        if (dragging || floatViewManager == null || position == AdapterView.INVALID_POSITION) {
            return false;
        }
        View view = floatViewManager.onCreateFloatView(position);
        if (view == null) {
            return false;
        }
        floatView = view;
        measureFloatView();
        srcPos = position;
        dragDeltaY = deltaY;
        dragging = true;
        touchLoc.set(touchX, touchY);
        // In this stub, only the dragged row is hidden, and the other rows stay in place until the
        // drop; the real DragSortListView moves them apart while dragging to open a gap where the
        // row would land.
        View original = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
        if (original != null) {
            original.setVisibility(View.INVISIBLE);
        }
        // Cancel the list's own touch handling (scroll, press) for the gesture under way.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, touchX, touchY, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        moveFloatView(touchX, touchY);
        return true;
    }

    private void measureFloatView() {
        ViewGroup.LayoutParams lp = floatView.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        floatView.measure(widthSpec, heightSpec);
        floatView.layout(0, 0, floatView.getMeasuredWidth(), floatView.getMeasuredHeight());
    }

    private void moveFloatView(int x, int y) {
        touchLoc.set(x, y);
        floatLoc.set(getPaddingLeft(), y - dragDeltaY);
        // The manager may move the float view, for example to keep it on one side of a divider.
        floatViewManager.onDragFloatView(floatView, floatLoc, touchLoc);
        // This stub only keeps the float view inside the list's padding and never scrolls the
        // list, so a row can be dropped only among the rows already on screen; the real
        // DragSortListView scrolls when the float view nears the top or bottom edge.
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom() - floatView.getHeight();
        if (floatLoc.y < top) {
            floatLoc.y = top;
        } else if (floatLoc.y > bottom) {
            floatLoc.y = Math.max(top, bottom);
        }
        invalidate();
    }

    /**
     * The adapter position the dragged row would take: the row under the float view's centre.
     */
    private int targetPosition() {
        int centerY = floatLoc.y + floatView.getHeight() / 2;
        int pos = pointToPosition(getWidth() / 2, centerY);
        if (pos == AdapterView.INVALID_POSITION) {
            View first = getChildAt(0);
            if (first != null && centerY < first.getTop()) {
                pos = getFirstVisiblePosition();
            } else {
                pos = getLastVisiblePosition();
            }
        }
        pos -= getHeaderViewsCount();
        return Math.max(0, Math.min(pos, getCount() - getHeaderViewsCount() - getFooterViewsCount() - 1));
    }

    private void stopDrag(boolean drop) {
        int from = srcPos;
        int to = drop ? targetPosition() : from;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        View view = floatView;
        floatView = null;
        dragging = false;
        srcPos = AdapterView.INVALID_POSITION;
        floatViewManager.onDestroyFloatView(view);
        if (drop && dropListener != null) {
            dropListener.drop(from, to);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloatView((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                moveFloatView((int) ev.getX(), (int) ev.getY());
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragging && floatView != null) {
            canvas.save();
            canvas.translate(floatLoc.x, floatLoc.y);
            floatView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Told when a dragged row is released.
     */
    public interface DropListener {
        /**
         * @param from the row's adapter position before the drag
         * @param to   the adapter position it was dropped at
         */
        void drop(int from, int to);
    }

    /**
     * Supplies and updates the floating view shown while a row is dragged.
     */
    public interface FloatViewManager {
        View onCreateFloatView(int position);

        /**
         * @param floatPoint the float view's top-left corner in list coordinates; may be changed
         * @param touchPoint the finger's position in list coordinates
         */
        void onDragFloatView(View floatView, Point floatPoint, Point touchPoint);

        void onDestroyFloatView(View floatView);
    }
}
