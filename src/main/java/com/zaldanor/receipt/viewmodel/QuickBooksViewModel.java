/*
 * View model for the QuickBooks screens. Each action first posts an empty loading resource, then
 * hands a `SimpleConnectorListener` around the same live data to a repository for the result. The
 * public getters return those same keyed live data objects, so an observer attached through a
 * getter sees both the loading state and the outcome.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;

import com.TorreNix.generatedAPI.model.QbBankAccount;
import com.TorreNix.generatedAPI.quickbooks.Disconnect;
import com.TorreNix.generatedAPI.quickbooks.GetUserQbInfo;
import com.TorreNix.generatedAPI.quickbooks.SyncData;
import com.TorreNix.generatedAPI.userconfig.request.GetUserConfigRequest;
import com.TorreNix.generatedAPI.userconfig.request.SetUserConfigRequest;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.ConfigRepository;
import com.zaldanor.receipt.model.repository.QuickBooksRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

/**
 * QuickBooks dashboard and configuration. Each action posts loading first, then its result, to
 * the live data keyed by its request class.
 */
public class QuickBooksViewModel extends BaseViewModel {

    public QuickBooksViewModel(Application application) {
        super(application);
    }

    /**
     * `getLiveData` with the same class returns the live data the matching action writes to.
     */
    public LiveData<Resource<GetUserConfigRequest>> getConfigLiveData() {
        return getLiveData(GetUserConfigRequest.class);
    }

    /**
     * No action in this class loads this one.
     */
    public LiveData<Resource<GetUserQbInfo>> getQbInfoLiveData() {
        return getLiveData(GetUserQbInfo.class);
    }

    public LiveData<Resource<SetUserConfigRequest>> getUpdateConfigLiveData() {
        return getLiveData(SetUserConfigRequest.class);
    }

    public LiveData<Resource<SyncData>> getSyncLiveData() {
        return getLiveData(SyncData.class);
    }

    public LiveData<Resource<Disconnect>> getDisconnectLiveData() {
        return getLiveData(Disconnect.class);
    }

    public void loadUserConfig() {
        // Loading carries null data, so an observer that shows the resource's data loses the
        // earlier config until the result arrives.
        getLiveData(GetUserConfigRequest.class).setValue(Resource.loading(null));
        ConfigRepository.getInstance().getUserConfig(new BaseRepository.SimpleConnectorListener<>(getLiveData(GetUserConfigRequest.class)));
    }

    /**
     * Only the payment account changes; the currency is sent as null.
     */
    public void updatePaymentAccount(QbBankAccount account) {
        getLiveData(SetUserConfigRequest.class).setValue(Resource.loading(null));
        // The first argument is the currency, sent as null.
        ConfigRepository.getInstance().setUserConfig(null, account, new BaseRepository.SimpleConnectorListener<>(getLiveData(SetUserConfigRequest.class)));
    }

    public void sync() {
        getLiveData(SyncData.class).setValue(Resource.loading(null));
        // Sync and disconnect each have their own live data, so one does not overwrite the other's
        // state.
        QuickBooksRepository.getInstance().syncData(new BaseRepository.SimpleConnectorListener<>(getLiveData(SyncData.class)));
    }

    public void disconnect() {
        getLiveData(Disconnect.class).setValue(Resource.loading(null));
        QuickBooksRepository.getInstance().disconnect(new BaseRepository.SimpleConnectorListener<>(getLiveData(Disconnect.class)));
    }
}
