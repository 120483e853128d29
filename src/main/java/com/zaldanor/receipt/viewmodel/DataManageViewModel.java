/*
 * Drives a user-data deletion flow. startDelete performs a visitor login whose result goes into
 * the base class's LiveData keyed by VisitorLoginRequest. submitRequest sends user text through
 * sendUserInfo, and confirmDelete asks the repository to clear user info. The submit and clear
 * outcomes go to lazily created LiveData, which must be obtained through getSubmitResult and
 * getPrepareResult before the calls, or the results are discarded.
 */
package com.zaldanor.receipt.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.user.ClearUserInfo;
import com.TorreNix.generatedAPI.user.SendUserInfo;
import com.TorreNix.generatedAPI.user.VisitorLoginRequest;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.UserRepository;
import com.zaldanor.receipt.viewmodel.base.BaseViewModel;

public class DataManageViewModel extends BaseViewModel {

    private MutableLiveData<Resource<ClearUserInfo>> clearData;
    private MutableLiveData<Resource<SendUserInfo>> userInfoData;

    public DataManageViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Resource<ClearUserInfo>> getPrepareResult() {
        if (clearData == null) {
            clearData = new MutableLiveData<>();
        }
        return clearData;
    }

    public MutableLiveData<Resource<SendUserInfo>> getSubmitResult() {
        if (userInfoData == null) {
            userInfoData = new MutableLiveData<>();
        }
        return userInfoData;
    }

    /**
     * The result goes to the keyed base-class LiveData, not to either field below.
     */
    public void startDelete() {
        UserRepository.getInstance().visitorLogin(new BaseRepository.SimpleConnectorListener<>(getLiveData(VisitorLoginRequest.class)));
    }

    /**
     * content is passed on unchanged, and no loading state is posted before sending.
     */
    public void submitRequest(String content) {
        BaseRepository.ConnectorListener listener = new BaseRepository.ConnectorListener<SendUserInfo>() {
            @Override
            public void onNext(Resource<SendUserInfo> response) {
                // The response is kept only if getSubmitResult() was called earlier. Otherwise it
                // is dropped.
                if (userInfoData != null) {
                    userInfoData.setValue(response);
                }
            }

            @Override
            public void onError(Resource<SendUserInfo> response) {
                if (userInfoData != null) {
                    userInfoData.setValue(response);

                }
            }
        };
        UserRepository.getInstance().sendUserInfo(content, listener);
    }

    public void confirmDelete() {
        BaseRepository.ConnectorListener<ClearUserInfo> listener = new BaseRepository.ConnectorListener<ClearUserInfo>() {
            @Override
            public void onNext(Resource<ClearUserInfo> response) {
                // The same rule applies here: without an earlier getPrepareResult() call, the outcome
                // is discarded.
                if (clearData != null)
                    clearData.setValue(response);
            }

            @Override
            public void onError(Resource<ClearUserInfo> response) {
                if (clearData != null)
                    clearData.setValue(response);
            }
        };
        // Success and error both go to the same LiveData, so observers must tell them apart from
        // the Resource itself.
        UserRepository.getInstance().clearUserInfo(listener);
    }

}
