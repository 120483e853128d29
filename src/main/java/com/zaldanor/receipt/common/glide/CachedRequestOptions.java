package com.zaldanor.receipt.common.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.i;
import com.bumptech.glide.load.d.a.j;
import com.bumptech.glide.load.m;

/**
 * Each override forwards to a typed with* method that calls super and casts back, so chained calls
 * keep returning CachedRequestOptions. The casts hold only while the superclass returns an
 * instance of this class.
 */
public final class CachedRequestOptions extends com.bumptech.glide.e.e_2 implements Cloneable {

    @Override
    public com.bumptech.glide.e.e_2 L(float multiplier) {
        return withSizeMultiplier(multiplier);
    }

    @Override
    public com.bumptech.glide.e.e_2 a(j strategy) {
        return withDownsampleStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.e.e_2 aN(boolean enabled) {
        return withUseAnimationPool(enabled);
    }

    @Override
    public com.bumptech.glide.e.e_2 aO(boolean enabled) {
        return withOnlyRetrieveFromCache(enabled);
    }

    @Override
    public com.bumptech.glide.e.e_2 b(i priority) {
        return withPriority(priority);
    }

    @Override
    public com.bumptech.glide.e.e_2 b(com.bumptech.glide.load.b.i strategy) {
        return withDiskCacheStrategy(strategy);
    }

    @Override
    public <Y> com.bumptech.glide.e.e_2 b(com.bumptech.glide.load.i<Y> option, Y value) {
        return withOption(option, value);
    }

    @Override
    public com.bumptech.glide.e.e_2 b(m<Bitmap> transformation) {
        return withBitmapTransformation(transformation);
    }

    @Override
    public com.bumptech.glide.e.e_2 bb(int width, int height) {
        return withOverrideSize(width, height);
    }

    @Override
    public com.bumptech.glide.e.e_2 c(com.bumptech.glide.e.e_2 options) {
        return withApply(options);
    }

    /**
     * Returns the same copy as wx(). copyOptions declares no checked exception, so
     * CloneNotSupportedException is never thrown from here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyOptions();
    }

    @Override
    public com.bumptech.glide.e.e_2 j(com.bumptech.glide.load.g signature) {
        return withSignature(signature);
    }

    @Override
    public com.bumptech.glide.e.e_2 wA() {
        return withCenterCrop();
    }

    @Override
    public com.bumptech.glide.e.e_2 wB() {
        return withFitCenter();
    }

    @Override
    public com.bumptech.glide.e.e_2 wC() {
        return withCenterInside();
    }

    @Override
    public com.bumptech.glide.e.e_2 wD() {
        return withCrossFade();
    }

    @Override
    public com.bumptech.glide.e.e_2 wE() {
        return withCircleCrop();
    }

    @Override
    public com.bumptech.glide.e.e_2 wF() {
        return withRoundedCorners();
    }

    @Override
    public com.bumptech.glide.e.e_2 wx() {
        return copyOptions();
    }

    @Override
    public com.bumptech.glide.e.e_2 y(Class<?> cls) {
        return withTranscodeClass(cls);
    }

    /**
     * The with* methods must call super, never the override of the same name. That override
     * forwards back here and would recurse until StackOverflowError.
     */
    public final CachedRequestOptions withSizeMultiplier(float multiplier) {
        return (CachedRequestOptions) super.L(multiplier);
    }

    public final CachedRequestOptions withUseAnimationPool(boolean enabled) {
        return (CachedRequestOptions) super.aN(enabled);
    }

    public final CachedRequestOptions withDiskCacheStrategy(com.bumptech.glide.load.b.i strategy) {
        return (CachedRequestOptions) super.b(strategy);
    }

    public final CachedRequestOptions withPriority(i priority) {
        return (CachedRequestOptions) super.b(priority);
    }

    public final CachedRequestOptions withOnlyRetrieveFromCache(boolean enabled) {
        return (CachedRequestOptions) super.aO(enabled);
    }

    public final CachedRequestOptions withOverrideSize(int width, int height) {
        return (CachedRequestOptions) super.bb(width, height);
    }

    public final CachedRequestOptions withSignature(com.bumptech.glide.load.g signature) {
        return (CachedRequestOptions) super.j(signature);
    }

    /**
     * Both clone() and wx() end here, so copies keep this class.
     */
    public final CachedRequestOptions copyOptions() {
        return (CachedRequestOptions) super.wx();
    }

    public final <T> CachedRequestOptions withOption(com.bumptech.glide.load.i<T> option, T value) {
        return (CachedRequestOptions) super.b(option, value);
    }

    public final CachedRequestOptions withTranscodeClass(Class<?> cls) {
        return (CachedRequestOptions) super.y(cls);
    }

    public final CachedRequestOptions withDownsampleStrategy(j strategy) {
        return (CachedRequestOptions) super.a(strategy);
    }

    public final CachedRequestOptions withCenterCrop() {
        return (CachedRequestOptions) super.wA();
    }

    public final CachedRequestOptions withFitCenter() {
        return (CachedRequestOptions) super.wB();
    }

    public final CachedRequestOptions withCenterInside() {
        return (CachedRequestOptions) super.wC();
    }

    public final CachedRequestOptions withBitmapTransformation(m<Bitmap> transformation) {
        return (CachedRequestOptions) super.b(transformation);
    }

    /**
     * withCrossFade exists only on this class. The builder converts its options to this type
     * before calling it.
     */
    public final CachedRequestOptions withCrossFade() {
        return (CachedRequestOptions) super.wD();
    }

    /**
     * CachedRequestManager and CachedRequestBuilder use this to turn other options objects into
     * CachedRequestOptions before storing or extending them.
     */
    public final CachedRequestOptions withApply(com.bumptech.glide.e.e_2 options) {
        return (CachedRequestOptions) super.c(options);
    }

    public final CachedRequestOptions withCircleCrop() {
        return (CachedRequestOptions) super.wE();
    }

    public final CachedRequestOptions withRoundedCorners() {
        return (CachedRequestOptions) super.wF();
    }
}
