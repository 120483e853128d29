/*
 * Base for the repository singletons: getMessage sends a request through ServerConnector and turns
 * the outcome into a Resource handed to a ConnectorListener. SimpleConnectorListener is the usual
 * adapter, pushing either outcome into a MutableLiveData that a view can observe.
 */
package com.zaldanor.receipt.model.repository;

import io.reactivex.disposables.Disposable;

import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;
import com.zaldanor.commons.network.ServerConnector;
import com.zaldanor.receipt.common.util.ErrorMapper;
import com.zaldanor.receipt.common.util.LogUtils;
import com.zaldanor.receipt.model.data.Resource;

public abstract class BaseRepository
{
    /**
     * Request types must implement both ApiRequest and ApiRequest2; onNext receives success
     * Resources and onError failure ones.
     */
    public interface ConnectorListener<T extends ApiRequest & ApiRequest2>
    {
        void onNext(Resource<T> response);

        void onError(Resource<T> response);
    }

    public static class SimpleConnectorListener<T extends ApiRequest & ApiRequest2> implements ConnectorListener<T>
    {
        private MutableLiveData<Resource<T>> mutableLiveData;

        public SimpleConnectorListener(MutableLiveData<Resource<T>> mutableLiveData)
        {
            this.mutableLiveData = mutableLiveData;
        }

        @Override
        public void onNext(Resource<T> response)
        {
            if (mutableLiveData != null)
            {
                // setValue is LiveData's main-thread setter, so this relies on responses being
                // delivered on the main thread; a null LiveData silently drops the result.
                mutableLiveData.setValue(response);
            }
        }

        @Override
        public void onError(Resource<T> response)
        {
            if (mutableLiveData != null)
            {
                mutableLiveData.setValue(response);
            }
        }
    }

    /**
     * Subscribes immediately and returns the Disposable; with a null listener the request still
     * runs, but its result and any error log are dropped.
     */
    protected <T extends ApiRequest & ApiRequest2> Disposable getMessage(T req, ConnectorListener<T> listener)
    {
        return ServerConnector.request(req)
                .subscribe(
                        response ->
                        {
                            if (listener != null)
                            {
                                listener.onNext(Resource.<T>success(response));
                            }
                        },
                        throwable ->
                        {
                            if (listener != null)
                            {
                                LogUtils.logError(req.getPath());
                                listener.onError(ErrorMapper.toErrorResource(throwable));
                            }
                        }
                );
    }
}
