/*
 * Shows one seat option with optional discount, count, unit-price and total-price texts, plus a
 * checked marker. initViews inflates the layout and looks up the views once. setSeatInfo then
 * shows or hides each text depending on whether its argument is null. The gap above the unit price
 * is adjusted according to whether a total price is shown.
 */
package com.zaldanor.receipt.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.util.DensityUtils;

public class AddSeatItem extends FrameLayout{
    private TextView discountView;
    private TextView countView;
    private TextView unitPriceView;
    private TextView totalPriceView;
    private View checkedView;

    public AddSeatItem(@NonNull Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public AddSeatItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public AddSeatItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Inflates into this FrameLayout and then looks up each view by id. The layout must
        // contain all five ids, or the later setters will find null fields.
        View.inflate(context, R.layout.widget_seat_item, this);
        discountView = findViewById(R.id.tv_discount);
        countView = findViewById(R.id.tv_count);
        unitPriceView = findViewById(R.id.tv_unit_price);
        totalPriceView = findViewById(R.id.tv_total_price);
        checkedView = findViewById(R.id.v_checked);
    }

    /**
     * A null argument hides its field with GONE. An empty string still shows the field, just with
     * no text.
     */
    public void setSeatInfo(@Nullable String discount, @Nullable String count,
                            @Nullable String unitPrice, @Nullable String totalPrice) {
        discountView.setVisibility(discount == null ? GONE : VISIBLE);
        if (discount != null) {
            discountView.setText(discount);
        }

        countView.setVisibility(count == null ? GONE : VISIBLE);
        if (count != null) {
            countView.setText(count);
        }

        unitPriceView.setVisibility(unitPrice == null ? GONE : VISIBLE);
        if (unitPrice != null) {
            unitPriceView.setText(unitPrice);
        }

        totalPriceView.setVisibility(totalPrice == null ? GONE : VISIBLE);
        // The cast requires the unit-price view's parent to be a LinearLayout. The params object
        // is edited in place, so the change carries over to later calls.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) unitPriceView.getLayoutParams();
        // Without a total, the unit price sits 6dp below the view above it; with a total it moves
        // up to 3dp. For example, calling with totalPrice null and then with "12.00" changes the
        // margin from 6dp to 3dp.
        if (totalPrice == null) {
            params.topMargin = DensityUtils.dpToPx(getContext(), 6);
        } else {
            totalPriceView.setText(totalPrice);
            params.topMargin = DensityUtils.dpToPx(getContext(), 3);
        }
        // Changing the margin field directly does not trigger a layout pass, so one is requested
        // explicitly.
        unitPriceView.requestLayout();
    }

    /**
     * Unchecking uses GONE, so the marker takes up no space.
     */
    public void setChecked(boolean checked) {
        checkedView.setVisibility(checked ? VISIBLE : GONE);
    }
}
