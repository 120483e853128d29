/*
 * Probes whether a camera is available by opening the default camera and releasing it at once.
 */
package com.zaldanor.receipt.common.util;

import android.hardware.Camera;

public class CameraUtils {

    /**
     * Tries to open the default camera and releases it at once. False when there is no camera,
     * the permission is missing or another app holds it.
     */
    @SuppressWarnings("deprecation")
    public static boolean isCameraUsable() {
        Camera camera = null;
        try {
            // Camera.open() returns null on a device with no back-facing camera, which gives
            // false.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            LogUtils.logError(e);
            return false;
        } finally {
            // Runs after either return, so an opened camera is always released.
            if (camera != null) {
                camera.release();
            }
        }
    }
}
