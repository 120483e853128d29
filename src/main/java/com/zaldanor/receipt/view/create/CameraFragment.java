/*
 * Hosts a CameraView and reports its events to a host activity, which initViews requires to
 * implement CameraFragmentInteraction. A captured picture is written to a new file on an IO
 * thread, then on the main thread it is optionally compressed and rotated before being passed to
 * the host through onPhotoReady. Preview frames are sampled periodically for brightness and
 * reported as light high or low. Flash toggling, capture and, from Android M on (except on Meizu
 * devices), starting the camera all wait for the camera permission request to succeed; onPause
 * stops the camera.
 */
package com.zaldanor.receipt.view.create;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.os.Build;
import android.os.Bundle;

import com.zaldanor.commons.compress.ImageCompressor;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.common.activity.PermissionActivity;
import com.zaldanor.receipt.common.callback.CompressCallback;
import com.zaldanor.receipt.common.fragment.CommonFragment;
import com.zaldanor.receipt.common.util.CameraUtils;
import com.zaldanor.receipt.common.util.FileHelper;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.common.util.PermissionHelper;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.databinding.FragmentCameraBinding;
import com.google.android.cameraview.CameraView;

import java.io.File;

public class CameraFragment extends CommonFragment<FragmentCameraBinding> {
    private boolean flashOn = false;
    private boolean compressImage = true;

