/*
 * Offers one request, clearing unsaved invoices, by handing a new ClearUnsavedInvoicesRequest to
 * the base class's requestAsLiveData and returning the LiveData it gives back.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;

import com.TorreNix.generatedAPI.invoice.ClearUnsavedInvoicesRequest;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

public class PhotoViewModel extends BaseViewModel {

    public PhotoViewModel(Application application) {
        super(application);
    }

    public LiveData<Resource<ClearUnsavedInvoicesRequest>> clearUnsaved() {
        return requestAsLiveData(new ClearUnsavedInvoicesRequest());
    }

}
