/*
 * Fetches the app config through ConfigRepository's observable in two ways. init posts the result,
 * or an error mapped by ErrorMapper.toErrorResourceWithCode, into the shared live data keyed by
 * AppConfig. load does the same into a new live data that it returns to the caller.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.model.AppConfig;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.ConfigRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

/**
 * Camera screen: the app config that decides whether multi-shot needs a subscription.
 */
public class TakePhotoViewModel extends BaseViewModel {

    public TakePhotoViewModel(Application application) {
        super(application);
    }

    /**
     * Fetches the app config ahead of use, so a later load is answered from the stored config.
     * The result lands in the live data keyed by AppConfig.class.
     */
    public void init() {
        // Each call to init starts a fresh fetch and posts into the same keyed live data, so
        // whichever answer comes last is what observers hold.
        ConfigRepository.getInstance().getAppConfig()
                .subscribe(response -> getLiveData(AppConfig.class).setValue(response),
                        e -> getLiveData(AppConfig.class).setValue(ErrorMapper.toErrorResourceWithCode(e)));
    }

    /**
     * Starts a load of the config and returns a live data for this call only, so an observer
     * added per call sees exactly one result. No loading value is posted.
     */
    public LiveData<Resource<AppConfig>> load(Class<AppConfig> clazz) {
        // This instance is not placed in BaseViewModel's maps, so getLiveData(AppConfig.class)
        // never sees this call's result.
        MutableLiveData<Resource<AppConfig>> liveData = new MutableLiveData<>();
        ConfigRepository.getInstance().getAppConfig()
                .subscribe(liveData::setValue,
                        e -> liveData.setValue(ErrorMapper.toErrorResourceWithCode(e)));
        return liveData;
    }
}
