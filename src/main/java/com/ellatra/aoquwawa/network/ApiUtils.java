/*
 * Lazily creates the one MyApi proxy, with Gson for bodies and the RxJava2 adapter that lets MyApi
 * methods return Observable.
 */
package com.ellatra.aoquwawa.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Rx Retrofit client for MyApi once, on first use.
 */
public class ApiUtils {
    private static MyApi api;

    public static synchronized MyApi getApi() {
        if (api == null) {
            // Built once under the class lock. The adapter from create() runs each request
            // synchronously on the subscribing thread, so callers must subscribe off the main
            // thread.
            api = new Retrofit.Builder()
                    .baseUrl(MyApi.PREFIX)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(MyApi.class);
        }
        return api;
    }
}
