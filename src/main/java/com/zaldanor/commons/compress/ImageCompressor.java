/*
 * The chain methods only set fields; launch reads them once on a pool thread through run. It posts
 * onSuccess or onError to a handler on the main looper, and catches every Throwable, so no failure
 * escapes the worker thread. The result file is the untouched source when it is small enough, a
 * renamed copy when compression is off, or a new file written with the compressed image. A null
 * listener means the result is dropped.
 */
package com.zaldanor.commons.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.zaldanor.receipt.common.callback.CompressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Compresses one image file in the background and reports the result on the main thread:
 * with(context).load(file).ignoreBy(kb).setTargetDir(dir).setCompressListener(cb).launch().
 * A source of at most ignoreBy KB is reported unchanged. Otherwise the image is scaled down
 * (long side kept at 1280 px or more), turned upright by its EXIF orientation and written as a new
 * JPEG (or PNG, when focusAlpha is set and the image has transparency) into the target directory.
 * With compress(false) the source is only copied into the target directory.
 */
public class ImageCompressor {

    /**
     * Compared in bytes: with the defaults a 102400-byte source is returned as it is, and a
     * 102401-byte one is compressed.
     */
    private static final int DEFAULT_IGNORE_KB = 100;
    /**
     * JPEG quality 0..100, handed to Bitmap.compress; the PNG format ignores it.
     */
    private static final int DEFAULT_QUALITY = 75;
    private static final int MIN_LONG_SIDE = 1280;

    private final Context context;
    private File source;
    private int ignoreKb = DEFAULT_IGNORE_KB;
    private String targetDir;
    private boolean focusAlpha;
    private boolean compress = true;
    private int quality = DEFAULT_QUALITY;
    private CompressCallback listener;

    private ImageCompressor(Context context) {
        // Only the application context is kept, so the background work does not hold on to the
        // Activity that started it.
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(File file) {
        this.source = file;
        return this;
    }

    /**
     * Only consulted when compress is true; the copy path returns before the size check.
     */
    public ImageCompressor ignoreBy(int kb) {
        this.ignoreKb = kb;
        return this;
    }

    public ImageCompressor setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public ImageCompressor setFocusAlpha(boolean focusAlpha) {
        this.focusAlpha = focusAlpha;
        return this;
    }

    /**
     * With false, no size check or decoding happens; the source is copied byte for byte under a
     * new name that keeps its extension.
     */
    public ImageCompressor compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public ImageCompressor quality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageCompressor setCompressListener(CompressCallback listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The fields are read on the pool thread without locking, so the builder should not be
        // changed after launch.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                final File result = run();
                // Both outcomes are posted to the main looper, so the callback can update views
                // directly.
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                });
            } catch (final Throwable e) {
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.onError(e);
                    }
                });
            }
        });
    }

    private File run() throws IOException {
        // A missing source, or one that is a directory, reaches onError as FileNotFoundException.
        if (source == null || !source.isFile()) {
            throw new FileNotFoundException("image file not found: " + source);
        }
        if (!compress) {
            File target = newTargetFile(extensionOf(source.getName()));
            copy(source, target);
            return target;
        }
        // The long literal keeps the multiplication from overflowing int for large kb values; with
        // 0 only an empty file is returned as it is.
        if (source.length() <= ignoreKb * 1024L) {
            return source;
        }

        // The first pass reads only the dimensions and allocates no pixels, so the sample size can
        // be chosen before the full decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        // BitmapFactory leaves both dimensions at -1 when it cannot recognise the file as an
        // image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + source.getPath());
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        // This pass decodes each side at 1/inSampleSize; for example a 4000x3000 photo gets sample
        // size 2 and decodes to 2000x1500.
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + source.getPath());
        }
        // Rotation runs on the already reduced bitmap; rotateUpright may return a new bitmap and
        // recycles the old one itself.
        bitmap = rotateUpright(bitmap, readRotation(source));

        // Without focusAlpha, an image with transparency is still written as JPEG, and its alpha
        // is lost.
        boolean png = focusAlpha && bitmap.hasAlpha();
        File target = newTargetFile(png ? ".png" : ".jpg");
        OutputStream out = new FileOutputStream(target);
        // The stream is closed and the bitmap recycled even when compress throws; the exception
        // then goes on to onError.
        try {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    /**
     * The largest power of two that keeps the long side at MIN_LONG_SIDE pixels or more.
     */
    private static int sampleSize(int width, int height) {
        // Example: a long side of 6000 doubles the size to 2 (3000) and then 4 (1500), and stops
        // because 750 < 1280, so it decodes at 1500. Any long side below 2560 keeps sample size 1.
        int longSide = Math.max(width, height);
        int sampleSize = 1;
        while (longSide / (sampleSize * 2) >= MIN_LONG_SIDE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static int readRotation(File file) {
        try {
            // A missing orientation tag counts as normal; unreadable EXIF, and orientations other
            // than the three rotations (such as mirrored ones), give 0, so the image stays as
            // decoded.
            int orientation = new ExifInterface(file.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotateUpright(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter=true smooths the rotated pixels; createBitmap can hand back the source object
        // itself, hence the identity check before recycling.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private File newTargetFile(String extension) throws IOException {
        // Without setTargetDir, the result goes to the app's cache directory.
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create directory " + dir.getPath());
        }
        File file;
        // The name joins the current time in milliseconds with a random number below 100000, e.g.
        // compressed_<millis>_4217.jpg, and a new name is drawn while that file already exists.
        do {
            file = new File(dir, String.format(Locale.US, "compressed_%d_%d%s",
                    System.currentTimeMillis(), (int) (Math.random() * 100000), extension));
        } while (file.exists());
        return file;
    }

    private static String extensionOf(String name) {
        int dot = name.lastIndexOf('.');
        // The dot is kept, so "scan.PNG" gives ".PNG"; a name with no dot gets ".jpg".
        return dot >= 0 ? name.substring(dot) : ".jpg";
    }

    private static void copy(File from, File to) throws IOException {
        // The nested try blocks close the output before the input, each one even when a read or
        // write throws.
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
