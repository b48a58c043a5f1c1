/*
 * Supplies the list of live-station genres from ContentApi, guarded by a ten-minute TimeToLive
 * that is reset after each successful response.
 */
package com.jalsalin.appinterfaceimpl.live;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.http.retrofit.content.ContentApi;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.http.retrofit.entity.GenresResponse;
import com.jalsalin.time.TimeInterval;
import com.jalsalin.time.TimeToLive;

import java.util.List;

import rx.Observable;

public class LiveGenresProvider implements DataProvider<List<GenreV2>> {
    private final Optional<List<GenreV2>> mLiveGenres = Optional.empty();
    private final TimeToLive mTimeToLive = new TimeToLive(TimeInterval.fromMinutes(10));
    private final ContentApi mContentApi;

    public LiveGenresProvider(ContentApi contentApi) {
        mContentApi = contentApi;
    }

    @Override
    public Observable<List<GenreV2>> get() {
        // The held genres are emitted directly only when the Optional holds a value and the
        // time-to-live is still valid; in every other case the request path is taken.
        return mLiveGenres
                .filter(genres -> mTimeToLive.isValid())
                .map(Observable::just)
                .orElseGet(this::requestLiveGenres);
    }

    private Observable<List<GenreV2>> requestLiveGenres() {
        return mContentApi.getGenres(ContentApi.GenreType.LIVE_STATION)
                .map(GenresResponse::getGenres)
                .doOnSuccess(genreResponse -> mTimeToLive.reset())
                .toObservable();
    }
}
