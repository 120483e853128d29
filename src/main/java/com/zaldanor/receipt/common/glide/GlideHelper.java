/*
 * Returns Glide's request manager for the context, cast so callers get the cached builder API.
 */
package com.zaldanor.receipt.common.glide;

import android.content.Context;

public final class GlideHelper {
    public static CachedRequestManager with(Context context) {
        return (CachedRequestManager) com.bumptech.glide.Glide.with(context);
    }
}
