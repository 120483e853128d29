package com.zaldanor.commons.utils;

import android.view.View;

// Ignores clicks that come within 500 ms of the last accepted click.
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The first click always passes because lastClickTime starts at 0; a click exactly 500 ms
        // later is still dropped.
        if (currentTime - lastClickTime > 500) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
    protected abstract void onNoDoubleClick(View v);
}
