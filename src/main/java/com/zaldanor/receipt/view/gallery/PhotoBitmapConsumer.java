package com.zaldanor.receipt.view.gallery;

import a.b.d.d_2;

import android.graphics.Bitmap;

import uk.co.senab.photoview.PhotoView;

/**
 * Sets the bitmap emitted by drawInvoiceRects on the PhotoView; it runs on the observing thread.
 */
final class PhotoBitmapConsumer implements d_2 {
    private final PhotoView imageView;

    private PhotoBitmapConsumer(PhotoView imageView) {
        this.imageView = imageView;
    }

    static d_2 of(PhotoView imageView) {
        return new PhotoBitmapConsumer(imageView);
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap) o;
        this.imageView.setImageBitmap(bitmap);
    }
}
