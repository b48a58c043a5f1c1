/*
 * Produces one combined station list from the user's favorites and recently played stations. Each
 * source contributes only its first emitted list, or an empty list if it completes without
 * emitting. That list is optionally stripped of talk stations, sorted newest-played first and cut
 * to the limit. The two results are then zipped, concatenated favorites first, deduplicated and
 * cut to the limit again, and the returned Observable emits that single list.
 */
package com.jalsalin.appinterfaceimpl.mystations;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.appinterface.mystations.MyStationsProvider;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Single;

public class MyStationsProviderImpl implements MyStationsProvider {

    private final FavoritesProvider mFavoritesProvider;
    private final DataProvider<List<Station>> mRecentsProvider;
    /**
     * When true, TalkStation instances are removed from both sources before sorting.
     */
    private final Boolean mIsPodcastDisabled;
    /**
     * The bound is applied to each source and again to the merged list. For example, with limit 5,
     * four favorites and three recents with no duplicates give the four favorites followed by the
     * most recently played recent.
     */
    private final int mLimit;

    public MyStationsProviderImpl(FavoritesProvider favoritesProvider,
                                  DataProvider<List<Station>> recentsProvider,
                                  boolean isPodcastDisabled,
                                  int limit) {
        mFavoritesProvider = favoritesProvider;
        mRecentsProvider = recentsProvider;
        mIsPodcastDisabled = isPodcastDisabled;
        mLimit = limit;
    }

    @Override
    public Observable<List<Station>> get() {
        // distinct keeps the first occurrence by Station equality, so a station that appears in
        // both lists keeps its position among the favorites.
        return Single.zip(
                getFavorites(),
                getRecents(),
                (favorites, recents) ->
                        Stream.concat(Stream.of(favorites), Stream.of(recents))
                                .distinct()
                                .limit(mLimit)
                                .collect(Collectors.toList()))
                .toObservable();
    }

    private Single<List<Station>> getFavorites() {
        return mFavoritesProvider.get()
                .firstOrDefault(Collections.emptyList())
                .toSingle()
                .map(this::filterOutPodcasts)
                .map(this::sort)
                .map(this::applyLimit);
    }

    private Single<List<Station>> getRecents() {
        return mRecentsProvider.get()
                .firstOrDefault(Collections.emptyList())
                .toSingle()
                .map(this::filterOutPodcasts)
                .map(this::sort)
                .map(this::applyLimit);
    }

    private List<Station> applyLimit(List<Station> stations) {
        // min keeps the end index within range when the list is shorter than the limit; for
        // example, three stations with limit 5 yield all three.
        return stations.subList(0, Math.min(stations.size(), mLimit));
    }

    // Most recently played first
    private List<Station> sort(List<Station> stations) {
        // Comparing s2 against s1, with the arguments reversed, gives descending order:
        // last-played dates 100 and 300 come out as 300, then 100.
        return Stream
                .of(filterOutPodcasts(stations))
                .sorted((s1, s2) -> Long.valueOf(s2.getLastPlayedDate())
                        .compareTo(Long.valueOf(s1.getLastPlayedDate())))
                .collect(Collectors.toList());
    }

    private List<Station> filterOutPodcasts(List<Station> stations) {
        // When podcasts are disabled, a new filtered list is built; otherwise the input list
        // itself is returned unchanged.
        if (mIsPodcastDisabled) {
            return Stream.of(stations)
                    .filter(s -> !(s instanceof TalkStation))
                    .collect(Collectors.toList());
        }
        return stations;
    }
}
