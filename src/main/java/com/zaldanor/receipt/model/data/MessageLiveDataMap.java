/*
 * Registry mapping each request class to the MutableLiveData that publishes its Resource results.
 */
package com.zaldanor.receipt.model.data;

import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.base.ApiRequest2;

import java.util.HashMap;

public class MessageLiveDataMap<T extends ApiRequest2> extends HashMap<Class<T>, MutableLiveData<Resource<T>>>
{
}
