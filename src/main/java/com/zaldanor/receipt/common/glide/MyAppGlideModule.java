/*
 * Glide module that sets the disk cache and registers the loader for GlideUrlModel.
 */
package com.zaldanor.receipt.common.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;

import java.io.InputStream;

/**
 * Glide側ローディング時キャッシュ自定義。
 */
@GlideModule
public class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    /**
     * The disk cache lives in a glide_cache folder under the app's internal cache directory,
     * capped at 100 * 1024 * 1024 = 104857600 bytes.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //カスタムアット製のキャッシュディレクトを指定するだけ
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "glide_cache", 100 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        //カスタムアット製の画像ローダを指定する
        glide.getRegistry().append(GlideUrlModel.class, InputStream.class, new CachedImageLoader.Factory());
    }

    /**
     * Returning false stops Glide from scanning the manifest for modules.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
