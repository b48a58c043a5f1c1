/*
 * Sends GET-style requests to two CMS endpoints: one adds caller-supplied headers and the other
 * uses none. Both hand the reply to the given callback.
 */
package com.pridebex.jalsalin.http.rest;

import com.pridebex.jalsalin.api.CurrentTime;
import com.pridebex.jalsalin.api.IHRPerfectFor;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.endpoint.CmsEndPoint;

import okhttp3.Headers;

/**
 * Fetches perfect-for activities and the current time from the CMS.
 */
public class CmsService extends AmpService {
    private final CmsEndPoint mEndPoint;

    public CmsService() {
        this(IHRHttpUtils.instance(), new CmsEndPoint());
    }

    public CmsService(final IHRHttpUtils http, final CmsEndPoint endPoint) {
        super(http);
        mEndPoint = endPoint;
    }

    /**
     * The Operation from execute is not returned, so the caller has no handle to end this call
     * early. Both CMS calls work this way.
     */
    public void getPerfectForActivities(final AsyncCallback<IHRPerfectFor> callback, Headers headers) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getPerfectForContentUrl());
        execute(builder.headers(headers).build(), callback);
    }

    public void getCurrentTime(final AsyncCallback<CurrentTime> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getCurrentTimeUrl());
        execute(builder.build(), callback);
    }
}
