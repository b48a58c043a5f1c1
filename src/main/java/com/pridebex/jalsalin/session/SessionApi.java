package com.pridebex.jalsalin.session;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.utils.rx.Rx;

import rx.Single;

/**
 * Responsible for making api calls to server session api.
 */
public class SessionApi {

    private final RetrofitApiFactory mRetrofitApiFactory;

    private final UserDataManager mUserDataManager;

    public SessionApi(final RetrofitApiFactory retrofitApiFactory, final UserDataManager userDataManager) {
        mRetrofitApiFactory = retrofitApiFactory;
        mUserDataManager = userDataManager;
    }

    /**
     * set this device as active streamer on the backend session api
     */
    public Single<String> setActiveStreamer(){
        // A new service proxy is created on every call, and the request is sent only when the
        // returned Single is subscribed.
        return mRetrofitApiFactory.createApi(SessionApiService.class)
                           .setActiveStreamer(mUserDataManager.profileId(), mUserDataManager.sessionId())
                           .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Fetch latest token from session token end point
     */
    public Single<TokenResponse> getToken() {
        // The profile id fills both the userId path segment and the profile header. For example,
        // profile "42" posts to api/v3/session/token/42.
        return mRetrofitApiFactory.createApi(SessionApiService.class)
                           .getToken(mUserDataManager.profileId(), mUserDataManager.profileId(), mUserDataManager.sessionId())
                           .compose(Rx::applyRetrofitSchedulers);
    }

}
