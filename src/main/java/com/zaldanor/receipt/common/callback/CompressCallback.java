/*
 * Receives the output file, or the error, of an image compression or copy.
 */
package com.zaldanor.receipt.common.callback;

import java.io.File;

/**
 * Result of an image compression or copy run; both methods are called on the main thread.
 */
public interface CompressCallback {
    void onSuccess(File file);

    void onError(Throwable e);
}
