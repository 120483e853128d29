/*
 * Resolves a media type string to its external MediaStore content URI through a shared instance
 * with no state.
 */
package com.zaldanor.receipt.common.media;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * Maps the type part of a media document id ("image", "video", "audio") to its MediaStore table.
 */
public class MediaStoreHelper {
    private static final MediaStoreHelper instance = new MediaStoreHelper();

    public static MediaStoreHelper getInstance() {
        return instance;
    }

    /**
     * Returns null for any other type.
     */
    public Uri getContentUri(String type) {
        // Because equals is called on the constant, a null type falls through to null instead of
        // throwing; matching is case-sensitive, so "Image" also gives null.
        if ("image".equals(type)) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if ("video".equals(type)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(type)) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        return null;
    }
}
