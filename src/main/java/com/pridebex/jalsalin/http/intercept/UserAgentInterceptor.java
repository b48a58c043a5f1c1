/*
 * Adds the user agent held by ApplicationManager to outgoing OkHttp requests, reading it afresh on
 * each call so a change takes effect on the next request.
 */
package com.pridebex.jalsalin.http.intercept;

import com.pridebex.jalsalin.ApplicationManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the application's user agent with every request that does not name one itself.
 */
public class UserAgentInterceptor implements Interceptor {

    private static final String USER_AGENT = "User-Agent";

    @Override
    public Response intercept(final Chain chain) throws IOException {
        final Request request = chain.request();
        final String userAgent = ApplicationManager.instance().getUserAgent();
        // The caller's own header wins, and with no known agent the request goes on untouched.
        if (request.header(USER_AGENT) != null || userAgent == null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header(USER_AGENT, userAgent).build());
    }
}
