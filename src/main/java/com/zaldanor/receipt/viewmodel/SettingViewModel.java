/*
 * Serves the settings screen. updateCurrency asks CurrencyRepository to change the default
 * currency, and the result reaches the live data keyed by SetUserConfigRequest, which
 * getUserConfigUpdate returns. getCurrencyList hands out a lazily created live data for the
 * currency list.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.model.Currency;
import com.TorreNix.generatedAPI.userconfig.request.SetUserConfigRequest;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.CurrencyRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

import java.util.List;

/**
 * Settings screen: the default currency update and the currency list for the bottom picker.
 */
public class SettingViewModel extends BaseViewModel {

    private MutableLiveData<Resource<List<Currency>>> currencyList;

    public SettingViewModel(Application application) {
        super(application);
    }

    /**
     * Created on the first call and reused after that. Nothing in this class posts a value to it.
     */
    public LiveData<Resource<List<Currency>>> getCurrencyList() {
        if (currencyList == null) {
            currencyList = new MutableLiveData<>();
        }
        return currencyList;
    }

    public LiveData<Resource<SetUserConfigRequest>> getUserConfigUpdate() {
        return getLiveData(SetUserConfigRequest.class);
    }

    public void updateCurrency(Long currencyId) {
        // Every call posts to the same keyed live data, so one observer sees each update's result
        // in turn.
        CurrencyRepository.getInstance().updateDefaultCurrency(currencyId,
                new BaseRepository.SimpleConnectorListener<>(getLiveData(SetUserConfigRequest.class)));
    }
}
