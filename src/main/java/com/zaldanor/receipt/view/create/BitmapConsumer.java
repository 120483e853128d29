package com.zaldanor.receipt.view.create;

import a.b.d.d_2;

import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;

/**
 * Callback that shows each Bitmap it receives in the given view.
 */
final class BitmapConsumer implements d_2 {
    private final AppCompatImageView imageView;

    private BitmapConsumer(AppCompatImageView imageView) {
        this.imageView = imageView;
    }

    static d_2 forImageView(AppCompatImageView imageView) {
        return new BitmapConsumer(imageView);
    }

    /**
     * Any value that is not a Bitmap fails here with a ClassCastException.
     */
    @Override public void accept(Object bitmap) {
        imageView.setImageBitmap((Bitmap) bitmap);
    }
}
