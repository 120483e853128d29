/*
 * Changes the user's email through UserRepository and reports the outcome in a lazily created
 * LiveData. changeEmail builds a listener that forwards both success and error into that LiveData.
 * The listener only writes once the LiveData exists, so a screen must call getChangeEmailResult
 * before changeEmail.
 */
package com.zaldanor.receipt.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.TorreNix.generatedAPI.user.UpdateUserInfoRequest;
import com.zaldanor.receipt.model.data.Resource;
import com.zaldanor.receipt.model.repository.BaseRepository;
import com.zaldanor.receipt.model.repository.UserRepository;

public class ChangeEmailViewModel extends ViewModel {

    private MutableLiveData<Resource<UpdateUserInfoRequest>> emailData;

    public MutableLiveData<Resource<UpdateUserInfoRequest>> getChangeEmailResult() {
        if (emailData == null) {
            emailData = new MutableLiveData<>();
        }
        return emailData;
    }

    public void changeEmail(String email) {
        BaseRepository.ConnectorListener listener = new BaseRepository.ConnectorListener<UpdateUserInfoRequest>() {
            @Override
            public void onNext(Resource<UpdateUserInfoRequest> response) {
                // emailData exists only after getChangeEmailResult() has been called, and before that the
                // response is dropped. Observe first, then call changeEmail.
                if (emailData != null) {
                    emailData.setValue(response);

                }
            }

            @Override
            public void onError(Resource<UpdateUserInfoRequest> response) {
                if (emailData != null) {
                    emailData.setValue(response);
                }
            }
        };
        // The email is the fourth of the six field arguments, and the other five are null. The
        // listener comes last.
        UserRepository.getInstance().updateUserInfo(null,
                null, null, email, null, null, listener);
    }
}
