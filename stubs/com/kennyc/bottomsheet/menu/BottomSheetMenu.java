// Stand-in for kennyc BottomSheet 2.x (com.kennyc.bottomsheet, not served by any registry): the
// Menu that a MenuInflater fills with the sheet's items.
package com.kennyc.bottomsheet.menu;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;

public class BottomSheetMenu extends MenuBuilder {
    public BottomSheetMenu(Context context) {
        super(context);
    }
}
