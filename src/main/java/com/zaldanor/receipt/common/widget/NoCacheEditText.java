/*
 * An edit text whose restore step passes null to the superclass in place of its saved state, so
 * anything this view saved is never handed back to it.
 */
package com.zaldanor.receipt.common.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class NoCacheEditText extends AppCompatEditText{

    public NoCacheEditText(Context context) {
        super(context);
    }

    public NoCacheEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoCacheEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(null);
    }

}
