/*
 * Backs an account screen with four independent requests through UserRepository: a visitor
 * sign-in, logout, an avatar upload and a nickname change. Each request publishes success or error
 * to its own lazily created LiveData of Resource. A callback sets its LiveData only if the getter
 * has already run; a result that arrives earlier is dropped. The avatar and nickname updates share
 * one repository call and one result type but keep separate LiveData, so each observer sees only
 * its own change.
 */
package com.zaldanor.receipt.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.TorreNix.generatedAPI.user.Logout;
import com.TorreNix.generatedAPI.user.UpdateUserInfoRequest;
import com.TorreNix.generatedAPI.user.VisitorLoginRequest;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.UserRepository;

import java.io.File;

public class PersonalInfoViewModel extends ViewModel {

    /**
     * Null until getVisitorLoginResult runs; visitorLogin writes both outcomes here.
     */
    private MutableLiveData<Resource<VisitorLoginRequest>> visitorState;
    private MutableLiveData<Resource<Logout>> logoutState;
    private MutableLiveData<Resource<UpdateUserInfoRequest>> avatarUpdateState;
    private MutableLiveData<Resource<UpdateUserInfoRequest>> nicknameUpdateState;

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

    public MutableLiveData<Resource<Logout>> getLogoutResult() {
        if (logoutState == null) {
            logoutState = new MutableLiveData<>();
        }
        return logoutState;
    }

    /**
     * Exposed as read-only LiveData; only the callbacks in uploadAvatar set it.
     */
    public LiveData<Resource<UpdateUserInfoRequest>> getUploadAvatarResult() {
        if (avatarUpdateState == null) {
            avatarUpdateState = new MutableLiveData<>();
        }
        return avatarUpdateState;
    }

    /**
     * Read-only view of nicknameUpdateState; only the callbacks in updateNickname set it.
     */
    public LiveData<Resource<UpdateUserInfoRequest>> getUpdateNicknameResult() {
        if (nicknameUpdateState == null) {
            nicknameUpdateState = new MutableLiveData<>();
        }
        return nicknameUpdateState;
    }

    /**
     * Both outcomes go to logoutState, and only if getLogoutResult has already run.
     */
    public void logout() {
        UserRepository.getInstance().logout(new BaseRepository.ConnectorListener<Logout>() {
            @Override
            public void onNext(Resource<Logout> resource) {
                if (logoutState != null) {
                    logoutState.setValue(resource);
                }
            }

            @Override
            public void onError(Resource<Logout> resource) {
                if (logoutState != null) {
                    logoutState.setValue(resource);
                }
            }
        });
    }

    public void uploadAvatar(File file) {
        // Only the fifth argument, the file, is set; the other five are null.
        UserRepository.getInstance().updateUserInfo(null, null, null, null, file, null, new BaseRepository.ConnectorListener<UpdateUserInfoRequest>() {
            @Override
            public void onNext(Resource<UpdateUserInfoRequest> resource) {
                if (avatarUpdateState != null) {
                    avatarUpdateState.setValue(resource);
                }
            }

            @Override
            public void onError(Resource<UpdateUserInfoRequest> resource) {
                if (avatarUpdateState != null) {
                    avatarUpdateState.setValue(resource);
                }
            }
        });
    }

    public void updateNickname(String nickname) {
        // Only the first argument, the nickname, is set; the other five are null, and results go
        // to nicknameUpdateState, never to avatarUpdateState.
        UserRepository.getInstance().updateUserInfo(nickname, null, null, null, null, null, new BaseRepository.ConnectorListener<UpdateUserInfoRequest>() {
            @Override
            public void onNext(Resource<UpdateUserInfoRequest> resource) {
                if (nicknameUpdateState != null) {
                    nicknameUpdateState.setValue(resource);
                }
            }

            @Override
            public void onError(Resource<UpdateUserInfoRequest> resource) {
                if (nicknameUpdateState != null) {
                    nicknameUpdateState.setValue(resource);
                }
            }
        });
    }
}
