// Stand-in for kennyc BottomSheet 2.x (com.kennyc.bottomsheet, not served by any registry): a
// dialog along the bottom of the screen listing the visible items of a Menu under an optional
// title. Picking an item reports it to the listener and closes the sheet.
package com.kennyc.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's sheet, this stub draws its rows from plain views built in code and offers
 * no grid mode, no swipe to dismiss and no positive or negative buttons.
 */
public class BottomSheet extends Dialog {

    public static final int DISMISS_EVENT_MANUAL = -1;
    public static final int DISMISS_EVENT_ITEM_SELECTED = -2;

    private final Builder builder;
    private int dismissEvent = DISMISS_EVENT_MANUAL;

    private BottomSheet(Builder builder) {
        super(builder.context, builder.style);
        this.builder = builder;
        setCanceledOnTouchOutside(true);
        setContentView(buildContent(builder.context));
        setOnShowListener(dialog -> {
            if (builder.listener != null) {
                builder.listener.onSheetShown(BottomSheet.this, builder.object);
            }
        });
        setOnDismissListener(dialog -> {
            if (builder.listener != null) {
                builder.listener.onSheetDismissed(BottomSheet.this, builder.object, dismissEvent);
            }
        });
    }

    private LinearLayout buildContent(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 16);
        if (builder.title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextColor(Color.GRAY);
            titleView.setPadding(padding, padding, padding, padding / 2);
            content.addView(titleView);
        }
        Menu menu = builder.menu;
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                if (!item.isVisible()) {
                    continue;
                }
                TextView row = new TextView(context);
                row.setText(item.getTitle());
                row.setTextColor(Color.BLACK);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinHeight(dp(context, 48));
                row.setPadding(padding, 0, padding, 0);
                row.setEnabled(item.isEnabled());
                if (item.getIcon() != null) {
                    row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
                    row.setCompoundDrawablePadding(padding);
                }
                row.setOnClickListener(v -> {
                    if (builder.listener != null) {
                        builder.listener.onSheetItemSelected(BottomSheet.this, item, builder.object);
                    }
                    dismissEvent = DISMISS_EVENT_ITEM_SELECTED;
                    dismiss();
                });
                content.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return content;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static class Builder {
        private final Context context;
        private int style;
        private Menu menu;
        private CharSequence title;
        private BottomSheetListener listener;
        /** The sheet's tag, handed to every listener call; no caller sets one. */
        private Object object;

        public Builder(Activity activity) {
            this.context = activity;
        }

        public Builder setStyle(@StyleRes int style) {
            this.style = style;
            return this;
        }

        public Builder setMenu(Menu menu) {
            this.menu = menu;
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheet create() {
            return new BottomSheet(this);
        }

        public BottomSheet show() {
            BottomSheet sheet = create();
            sheet.show();
            return sheet;
        }
    }
}
