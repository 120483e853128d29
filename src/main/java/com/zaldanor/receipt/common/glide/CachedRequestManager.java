package com.zaldanor.receipt.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.manager.h;

/**
 * The casts in asBitmap, asDrawable and the load methods hold only if the superclass creates its
 * builders through k(Class), which is overridden here to build CachedRequestBuilder.
 */
public class CachedRequestManager extends l {

    @Override
    public k ah(String str) {
        return loadString(str);
    }

    @Override
    public k ax(Object obj) {
        return loadObject(obj);
    }

    @Override
    public k i(Integer num) {
        return loadResourceId(num);
    }

    @Override
    public k k(Class cls) {
        return asType(cls);
    }

    @Override
    public k sQ() {
        return asBitmap();
    }

    @Override
    public k sR() {
        return asDrawable();
    }

    public CachedRequestManager(com.bumptech.glide.e_2 glide, h requestTracker,
                                com.bumptech.glide.manager.l treeNode,
                                Context context) {
        super(glide, requestTracker, treeNode, context);
    }

    public <ResourceType> CachedRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new CachedRequestBuilder<>(atT, this, resourceClass, auO);
    }

    public CachedRequestBuilder<Bitmap> asBitmap() {
        return (CachedRequestBuilder<Bitmap>) super.sQ();
    }

    public CachedRequestBuilder<Drawable> asDrawable() {
        return (CachedRequestBuilder<Drawable>) super.sR();
    }

    public CachedRequestBuilder<Drawable> loadString(String str) {
        return (CachedRequestBuilder<Drawable>) super.ah(str);
    }

    public CachedRequestBuilder<Drawable> loadResourceId(Integer num) {
        return (CachedRequestBuilder<Drawable>) super.i(num);
    }

    public CachedRequestBuilder<Drawable> loadObject(Object obj) {
        return (CachedRequestBuilder<Drawable>) super.ax(obj);
    }

    /**
     * Options stored through here are always CachedRequestOptions, with any other kind wrapped by
     * withApply. This lets builders extend them with the typed methods.
     */
    @Override
    protected void b(com.bumptech.glide.e.e_2 requestOptions) {
        if (requestOptions instanceof CachedRequestOptions) {
            super.b(requestOptions);
        } else {
            super.b(new CachedRequestOptions().withApply(requestOptions));
        }
    }
}
