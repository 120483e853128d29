/*
 * Swaps visibility between this list and a separate empty view based on the adapter's item count.
 * Setting an adapter registers an observer that re-checks the count on every change, insert or
 * remove, and also checks it once right away.
 */
package com.zaldanor.receipt.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptySupportRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Item changes and moves leave the count the same, so only these three callbacks re-check the
     * empty state.
     */
    private AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState();
        }
    };

    public EmptySupportRecyclerView(Context context) {
        super(context);
    }

    public EmptySupportRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySupportRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until both an adapter and an empty view are set. For example, with 0 items the
     * empty view is shown and the list is set to GONE; with 3 items it is the other way round.
     */
    public void updateEmptyState(){
        Adapter adapter = getAdapter();
        if (adapter != null && emptyView != null) {
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            // Checks the state immediately; if no empty view has been set yet, this check does
            // nothing.
            observer.onChanged();
        }
    }

    /**
     * Does not re-check the state itself, so calling updateEmptyState afterwards syncs the
     * visibility when the adapter was set first.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

}
