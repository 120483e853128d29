/*
 * Handles account work for the main screen: a visitor sign-in through UserRepository, a refresh of
 * the current user and a fetch of the app configuration. The user refresh also saves the user to
 * AppSettings and posts a clear event on the EventBus before its observers are notified.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.model.AppConfig;
import com.TorreNix.generatedAPI.model.User;
import com.TorreNix.generatedAPI.user.VisitorLoginRequest;
import com.zaldanor.commons.event.EventBus;
import com.zaldanor.commons.event.RxMessage;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.ConfigRepository;
import com.zaldanor.receipt.model.repository.UserRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

/**
 * visitorLogin reports through its own lazily created LiveData. refreshUser and loadAppConfig
 * publish through getLiveData, keyed by the data class.
 */
public class MainViewModel extends BaseViewModel {

    /**
     * Null until getVisitorLoginResult runs; a visitor-login result that arrives before then is
     * dropped.
     */
    private MutableLiveData<Resource<VisitorLoginRequest>> visitorState;

    public MainViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Resource<VisitorLoginRequest>> getVisitorLoginResult() {
        if (visitorState == null) {
            visitorState = new MutableLiveData<>();
        }
        return visitorState;
    }

    public void visitorLogin() {
        UserRepository.getInstance().visitorLogin(new BaseRepository.ConnectorListener<VisitorLoginRequest>() {
            @Override
            public void onNext(Resource<VisitorLoginRequest> resource) {
                if (visitorState != null) {
                    visitorState.setValue(resource);
                }
            }

            @Override
            public void onError(Resource<VisitorLoginRequest> resource) {
                if (visitorState != null) {
                    visitorState.setValue(resource);
                }
            }
        });
    }

    public void refreshUser() {
        // The success path runs three steps in order: the user is saved to AppSettings, a
        // ClearEvent goes out on the EventBus, and only then do observers of the User LiveData get
        // the resource, so they read settings that are already updated.
        UserRepository.getInstance().getUserInfoObservable().subscribe(resource -> {
            // resource.data is cast to User, so the observable must deliver a User payload; any
            // other type throws ClassCastException here.
            AppSettings.saveUser((User) resource.data);
            EventBus.getInstance().post(new RxMessage.ClearEvent());
            getLiveData(User.class).setValue(resource);
        }, e ->
                getLiveData(User.class).setValue(ErrorMapper.toErrorResourceWithCode(e))

        );
    }

    public void loadAppConfig() {
        // The configuration is passed straight through without being saved, and errors are mapped
        // the same way as in refreshUser.
        ConfigRepository.getInstance().getAppConfig().subscribe(resource ->
                getLiveData(AppConfig.class).setValue(resource),
                e ->
                        getLiveData(AppConfig.class).setValue(ErrorMapper.toErrorResourceWithCode(e))
        );
    }
}
