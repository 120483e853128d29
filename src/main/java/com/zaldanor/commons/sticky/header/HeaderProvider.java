package com.zaldanor.commons.sticky.header;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Supplies the view drawn as a sticky header for an adapter position.
 */
public interface HeaderProvider {

    /**
     * Returns the header view for the item at the given adapter position.
     *
     * @param parent          RecyclerView to create the header view for
     * @param adapterPosition Position in the adapter to get the header for
     * @return View for a header for an item at the given position
     */
    View getHeaderView(RecyclerView parent, int adapterPosition);

    /**
     * Discards any cached header views so the next getHeaderView call has to build fresh ones.
     */
    void invalidate();

}
