/*
 * Sets up status-bar styling right after the AppCompat onCreate, choosing one of three paths by
 * API level. On API 23 and up the bar is transparent, content is laid out behind it and its icons
 * are dark. On API 21 and 22 content is also laid out behind the bar, and the bar's colour comes
 * from isStatusBarTransparent(). On API 19 and 20 a translucent flag and a theme overlay are used
 * instead, and earlier levels get no change. Subclasses steer this only through the two boolean
 * hooks, which default to false.
 */
package com.zaldanor.receipt.common.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.util.ResourceUtils;

public abstract class StatusBarActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarStyle();
    }

    protected void applyStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // With the default false, API 21 and 22 get an opaque colour from resources, since the
            // light-icon flag that API 23 relies on is not available there.
            window.setStatusBarColor(isStatusBarTransparent() ? Color.TRANSPARENT :
                    ResourceUtils.getColorById(R.color.status_bar_for_lollipop));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isTranslucentStatusBar()) {
                Window window = getWindow();
                WindowManager.LayoutParams winParams = window.getAttributes();
                final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                winParams.flags |= bits;
            }
            // The true argument forces the overlay's attributes to replace values already set in
            // the theme.
            getTheme().applyStyle(R.style.AppTheme444, true);
        }
    }

    @TargetApi(21)
    protected void setStatusBarColor(int color) {
        // This check is needed because the method is protected and can be called from any API
        // level; below 21 it does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    protected boolean isTranslucentStatusBar() {
        return false;
    }

    protected boolean isStatusBarTransparent() {
        return false;
    }
}
