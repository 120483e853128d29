// Stand-in for Google's cameraview (com.google.android.cameraview, a fork; not served by any
// registry). There is no camera device behind it: it is a plain FrameLayout that keeps the camera
// settings, reports "opened" on start(), and on takePicture() hands its callbacks a JPEG encoded
// from a blank Bitmap of the configured picture size, so the app's capture path runs. It delivers
// no preview frames and senses no movement.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    private final List<Callback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean opened;
    private boolean previewing;
    private int pictureWidth;
    private int pictureHeight;
    private int aspectX = 4;
    private int aspectY = 3;
    /** Flash mode as the app passes it (0 off, 2 torch); kept, nothing to light. */
    private int flash = 0;
    private boolean openVoice;
    private OnMoveListener onMoveListener;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.onMoveListener = listener;
    }

    public void setOpenVoice(boolean openVoice) {
        this.openVoice = openVoice;
    }

    public void setPictureSize(int width, int height) {
        this.pictureWidth = width;
        this.pictureHeight = height;
    }

    /**
     * The ratio of the longer to the shorter side is kept; a picture size set with setPictureSize
     * takes precedence when a picture is made.
     */
    public void setAspectRatio(int x, int y) {
        if (x <= 0 || y <= 0) {
            throw new IllegalArgumentException("Aspect ratio must be positive: " + x + ":" + y);
        }
        this.aspectX = x;
        this.aspectY = y;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    /**
     * Opens the (stand-in) camera and starts the preview; callbacks hear onCameraOpened.
     */
    public void start() {
        if (opened) {
            return;
        }
        opened = true;
        previewing = true;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        if (!opened) {
            return;
        }
        opened = false;
        previewing = false;
    }

    /**
     * Restarts the preview after a shot; nothing happens while the camera is closed.
     */
    public void startPreview() {
        if (opened) {
            previewing = true;
        }
    }

    public void takePicture() {
        takePicture(true);
    }

    /**
     * Takes a picture while the camera is open and previewing. The preview stops until
     * startPreview(); the picture reaches onPictureTaken on the main thread.
     *
     * @param autoFocus whether to focus first; the stand-in has nothing to focus
     */
    public void takePicture(boolean autoFocus) {
        if (!opened || !previewing) {
            return;
        }
        previewing = false;
        final byte[] data = makePicture();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onPictureTaken(CameraView.this, data);
                }
            }
        });
    }

    private byte[] makePicture() {
        int width = pictureWidth;
        int height = pictureHeight;
        if (width <= 0 || height <= 0) {
            // No picture size set: use the view's width, or 640, and the aspect ratio.
            width = getWidth() > 0 ? getWidth() : 640;
            int longSide = Math.max(aspectX, aspectY);
            int shortSide = Math.min(aspectX, aspectY);
            // The real view returns a picture at a size the camera supports; here the size is
            // computed. With no picture size and the view not yet laid out, the width is 640, and
            // at 4:3 the height is 640 * 4 / 3 = 853.
            height = width * longSide / shortSide;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The picture is always plain white rather than a camera frame. The autoFocus and flash
        // settings do not change it.
        new Canvas(bitmap).drawColor(Color.WHITE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * Camera events; every method has an empty default.
     */
    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }

        /**
         * A preview frame with its width, height and ImageFormat.
         */
        public void onPreviewFrame(CameraView cameraView, byte[] data, int width, int height, int format) {
        }
    }

    /**
     * Told when the device starts (true) or stops (false) moving.
     */
    public interface OnMoveListener {
        void onMove(boolean moving);
    }
}
