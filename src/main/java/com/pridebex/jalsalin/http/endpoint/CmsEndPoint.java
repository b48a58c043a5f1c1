/*
 * Builds EndPoint objects for CMS content. One uses a full URL configured separately in
 * ServerUrls, and the other derives from the API host.
 */
package com.pridebex.jalsalin.http.endpoint;

import android.net.Uri;

import com.pridebex.jalsalin.api.ServerUrls;
import com.pridebex.jalsalin.http.OkRequest;

public class CmsEndPoint extends BaseEndPoint {
    private static final String HTTP_URI_SCHEME = "http";

    public EndPoint getPerfectForContentUrl() {
        return new EndPoint(ServerUrls.instance().getPerfectForContentUrl(), OkRequest.Method.GET);
    }

    /**
     * The scheme is forced to plain http after parsing, whatever scheme the host carried.
     */
    public EndPoint getCurrentTimeUrl() {
        final Uri uri =
                Uri.parse(urlBaseCmsScript() + "current-time/")
                        .buildUpon()
                        .scheme(HTTP_URI_SCHEME)
                        .build();
        return new EndPoint(uri.toString(), OkRequest.Method.GET);
    }

    public String urlBaseCms() {
        // Uses "/v2/cms/" directly instead of the V2 constant, so no "/api" segment appears.
        return urlBaseSecure() + "/v2/cms/";
    }

    public String urlBaseCmsScript() {
        return urlBaseCms() + "script/";
    }

}
