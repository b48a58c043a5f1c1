/*
 * Builds EndPoints on the V3 secure base for Google Now credentials. One is a GET of a single
 * profile's credential status, with the {profileId} token in the template handed to
 * expandParameter along with the argument. The other is a POST to a fixed update path.
 */
package com.pridebex.jalsalin.http.endpoint;

import com.pridebex.jalsalin.http.OkRequest.Method;

public class GoogleNowEndpoint extends BaseEndPoint {
    private static final String API_GOOGLE_NOW_CREDS_STATUS_CHECK = "google/now/credentials/{profileId}";
    private static final String API_GOOGLE_NOW_UPDATE_AUTH_CODE = "google/now/credentials";

    public EndPoint getCredentialStatus(final String profileId) {
        return new EndPoint(urlBaseV3Secure() + expandParameter(API_GOOGLE_NOW_CREDS_STATUS_CHECK, "{profileId}", profileId), Method.GET);
    }

    public EndPoint updateCredentials() {
        return new EndPoint(urlBaseV3Secure() + API_GOOGLE_NOW_UPDATE_AUTH_CODE, Method.POST);
    }

}
