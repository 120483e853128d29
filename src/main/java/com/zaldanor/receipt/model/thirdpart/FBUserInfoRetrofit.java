/*
 * Lazily builds one shared Retrofit instance for the graph endpoint. It parses JSON with Gson and
 * returns RxJava 2 types, over one shared OkHttp client with 15-second connect, read and write
 * timeouts. Both getters use double-checked locking on the class object.
 */
package com.zaldanor.receipt.model.thirdpart;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class FBUserInfoRetrofit {
    /**
     * In seconds; the same value applies to connect, read and write.
     */
    private static final int DEFAULT_TIME_OUT = 15;

    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (FBUserInfoRetrofit.class) {
                // The second check stops two threads that both saw null from each building an
                // instance.
                if (retrofit == null) {
                    // getsOKHttpClient is called while this thread already holds the class lock;
                    // Java monitors are reentrant, so its synchronized block does not deadlock.
                    retrofit = new Retrofit.Builder()
                            .baseUrl("https://graph.facebook.com")
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .client(getsOKHttpClient())
                            .build();
                }
            }
        }
        return retrofit;
    }

    private static OkHttpClient getsOKHttpClient() {
        if (okHttpClient == null) {
            synchronized (FBUserInfoRetrofit.class) {
                // Built once and reused by the Retrofit instance above.
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                            .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                            .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return okHttpClient;
    }
}
