package com.pridebex.jalsalin.evergreen.callback;

import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.evergreen.EvergreenTokenUtils;
import com.pridebex.jalsalin.http.OkHttp;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.adapter.IHttpExecutor;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * IHttpExecutor implementation that supports detecting and retrying credential errors.
 * <p/>
 * All executed requests that are not directed to an account endpoint will be wrapped in an
 * EvergreenAsyncCallback. If a request has an account endpoint or has an async callback being
 * one of the following, it will not be wrapped.
 * <ul>
 * <li>{@link BaseEvergreenAsyncCallback}</li>
 * <li>{@link EvergreenAsyncCallback}</li>
 * <li>{@link RetryAsyncCallback}</li>
 * </ul>
 */
public class EvergreenOkHttpExecutor implements IHttpExecutor {

    private final OkHttp mOkHttp;
    private final EvergreenTokenUtils mUtils;

    public EvergreenOkHttpExecutor(final OkHttp okHttp) {
        this(okHttp, new EvergreenTokenUtils());
    }

    public EvergreenOkHttpExecutor(final OkHttp okHttp, final EvergreenTokenUtils utils) {
        mOkHttp = okHttp;
        mUtils = utils;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return mOkHttp.getOkHttpClient();
    }

    @Override
    public Call newCall(Request request) {
        // This client is not handled by Evergreen.
        return mOkHttp.newCall(request);
    }

    @Override
    public Call execute(OkRequest request, AsyncCallback<?> asyncCallback) {
        // Only this path wraps callbacks. Calls made through newCall get no credential handling.
        return mOkHttp.execute(request, getDefaultEvergreenAsyncCallback(request.url(), asyncCallback));
    }

    private AsyncCallback<?> getDefaultEvergreenAsyncCallback(final String url,
            final AsyncCallback<?> asyncCallback) {
        // Don't wrap account endpoints or callbacks already handled by Evergreen.
        if (mUtils.isAccountUrl(url) || asyncCallback instanceof BaseEvergreenAsyncCallback) {
            return asyncCallback;
        } else {
            // A new factory for each call is enough because the factory holds no state.
            return new EvergreenAsyncCallbackFactory()
                    .createEvergreenAsyncCallback(asyncCallback);
        }
    }
}
