/*
 * Exposes catalog lookups and search as RxJava Singles. Each method validates its arguments and
 * turns Optional inputs into nullable or defaulted values. It attaches the current profile and
 * session ids from UserDataManager, calls the Retrofit CatalogApiServiceV1 obtained through
 * apiService(), and composes Rx.applyRetrofitSchedulers onto the result. The ids are read at call
 * time, so each request carries whatever user is current when the method runs. searchAll also
 * passes the raw search Single through CatalogResponseWrapper before scheduling.
 */
package com.pridebex.jalsalin.http.retrofit;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.catalog.CatalogArtist;
import com.pridebex.jalsalin.api.catalog.CatalogResponse;
import com.pridebex.jalsalin.api.catalog.CatalogResponseWrapper;
import com.pridebex.jalsalin.api.catalog.CatalogSearchAllResponse;
import com.pridebex.jalsalin.api.catalog.CatalogTracks;
import com.pridebex.jalsalin.api.catalog.TrackByTrackIdResponse;
import com.pridebex.jalsalin.utils.SearchAllOptions;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.error.Validate;

import javax.inject.Inject;

import rx.Single;

public class CatalogApi {

    private final RetrofitApiFactory mRetrofitApiFactory;
    private final UserDataManager mUserDataManager;

    @Inject
    public CatalogApi(RetrofitApiFactory apiFactory, UserDataManager userDataManager) {
        // Both collaborators are checked with Validate.argNotNull before being stored.
        Validate.argNotNull(apiFactory, "apiFactory");
        Validate.argNotNull(userDataManager, "userDataManager");
        mRetrofitApiFactory = apiFactory;
        mUserDataManager = userDataManager;
    }

    public Single<CatalogResponse> getSimilar(String artistId, Optional<String> countryCode) {
        Validate.argNotNull(artistId, "artistId");
        Validate.argNotNull(countryCode, "countryCode");
        // The Optional itself must be non-null. An empty one becomes a null query value, which
        // Retrofit leaves out of the URL.
        return apiService().getSimilar(artistId, countryCode.orElse(null), mUserDataManager.profileId(),
                mUserDataManager.sessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    public Single<TrackByTrackIdResponse> getTrackByTrackId(int trackId, @NonNull Optional<String> countryCode) {
        Validate.argNotNull(trackId, "trackId");
        Validate.argNotNull(countryCode, "countryCode");
        return apiService().getTracksByTrackId(trackId, countryCode.orElse(null), mUserDataManager.profileId(),
                mUserDataManager.sessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    public Single<CatalogArtist> getArtistByArtistId(String artistId, Optional<Boolean> includeBio,
                                                     Optional<String> countryCode) {
        Validate.argNotNull(artistId, "artistId");
        Validate.argNotNull(includeBio, "includeBio");
        Validate.argNotNull(countryCode, "countryCode");
        // An empty includeBio defaults to false, and an empty countryCode drops the query
        // parameter.
        return apiService().getArtistByArtistId(artistId, includeBio.orElse(false), countryCode.orElse(null),
                mUserDataManager.profileId(), mUserDataManager.sessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    public Single<CatalogResponseWrapper> searchAll(String keywords, String boostMarketId, SearchAllOptions searchOptions,
                                                    int maxRows) {
        Validate.argNotNull(keywords, "keywords");
        Validate.argNotNull(boostMarketId, "marketId");
        Validate.argNotNull(searchOptions, "searchOptions");
        Validate.argNotNull(maxRows, "maxNumberOfRows");

        // startIndex is fixed at 0, so only the first maxRows results are requested. Each
        // SearchAllOptions getter maps to one query-type flag, and getWrappedResponse turns the
        // raw search Single into one of CatalogResponseWrapper.
        return new CatalogResponseWrapper().getWrappedResponse((
                apiService().searchAll(keywords,
                                       searchOptions.getIsBestMatch(),
                                       boostMarketId,
                                       0, // startIndex
                                       maxRows,
                                       searchOptions.getIsArtist(),
                                       searchOptions.getIsBundle(),
                                       searchOptions.getIsFeaturedStation(),
                                       searchOptions.getIsKeyword(),
                                       searchOptions.getIsStation(),
                                       searchOptions.getIsTalkShows(),
                                       searchOptions.getIsTalkTheme(),
                                       searchOptions.getIsTrack(),
                                       mUserDataManager.profileId(), mUserDataManager.sessionId())))
                .compose(Rx::applyRetrofitSchedulers);

    }

    public Single<CatalogSearchAllResponse> getFeaturedStationById(String stationId) {
        Validate.argNotNull(stationId, "stationId");
        return apiService().getFeaturedStationById(stationId, mUserDataManager.profileId(),
                mUserDataManager.sessionId()).compose(Rx::applyRetrofitSchedulers);
    }

    public Single<CatalogTracks> getTracks(String trackIds) {
        // trackIds is one comma-separated string, for example "12,34", placed into the tracks
        // path.
        Validate.argNotNull(trackIds, "trackIds");
        return apiService().tracks(trackIds, mUserDataManager.profileId(), mUserDataManager.sessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * The service is requested from the factory on every call instead of being cached in a field.
     */
    private CatalogApiServiceV1 apiService() {
        return mRetrofitApiFactory.createApi(CatalogApiServiceV1.class);
    }

}
