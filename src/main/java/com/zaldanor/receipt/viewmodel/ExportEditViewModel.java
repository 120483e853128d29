/*
 * Exports a list of bill ids through QuickBooksRepository and separately loads the user's info.
 * The export posts a loading state to its own lazily created LiveData, then forwards success or
 * error into it. The user info result goes into the base class's LiveData keyed by GetUserInfo.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.quickbooks.SendBillByQb;
import com.TorreNix.generatedAPI.user.GetUserInfo;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.QuickBooksRepository;
import com.zaldanor.receipt.model.repository.UserRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

import java.util.List;

public class ExportEditViewModel extends BaseViewModel {

    private MutableLiveData<Resource<SendBillByQb>> qbResult;

    public ExportEditViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Resource<SendBillByQb>> getQbExportResult() {
        if (qbResult == null) {
            qbResult = new MutableLiveData<>();
        }
        return qbResult;
    }

    public void exportToQuickBooks(List<Long> billIds) {
        // Going through the getter creates the LiveData if needed, so the loading state and the
        // result are never dropped.
        getQbExportResult().setValue(Resource.loading());
        BaseRepository.ConnectorListener listener = new BaseRepository.ConnectorListener<SendBillByQb>() {
            @Override
            public void onNext(Resource<SendBillByQb> response) {
                getQbExportResult().setValue(response);
            }

            @Override
            public void onError(Resource<SendBillByQb> response) {
                getQbExportResult().setValue(response);
            }
        };
        // billIds goes to the repository as given.
        QuickBooksRepository.getInstance().sendBillByQb(billIds, listener);
    }

    public void loadUserInfo() {
        // This result goes to the keyed base-class LiveData, not to qbResult.
        UserRepository.getInstance().getUserInfo(
                new BaseRepository.SimpleConnectorListener<>(getLiveData(GetUserInfo.class)));
    }
}
