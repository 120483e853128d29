/*
 * Shows a short-lived popup bubble that holds a category name next to an anchor view. One of two
 * pointer views is hidden so the bubble points from the left or the right. Each call builds a new
 * PopupWindow, and the vertical offset is the only thing shared between calls.
 */
package com.zaldanor.receipt.view.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldanor.commons.CommonApp;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.util.DensityUtils;

public class CategoryNamePopup {
    /**
     * Computed once, when the class loads, from the application context, so CommonApp must already
     * have a context when this class is first used. The value is 90 dp converted to pixels.
     */
    private static int popupOffset = DensityUtils.dpToPx(CommonApp.getContext(), 90.0f);

    public static void show(Context context, View anchorView, CharSequence categoryName, boolean isRightTriangle) {
        PopupWindow popupWindow = new PopupWindow();
        View popUpView = LayoutInflater.from(context).inflate(R.layout.dialog_pop_category_name, null, false);
        // When isRightTriangle is true, v_right is hidden and the left pointer stays visible; when
        // false, v_left is hidden instead.
        popUpView.findViewById(isRightTriangle ? R.id.v_right : R.id.v_left).setVisibility(View.GONE);
        ((TextView)popUpView.findViewById(R.id.tv)).setText(categoryName);
        popupWindow.setContentView(popUpView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // The negative y offset lifts the popup by popupOffset from its normal drop-down spot
        // below the anchor. For example, 90 dp on a screen with 3x density moves it up 270 px.
        popupWindow.showAsDropDown(anchorView, 0, -popupOffset);
        popupWindow.update();
    }
}
