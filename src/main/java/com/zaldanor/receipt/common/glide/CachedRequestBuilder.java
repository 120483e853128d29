/*
 * Wraps Glide's RequestBuilder so that fluent chains keep returning CachedRequestBuilder. Each
 * widened override forwards to a named method that calls the superclass and casts the result, and
 * dontAnimate, noCache and applyDefaultOptions add calls on top. Instances come from
 * CachedRequestManager.asType, and the options they hold are expected to be CachedRequestOptions,
 * which dontAnimate converts to when they are not.
 */
package com.zaldanor.receipt.common.glide;

import android.content.Context;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CachedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * The plain overrides keep the raw RequestBuilder return type of the superclass; the named
     * method each one calls goes to super, not back to the override, so the pair cannot call each
     * other in a loop.
     */
    @Override
    public RequestBuilder thumbnail(float multiplier) {
        return thumbnailSizeMultiplier(multiplier);
    }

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
    public RequestBuilder<TranscodeType> clone() {
        return copyBuilder();
    }

    /**
     * Package-private, so builders are made by CachedRequestManager.asType in this package.
     */
    CachedRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestTracker, Class<TranscodeType> transcodeClass,
                         Context context) {
        super(glide, requestTracker, transcodeClass, context);
    }

    public CachedRequestBuilder<TranscodeType> dontAnimate() {
        // withDontAnimate exists only on CachedRequestOptions, so options of any other kind in
        // requestOptions are first passed through withApply into a new CachedRequestOptions.
        if (getMutableOptions() instanceof CachedRequestOptions) {
            // The result is assigned back because withDontAnimate can return a copy instead of
            // changing the options in place.
            requestOptions = ((CachedRequestOptions) getMutableOptions()).withDontAnimate();
        } else {
            requestOptions = new CachedRequestOptions()
                    .withApply(requestOptions)
                    .withDontAnimate();
        }
        return this;
    }

    @Override
    public CachedRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.RequestOptions options) {
        // The casts hold because RequestBuilder's setters return this builder or a copy made
        // through clone(), which stays this class.
        return (CachedRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public CachedRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (CachedRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public CachedRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        return (CachedRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    public CachedRequestBuilder<TranscodeType> thumbnailSizeMultiplier(float multiplier) {
        return (CachedRequestBuilder<TranscodeType>) super.thumbnail(multiplier);
    }

    public CachedRequestBuilder<TranscodeType> loadObject(Object obj) {
        return (CachedRequestBuilder<TranscodeType>) super.load(obj);
    }

    public CachedRequestBuilder<TranscodeType> loadString(String str) {
        return (CachedRequestBuilder<TranscodeType>) super.load(str);
    }

    public CachedRequestBuilder<TranscodeType> loadResourceId(Integer num) {
        return (CachedRequestBuilder<TranscodeType>) super.load(num);
    }

    /**
     * Skips the memory cache and stores nothing on disk, so every load fetches the image again.
     */
    public CachedRequestBuilder<TranscodeType> noCache() {
        return apply(new CachedRequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE));
    }

    /**
     * Merges a fresh CachedRequestOptions, which leaves the request on Glide's default options.
     */
    public CachedRequestBuilder<TranscodeType> applyDefaultOptions() {
        return apply(new CachedRequestOptions());
    }

    /**
     * Ends the clone chain: clone() forwards here, and super.clone() copies the builder as the
     * same class, which keeps the cast valid.
     */
    public CachedRequestBuilder<TranscodeType> copyBuilder() {
        return (CachedRequestBuilder<TranscodeType>) super.clone();
    }
}
