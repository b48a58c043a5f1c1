/*
 * Builds Retrofit implementations of API interfaces that share one OkHttp client, with a base URL
 * taken from a supplier and RxJava call adapters.
 */
package com.jalsalin.android.modules.apifactory;

import com.annimon.stream.function.Supplier;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiFactory {
    private final OkHttpClient mOkHttpClient;
    private final Supplier<String> mApiHostSupplier;

    public ApiFactory(OkHttpClient okHttpClient, Supplier<String> apiHostSupplier) {
        mOkHttpClient = okHttpClient;
        mApiHostSupplier = apiHostSupplier;
    }

    /**
     * Used to create retrofit api
     * @param apiInterface api interface
     * @param <T> api class
     * @return an implementation of specified api
     */
    public <T> T createApi(Class<T> apiInterface) {
        // A new Retrofit is built on each call, so the host supplier is read again and a changed
        // host affects only APIs created afterwards. Scalars is registered before Gson, so String
        // and primitive bodies go through it first.
        return new Retrofit.Builder()
                .client(mOkHttpClient)
                .baseUrl(mApiHostSupplier.get())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(apiInterface);
    }
}
