/*
 * View model for the receipt capture screen. Deletes go to one shared live data keyed by
 * `DeleteInvoicesRequest`, so every delete result reaches the same observer. Create project, save
 * all and recognize each build a fresh `MutableLiveData` per call, hand it to the repository in a
 * `SimpleConnectorListener` and return it. The caller must observe the returned object, and no
 * loading state is posted on any path.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.api.project.CreateProject;
import com.TorreNix.generatedAPI.enums.TicketType;
import com.TorreNix.generatedAPI.enums.TriState;
import com.TorreNix.generatedAPI.invoice.DeleteInvoicesRequest;
import com.TorreNix.generatedAPI.invoice.RecognizedInvoiceNewRequest;
import com.TorreNix.generatedAPI.invoice.UpdateAllInvoiceInfoRequest;
import com.TorreNix.generatedAPI.model.InvoiceUpdateItem;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.ReceiptRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

import java.io.File;
import java.util.List;

/**
 * Receipt capture screen. Deletes report to one shared live data; create, save and recognize
 * each return a live data of their own call.
 */
public class ReceiptActivityViewModel extends BaseViewModel {

    public ReceiptActivityViewModel(Application application) {
        super(application);
    }

    public LiveData<Resource<DeleteInvoicesRequest>> getDeleteResult() {
        // Observe this before calling `deleteInvoice`; results of several deletes arrive on it one
        // after another.
        return getLiveData(DeleteInvoicesRequest.class);
    }

    public void deleteInvoice(Long invoiceId) {
        ReceiptRepository.getInstance().delete(invoiceId, new BaseRepository.SimpleConnectorListener<>(getLiveData(DeleteInvoicesRequest.class)));
    }

    public LiveData<Resource<CreateProject>> createProject(String name) {
        // A new live data on every call, so two project creations never share a result.
        MutableLiveData<Resource<CreateProject>> liveData = new MutableLiveData<>();
        ReceiptRepository.getInstance().createProject(name, new BaseRepository.SimpleConnectorListener<>(liveData));
        return liveData;
    }

    /**
     * Saves every page in one request with the fields each page carries.
     */
    public LiveData<Resource<UpdateAllInvoiceInfoRequest>> saveInvoices(List<InvoiceUpdateItem> invoices) {
        MutableLiveData<Resource<UpdateAllInvoiceInfoRequest>> liveData = new MutableLiveData<>();
        // The whole list goes in one request; an empty list is passed on as is.
        ReceiptRepository.getInstance().updateAll(invoices, new BaseRepository.SimpleConnectorListener<>(liveData));
        return liveData;
    }

    /**
     * A null file with a ticket type asks for a sample invoice of that type.
     */
    public LiveData<Resource<RecognizedInvoiceNewRequest>> recognize(File file, TicketType ticketType, TriState multiple) {
        MutableLiveData<Resource<RecognizedInvoiceNewRequest>> liveData = new MutableLiveData<>();
        // `multiple` is passed through as given, unlike the page view model, which always sends
        // `TriState.None`.
        ReceiptRepository.getInstance().recognizeNew(file, ticketType, multiple, new BaseRepository.SimpleConnectorListener<>(liveData));
        return liveData;
    }
}
