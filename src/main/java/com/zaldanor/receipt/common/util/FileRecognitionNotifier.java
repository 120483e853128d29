/*
 * Keeps three pieces of static state per batch id, all guarded by the class lock: the registered
 * listeners, the results that arrived while nobody listened, and the dropped ids. The notify
 * methods take a snapshot of the listeners under the lock and post each callback, so callbacks run
 * later, outside the lock. Only recognized results are kept for absent listeners;
 * file-to-recognize and error reports with no listener are lost.
 */
package com.zaldanor.receipt.common.util;

import android.os.Handler;
import android.os.Looper;

import com.zaldanor.receipt.model.WrappedInvoice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Passes background recognition progress to the screen that queued the files, matched by the
 * batch (signal) id. Calls may come from any thread; listeners are always called on the main
 * thread. Results that arrive while no listener is registered for their id are kept and handed
 * over through onInvoicesAvailable when one registers.
 */
public class FileRecognitionNotifier {

    public interface FileRecognitionListener {
        void onFileToRecognize();

        void onInvoicesAvailable(List<WrappedInvoice> results);

        void onFileRecognized(List<WrappedInvoice> results);

        void onError(Throwable throwable);
    }

    private static final Map<Long, List<FileRecognitionListener>> listeners = new HashMap<>();
    private static final Map<Long, List<WrappedInvoice>> pendingResults = new HashMap<>();
    /**
     * Ids whose work was dropped; anything still reported for them is ignored.
     */
    private static final Set<Long> removedIds = new HashSet<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized void addListener(long id, FileRecognitionListener listener) {
        List<FileRecognitionListener> list = listeners.get(id);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(id, list);
        }
        // Adding the same listener twice keeps one entry, so it gets one callback per report.
        if (!list.contains(listener)) {
            list.add(listener);
        }
        // Removed as it is handed over, so kept results reach only the first listener registered
        // after them, and only once. E.g. results [a] and then [b] for id 5, with nobody
        // listening, arrive as one onInvoicesAvailable([a, b]).
        final List<WrappedInvoice> pending = pendingResults.remove(id);
        if (pending != null && !pending.isEmpty()) {
            mainHandler.post(() -> listener.onInvoicesAvailable(pending));
        }
    }

    /**
     * Callbacks already posted are not withdrawn, so a removed listener may still receive one.
     */
    public static synchronized void removeListener(long id, FileRecognitionListener listener) {
        List<FileRecognitionListener> list = listeners.get(id);
        if (list != null) {
            list.remove(listener);
            // Empty lists are dropped, so notifyFileRecognized sees no listener and starts keeping
            // results again.
            if (list.isEmpty()) {
                listeners.remove(id);
            }
        }
    }

    /**
     * Drops the kept results of the id and ignores whatever is still reported for it.
     */
    public static synchronized void removeFile(long id) {
        pendingResults.remove(id);
        removedIds.add(id);
    }

    public static synchronized void notifyFileToRecognize(long id) {
        if (removedIds.contains(id)) {
            return;
        }
        for (FileRecognitionListener listener : copyListeners(id)) {
            mainHandler.post(listener::onFileToRecognize);
        }
    }

    public static synchronized void notifyFileRecognized(long id, List<WrappedInvoice> results) {
        if (removedIds.contains(id)) {
            return;
        }
        List<FileRecognitionListener> current = copyListeners(id);
        if (current.isEmpty()) {
            // A null results list still creates an empty entry, which addListener then skips.
            List<WrappedInvoice> pending = pendingResults.get(id);
            if (pending == null) {
                pending = new ArrayList<>();
                pendingResults.put(id, pending);
            }
            if (results != null) {
                pending.addAll(results);
            }
            return;
        }
        for (FileRecognitionListener listener : current) {
            // Every listener gets the same list object.
            mainHandler.post(() -> listener.onFileRecognized(results));
        }
    }

    public static synchronized void notifyFileError(long id, Throwable throwable) {
        if (removedIds.contains(id)) {
            return;
        }
        for (FileRecognitionListener listener : copyListeners(id)) {
            mainHandler.post(() -> listener.onError(throwable));
        }
    }

    private static List<FileRecognitionListener> copyListeners(long id) {
        // A copy, so the loops over it are unaffected by listeners added or removed later.
        List<FileRecognitionListener> list = listeners.get(id);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
