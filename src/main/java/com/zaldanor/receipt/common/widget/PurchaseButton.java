/*
 * A button that keeps the label it was created with and rebuilds its text from that label plus a
 * smaller price line whenever a price is set.
 */
package com.zaldanor.receipt.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

/**
 * Subscribe button: its label from the layout, with the price line set by setMoneyText shown
 * smaller below it.
 */
public class PurchaseButton extends AppCompatButton {

    private CharSequence label;

    public PurchaseButton(Context context) {
        super(context);
        // Read after super, so it holds any android:text from the layout; later setText calls do
        // not change it and are replaced by the next setMoneyText.
        label = getText();
    }

    public PurchaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public PurchaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        label = getText();
    }

    /**
     * An empty text leaves the label alone.
     */
    public void setMoneyText(String moneyText) {
        if (TextUtils.isEmpty(moneyText)) {
            setText(label);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(label)) {
            text.append(label).append('\n');
        }
        int start = text.length();
        text.append(moneyText);
        // With label "Subscribe" and price "$9.99", the text becomes "Subscribe\n$9.99" and only
        // the price, from start to the end, is drawn at 75% size.
        text.setSpan(new RelativeSizeSpan(0.75f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
