/*
 * View model for a single receipt page. Every call builds its own `MutableLiveData`, passes it to
 * the repository in a `SimpleConnectorListener` and returns it, so each result stays with the call
 * that made it.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.enums.TicketType;
import com.TorreNix.generatedAPI.enums.TriState;
import com.TorreNix.generatedAPI.invoice.DeleteInvoicesRequest;
import com.TorreNix.generatedAPI.invoice.RecognizedInvoiceNewRequest;
import com.TorreNix.generatedAPI.invoice.UpdateOrCreateInvoice;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.ReceiptRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

import java.io.File;

/**
 * One receipt page: save, delete and re-recognize. Each call returns a live data of its own.
 */
public class ReceiptFragmentViewModel extends BaseViewModel {

    public ReceiptFragmentViewModel(Application application) {
        super(application);
    }

    public LiveData<Resource<UpdateOrCreateInvoice>> saveInvoice(UpdateOrCreateInvoice request) {
        MutableLiveData<Resource<UpdateOrCreateInvoice>> liveData = new MutableLiveData<>();
        ReceiptRepository.getInstance().update(request, new BaseRepository.SimpleConnectorListener<>(liveData));
        return liveData;
    }

    public LiveData<Resource<DeleteInvoicesRequest>> deleteInvoice(Long invoiceId) {
        MutableLiveData<Resource<DeleteInvoicesRequest>> liveData = new MutableLiveData<>();
        // Unlike the capture screen's shared delete live data, each delete here returns its own.
        ReceiptRepository.getInstance().delete(invoiceId, new BaseRepository.SimpleConnectorListener<>(liveData));
        return liveData;
    }

    /**
     * A single image is recognized on its own, as on the capture screen.
     */
    public LiveData<Resource<RecognizedInvoiceNewRequest>> recognizeInvoice(File file, TicketType ticketType) {
        MutableLiveData<Resource<RecognizedInvoiceNewRequest>> liveData = new MutableLiveData<>();
        // `TriState.None` is always sent for `multiple`.
        ReceiptRepository.getInstance().recognizeNew(file, ticketType, TriState.None, new BaseRepository.SimpleConnectorListener<>(liveData));
        return liveData;
    }
}
