/*
 * Extends Glide's RequestOptions so that its setters stay typed as CachedRequestOptions. Each
 * standard setter overridden here forwards to a final with* method, which calls the superclass
 * setter and casts the result back. The casts hold as long as the superclass returns this instance
 * or a clone, and clone itself goes through copyOptions. The builder and the manager convert other
 * options into this type with withApply, so that withDontAnimate can be called on them.
 */
package com.zaldanor.receipt.common.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class CachedRequestOptions extends RequestOptions implements Cloneable {

    /**
     * The with* target must call super.sizeMultiplier, not sizeMultiplier, or the override and its
     * target would call each other until the stack overflows; the same holds for every pair below.
     */
    @Override
    public RequestOptions sizeMultiplier(float multiplier) {
        return withSizeMultiplier(multiplier);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return withDownsampleStrategy(strategy);
    }

    @Override
    public RequestOptions useAnimationPool(boolean enabled) {
        return withUseAnimationPool(enabled);
    }

    @Override
    public RequestOptions onlyRetrieveFromCache(boolean enabled) {
        return withOnlyRetrieveFromCache(enabled);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return withPriority(priority);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return withDiskCacheStrategy(strategy);
    }

    /**
     * The type parameter ties the value to the option's declared type.
     */
    @Override
    public <Y> RequestOptions set(Option<Y> option, Y value) {
        return withOption(option, value);
    }

    @Override
    public RequestOptions transform(Transformation<Bitmap> transformation) {
        return withBitmapTransformation(transformation);
    }

    @Override
    public RequestOptions override(int width, int height) {
        return withOverrideSize(width, height);
    }

    /**
     * Goes through withApply, which CachedRequestManager and CachedRequestBuilder call to copy
     * plain options into this class.
     */
    @Override
    public RequestOptions apply(RequestOptions options) {
        return withApply(options);
    }

    /**
     * Glide mixes the signature key into its cache keys, so a different signature gives a separate
     * cache entry.
     */
    @Override
    public RequestOptions signature(Key signature) {
        return withSignature(signature);
    }

    @Override
    public RequestOptions centerCrop() {
        return withCenterCrop();
    }

    @Override
    public RequestOptions fitCenter() {
        return withFitCenter();
    }

    @Override
    public RequestOptions centerInside() {
        return withCenterInside();
    }

    @Override
    public RequestOptions dontAnimate() {
        return withDontAnimate();
    }

    @Override
    public RequestOptions circleCrop() {
        return withCircleCrop();
    }

    @Override
    public RequestOptions dontTransform() {
        return withDontTransform();
    }

    @Override
    public RequestOptions clone() {
        return copyOptions();
    }

    /**
     * Sets the resource class that Glide decodes into.
     */
    @Override
    public RequestOptions decode(Class<?> cls) {
        return withTranscodeClass(cls);
    }

    public final CachedRequestOptions withSizeMultiplier(float multiplier) {
        return (CachedRequestOptions) super.sizeMultiplier(multiplier);
    }

    public final CachedRequestOptions withUseAnimationPool(boolean enabled) {
        return (CachedRequestOptions) super.useAnimationPool(enabled);
    }

    /**
     * With DiskCacheStrategy.NONE nothing is written to or read from disk;
     * CachedRequestBuilder.noCache relies on this.
     */
    public final CachedRequestOptions withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (CachedRequestOptions) super.diskCacheStrategy(strategy);
    }

    /**
     * Priority orders pending requests in Glide's queue.
     */
    public final CachedRequestOptions withPriority(Priority priority) {
        return (CachedRequestOptions) super.priority(priority);
    }

    /**
     * When enabled, a load that misses every cache fails instead of fetching.
     */
    public final CachedRequestOptions withOnlyRetrieveFromCache(boolean enabled) {
        return (CachedRequestOptions) super.onlyRetrieveFromCache(enabled);
    }

    public final CachedRequestOptions withOverrideSize(int width, int height) {
        return (CachedRequestOptions) super.override(width, height);
    }

    public final CachedRequestOptions withSignature(Key signature) {
        return (CachedRequestOptions) super.signature(signature);
    }

    /**
     * clone() ends here, so copies keep this class.
     */
    public final CachedRequestOptions copyOptions() {
        return (CachedRequestOptions) super.clone();
    }

    public final <T> CachedRequestOptions withOption(Option<T> option, T value) {
        return (CachedRequestOptions) super.set(option, value);
    }

    public final CachedRequestOptions withTranscodeClass(Class<?> cls) {
        return (CachedRequestOptions) super.decode(cls);
    }

    public final CachedRequestOptions withDownsampleStrategy(DownsampleStrategy strategy) {
        return (CachedRequestOptions) super.downsample(strategy);
    }

    public final CachedRequestOptions withCenterCrop() {
        return (CachedRequestOptions) super.centerCrop();
    }

    public final CachedRequestOptions withFitCenter() {
        return (CachedRequestOptions) super.fitCenter();
    }

    public final CachedRequestOptions withCenterInside() {
        return (CachedRequestOptions) super.centerInside();
    }

    public final CachedRequestOptions withBitmapTransformation(Transformation<Bitmap> transformation) {
        return (CachedRequestOptions) super.transform(transformation);
    }

    /**
     * withDontAnimate exists only on this class. The builder converts its options to this type
     * before calling it.
     */
    public final CachedRequestOptions withDontAnimate() {
        return (CachedRequestOptions) super.dontAnimate();
    }

    /**
     * Merges the given options into this one: values marked as set in options replace this
     * object's values, and the rest are kept.
     */
    public final CachedRequestOptions withApply(RequestOptions options) {
        return (CachedRequestOptions) super.apply(options);
    }

    public final CachedRequestOptions withCircleCrop() {
        return (CachedRequestOptions) super.circleCrop();
    }

    /**
     * Removes transformations, so the decoded image is used as it is.
     */
    public final CachedRequestOptions withDontTransform() {
        return (CachedRequestOptions) super.dontTransform();
    }
}
