/*
 * Clears Glide's disk cache off the main thread, then reports completion on the main thread
 * through onPostExecute. Glide requires clearDiskCache to run on a background thread.
 */
package com.zaldanor.receipt.common.async;

import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.zaldanor.receipt.ReceiptApp;

public class ClearCacheTask extends AsyncTask<Void, Void, Void> {

    public interface Callback {
        void onFinished();
    }

    private Callback callback;

    public ClearCacheTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Glide.get(ReceiptApp.getAppContext()).clearDiskCache();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The callback may be null, in which case the task simply runs to completion.
        if (callback != null) {
            callback.onFinished();
        }
    }
}
