/*
 * Wraps the live-radio REST calls in Completables. Each call builds its service from
 * RetrofitApiFactory, reads the current profile and session ids from UserDataManager, and sends
 * them twice: as form fields and as X-User-Id / X-Session-Id headers. The result is composed with
 * Rx.applyRetrofitSchedulers.
 */
package com.pridebex.jalsalin.http.retrofit.live_radio;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.error.Validate;

import rx.Completable;

public class LiveRadioApi {

    private final RetrofitApiFactory mApiFactory;
    private final UserDataManager mUserDataManager;

    public LiveRadioApi(RetrofitApiFactory apiFactory, UserDataManager userDataManager) {
        Validate.notNull(apiFactory, "apiFactory");
        Validate.notNull(userDataManager, "userDataManager");

        mApiFactory = apiFactory;
        mUserDataManager = userDataManager;
    }

    /**
     * The subtype argument goes into the service's parentId field, and the primitive long and int
     * values are boxed into the service's Long and Integer parameters.
     */
    public Completable reportStreamStarted(long artistId,
                                           long contentId,
                                           String host,
                                           String subtype,
                                           int playedFrom) {
        return apiService().reportStreamStarted(artistId, contentId, host, subtype, playedFrom,
                profileId(), sessionId(), profileId(), sessionId()).compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * @param stationId          station's id to be registered
     * @param isSavedStation     is a saved or temporary station; defaults to saved when absent.
     * @return status completable.
     */
    public Completable registerListen(String stationId, Optional<Boolean> isSavedStation) {
        // With an empty Optional the request sends isSavedStation=true. The caller's profile id is
        // also the owner id in the URL path, so a listen is only registered for a station owned by
        // the current profile.
        return apiService().registerListen(profileId(), stationId, isSavedStation.orElse(true),
                profileId(), sessionId(), profileId(), sessionId()).compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * The service is requested from the factory on each call and not kept in a field. Whether the
     * factory caches it is up to RetrofitApiFactory.
     */
    private LiveRadioApiService apiService() {
        return mApiFactory.createApi(LiveRadioApiService.class);
    }


    /**
     * Read again on each request, so a changed profile or session in UserDataManager applies to
     * the next call.
     */
    private String profileId() {
        return mUserDataManager.profileId();
    }

    private String sessionId() {
        return mUserDataManager.sessionId();
    }
}
