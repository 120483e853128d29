/*
 * Plugs a URL model into Glide's loading path: the factory gives Glide a loader that downloads the
 * image over HTTP from the full URL but caches it under the URL with its query string removed.
 */
package com.zaldanor.receipt.common.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.zaldanor.receipt.common.util.LogUtils;

import java.io.InputStream;

/**
 * Glide用のカスタムアットキャッシュローダ。キャッシュキーを制御する処理。
 */
public class CachedImageLoader implements ModelLoader<GlideUrlModel, InputStream> {
    /**
     * Stateless factory: build ignores multiFactory and creates a new loader, so teardown has
     * nothing to release.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrlModel, InputStream> {
        @Override
        public ModelLoader<GlideUrlModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new CachedImageLoader();
        }

        @Override
        public void teardown() {
        }
    }
    @Override
    public boolean handles(GlideUrlModel image) {
        // Accepts every GlideUrlModel, so no model is passed on to another loader.
        return true;
    }
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrlModel image, int width, int height,
                                          Options options) {
        LogUtils.logDebug(image);

        // Cache key and fetch URL differ: for a model holding img/a.png?t=1 the key is img/a.png,
        // so URLs that differ only in the query share cached entries, while HttpUrlFetcher
        // requests the full URL with a 15000 ms timeout.
        return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(image.getUrlWithoutQuery()),
                new com.bumptech.glide.load.data.HttpUrlFetcher(
                    new com.bumptech.glide.load.model.GlideUrl(image.getImageUrl()),
                    15 * 1000
                ));
    }
}
