/*
 * An immutable pair of a request URL and the OkRequest.Method to send it with, created by the
 * endpoint classes and read back through url() and method().
 */
package com.pridebex.jalsalin.http.endpoint;

import com.pridebex.jalsalin.http.OkRequest;

public class EndPoint {
    private final String mUrl;
    private final OkRequest.Method mMethod;

    public EndPoint(String url, OkRequest.Method method) {
        mUrl = url;
        mMethod = method;
    }

    public String url() {
        return mUrl;
    }

    public OkRequest.Method method() {
        return mMethod;
    }
}
