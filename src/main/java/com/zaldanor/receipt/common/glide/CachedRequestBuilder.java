package com.zaldanor.receipt.common.glide;

import android.content.Context;

import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.m;

/**
 * Same forwarding as CachedRequestOptions: overrides call the typed methods, which call super and
 * cast, so chaining keeps this builder type. The typed methods must not call the overrides, or
 * they recurse.
 */
public class CachedRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {
    @Override
    public k K(float multiplier) {
        return thumbnailSizeMultiplier(multiplier);
    }

    @Override
    public k a(com.bumptech.glide.e.e_2 options) {
        return apply(options);
    }

    @Override
    public k a(k thumbnailRequest) {
        return thumbnail(thumbnailRequest);
    }

    @Override
    public k a(m transitionOptions) {
        return transition(transitionOptions);
    }

    @Override
    public k ah(String str) {
        return loadString(str);
    }

    @Override
    public k ax(Object obj) {
        return loadObject(obj);
    }

    /**
     * Same result as sN(); both end in copyBuilder.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyBuilder();
    }

    @Override
    public k i(Integer num) {
        return loadResourceId(num);
    }

    @Override
    public k sN() {
        return copyBuilder();
    }

    /**
     * Package-private; CachedRequestManager.asType creates it.
     */
    CachedRequestBuilder(com.bumptech.glide.e_2 glide, l requestTracker, Class<TranscodeType> transcodeClass,
                         Context context) {
        super(glide, requestTracker, transcodeClass, context);
    }

    public CachedRequestBuilder<TranscodeType> enableCrossFade() {
        // withCrossFade exists only on CachedRequestOptions, so options of any other kind in auR
        // are first passed through withApply into a new CachedRequestOptions.
        if (sM() instanceof CachedRequestOptions) {
            auR = ((CachedRequestOptions) sM()).withCrossFade();
        } else {
            auR = new CachedRequestOptions()
                    .withApply(auR)
                    .withCrossFade();
        }
        return this;
    }

    public CachedRequestBuilder<TranscodeType> apply(com.bumptech.glide.e.e_2 options) {
        return (CachedRequestBuilder<TranscodeType>) super.a(options);
    }

    public CachedRequestBuilder<TranscodeType> transition(m<?, ? super TranscodeType> transitionOptions) {
        return (CachedRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    public CachedRequestBuilder<TranscodeType> thumbnail(k<TranscodeType> thumbnailRequest) {
        return (CachedRequestBuilder<TranscodeType>) super.a(thumbnailRequest);
    }

    public CachedRequestBuilder<TranscodeType> thumbnailSizeMultiplier(float multiplier) {
        return (CachedRequestBuilder<TranscodeType>) super.K(multiplier);
    }

    public CachedRequestBuilder<TranscodeType> loadObject(Object obj) {
        return (CachedRequestBuilder<TranscodeType>) super.ax(obj);
    }

    public CachedRequestBuilder<TranscodeType> loadString(String str) {
        return (CachedRequestBuilder<TranscodeType>) super.ah(str);
    }

    public CachedRequestBuilder<TranscodeType> loadResourceId(Integer num) {
        return (CachedRequestBuilder<TranscodeType>) super.i(num);
    }

    public CachedRequestBuilder<TranscodeType> copyBuilder() {
        return (CachedRequestBuilder<TranscodeType>) super.sN();
    }
}
