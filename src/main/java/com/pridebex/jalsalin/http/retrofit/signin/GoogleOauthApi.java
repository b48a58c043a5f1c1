/*
 * Exchanges a Google authorization code and ID token for an OAuth token response. getAccessToken
 * passes its four arguments through Validate.argNotNull and builds a GoogleOauthApiService from
 * the shared RetrofitApiFactory. It then posts to Google's token endpoint with the
 * authorization_code grant type and passes the Single through Rx.applyRetrofitSchedulers.
 */
package com.pridebex.jalsalin.http.retrofit.signin;

import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.http.retrofit.entity.GoogleOauthResponse;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.error.Validate;

import javax.inject.Inject;

import rx.Single;

public class GoogleOauthApi {

    private static String GOOGLE_OAUTH_TOKEN_ENDPOINT = "https://www.googleapis.com/oauth2/v4/token";
    private static String GOOGLE_OAUTH_GRANT_TYPE = "authorization_code";

    private final RetrofitApiFactory mApiFactory;

    @Inject
    public GoogleOauthApi(RetrofitApiFactory apiFactory) {
        Validate.argNotNull(apiFactory, "ApiFactory");
        mApiFactory = apiFactory;
    }

    public Single<GoogleOauthResponse> getAccessToken(String clientId, String clientSecret, String code, String idToken) {
        Validate.argNotNull(clientId, "clientId");
        Validate.argNotNull(clientSecret, "clientSecret");
        Validate.argNotNull(code, "authCode");
        Validate.argNotNull(idToken, "idTokenString");

        // The endpoint is a full URL given through @Url, so the request goes to Google's host
        // whatever base URL the factory sets. The argument checks run when this method is called,
        // before any subscription.
        return apiService().getCredentials(GOOGLE_OAUTH_TOKEN_ENDPOINT, clientId, clientSecret, code, idToken, GOOGLE_OAUTH_GRANT_TYPE)
                           .compose((Single<GoogleOauthResponse> response) -> Rx.applyRetrofitSchedulers(response));
    }

    private GoogleOauthApiService apiService() {
        return mApiFactory.createApi(GoogleOauthApiService.class);
    }
}
