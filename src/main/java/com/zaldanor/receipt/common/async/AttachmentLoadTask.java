/*
 * Turns a content Uri into an Attachment on a background thread, using the application context so
 * that no screen is needed while it works. When the work finishes, the result goes to the listener
 * only if an owning screen is still alive. Otherwise any file it created is deleted so that it
 * isn't left behind.
 */
package com.zaldanor.receipt.common.async;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.AsyncTask;

import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.common.callback.AttachmentCallback;
import com.zaldanor.receipt.common.util.FileHelper;
import com.zaldanor.receipt.common.util.ResourceUtils;
import com.zaldanor.receipt.model.Attachment;

import java.lang.ref.WeakReference;

public class AttachmentLoadTask extends AsyncTask<Void, Void, Attachment> {

    private Uri uri;

    private WeakReference<Activity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    /**
     * The owner is held weakly so that a pending task doesn't keep a destroyed fragment in memory.
     */
    private WeakReference<android.support.v4.app.Fragment> supportFragmentRef;

    private AttachmentCallback listener;

    public AttachmentLoadTask(android.support.v4.app.Fragment fragment, Uri uri, AttachmentCallback listener) {

        supportFragmentRef = new WeakReference<>(fragment);
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    protected Attachment doInBackground(Void... voids) {
        return FileHelper.createAttachment(ReceiptApp.getAppContext(), uri);
    }

    @Override
    protected void onPostExecute(Attachment attachment) {
        // Each reference is null-checked because only the constructor's fragment reference is ever
        // assigned.
        if ((supportFragmentRef != null && ResourceUtils.isSupportFragmentAlive(supportFragmentRef.get())) ||
                (activityRef != null && ResourceUtils.isActivityAlive(activityRef.get())) ||
                (fragmentRef != null && ResourceUtils.isFragmentAlive(fragmentRef.get()))) {
            if (attachment != null) {
                listener.onAttachmentReady(attachment);
            } else {
                // A null attachment is reported as a failure with no error object.
                listener.onAttachmentFailed(null);
            }
        } else {
            if (attachment != null) {
                FileHelper.deleteFileAtPath(ReceiptApp.getAppContext(), attachment.getUri().getPath());
            }
        }
    }
}
