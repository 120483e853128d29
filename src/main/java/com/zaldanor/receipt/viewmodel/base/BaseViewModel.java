/*
 * Gives every view model a registry of MutableLiveData holding a Resource, keyed by class, so the
 * same class always yields the same live data. getLiveData picks one of two maps depending on
 * whether the class extends BaseModel, and creates the entry on first use. sendRequest sends a
 * request through ServerConnector and writes success or a mapped error into a caller's live data.
 * requestAsLiveData does the same into a fresh live data for one call.
 */
package com.zaldanor.receipt.viewmodel.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.TorreNix.generatedAPI.base.BaseModel;
import com.zaldanor.commons.network.ServerConnector;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.model.data.MessageLiveDataMap;
import com.zaldanor.receipt.model.data.ModelLiveDataMap;
import com.zaldanor.receipt.model.data.Resource;

import java.util.HashMap;

/**
 * Base of the view models: keeps one live data per result class, created on first use, so a
 * screen and its view model meet on the class of the data they exchange.
 */
public class BaseViewModel extends AndroidViewModel {

    /**
     * Model results (BaseModel subclasses) and request results are kept apart; each map holds at
     * most one live data per class.
     */
    private final ModelLiveDataMap modelLiveDataMap = new ModelLiveDataMap();
    /**
     * getLiveData uses both fields as a raw HashMap, so both map types are HashMap subtypes keyed
     * by Class.
     */
    private final MessageLiveDataMap messageLiveDataMap = new MessageLiveDataMap();

    public BaseViewModel(Application application) {
        super(application);
    }

    /**
     * Returns the live data kept for the class, creating it on the first call. Every later call
     * with the same class returns the same instance.
     */
    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<Resource<T>> getLiveData(Class<T> clazz) {
        // The map is chosen by the class passed in: a BaseModel subclass goes to modelLiveDataMap
        // and any other class, such as a request class, to messageLiveDataMap. A given class can
        // therefore only ever land in one of them.
        HashMap map = BaseModel.class.isAssignableFrom(clazz) ? modelLiveDataMap : messageLiveDataMap;
        // The unchecked cast holds because only this method puts values into the maps, and each
        // value is always live data of Resource of the key's class.
        MutableLiveData<Resource<T>> liveData = (MutableLiveData<Resource<T>>) map.get(clazz);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            map.put(clazz, liveData);
        }
        return liveData;
    }

    /**
     * Sends the request and posts the answer, or the error mapped by ErrorMapper, to the given
     * live data. The post happens on the main thread, where ServerConnector delivers.
     */
    protected <T extends ApiRequest & ApiRequest2> void sendRequest(T request, MutableLiveData<Resource<T>> liveData) {
        ServerConnector.request(request)
                .subscribe(response -> liveData.setValue(Resource.success(response)),
                        e -> liveData.setValue(ErrorMapper.toErrorResource(e)));
    }

    /**
     * Like sendRequest, but into a new live data for this one call, so an observer of it sees only
     * this request's result.
     */
    protected <T extends ApiRequest & ApiRequest2> LiveData<Resource<T>> requestAsLiveData(T request) {
        // Each call gets its own instance, so observers of earlier calls keep their own results;
        // VipRulesTest relies on this with its refused and done values.
        MutableLiveData<Resource<T>> liveData = new MutableLiveData<>();
        sendRequest(request, liveData);
        return liveData;
    }
}
