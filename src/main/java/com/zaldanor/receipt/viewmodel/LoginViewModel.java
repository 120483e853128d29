/*
 * Runs the two sign-in paths, email with password and third-party, through the singleton
 * UserRepository. Each path publishes its outcome, success or error, to its own lazily created
 * LiveData of Resource. A result is posted only if the matching getter ran before the callback
 * fires; otherwise it is dropped.
 */
package com.zaldanor.receipt.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.TorreNix.generatedAPI.enums.SnsType;
import com.TorreNix.generatedAPI.user.Login;
import com.TorreNix.generatedAPI.user.ThirdLogin;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.UserRepository;

import java.io.File;

public class LoginViewModel extends ViewModel {

    /**
     * Null until getLoginResult runs; login writes both outcomes here.
     */
    private MutableLiveData<Resource<Login>> loginState;
    /**
     * Counterpart of loginState for thirdPartyLogin, null until getThirdLoginResult runs.
     */
    private MutableLiveData<Resource<ThirdLogin>> thirdPartyLoginState;

    public MutableLiveData<Resource<Login>> getLoginResult() {
        if (loginState == null) {
            loginState = new MutableLiveData<>();
        }
        return loginState;
    }

    public MutableLiveData<Resource<ThirdLogin>> getThirdLoginResult() {
        if (thirdPartyLoginState == null) {
            thirdPartyLoginState = new MutableLiveData<>();
        }
        return thirdPartyLoginState;
    }

    public void login(String email, String password) {
        UserRepository.getInstance().login(email, password,
                new BaseRepository.ConnectorListener<Login>() {
                    @Override
                    public void onNext(Resource<Login> resource) {
                        if (loginState != null) {
                            loginState.setValue(resource);
                        }
                    }

                    @Override
                    public void onError(Resource<Login> resource) {
                        if (loginState != null) {
                            loginState.setValue(resource);
                        }
                    }
                });
    }

    /**
     * The arguments are reordered for the repository call: openId and snsType go first, then
     * nickname, avatar and email.
     */
    public void thirdPartyLogin(String nickname, File avatar, String email, SnsType snsType, String openId) {
        UserRepository.getInstance().thirdPartLogin(openId, snsType, nickname, avatar, email,
                new BaseRepository.ConnectorListener<ThirdLogin>() {
                    @Override
                    public void onNext(Resource<ThirdLogin> resource) {
                        if (thirdPartyLoginState != null) {
                            thirdPartyLoginState.setValue(resource);
                        }
                    }

                    @Override
                    public void onError(Resource<ThirdLogin> resource) {
                        if (thirdPartyLoginState != null) {
                            thirdPartyLoginState.setValue(resource);
                        }
                    }
                });
    }
}
