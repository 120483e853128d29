/*
 * An RxJava Consumer that shows each received item in one fixed image view. Each item is cast to
 * Bitmap, so any other type throws ClassCastException.
 */
package com.zaldanor.receipt.view.create;

import io.reactivex.functions.Consumer;

import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;

final class BitmapConsumer implements Consumer {
    private final AppCompatImageView imageView;

    private BitmapConsumer(AppCompatImageView imageView) {
        this.imageView = imageView;
    }

    static Consumer forImageView(AppCompatImageView imageView) {
        return new BitmapConsumer(imageView);
    }

    @Override public void accept(Object bitmap) {
        imageView.setImageBitmap((Bitmap) bitmap);
    }
}
