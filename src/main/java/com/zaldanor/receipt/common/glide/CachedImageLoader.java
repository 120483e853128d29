package com.zaldanor.receipt.common.glide;

import com.bumptech.glide.load.c.n;
import com.bumptech.glide.load.c.o;
import com.bumptech.glide.load.c.r;
import com.bumptech.glide.load.j;
import com.zaldanor.receipt.common.util.LogUtils;

import java.io.InputStream;

/**
 * Glide用のカスタムアットキャッシュローダ。キャッシュキーを制御する処理。
 */
public class CachedImageLoader implements n<GlideUrlModel, InputStream> {
    public static class Factory implements o<GlideUrlModel, InputStream> {
        @Override
        public n<GlideUrlModel, InputStream> a(r multiFactory) {
            return new CachedImageLoader();
        }
    }
    public boolean canHandle(GlideUrlModel image) {
        return true;
    }
    /**
     * Casts without a check, so a model that is not a GlideUrlModel throws ClassCastException.
     */
    @Override
    public boolean aG(Object model) {
        return canHandle((GlideUrlModel) model);
    }
    @Override
    public n.a_2<InputStream> b(Object model, int width, int height, j options) {
        return buildLoadData((GlideUrlModel) model, width, height, options);
    }
    public n.a_2<InputStream> buildLoadData(GlideUrlModel image, int width, int height,
                                          j options) {
        LogUtils.logDebug(image);

        // Keyed by the URL minus its query, so "x.jpg?s=1" and "x.jpg?s=2" share one cache entry.
        // The full URL, query included, is still what gets fetched.
        return new n.a_2<>(new com.bumptech.glide.f.c_2(image.getUrlWithoutQuery()),
                new com.bumptech.glide.load.a.j(
                    new com.bumptech.glide.load.c.g(image.getImageUrl()),
                    15 * 1000
                ));
    }
}
