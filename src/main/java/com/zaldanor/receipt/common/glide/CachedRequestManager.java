/*
 * Hands out CachedRequestBuilder instances and keeps its default options as CachedRequestOptions.
 * Overriding as(Class) to call asType makes the superclass create a CachedRequestBuilder for every
 * builder it makes, and the typed asBitmap, asDrawable and load* methods reuse the superclass
 * logic and then cast. setRequestOptions wraps plain options so that the options handed to
 * builders support withDontAnimate.
 */
package com.zaldanor.receipt.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;

/**
 * The casts in asBitmap, asDrawable and the load methods hold only if the superclass creates its
 * builders through as(Class), which is overridden here to build CachedRequestBuilder.
 */
public class CachedRequestManager extends RequestManager {

    @Override
    public RequestBuilder load(String str) {
        return loadString(str);
    }

    @Override
    public RequestBuilder load(Object obj) {
        return loadObject(obj);
    }

    @Override
    public RequestBuilder load(Integer num) {
        return loadResourceId(num);
    }

    @Override
    public RequestBuilder as(Class cls) {
        return asType(cls);
    }

    public CachedRequestManager(com.bumptech.glide.Glide glide, Lifecycle requestTracker,
                                com.bumptech.glide.manager.RequestManagerTreeNode treeNode,
                                Context context) {
        super(glide, requestTracker, treeNode, context);
    }

    /**
     * Creates the builder directly from the inherited glide and context fields, with this manager
     * as its owner.
     */
    public <ResourceType> CachedRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new CachedRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public CachedRequestBuilder<Bitmap> asBitmap() {
        return (CachedRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public CachedRequestBuilder<Drawable> asDrawable() {
        return (CachedRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * Returns a Drawable builder because the superclass loads through asDrawable().
     */
    public CachedRequestBuilder<Drawable> loadString(String str) {
        return (CachedRequestBuilder<Drawable>) super.load(str);
    }

    public CachedRequestBuilder<Drawable> loadResourceId(Integer num) {
        return (CachedRequestBuilder<Drawable>) super.load(num);
    }

    public CachedRequestBuilder<Drawable> loadObject(Object obj) {
        return (CachedRequestBuilder<Drawable>) super.load(obj);
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Plain RequestOptions are merged into a fresh CachedRequestOptions through withApply, so
        // both branches store this subclass; CachedRequestOptions instances pass through
        // unchanged.
        if (requestOptions instanceof CachedRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new CachedRequestOptions().withApply(requestOptions));
        }
    }
}
