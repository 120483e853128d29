/*
 * Keeps the application in static fields. The constructor records the instance and any non-null
 * context passed in, onCreate stores the instance again along with the application context, and
 * getContext falls back to the instance while no context is stored.
 */
package com.zaldanor.commons;

import android.app.Application;
import android.content.Context;

/**
 * Base application of the app; holds the one instance so code without a Context can reach the
 * application context through the static getters.
 */
public class CommonApp extends Application {

    private static CommonApp instance;
    private static Context context;

    /**
     * The context given at construction may be null (the application is not attached yet); it is
     * replaced by the application context in onCreate.
     */
    public CommonApp(Context context) {
        super();
        instance = this;
        if (context != null) {
            CommonApp.context = context;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }

    public static Application getApplication() {
        return instance;
    }

    public static Context getContext() {
        // Before onCreate, when the constructor got no context, this returns the instance itself;
        // getAppContext is the same call.
        return context != null ? context : instance;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static CommonApp getInstance() {
        return instance;
    }
}
