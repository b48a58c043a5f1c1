/*
 * Builds catalog requests through a ContentApiService obtained from ApiFactory. It fills headers
 * and query values from the user data manager and from the application's host name and locale.
 * Each public method returns a Single with Rx.applyRetrofitSchedulers applied, so callers only
 * need to subscribe. The genre request sends the profile and session ids; the live-station request
 * does not.
 */
package com.pridebex.jalsalin.http.retrofit.content;

import android.text.TextUtils;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.retrofit.entity.GenresResponse;
import com.pridebex.jalsalin.http.retrofit.entity.LiveStationsResponse;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.android.modules.apifactory.ApiFactory;
import com.jalsalin.error.Validate;

import javax.inject.Inject;

import rx.Single;

public class ContentApi {
    /**
     * toString returns the value sent on the wire, which getGenres passes as the genreType query,
     * so LIVE_STATION is sent as liveStation.
     */
    public enum GenreType {
        CUSTOM("custom"),
        LIVE_STATION("liveStation");

        private String mName;

        GenreType(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
    private final ApiFactory mApiFactory;
    private final UserDataManager mUserdataManager;
    private final IHeartApplication mIHeartApplication;

    @Inject
    public ContentApi(ApiFactory apiFactory, UserDataManager userDataManager,
                      IHeartApplication iHeartApplication) {
        Validate.notNull(apiFactory , "apiFactory");
        Validate.notNull(userDataManager , "userDataManager");
        Validate.notNull(iHeartApplication , "iHeartApplication");

        mApiFactory = apiFactory;
        mUserdataManager = userDataManager;
        mIHeartApplication = iHeartApplication;
    }

    /**
     * The service is requested from the factory on every call rather than kept in a field.
     */
    private ContentApiService api() {
        return mApiFactory.createApi(ContentApiService.class);
    }

    public Single<GenresResponse> getGenres(final GenreType genreType) {
        return api().getGenre(mUserdataManager.profileId(),
                mUserdataManager.sessionId(),
                mIHeartApplication.getHostName(),
                mIHeartApplication.localeValueWithDash(),
                genreType.toString())
                .compose((Single<GenresResponse> single) -> Rx.applyRetrofitSchedulers(single));
    }
    /**
     * Call letters are joined with commas into one path segment, so {"A","B"} becomes "A,B";
     * allMarkets is passed as false on every call.
     */
    public Single<LiveStationsResponse> getLiveStations(final String[] callLetters) {
        return api().getLiveStations(TextUtils.join(",",callLetters),
                mIHeartApplication.localeValueWithDash(),
                false,
                mIHeartApplication.getHostName())
                .compose((Single<LiveStationsResponse> single) -> Rx.applyRetrofitSchedulers(single));
    }
}
