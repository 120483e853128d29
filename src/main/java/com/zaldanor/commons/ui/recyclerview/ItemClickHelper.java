/*
 * Detects single taps on the sticky headers drawn over a RecyclerView and reports them to a
 * listener. Each touch goes first to onInterceptTouchEvent, which feeds a GestureDetector. When
 * its tap-up callback finds a header under the finger, the event is intercepted and the header
 * view, adapter position and header id go to the listener. With no listener set, touches are never
 * inspected.
 */
package com.zaldanor.commons.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * Reports taps on the sticky headers drawn by a HeaderDecoration. A tap on a header is taken from
 * the rows below it; other touches pass through to the list.
 */
public class ItemClickHelper implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View header, int position, long headerId);
    }

    private final RecyclerView recyclerView;
    private final HeaderDecoration decoration;
    /**
     * Fed only from onInterceptTouchEvent; what its onSingleTapUp returns decides whether that
     * event is intercepted.
     */
    private final GestureDetector gestureDetector;
    private OnItemClickListener listener;

    public ItemClickHelper(RecyclerView recyclerView, HeaderDecoration decoration) {
        this.recyclerView = recyclerView;
        this.decoration = decoration;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onHeaderTapped(e);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private boolean onHeaderTapped(MotionEvent e) {
        int position = decoration.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
        // -1 means no header lies under the point; returning false lets the tap reach the row
        // beneath.
        if (position == -1) {
            return false;
        }
        View header = decoration.getHeaderView(recyclerView, position);
        long headerId = decoration.getAdapter().getHeaderId(position);
        recyclerView.playSoundEffect(SoundEffectConstants.CLICK);
        // listener is non-null here, because the detector is only fed while a listener is set.
        listener.onItemClick(header, position, headerId);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return listener != null && gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
