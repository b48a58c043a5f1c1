/*
 * Creates IHttpExecutor instances that all share this factory's single OkHttp wrapper, so plain
 * and Evergreen executors use the same client.
 */
package com.pridebex.jalsalin.http.adapter;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.evergreen.callback.EvergreenOkHttpExecutor;
import com.pridebex.jalsalin.http.OkHttp;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpAdapterFactory {
    private final OkHttp mOkHttp;

    /**
     * The optional interceptors go into a newly built OkHttp; the other constructor reuses an
     * existing wrapper.
     */
    public HttpAdapterFactory(Optional<List<Interceptor>> interceptors) {
        this(new OkHttp(interceptors));
    }

    public HttpAdapterFactory(OkHttp okHttp) {
        mOkHttp = okHttp;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttp.getOkHttpClient();
    }

    public IHttpExecutor createOkHttpExecutor() {
        return new OkHttpExecutor(mOkHttp);
    }

    public IHttpExecutor createEvergreenOkHttpExecutor() {
        return new EvergreenOkHttpExecutor(mOkHttp);
    }
}