    private int previewWidth = 1000;
    /**
     * Worked out once at field initialisation: 1000 * 4 / 3 = 1333 with integer division, so
     * changing previewWidth later does not change this value.
     */
    private int previewHeight = previewWidth * 4 / 3;
    private CameraView.Callback cameraCallback = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
            // Picture size and the 3:4 aspect ratio are applied each time the camera opens.
            getBinding().cv.setPictureSize(previewWidth, previewHeight);
            getBinding().cv.setAspectRatio(3, 4);
        }

        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            LogUtils.logDebug("onPictureTaken");
            // Preview is restarted before the save is scheduled, so the viewfinder resumes while
            // the file is written in the background.
            getBinding().cv.startPreview();
            savePicture(data);
        }

        @Override
        public void onPreviewFrame(CameraView cameraView, byte[] data, int w, int h, int format) {
            // Brightness is only sampled on every tenth preview frame
            if (frameCounter % 10 == 0) {
                // The counter starts at 0, so the first frame is sampled. Resetting to 1 and then
                // incrementing at the end leaves 2, so the next sample happens when the counter
                // reaches 10 again, after the frames at counts 2 to 9 are skipped.
                frameCounter = 1;
                try {
                    int maxValue = ResourceUtils.getMaxChannelValue(data, w, h);
                    // A brightest channel of 30 or less reports onLightHigh and anything above
                    // reports onLightLow; for example, 30 gives onLightHigh and 31 gives
                    // onLightLow.
                    if (maxValue <= 30) {
                        LogUtils.logDebug("Light high");
                        // The host can be null while the fragment is detached, and then nothing is
                        // reported.
                        if (getHostActivity() != null) {
                            ((CameraFragmentInteraction) getHostActivity()).onLightHigh();
                        }
                    } else {
                        LogUtils.logDebug("Light low");
                        if (getHostActivity() != null) {
                            ((CameraFragmentInteraction) getHostActivity()).onLightLow();
                        }
                    }
                } catch (Exception e) {
                    // A failed sample is only printed, and the counter below still advances.
                    e.printStackTrace();
                }
            }
            frameCounter++;
        }
    };

    /**
     * Read and updated only by onPreviewFrame in the callback above.
     */
    private int frameCounter = 0;

    public static CameraFragment newInstance() {
        Bundle args = new Bundle();
        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Fails early so the casts to CameraFragmentInteraction in the callbacks and notify
        // methods match the host checked here.
        if (!(getHostActivity() instanceof CameraFragmentInteraction)) {
            throw new IllegalArgumentException("The associated activity must implement " +
                    "CameraFragmentInteraction");
        }
        bindListeners();
    }

    private void bindListeners() {
        // The shutter sound plays unless the setting has been stored as false.
        boolean playVoice = AppSettings.getBoolean("__key_should_play_shot_sound", true);
        getBinding()
                .cv
                .addCallback(cameraCallback);

        getBinding().cv.setOnMoveListener(moving -> notifyMove(moving));
        getBinding().cv.setOpenVoice(playVoice);
    }

    private void savePicture(final byte[] data) {
        Observable.just(data)
                .map((Function<byte[], File>) bytes -> {
                    long start = System.currentTimeMillis();
                    File outputFile = FileHelper.createExternalFile(getContext(), ".jpeg");
                    org.apache.commons.io.FileUtils.writeByteArrayToFile(outputFile, data);
                    LogUtils.logDebug("Write cost : " + (System.currentTimeMillis() - start));
                    return outputFile;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<File>) photo -> {
                    handlePicture(photo);
                }, throwable -> {
                    // If the write fails, the error is only printed and the host never gets
                    // onPhotoReady.
                    throwable.printStackTrace();
                });
    }

    private void handlePicture(File photo) {
        // compressImage starts as true; when it is false, the uncompressed file goes straight to
        // the host.
        if (compressImage) {
            ImageCompressor.with(getContext())
                    .load(photo)
                    .setFocusAlpha(false)
                    .ignoreBy(100)
                    .setTargetDir(photo.getParent())
                    .setCompressListener(new CompressCallback() {
                        @Override
                        public void onSuccess(File file) {
                            // The original is deleted only when it is larger than 100 KB (102400
                            // bytes); smaller originals stay on disk.
                            if (photo.length() > 100 * 1024) {
                                FileHelper.deleteFileAtPath(ReceiptApp.getInstance(), photo.getPath());
                            }
                            // The compressed file is rotated before the host receives it.
                            FileHelper.rotateImage(file);
                            notifyPictureSaved(file);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            // A compression error is shown to the user as a toast with the
                            // throwable's message, and the host is not notified.
                            DialogUtils.showToast(throwable.getMessage());
                        }
                    }).launch();
        } else {
            notifyPictureSaved(photo);
        }
    }

    public void toggleFlash() {
        if (getHostActivity() == null) {
            return;
        }
        // The flash state flips only inside the permission callback, and the host hears the new
        // state after the view has been updated.
        PermissionHelper.requestCameraPermission(((PermissionActivity) getHostActivity()), () -> {
            flashOn = !flashOn;
            getBinding().cv.setFlash(flashOn ? 2 : 0);
            notifyFlashChanged(flashOn);
        });
    }

    /**
     * Takes a picture; the resulting bytes arrive in onPictureTaken, which restarts the preview
     * and saves them.
     */
    public void resetPreview() {
        if (getHostActivity() == null) {
            return;
        }
        PermissionHelper.requestCameraPermission(((PermissionActivity) getHostActivity()), () -> {
            // Special handling for the MI 4LTE on API 19 and below
            if ("MI 4LTE".equals(Build.MODEL) && Build.VERSION.SDK_INT <= 19) {
                getBinding().cv.takePicture(false);
            } else {
                getBinding().cv.takePicture();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming hidden does nothing here; only becoming visible again restarts the preview.
        if (!hidden) {
            getBinding().cv.startPreview();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            // On Meizu devices or below API 23 (M), no permission is requested and the camera
            // starts directly if CameraUtils reports it usable. Otherwise the start waits for the
            // permission callback.
            if (ResourceUtils.isMeizuDevice() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (CameraUtils.isCameraUsable()) {
                    getBinding().cv.start();
                }
            } else {
                if (getHostActivity() != null) {
                    PermissionHelper.requestCameraPermission(((PermissionActivity) getHostActivity()), () -> {
                        if (CameraUtils.isCameraUsable()) {
                            getBinding().cv.start();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause, whether or not onResume started the camera.
        getBinding().cv.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void notifyMove(boolean move) {
        if (getHostActivity() != null) {
            ((CameraFragmentInteraction) getHostActivity()).onMove(move);
        }
    }

    private void notifyFlashChanged(boolean flashOn) {
        if (getHostActivity() != null) {
            ((CameraFragmentInteraction) getHostActivity()).onFlashChanged(flashOn);
        }
    }

    private void notifyPictureSaved(File photo) {
        if (getHostActivity() != null) {
            ((CameraFragmentInteraction) getHostActivity()).onPhotoReady(photo);
        }
    }

    /**
     * Callbacks that the host activity must implement; initViews checks this when the views are
     * set up.
     */
    public static interface CameraFragmentInteraction {
        public void onLightLow();

        public void onLightHigh();

        public void onPhotoReady(File file);

        public void onMove(boolean move);

        public void onFlashChanged(boolean flashOpen);
    }
}
