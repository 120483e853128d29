package com.zaldanor.receipt.view.common.adapter;

import a.b.d.d_2;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Subscriber that sets each received value on the view; values must be Bitmaps or the cast fails.
 */
final class ImageViewConsumer implements d_2 {
    private final ImageView imageView;

    private ImageViewConsumer(ImageView imageView) {
        this.imageView = imageView;
    }

    static d_2 forView(ImageView imageView) {
        return new ImageViewConsumer(imageView);
    }

    @Override
    public void accept(Object object) {
        imageView.setImageBitmap((Bitmap) object);
    }
}
