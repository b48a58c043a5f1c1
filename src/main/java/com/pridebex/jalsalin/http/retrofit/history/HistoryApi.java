/*
 * Wraps the Retrofit history service for the current user: the constructor builds the service from
 * the injected factory, and each call reads the profile and session ids from UserDataManager at
 * call time. The profile id fills the path owner, the profileId query and the X-User-Id header,
 * while the session id fills the sessionId query and the X-Session-Id header. Results come back as
 * Singles passed through Rx.applyRetrofitSchedulers.
 */
package com.pridebex.jalsalin.http.retrofit.history;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.http.retrofit.history.entity.HistoryResponse;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.error.Validate;

import java.util.Arrays;

import javax.inject.Inject;

import rx.Single;

public class HistoryApi {

    private final HistoryApiService mHistoryApiService;
    private final UserDataManager mUserDataManager;


    @Inject
    public HistoryApi(RetrofitApiFactory apiFactory,
                      UserDataManager userDataManager) {
        Validate.argNotNull(apiFactory, "RetrofitApiFactory");
        Validate.argNotNull(userDataManager, "UserDataManager");
        mUserDataManager = userDataManager;

        mHistoryApiService = apiFactory
                .createApi(HistoryApiService.class);
    }

    /**
     * Calls the v2 endpoint and filters history to RADIO, LIVE and PODCAST; TALK is left out of
     * the types list.
     */
    public Single<HistoryResponse> getHistory(final int numResults, final long startTime) {
        return mHistoryApiService.getHistory(mUserDataManager.profileId(), mUserDataManager.profileId(),
                mUserDataManager.sessionId(), numResults, startTime, Arrays.asList(RequestType.RADIO.name(), RequestType.LIVE.name(), RequestType.PODCAST.name()),
                mUserDataManager.profileId(), mUserDataManager.sessionId())
                .compose(new Single.Transformer<HistoryResponse, HistoryResponse>() {
                    @Override
                    public Single<HistoryResponse> call(Single<HistoryResponse> singleHistory) {
                        return Rx.applyRetrofitSchedulers(singleHistory);
                    }
                });
    }

    /**
     * Sends the same request to the v1 endpoint, which takes no types filter.
     */
    @Deprecated
    public Single<HistoryResponse> getDefaultHistory(final int numResults, final long startTime) {
        return mHistoryApiService.getHistoryV1(mUserDataManager.profileId(), mUserDataManager.profileId(),
                mUserDataManager.sessionId(), numResults, startTime,
                mUserDataManager.profileId(), mUserDataManager.sessionId())
                .compose(new Single.Transformer<HistoryResponse, HistoryResponse>() {
                    @Override
                    public Single<HistoryResponse> call(Single<HistoryResponse> singleHistory) {
                        return Rx.applyRetrofitSchedulers(singleHistory);
                    }
                });
    }

    /**
     * Constants are sent as strings through name(), so renaming one changes the value sent in the
     * query.
     */
    enum RequestType {
        RADIO, LIVE, TALK, PODCAST
    }

}
