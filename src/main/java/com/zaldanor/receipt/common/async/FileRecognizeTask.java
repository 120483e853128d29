/*
 * Uploads one file for invoice recognition inside an IntentService, and reports progress by signal
 * id through FileRecognitionNotifier. The caller picks the id in startRecognition, and the id is
 * passed as an extra so that a listener can match notifications to its request. The service
 * announces the start, sends the request, and then reports either the wrapped invoice list or the
 * error under the same id.
 */
package com.zaldanor.receipt.common.async;

import io.reactivex.Observable;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import com.TorreNix.generatedAPI.enums.TicketType;
import com.TorreNix.generatedAPI.enums.TriState;
import com.TorreNix.generatedAPI.invoice.RecognizedInvoiceNewRequest;
import com.zaldanor.commons.network.ServerConnector;
import com.zaldanor.receipt.common.util.FileRecognitionNotifier;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.model.WrappedInvoice;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class FileRecognizeTask extends IntentService {

    private static final String TASK_NAME = "__background_recognize_task";
    private static final String EXTRA_TASK_SIGNAL_ID = "__extra_signal_id";
    private static final String EXTRA_FILE_TO_RECOGNIZE = "__extra_file_to_recognize";

    /**
     * Holds the id of the intent being handled; the response lambdas read it after the request
     * returns.
     */
    private long signalId = 0;

    public FileRecognizeTask() {
        super(TASK_NAME);
    }

    public static void startRecognition(Activity activity, long signalId, File file) {
        Intent intent = new Intent(activity, FileRecognizeTask.class);
        intent.putExtra(EXTRA_TASK_SIGNAL_ID, signalId);
        // Only the absolute path is passed, since a File cannot be put into an intent extra; the
        // service rebuilds the File from it.
        intent.putExtra(EXTRA_FILE_TO_RECOGNIZE, file.getAbsolutePath());
        activity.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        assert intent != null;
        // A missing id reads as 0.
        signalId = intent.getLongExtra(EXTRA_TASK_SIGNAL_ID, 0);
        String filePath = intent.getStringExtra(EXTRA_FILE_TO_RECOGNIZE);
        LogUtils.logDebug(signalId);
        LogUtils.logDebug(filePath);
        File file = new File(filePath);
        RecognizedInvoiceNewRequest request = new RecognizedInvoiceNewRequest(file, TicketType.None, TriState.None);
        // The start is announced before the request is sent, so listeners know about the job
        // before any result or error can arrive.
        FileRecognitionNotifier.notifyFileToRecognize(signalId);
        ServerConnector.request(request)
                .subscribe(response -> {
                            LogUtils.logDebug(response);
                            // The list is filled synchronously by the inner fromIterable
                            // subscription, so it is complete before notifyFileRecognized is
                            // called.
                            List<WrappedInvoice> list = new LinkedList<>();
                            // Each invoice carries the id of the invoice it repeats, 0 when none.
                            Observable.fromIterable(response.getInvoiceList())
                                    .subscribe(invoice -> list.add(WrappedInvoice.newInstance(invoice.getRepeatInvoiceId() == null ? 0L : invoice.getRepeatInvoiceId(), invoice)));
                            FileRecognitionNotifier.notifyFileRecognized(signalId, list);
                        },
                        throwable -> {
                            LogUtils.logError(throwable);
                            FileRecognitionNotifier.notifyFileError(signalId, throwable);
                        });
    }
}
