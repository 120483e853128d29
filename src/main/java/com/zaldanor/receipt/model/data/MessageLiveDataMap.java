package com.zaldanor.receipt.model.data;

import android.arch.lifecycle.MutableLiveData;

import com.TorreNix.generatedAPI.base.ApiMessage;

import java.util.HashMap;

/**
 * Maps a message class to the live data that carries its loading result; being a HashMap it allows
 * one entry per class, with no synchronization.
 */
public class MessageLiveDataMap<T extends ApiMessage> extends HashMap<Class<T>, MutableLiveData<Resource<T>>>
{
}
