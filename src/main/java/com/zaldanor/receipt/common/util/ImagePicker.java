/*
 * Starts the camera or gallery from a fragment and turns the result into Attachment objects
 * delivered through AttachmentCallback. openCamera and openGallery launch with request codes 16
 * and 17, and handleActivityResult must receive the fragment's results with those same codes. The
 * camera path depends on the static currentPhotoPath, which createCameraIntent writes before
 * launch and which is read back on result, so only one capture can be pending at a time. Gallery
 * results instead go to one AttachmentLoadTask per picked URI.
 */
package com.zaldanor.receipt.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zaldanor.commons.compress.ImageCompressor;
import com.zaldanor.commons.utils.DialogUtils;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.common.async.AttachmentLoadTask;
import com.zaldanor.receipt.common.callback.AttachmentCallback;
import com.zaldanor.receipt.common.callback.CompressCallback;
import com.zaldanor.receipt.model.Attachment;
import com.zaldanor.receipt.model.ModelFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    private static String currentPhotoPath;

    /**
     * For the camera case, readiness is passed on only while the fragment is still alive, whereas
     * failure is always forwarded.
     */
    public static <T extends Fragment & AttachmentCallback> void handleActivityResult(T fragment, int requestCode, Intent data) {
        switch (requestCode) {
            // camera capture
            case 16:
                createAttachment(fragment.getContext(), "image/jpeg", new AttachmentCallback() {
                    @Override
                    public void onAttachmentFailed(Attachment attachment) {
                        fragment.onAttachmentFailed(attachment);
                    }

                    @Override
                    public void onAttachmentReady(Attachment attachment) {
                        if (ResourceUtils.isSupportFragmentAlive(fragment)) {
                            fragment.onAttachmentReady(attachment);
                        }
                    }
                });
                break;
            // gallery pick
            case 17:
                handleClipData(fragment, data);
                break;
            default:
                break;
        }
    }

    private static void createAttachment(Context context, String mime, AttachmentCallback listener) {
        // No path has been recorded in this process, e.g. openCamera was never called, so the
        // caller gets a failure with no attachment.
        if (currentPhotoPath == null) {
            if (listener != null) {
                listener.onAttachmentFailed(null);
            }
            return;
        }
        Attachment attachment = ModelFactory.getAttachment();
        attachment.setMineType(mime);

        if (shouldCompress()) {
            compressAndAttach(context, attachment, new File(currentPhotoPath), listener);
        } else {
            attachment.setPath(currentPhotoPath);
            attachment.setUri(FileHelper.getFileUri(context, new File(currentPhotoPath)));

            if (listener != null) {
                listener.onAttachmentReady(attachment);
            }
        }
    }

    private static boolean shouldCompress() {
        return true;
    }

    /**
     * Writes the compressed image into the original's directory and, on success, points the
     * attachment at the new file; start is kept only to log how long compression took.
     */
    private static void compressAndAttach(Context context, Attachment attachment, final File file, final AttachmentCallback listener) {
        final long start = System.currentTimeMillis();

        ImageCompressor.with(context).load(file).ignoreBy(100).setTargetDir(file.getParent()).setCompressListener(new CompressCallback() {
            @Override
            public void onSuccess(final File resultFile) {
                // Removes the original only when it exceeds 100 * 1024 = 102400 bytes; a
                // 90000-byte original stays on disk beside its compressed result.
                if (file.length() > 100 * 1024) {
                    FileHelper.deleteFileAtPath(ReceiptApp.getAppContext(), file.getPath());
                }

                attachment.setPath(resultFile.getPath());
                attachment.setUri(FileHelper.getFileUri(ReceiptApp.getAppContext(), resultFile));
                LogUtils.logDebug("Compress cost : " + (System.currentTimeMillis() - start));
                if (listener != null) {
                    listener.onAttachmentReady(attachment);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Compression errors surface as a failure with a null attachment, the same as a
                // missing photo path.
                if (listener != null) {
                    listener.onAttachmentFailed(null);
                }
            }
        }).launch();
    }

    private static <T extends Fragment & AttachmentCallback> void handleClipData(T fragment, Intent data) {
        List<Uri> uris = getUris(data);

        for (Uri uri : uris) {
            new AttachmentLoadTask(fragment, uri, fragment).execute();
        }
    }

    /**
     * A multi-selection arrives as ClipData with one item per image; a single pick arrives only
     * via getData, giving a one-element list.
     */
    private static List<Uri> getUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else {
            uris.add(data.getData());
        }
        return uris;
    }

    public static void openGallery(Fragment fragment) {
        fragment.startActivityForResult(createGalleryIntent(), 17);
    }

    private static Intent createGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }

    public static void openCamera(Fragment fragment) {
        Intent cameraIntent = createCameraIntent(fragment.getContext());
        if (cameraIntent != null) {
            fragment.startActivityForResult(cameraIntent, 16);
        }
    }

    /**
     * Creates the output file first and records its path, because the camera writes the full image
     * to the EXTRA_OUTPUT URI and the result intent is not read for it.
     */
    private static Intent createCameraIntent(Context context) {
        File photoFile = FileHelper.createExternalFile(context, ".jpeg");
        // On failure the user sees a toast and openCamera launches nothing, leaving
        // currentPhotoPath at its previous value.
        if (photoFile == null) {
            DialogUtils.showShortToastRes(R.string.text_files_failed_to_create_file);
            return null;
        } else {
            currentPhotoPath = photoFile.getPath();
        }
        Uri photoURI = FileHelper.getFileUri(ReceiptApp.getAppContext(), new File(currentPhotoPath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        return intent;
    }

    /**
     * Rejects a null attachment, a null URI or a URI whose string form is empty, showing the same
     * file-creation toast in each case.
     */
    public static boolean isAttachmentValid(Attachment attachment) {
        LogUtils.logDebug(attachment);
        if (attachment == null || attachment.getUri() == null || TextUtils.isEmpty(attachment.getUri().toString())) {
            DialogUtils.showShortToastRes(R.string.text_files_failed_to_create_file);
            return false;
        }
        return true;
    }
}
