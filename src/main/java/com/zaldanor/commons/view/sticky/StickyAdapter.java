/*
 * Contract a list adapter fulfils so that sticky headers can be built for it: a header id per row,
 * then creation and binding of header view holders.
 */
package com.zaldanor.commons.view.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose rows are grouped under sticky headers. Rows with the same header id share one
 * header; a negative id means the row has no header.
 */
public interface StickyAdapter {

    long getHeaderId(int position);

    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, long headerId);

    void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position, long headerId);
}
