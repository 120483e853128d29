/*
 * Receives the outcome of building an Attachment from an image, with separate success and failure
 * methods.
 */
package com.zaldanor.receipt.common.callback;

import com.zaldanor.receipt.model.Attachment;

/**
 * Result of turning a picked or captured image into an Attachment. A failure may report a null
 * attachment.
 */
public interface AttachmentCallback {
    void onAttachmentReady(Attachment attachment);

    void onAttachmentFailed(Attachment attachment);
}
