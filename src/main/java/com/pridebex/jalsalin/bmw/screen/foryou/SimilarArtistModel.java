/*
 * Fetches similar artists for a list of artist ids and reports them as one map keyed by id. Each
 * id is turned into a request through the DataProviderFactory, and the results are merged into a
 * single stream of (id, list) pairs. Those pairs are collected into a shared HashMap, and the
 * receiver gets that map on either completion or error, so callers always get a map and never an
 * error.
 */
package com.pridebex.jalsalin.bmw.screen.foryou;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.jalsalin.functional.Receiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class SimilarArtistModel {
    private static final String TAG = "iHRBMW." + SimilarArtistModel.class.getSimpleName();
    private final DataProviderFactory mDataProviderFactory;

    @Inject
    public SimilarArtistModel(@NonNull DataProviderFactory dataProviderFactory) {
        mDataProviderFactory = dataProviderFactory;
    }

    public void loadSimilarArtists(@NonNull final List<Long> artistIds,
                                   @NonNull final Receiver<Map<Long, List<Artist>>> result) {
        // This single accumulator is filled by onNext and handed to the receiver on whichever
        // terminal event arrives, so the receiver sees whatever was collected up to that point.
        final Map<Long, List<Artist>> results = new HashMap<>();
        // flatMap merges the per-artist requests, so pairs can arrive in completion order rather
        // than list order; keying the map by id makes that order irrelevant.
        Observable.from(artistIds)
                .flatMap(new Func1<Long, Observable<Pair<Long, List<Artist>>>>() {
                    @Override
                    public Observable<Pair<Long, List<Artist>>> call(Long artistId) {
                        return mDataProviderFactory
                                .getSimilarArtistsProvider(artistId)
                                .get()
                                .flatMap(new Func1<List<Artist>, Observable<Pair<Long,
                                                List<Artist>>>>() {
                                    @Override
                                    public Observable<Pair<Long, List<Artist>>> call(
                                            List<Artist> artists) {
                                        // The id is paired with each list because the merged
                                        // stream would otherwise lose which artist a list belongs
                                        // to.
                                        return Observable.just(new Pair<>(artistId, artists));
                                    }
                                });
                    }
                })
                .subscribe(new Action1<Pair<Long, List<Artist>>>() {
                               @Override
                               public void call(
                                       Pair<Long, List<Artist>> longListPair) {
                                   // A repeated id, or a provider that emits more than once,
                                   // overwrites the earlier list under the same key, so ids [5, 5]
                                   // yield a single entry.
                                   results.put(longListPair.first, longListPair.second);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // An error in any inner request ends the whole merged stream,
                                   // so the error is swallowed and only partial results are
                                   // delivered; for ids [1, 2, 3] where 2 fails, the map holds 1
                                   // and possibly 3, depending on which finished first.
                                   result.receive(results);
                               }
                           },
                        new Action0() {
                            @Override
                            public void call() {
                                // For an empty id list the stream completes as soon as it is
                                // subscribed, so the receiver gets an empty map.
                                result.receive(results);
                            }
                        });
    }
}
