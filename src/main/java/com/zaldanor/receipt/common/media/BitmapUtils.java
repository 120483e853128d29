/*
 * Rotates bitmaps with a matrix.
 */
package com.zaldanor.receipt.common.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /**
     * Returns a new bitmap turned clockwise by the given degrees; the source bitmap is left as it
     * is.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 90-degree turn of a 400x300 bitmap gives 300x400; other angles give the larger box
        // around the turned image.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
