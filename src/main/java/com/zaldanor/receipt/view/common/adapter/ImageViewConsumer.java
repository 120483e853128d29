/*
 * Adapts an ImageView to an RxJava Consumer: each accepted value is cast to Bitmap and set on that
 * view, so a non-Bitmap value throws ClassCastException.
 */
package com.zaldanor.receipt.view.common.adapter;

import io.reactivex.functions.Consumer;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageViewConsumer implements Consumer {
    private final ImageView imageView;

    private ImageViewConsumer(ImageView imageView) {
        this.imageView = imageView;
    }

    static Consumer forView(ImageView imageView) {
        return new ImageViewConsumer(imageView);
    }

    @Override
    public void accept(Object object) {
        imageView.setImageBitmap((Bitmap) object);
    }
}
