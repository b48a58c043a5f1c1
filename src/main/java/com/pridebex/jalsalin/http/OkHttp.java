/*
 * Configures OkHttp clients with a user-agent interceptor, a 10-second connect and write timeout,
 * a 30-second read timeout and any extra interceptors passed in. One builder yields two clients: a
 * default one and one limited to HTTP/1.1. newCall and execute always use the default client.
 */
package com.pridebex.jalsalin.http;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.intercept.UserAgentInterceptor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

public class OkHttp {

    private final OkHttpClient mClient;
    private final OkHttpClient mHttp_1_1_Client;

    public OkHttp(Optional<List<Interceptor>> optional) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // Extra interceptors are added after the user-agent interceptor, so they run after it, in
        // list order.
        optional.ifPresent(list -> Stream.of(list).forEach(builder::addInterceptor));
        mClient = builder.build();
        // build() takes a copy of the builder's current settings, so narrowing the protocols here
        // affects only the second client. Moving this call above the first build would make both
        // clients HTTP/1.1.
        mHttp_1_1_Client = builder.protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    public OkHttpClient getOkHttp_1_1_Client() {
        return mHttp_1_1_Client;
    }

    public Call newCall(Request request) {
        return mClient.newCall(request);
    }

    public Call execute(OkRequest request, AsyncCallback<?> callback) {
        // Creates a new OkHttpExecutor for each request, bound to the default client.
        return new OkHttpExecutor(mClient, request, callback).execute();
    }
}
