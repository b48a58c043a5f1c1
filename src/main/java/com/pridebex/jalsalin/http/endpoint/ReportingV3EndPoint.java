/*
 * Returns the single POST EndPoint for playback reporting on the V3 secure base.
 */
package com.pridebex.jalsalin.http.endpoint;

import com.pridebex.jalsalin.http.OkRequest.Method;

public class ReportingV3EndPoint extends BaseEndPoint {

    public EndPoint reporting() {
        return new EndPoint(urlBaseV3Secure()
                + "playback/reporting", Method.POST);
    }
}
