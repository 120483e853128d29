/*
 * Holds a lazily created LiveData for the result of a user-info update. Nothing in this class
 * writes to it, so its values come from whoever obtains it through getUserResult.
 */
package com.zaldanor.receipt.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.TorreNix.generatedAPI.user.UpdateUserInfoRequest;
import com.zaldanor.receipt.model.data.Resource;

public class AccountingViewModel extends ViewModel {

    private MutableLiveData<Resource<UpdateUserInfoRequest>> resourceData;


    public MutableLiveData<Resource<UpdateUserInfoRequest>> getUserResult() {
        if (resourceData == null) {
            resourceData = new MutableLiveData<>();
        }
        return resourceData;
    }

}
