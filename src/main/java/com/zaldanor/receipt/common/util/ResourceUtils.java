/*
 * Reads resources, checks the platform version and whether components are alive, and copies text
 * to the clipboard. Every resource lookup goes through the application instance from
 * ReceiptApp.getInstance(), so these helpers take no Context.
 */
package com.zaldanor.receipt.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;

import com.zaldanor.receipt.ReceiptApp;

public class ResourceUtils {


    public static boolean isKitKatOrLater() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isLollipopOrLater() {

        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    }

    public static int getColorById(int colorRes) {
        return ReceiptApp.getInstance().getResources().getColor(colorRes);
    }

    public static String getStringById(int stringRes) {
        return ReceiptApp.getInstance().getResources().getString(stringRes);
    }

    public static Drawable getDrawableById(int drawableRes) {
        return ReceiptApp.getInstance().getResources().getDrawable(drawableRes);
    }

    public static String getFormattedString(int stringRes, Object... args) {
        // String.format uses the default locale, so a %f placeholder renders 1.5 as "1,5" on a
        // device whose language uses decimal commas.
        return String.format(getStringById(stringRes), args);
    }

    public static String getFormattedStringFromIds(int stringRes, int stringRes2) {
        return String.format(getStringById(stringRes), getStringById(stringRes2));
    }

    public static boolean isSupportFragmentAlive(Fragment f) {
        // A fragment counts as alive only when it is non-null, added, attached to an activity, and
        // that activity is not finishing; the framework-fragment variant below applies the same
        // test.
        if (f != null && f.isAdded() && f.getActivity() != null && !f.getActivity().isFinishing()) {
            return true;
        }
        return false;
    }

    public static boolean isFragmentAlive(android.app.Fragment f) {
        if (f != null && f.isAdded() && f.getActivity() != null && !f.getActivity().isFinishing()) {
            return true;
        }
        return false;
    }

    public static boolean isActivityAlive(Activity activity) {
        // isDestroyed also excludes an activity that has already been torn down.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static String getPackageName() {

        return ReceiptApp.getInstance().getApplicationContext().getPackageName();
    }

    public static void copyToClipboard(Context ctx, String copy) {

        ClipboardManager clipboardManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the text-only android.text.ClipboardManager, which replaces the current clip with
        // the given plain text.
        clipboardManager.setText(copy);
    }


    /**
     * Reads only four bytes, the first two of the first row and the first two of the next row,
     * taking width as the row length, and returns the largest as an unsigned value; for example, a
     * byte of -1 counts as 255. The array must hold at least width + 2 bytes.
     */
    public static int getMaxChannelValue(byte[] bytes, int width, int height) {

        int size = width * height;
        int max = 0;

        int offset = 0;
        int[] pixels = new int[4];
        pixels[0] = bytes[offset] & 0xFF;
        pixels[1] = bytes[offset + 1] & 0xFF;
        pixels[2] = bytes[offset + width] & 0xFF;
        pixels[3] = bytes[offset + width + 1] & 0xFF;

        for (int pixel = 0; pixel < pixels.length; pixel++) {
            if (pixels[pixel] > max) {
                max = pixels[pixel];
            }
        }
        return max;
    }

    public static boolean isMeizuDevice() {
        // Case-sensitive substring match on Build.BRAND.
        return android.os.Build.BRAND.contains("Meizu");
    }
}
