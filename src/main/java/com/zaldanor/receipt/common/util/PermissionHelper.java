/*
 * Runs a runtime permission request for the camera or for external storage writes, and turns
 * request codes back into display names. Both public request methods fix a permission and its code
 * and pass them to one shared routine. That routine either calls back at once or parks the
 * callback in the PermissionActivity while the system dialog asks the user, and the activity runs
 * it on a grant. getPermissionName is the reverse lookup from a code to a localised string.
 */
package com.zaldanor.receipt.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zaldanor.receipt.R;
import com.zaldanor.receipt.common.activity.PermissionActivity;

/**
 * Runtime permission requests. Each permission has its own request code, which
 * PermissionActivity maps back to a display name when the user denies it.
 */
public class PermissionHelper {

    /**
     * The two codes must stay distinct, since getPermissionName tells the permissions apart only
     * by code.
     */
    private static final int REQUEST_CODE_CAMERA = 101;
    private static final int REQUEST_CODE_STORAGE = 102;

    public interface PermissionCallback {
        void onPermissionGranted();
    }

    public static void requestCameraPermission(PermissionActivity activity, PermissionCallback callback) {
        requestPermission(activity, Manifest.permission.CAMERA, REQUEST_CODE_CAMERA, callback);
    }

    public static void requestStoragePermission(PermissionActivity activity, PermissionCallback callback) {
        requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_STORAGE, callback);
    }

    /**
     * A permission already held calls back at once. Otherwise the callback waits in the activity
     * until the user answers, and runs only if the permission is granted.
     */
    private static void requestPermission(PermissionActivity activity, String permission, int requestCode,
                                          PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else {
            // Stored before the request goes out, so the callback is already in place when the
            // activity receives the result.
            activity.setPermissionCallback(callback);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static String getPermissionName(Context context, int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                return context.getString(R.string.permission_camera_name);
            case REQUEST_CODE_STORAGE:
                return context.getString(R.string.permission_storage_name);
            default:
                return context.getString(R.string.permission_default_permission_name);
        }
    }
}
