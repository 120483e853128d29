/*
 * Bridges the RxJava pipeline to the view. Each emitted item is cast to Bitmap and set on the
 * PhotoView passed to of. drawInvoiceRects uses it to deliver marked bitmaps on the main thread.
 */
package com.zaldanor.receipt.view.gallery;

import io.reactivex.functions.Consumer;

import android.graphics.Bitmap;

import uk.co.senab.photoview.PhotoView;

final class PhotoBitmapConsumer implements Consumer {
    private final PhotoView imageView;

    private PhotoBitmapConsumer(PhotoView imageView) {
        this.imageView = imageView;
    }

    static Consumer of(PhotoView imageView) {
        return new PhotoBitmapConsumer(imageView);
    }

    @Override
    public void accept(Object o) {
        // The cast assumes only Bitmaps are emitted; any other type throws ClassCastException.
        Bitmap bitmap = (Bitmap) o;
        this.imageView.setImageBitmap(bitmap);
    }
}
