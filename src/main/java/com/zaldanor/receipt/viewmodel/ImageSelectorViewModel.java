/*
 * Fetches the app configuration each time loadConfig is called. It writes either the response or
 * an error resource from ErrorMapper into the base class's LiveData keyed by AppConfig, in the
 * same way as AccountViewModel.refreshVip.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;

import com.TorreNix.generatedAPI.model.AppConfig;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.model.repository.ConfigRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

public class ImageSelectorViewModel extends BaseViewModel {
    public ImageSelectorViewModel(Application application) {
        super(application);
    }

    public void loadConfig() {
        ConfigRepository.getInstance().getAppConfig()
                .subscribe(response -> getLiveData(AppConfig.class).setValue(response),
                        e -> getLiveData(AppConfig.class).setValue(ErrorMapper.toErrorResourceWithCode(e)));
    }
}
