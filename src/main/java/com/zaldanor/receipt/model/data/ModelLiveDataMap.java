/*
 * Same class-to-LiveData registry as the message map, but keyed by model classes extending
 * BaseModel.
 */
package com.zaldanor.receipt.model.data;

import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.base.BaseModel;

import java.util.HashMap;

public class ModelLiveDataMap<T extends BaseModel> extends HashMap<Class<T>, MutableLiveData<Resource<T>>>
{

}
