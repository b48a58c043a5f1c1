/*
 * Holds one process-wide IHttpExecutor and forwards call creation and execution to it. init must
 * run before instance(), which otherwise throws IllegalStateException. Calling init again replaces
 * the held instance.
 */
package com.pridebex.jalsalin.http;

import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.adapter.IHttpExecutor;

import okhttp3.Call;
import okhttp3.Request;

public class IHRHttpUtils {

    private static IHRHttpUtils sInstance;

    private final IHttpExecutor mHttpExecutor;

    public static void init(IHttpExecutor httpExecutor) {
        sInstance = new IHRHttpUtils(httpExecutor);
    }

    public static IHRHttpUtils instance() {
        if (sInstance == null) {
            throw new IllegalStateException("IHRHttpUtils has not been initialized");
        }
        return sInstance;
    }

    protected IHRHttpUtils(IHttpExecutor httpExecutor) {
        mHttpExecutor = httpExecutor;
    }

    public Call newCall(Request request) {
        return mHttpExecutor.newCall(request);
    }

    public Call execute(OkRequest request, AsyncCallback<?> callback) {
        return mHttpExecutor.execute(request, callback);
    }
}
