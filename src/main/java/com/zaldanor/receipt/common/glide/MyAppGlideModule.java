package com.zaldanor.receipt.common.glide;

import android.content.Context;

import com.bumptech.glide.f_2;
import com.bumptech.glide.j;

import java.io.InputStream;

/**
 * Glide側ローディング時キャッシュ自定義。
 */
public class MyAppGlideModule extends com.bumptech.glide.c.a_2 {

    /**
     * Cache limit is 100 * 1024 * 1024 = 104,857,600 bytes, kept under the name "glide_cache".
     */
    @Override
    public void a(Context context, f_2 builder) {
        //カスタムアット製のキャッシュディレクトを指定するだけ
        builder.a(new com.bumptech.glide.load.b.b.f(context, "glide_cache", 100 * 1024 * 1024));
    }

    /**
     * GlideUrlModel loads are served by CachedImageLoader, which decides their cache key.
     */
    @Override
    public void a(Context context, com.bumptech.glide.e_2 glide, j registry) {
        //カスタムアット製の画像ローダを指定する
        glide.sI().a(GlideUrlModel.class, InputStream.class, new CachedImageLoader.Factory());
    }

    @Override
    public boolean sy() {
        return false;
    }
}
