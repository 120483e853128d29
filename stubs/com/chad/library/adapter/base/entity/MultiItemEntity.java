// Stand-in for BaseRecyclerViewAdapterHelper (com.github.CymChad, not served by any registry):
// the item contract of BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

/**
 * An item that tells its view type; BaseMultiItemQuickAdapter picks the layout registered for it.
 */
public interface MultiItemEntity {
    int getItemType();
}
