/*
 * Resolves a StationListType into a Single holding a list of items, for example recent, local,
 * genre, talk-category, scan or the user's own stations. load switches on the type's numeric code
 * to one private loader per source, and most loaders wrap their result in an unmodifiable list.
 * The sources are the recents provider, DataProviderFactory lookups by city or genre, the talk
 * directory manager and the player manager, and, for the type 12 case, the radios and
 * live-stations managers. Every collaborator is held in a final field set once by a constructor.
 */
package com.pridebex.jalsalin.connect.player;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.api.GenreItem;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.appinterface.DataProviderFactory;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.http.retrofit.entity.GenreV2;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.pridebex.jalsalin.radios.TalkDirectoryManager;
import com.jalsalin.appinterfaceimpl.recents.RecentsProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Single;

/**
 * The unchecked warnings come from exposing raw or wildcard lists, such as Collections.EMPTY_LIST,
 * as List<Object>.
 */
@SuppressWarnings("unchecked")
public class StationListLoader {

    private final UserProvider mUserProvider;
    private final RadiosManager mRadiosManager;
    private final DataProviderFactory mDataProviderFactory;
    private final TalkDirectoryManager mTalkDirectoryManager;
    private final RecentsProvider mRecentsProvider;
    private final MyLiveStationsManager mMyLiveStationsManager;
    private final LocationProvider mLocationProvider;
    private final PlayerManager mPlayerManager;

    /**
     * Takes each collaborator from application-wide singletons, but builds a new
     * TalkDirectoryManager with an AutoPodcastCategoryLoaderStrategy for every loader instance.
     */
    public StationListLoader() {
        this(ConnectApplication.instance().getUserProvider(),
                RadiosManager.instance(),
                ConnectApplication.instance().getDataProviderFactory(),
                new TalkDirectoryManager(new AutoPodcastCategoryLoaderStrategy()),
                ConnectApplication.instance().getRecentProvider(),
                MyLiveStationsManager.instance(),
                ConnectApplication.instance().getLocationProvider(),
                PlayerManager.instance());
    }

    /**
     * Lets callers supply each collaborator directly; the arguments are stored as given, with no
     * null checks beyond the annotations.
     */
    protected StationListLoader(@NonNull UserProvider userProvider,
                                @NonNull RadiosManager mRadiosManager,
                                @NonNull DataProviderFactory dataProviderFactory,
                                @NonNull TalkDirectoryManager talkDirectoryManager,
                                @NonNull RecentsProvider recentsProvider,
                                @NonNull MyLiveStationsManager myLiveStationsManager,
                                @NonNull LocationProvider locationProvider,
                                @NonNull PlayerManager playerManager) {
        this.mUserProvider = userProvider;
        this.mRadiosManager = mRadiosManager;
        this.mDataProviderFactory = dataProviderFactory;
        this.mTalkDirectoryManager = talkDirectoryManager;
        this.mRecentsProvider = recentsProvider;
        this.mMyLiveStationsManager = myLiveStationsManager;
        this.mLocationProvider = locationProvider;
        this.mPlayerManager = playerManager;
    }

    /**
     * An unknown code comes back as an error Single rather than a thrown exception. When the data
     * object has the wrong class, the chosen loader throws IllegalStateException synchronously
     * from load itself, before anything subscribes.
     */
    public Single<List<Object>> load(@NonNull StationListType listType) {
        switch (listType.type) {
        case 1:
            return loadRecentStations();
        case 2:
            return loadLocalStations();
        case 4:
            return loadLiveGenreStations(listType);
        case 5:
            return loadCustomGenreStations(listType);
        case 8:
            return loadTalkCategoryStations(listType);
        case 12:
            return loadAllMyStations();
        case 6:
            return loadScanGenreStations();
        default:
            return Single.error(new IllegalArgumentException("Unknown Type"));
        }
    }

    private Single<List<Object>> loadLocalStations() {
        // The local city id is read when load is called. firstOrDefault keeps only the first
        // emitted list, or an empty list if the provider completes without emitting.
        return mDataProviderFactory.getLiveStationsByCityProvider(mLocationProvider.getLocalCity().getId())
                .get().firstOrDefault(Collections.emptyList()).toSingle().flatMap(catalogItems ->
                Single.just(Collections.unmodifiableList(catalogItems)));
    }

    private Single<List<Object>> loadCustomGenreStations(@NonNull StationListType listType) {
        if (!(listType.data instanceof Genre)) {
            throw new IllegalStateException("Incorrect list data in StationListType");
        }
        final Genre genre = (Genre) listType.data;
        // Flattens each emitted genre list into single items and keeps those whose id string
        // equals genre.id(). It then fetches the custom-genre artists for each match. Under
        // RxJava's toSingle, no match (zero emissions) or more than one emitted artist list ends
        // in an error.
        return ConnectApplication.instance()
                .getGenresProvider()
                .get()
                .flatMap(it -> Observable.from(it.toArray(new GenreItem[0])))
                .filter(it -> String.valueOf(it.getId()).equals(genre.id()))
                .flatMap(it -> mDataProviderFactory
                        .getCustomGenreArtistsProvider(String.valueOf(it.getId())).get())
                .toSingle()
                .flatMap(artists -> Single.just(Collections.unmodifiableList(artists)));
    }

    private Single<List<Object>> loadTalkCategoryStations(@NonNull StationListType listType) {
        if (!(listType.data instanceof TalkCategory)) {
            throw new IllegalStateException("Incorrect list data in StationListType");
        }
        final TalkCategory category = (TalkCategory) listType.data;
        // Each subscription starts a fresh refresh, and success arrives only when the callback
        // fires. An absent result becomes an empty list.
        return Single.create(subscriber -> {
            mTalkDirectoryManager.refreshCategoryShow(category.getId(),
                    shows -> subscriber.onSuccess(Collections.unmodifiableList(shows.orElse(new ArrayList<>()))));
        });
    }

    private Single<List<Object>> loadLiveGenreStations(@NonNull StationListType listType) {
        if (!(listType.data instanceof GenreV2)) {
            throw new IllegalStateException("Incorrect list data in StationListType");
        }
        final GenreV2 genre = (GenreV2) listType.data;
        // Works like the local loader, keyed by the genre's id instead of the city.
        return mDataProviderFactory.getLiveGenreStationsProvider(genre.getId())
                .get().firstOrDefault(Collections.emptyList()).toSingle().
                flatMap(stations -> Single.just(Collections.unmodifiableList(stations)));
    }

    private Single<List<Object>> loadRecentStations() {
        // Only the first emitted recents list is used, and an empty list is returned if the
        // provider emits nothing.
        return mRecentsProvider.get().firstOrDefault(Collections.emptyList()).toSingle().
                flatMap(stations -> Single.just(Collections.unmodifiableList(stations)));
    }

    private Single<List<Object>> loadScanGenreStations() {
        // The scan stations are read eagerly when load is called, not on subscription.
        return Single.just(Collections.unmodifiableList(Arrays.asList(mPlayerManager.getScanStations())));
    }

    private Single<List<Object>> loadAllMyStations() {
        // Both refreshes run only for a logged-in user, and their callbacks ignore the results.
        // Either way the Single emits an empty list at once, without waiting for them.
        final boolean isLoggedIn = mUserProvider.isLoggedIn();
        if (isLoggedIn) {
            mRadiosManager.refreshRadios(myStations -> {
            });
            mMyLiveStationsManager.getAllMyLiveStations(myStations -> {
            });
        }
        return Single.just(Collections.EMPTY_LIST);
    }
}
