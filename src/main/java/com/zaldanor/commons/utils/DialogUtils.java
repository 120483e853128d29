/*
 * Shows toasts through one shared Toast built from the application context, so a new message
 * replaces the text of the current toast instead of queueing another. The String, resource and
 * short variants all end in showToast(String, int). Progress dialogs are built with the library's
 * AdapterDialog style, and dismissDialog closes a dialog only when it is showing.
 */
package com.zaldanor.commons.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldanor.commons.CommonApp;
import com.zaldanor.commons.R;

/**
 * The static Toast is created from the application context rather than from an activity.
 */
@SuppressWarnings("StaticFieldLeak")
public class DialogUtils {

    /**
     * Created by the first showToast call and reused by every later one.
     */
    private static Toast currentToast;

    public static void showToast(String text, int duration) {
        if (currentToast == null) {
            currentToast = Toast.makeText(CommonApp.getApplication(), text, duration);
            // From Android 11 (and on the SDK 35 host) a text toast is drawn by the system and has
            // no view to centre.
            if (currentToast.getView() != null) {
                TextView messageView = currentToast.getView().findViewById(android.R.id.message);
                messageView.setGravity(Gravity.CENTER);
            }
            currentToast.show();
        } else {
            // On this path the duration argument is not applied, so the toast keeps the duration
            // it was created with.
            currentToast.setText(text);
            currentToast.show();
        }
    }

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * The int is a string resource id, looked up through the application context in showToastRes.
     */
    public static void showToast(int resId) {
        showToastRes(resId, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(int resId, int duration) {
        showToast(CommonApp.getApplication().getString(resId), duration);
    }

    public static void showShortToastRes(int resId) {
        showToastRes(resId, Toast.LENGTH_SHORT);
    }

    private static ProgressDialog createProgressDialog(Context context, String message, boolean cancelable) {
        // Messages come either from a string resource or are empty. Cancelability decides whether
        // back or an outside tap closes the dialog.
        ProgressDialog dialog = new ProgressDialog(context, R.style.AdapterDialog);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static ProgressDialog createProgressDialogRes(Context context, int resId, boolean cancelable) {
        return createProgressDialog(context, context.getResources().getString(resId), cancelable);
    }

    public static ProgressDialog createEmptyProgressDialog(Context context) {
        // This dialog cannot be cancelled by the user, so it stays up until code dismisses it.
        return createProgressDialog(context, "", false);
    }

    /**
     * A null dialog or one that is not showing is ignored.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
