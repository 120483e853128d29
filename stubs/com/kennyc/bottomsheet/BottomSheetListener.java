// Stand-in for kennyc BottomSheet 2.x (com.kennyc.bottomsheet, not served by any registry): the
// events of a BottomSheet.
package com.kennyc.bottomsheet;

import android.view.MenuItem;

public interface BottomSheetListener {
    /**
     * @param object the sheet's tag; the stand-in builder sets none, so it is null
     */
    void onSheetShown(BottomSheet bottomSheet, Object object);

    void onSheetItemSelected(BottomSheet bottomSheet, MenuItem item, Object object);

    /**
     * @param dismissEvent BottomSheet.DISMISS_EVENT_ITEM_SELECTED or BottomSheet.DISMISS_EVENT_MANUAL
     */
    void onSheetDismissed(BottomSheet bottomSheet, Object object, int dismissEvent);
}
