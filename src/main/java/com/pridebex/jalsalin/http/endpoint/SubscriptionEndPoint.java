/*
 * Builds fixed EndPoints under "subscription/" on the V1 secure base, for fetching a stream URL
 * and reporting stream progress; none takes arguments.
 */
package com.pridebex.jalsalin.http.endpoint;

import com.pridebex.jalsalin.http.OkRequest.Method;

public class SubscriptionEndPoint extends BaseEndPoint {

    /**
     * The base ends with "/", so each call name is appended directly.
     */
    private String urlBaseSubscription() {
        return urlBaseV1Secure() + "subscription/";
    }

    public EndPoint getStreamUrl() {
        return new EndPoint(urlBaseSubscription() + "getStreamUrl", Method.POST);
    }

    public EndPoint reportStreamOne() {
        return new EndPoint(urlBaseSubscription() + "reportStreamOne", Method.POST);
    }

    public EndPoint reportStreamTwo() {
        return new EndPoint(urlBaseSubscription() + "reportStreamTwo", Method.POST);
    }

    public EndPoint reportStreamDone() {
        return new EndPoint(urlBaseSubscription() + "reportStreamDone", Method.POST);
    }

    /**
     * This one uses GET, while the other report calls POST.
     */
    public EndPoint reportStreamVast() {
        return new EndPoint(urlBaseSubscription() + "reportStreamVast", Method.GET);
    }
}
