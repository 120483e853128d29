/*
 * Fetches the app configuration when refreshVip is called and writes either the response or an
 * error resource from ErrorMapper into the base class's LiveData keyed by AppConfig, so one
 * observer sees both outcomes. groupLiveData is a public field that callers read or set directly.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.model.AppConfig;
import com.TorreNix.generatedAPI.model.Group;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.model.repository.ConfigRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

public class AccountViewModel extends BaseViewModel {

    public MutableLiveData<Group> groupLiveData=new MutableLiveData<>();

    public AccountViewModel(Application application) {
        super(application);
    }

    /**
     * Both callbacks use setValue, which must run on the main thread, so the subscription has to
     * deliver there.
     */
    public void refreshVip() {
        ConfigRepository.getInstance().getAppConfig()
                .subscribe(response -> getLiveData(AppConfig.class).setValue(response),
                        e -> getLiveData(AppConfig.class).setValue(ErrorMapper.toErrorResourceWithCode(e)));
    }


}
