/*
 * Keeps the user's favorite stations in an in-memory list, mirrors them to a file cache tagged
 * with an ETag, and syncs them with the server through FavoritesRemote. Adds, removes and resets
 * change the list first, notify listeners, and then call the server. On success the snapshot taken
 * at call time is stored in the cache under the returned ETag; on failure the list is rolled back
 * to what the cache holds. Login changes clear or reload the list, and playback changes update the
 * last-played date of a matching favorite in the cache. Listeners are runnable subscribers, delta
 * subscribers and the registered list providers.
 */
package com.jalsalin.android.modules.favorite.service;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.DataError;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.utils.lists.DataFromListProvider;
import com.pridebex.jalsalin.utils.lists.DataProvider;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.android.modules.favorite.model.FavoriteFileCache;
import com.jalsalin.android.modules.favorite.model.FavoritesRemote;
import com.jalsalin.android.modules.favorite.util.ETaggedFavorites;
import com.jalsalin.android.modules.favorite.util.FavoriteDeltaListener;
import com.jalsalin.android.modules.favorite.util.FavoriteDeltaSubscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Provides access to Favorites module.
 */
public class FavoritesAccess {
    /**
     * Stored lowercased because getError lowercases the server description before calling
     * contains, which makes the match case-insensitive.
     */
    private static final String BAD_PARAMETER_ERROR_DESCRIPTION = "Bad Request Parameter".toLowerCase();
    private static final String MAX_STATIONS_REACHED_ERROR_DESCRIPTION = "Maximum Stations Reached".toLowerCase();
    private static final String FAV_SIZE_EXCEEDED_ERROR_DESCRIPTION = "Favorites Size Exceeded".toLowerCase();
    private final UserDataManager mUserDataManager;
    private final FavoritesRemote mRemote;
    private final PlayerManager mPlayerManager;
    /**
     * Supplies a new cache object, once in the constructor and again each time
     * clearCachedFavorites drops the old one.
     */
    private final Supplier<FavoriteFileCache> mFavoriteFileCacheProvider;
    private final RunnableSubscription mOnFavoritesUpdated = new RunnableSubscription();
    private final FavoriteDeltaSubscription mDeltaSubscription = new FavoriteDeltaSubscription();
    /**
     * Providers handed out by favoritesProvider; each one re-reads the list in onFavoritesUpdated.
     */
    private final BaseSubscription<FavoritesProvider> mRegisteredProviders = new BaseSubscription<>();
    private final boolean mShouldFilterTalkShow;
    /**
     * Not final: clearCachedFavorites replaces it with a fresh instance from the supplier.
     */
    private FavoriteFileCache mCache;
    /**
     * Starts at 0 and is sent with every server fetch in refreshFavorites until setMaxPresetCount
     * changes it.
     */
    private int mMaxPresetCount;
    /**
     * Replaced wholesale by refresh, rollback and cache updates, and changed in place by add,
     * remove and clear.
     */
    private List<Station> mFavorites = new ArrayList<>();
    /**
     * Logging out wipes both cache and list; logging in reloads from cache and server with no
     * completion callback.
     */
    private final UserDataManager.Observer mUserStateObserver = new UserDataManager.Observer() {

        @Override
        public void onLoginChanged() {
            if (!mUserDataManager.isLoggedIn()) {
                clearCachedFavorites();
            } else {
                refreshFavorites(null);
            }
        }

        @Override
        public void onFBPublishingChanged() {
            // nothing to do here
        }

        @Override
        public void onFordSyncEnabledChanged() {
            // nothing to do here
        }

        @Override
        public void onTouchControlsSettingChanged() {
            // nothing to do here
        }

        @Override
        public void onNissanAirbiquityEnabledChanged() {

        }

        @Override
        public void onSubscriptionStatusChanged() {

        }
    };

    /**
     * A station change stamps the current time on the matching favorite; an info change keeps the
     * later of the cached and incoming last-played dates.
     */
    private final DefaultPlayerObserver mPlayerObserver = new DefaultPlayerObserver() {
        @Override
        public void onLiveRadioChanged() {
            updateCacheIfNecessary(mPlayerManager.getCurrentStation(), updateLastPlayedTime());
        }

        @Override
        public void onCustomRadioChanged() {
            updateCacheIfNecessary(mPlayerManager.getCurrentStation(), updateLastPlayedTime());
        }

        @Override
        public void onTalkRadioChanged() {
            updateCacheIfNecessary(mPlayerManager.getCurrentStation(), updateLastPlayedTime());
        }

        @Override
        public void onLiveInfoChanged(LiveStation old, LiveStation liveStation) {
            updateCacheIfNecessary(mPlayerManager.getCurrentStation(), updateLastPlayedTime(liveStation));
        }

        @Override
        public void onCustomInfoChanged(CustomStation old, CustomStation current) {
            updateCacheIfNecessary(mPlayerManager.getCurrentStation(), updateLastPlayedTime(current));
        }

        @Override
        public void onTalkInfoChanged(TalkStation old, TalkStation current) {
            updateCacheIfNecessary(mPlayerManager.getCurrentStation(), updateLastPlayedTime(current));
        }
    };

    /**
     * Maps the station kind to a type key through convert; for example a custom station with id
     * "42" gives Favorite("42", "CR").
     */
    public static Favorite toFavorite(Station station){
        final String LIVE_STATION_TYPE = "LR";
        final String CUSTOM_STATION_TYPE = "CR";
        final String TALK_STATION_TYPE = "CT";

        String favoriteType = station.convert(live -> LIVE_STATION_TYPE,
                custom -> CUSTOM_STATION_TYPE,
                talk -> TALK_STATION_TYPE);

        return new Favorite(station.getId(), favoriteType);
    }

    public enum Error {
        SERVICE_UNAVAILABLE,
        INVALID_USER,
        OPERATION_FORBIDDEN,
        BAD_PARAMETER,
        NOT_MODIFIED,
        NOT_FOUND,
        SIZE_EXCEEDED,
        MAX_STATIONS_REACHED,
        UNKNOWN
    }

    @Inject
    public FavoritesAccess(RetrofitApiFactory oauth1Retrofit, UserDataManager userDataManager, final PlayerManager playerManager) {
        // The ETag cache is built from the application instance, and talk stations are filtered
        // out when usePodcastV3Api returns true.
        this(userDataManager,
             playerManager,
             new FavoritesRemote(new FavoritesApi(oauth1Retrofit , userDataManager)),
             () -> new FavoriteFileCache(IHeartApplication.instance(), FavoriteFileCache.DEFAULT_MARSHALLING),
             IHeartApplication.instance().usePodcastV3Api());
    }

    @VisibleForTesting
    FavoritesAccess(
            UserDataManager userDataManager,
            PlayerManager playerManager,
            FavoritesRemote remote,
            Supplier<FavoriteFileCache> favoriteFileCacheProvider,
            boolean shouldFilterTalkShow) {
        mFavoriteFileCacheProvider = favoriteFileCacheProvider;
        mUserDataManager = userDataManager;
        mRemote = remote;
        mPlayerManager = playerManager;
        // The cache is created here but not read; the list stays empty until refreshFavorites or
        // an edit fills it.
        mCache = mFavoriteFileCacheProvider.get();
        mMaxPresetCount = 0;
        mShouldFilterTalkShow = shouldFilterTalkShow;
        // Both observers are held in fields, so they stay reachable for as long as this object
        // does.
        mUserDataManager.onEvent().subscribeWeak(mUserStateObserver);
        playerManager.subscribeWeak(mPlayerObserver);
    }

    /**
     * Runnable subscribers are notified first, then each provider reloads its data from
     * getFavoriteStations.
     */
    private void onFavoritesUpdated() {
        notifyOnFavoritesUpdated();
        mRegisteredProviders.run(new BaseSubscription.Action<FavoritesProvider>() {
            @Override
            public void doIt(FavoritesProvider provider) {
                provider.onNewData();
            }
        });
    }

    private void notifyOnFavoritesUpdated() {
        mOnFavoritesUpdated.run();
    }

    public Subscription<Runnable> onFavoritesUpdatedEvent() {
        return mOnFavoritesUpdated;
    }

    public Subscription<FavoriteDeltaListener> onFavoritesDeltaEvent() {
        return mDeltaSubscription;
    }

    /**
     * The view wraps the list held at call time; once mFavorites is reassigned, an old view no
     * longer tracks it, which is why providers fetch a new view on every update.
     */
    public List<Station> getFavoriteStations() {
        return Collections.unmodifiableList(mFavorites);
    }

    /**
     * The input is copied, so later changes by the caller do not reach this list. The server call
     * has no completion callback, and a failure rolls back from the cache without reporting an
     * error.
     */
    public void resetFavoriteStations(List<Station> stations) {
        mFavorites = new ArrayList<>(stations);
        onFavoritesUpdated();

        final FavoritesSnapshotToCache snapshotToCache = new FavoritesSnapshotToCache(mFavorites, null);
        final RestoreFavoritesFromCache callback = new RestoreFavoritesFromCache(null);

        mRemote.putToServer(snapshotToCache.snapshot(), snapshotToCache, callback);
    }

    public boolean haveFavorites() {
        return getCount() > 0;
    }

    public int getCount() {
        // Guards a null list and reports 0 in that case.
        if (mFavorites != null) {
            return mFavorites.size();
        }
        return 0;
    }

    /**
     * Create a favorites provider that will listen for any updates to the favs list
     *
     * @return favorites provider that'll be updated as favs change
     */
    public DataProvider<Station> favoritesProvider() {
        // Starts with the current list, so a caller sees data before the first update arrives.
        FavoritesProvider provider = new FavoritesProvider();

        mRegisteredProviders.subscribeWeak(provider);

        return provider;
    }

    public void refreshFavorites(final Runnable callback) {
        // The cached copy is shown at once, and its ETag is sent so the server can skip data that
        // has not changed.
        final ETaggedFavorites cache = mCache.restore();
        String staleEtag = null;

        if (cache != null) {
            mFavorites = getFilteredFavorites(cache.favorites());
            staleEtag = cache.eTag();
            onFavoritesUpdated();
        }

        // The profile is captured now so that a reply arriving after a logout or profile switch
        // can be dropped.
        final String profileId = mUserDataManager.profileId();
        Consumer<ETaggedFavorites> onSuccess = eTaggedFavorites -> {
            if (!mUserDataManager.isLoggedIn() ||
                    (mUserDataManager.profileId() != null && !mUserDataManager.profileId().equals(profileId))) {
                //ignore the result if user is no longer logged in or the profile has changed
                return;
            }
            // A null result leaves the list and cache as they are, but the callback still runs.
            if (eTaggedFavorites != null) {
                mFavorites = getFilteredFavorites(eTaggedFavorites.favorites());
                mCache.store(eTaggedFavorites);
                FavoritesAccess.this.onFavoritesUpdated();
            }
            if (callback != null) {
                callback.run();
            }
        };

        // No failure handler is passed, so on error the callback never runs and the list keeps the
        // cached data.
        mRemote.getFromServer(staleEtag, mMaxPresetCount, onSuccess, null);
    }

    /**
     * Always returns a new ArrayList, so callers can mutate the result without touching the input;
     * talk stations are dropped only when filtering is on.
     */
    private List<Station> getFilteredFavorites(List<Station> favorites) {
        //filter out talk stations when talk show filtering is enabled
        if (mShouldFilterTalkShow) {
            List<Station> filtered = Stream.of(favorites)
                    .filter(station -> station.convert(liveStation -> true,
                            customStation -> true,
                            talkStation -> false))
                    .toList();
            favorites = new ArrayList<>(filtered);
        } else {
            favorites = new ArrayList<>(favorites);
        }
        return favorites;
    }

    public void addToFavorites(final Station station) {
        addToFavorites(station, null, null);
    }

    public void addToFavorites(final Station station, final Runnable callback, Consumer<Error> errorCallback) {
        // A station already in the list is not sent again; the success callback still runs, and
        // errorCallback is never called.
        if (!isInFavorite(station)) {
            // The list changes before the server answers; RestoreFavoritesFromCache undoes this if
            // the call fails.
            mFavorites.add(station);

            mUserDataManager.setFavoriteEverAdded(true);

            // The snapshot copies the list here, so the cache later stores the state right after
            // this add even if other edits follow before the reply.
            final FavoritesSnapshotToCache snapshotToCache = new FavoritesSnapshotToCache(mFavorites, callback);
            final RestoreFavoritesFromCache restoreFromCache = new RestoreFavoritesFromCache(errorCallback);

            mRemote.addToServer(station, snapshotToCache, restoreFromCache);

            onFavoritesUpdated();

            // Delta listeners are told after the full-list listeners.
            mDeltaSubscription.onAdded(station);
        } else if (callback != null) {
            callback.run();
        }
    }

    public boolean isInFavorite(Station station) {
        return mFavorites.contains(station);
    }

    public void removeFromFavorites(final Station station) {
        removeFromFavorites(station, null, null);
    }

    public void removeFromFavorites(final Station station, final Runnable callback, Consumer<Error> errorCallback) {
        // A station that is not in the list produces NOT_FOUND through errorCallback and no server
        // call.
        if (mFavorites.indexOf(station) >= 0) {
            // remove(Object) drops only the first equal entry.
            mFavorites.remove(station);

            final FavoritesSnapshotToCache snapshotToCache = new FavoritesSnapshotToCache(mFavorites, callback);
            final RestoreFavoritesFromCache restoreFromCache = new RestoreFavoritesFromCache(errorCallback);

            mRemote.removeOnServer(station, snapshotToCache, restoreFromCache);

            onFavoritesUpdated();

            mDeltaSubscription.onRemoved(station);
        } else if(errorCallback != null) {
            errorCallback.accept(Error.NOT_FOUND);
        }
    }

    // returns true if room for more favorites
    public boolean hasRoom() {
        // The limit is read from a new ClientConfig on every call; with a limit of 50 and 50
        // favorites this returns false.
        return getCount() < (new ClientConfig().getMaxFavoriteCount());
    }

    /**
     * Returns number of presets allowed
     */
    public int getMaxPresets() {
        return mMaxPresetCount;
    }

    public void setMaxPresetCount(int count) {
        mMaxPresetCount = count;
    }

    public void clearFavorites() {
        // Listeners are notified only when something was actually removed.
        if (!mFavorites.isEmpty()) {
            mFavorites.clear();
            onFavoritesUpdated();
        }
    }

    public void clearCachedFavorites() {
        // The file is cleared before a new cache instance is taken from the supplier, and the
        // in-memory list is emptied last.
        mCache.clear();
        mCache = mFavoriteFileCacheProvider.get();
        clearFavorites();
    }

    /**
     * Returns UNKNOWN for a null error, for a throwable that is not a DataError, and for any code
     * not listed below. Paired codes such as 1 and 500 map to the same value.
     */
    public Error getError(ConnectionError connectionError) {
        Error error = Error.UNKNOWN;

        if (connectionError == null) {
            return error;
        }
        Throwable throwable = connectionError.throwable();

        if (!(throwable instanceof DataError)) {
            return error;
        }

        DataError dataError = (DataError) throwable;
        com.pridebex.jalsalin.api.Error favError = dataError.getError();

        switch (favError.getCode()) {
            case 1:
            case 500:
                error = Error.SERVICE_UNAVAILABLE;
                break;
            case 3:
            case 409:
                error = Error.NOT_MODIFIED;
                break;
            case 5:
            case 404:
                error = Error.NOT_FOUND;
                break;
            case 101: {
                error = Error.INVALID_USER;
                break;
            }
            case 403: {
                error = Error.OPERATION_FORBIDDEN;
                break;
            }
            case 400:   //bad parameter
                // The description checks run in order and the first match wins; for example
                // "Maximum Stations Reached for user" lowercases to a string containing the
                // max-stations phrase and gives MAX_STATIONS_REACHED.
                String description = favError.getDescription();

                if(TextUtils.isEmpty(description)) {
                    error = Error.UNKNOWN;
                } else if(description.toLowerCase().contains(BAD_PARAMETER_ERROR_DESCRIPTION)) {
                    error = Error.BAD_PARAMETER;
                } else if(description.toLowerCase().contains(MAX_STATIONS_REACHED_ERROR_DESCRIPTION)) {
                    error = Error.MAX_STATIONS_REACHED;
                } else if(description.toLowerCase().contains(FAV_SIZE_EXCEEDED_ERROR_DESCRIPTION)) {
                    error = Error.SIZE_EXCEEDED;
                } else {
                    error = Error.UNKNOWN;
                }
                break;
            default:
                error = Error.UNKNOWN;
                break;
        }

        return error;
    }

    private class FavoritesProvider extends DataFromListProvider<Station> {
        FavoritesProvider() {
            // The initial data is set in the constructor so a new provider is never empty while
            // favorites exist.
            setData(getFavoriteStations());
        }

        void onNewData() {
            setData(getFavoriteStations());
        }
    }

    /**
     * Update favorites cache while there's a change in Now Playing.
     * The matching entry is replaced both in the cache and in the favorites list.
     * @param station   current station, we only care if current station is in favorites
     * @param updater   Update function to modify the LastPlayedDate member
     */
    private void updateCacheIfNecessary(final Station station, Function<Station, Station> updater) {
        // Works only when the playing station is a favorite and a cache exists; otherwise nothing
        // changes.
        if (station != null && isInFavorite(station)) {
            final ETaggedFavorites cache = mCache.restore();
            if (cache != null) {
                final String eTag = cache.eTag();
                // Edits a copy of the cached, unfiltered list, so talk stations kept in the cache
                // stay there even when the in-memory list filters them out.
                List<Station> faves = new ArrayList<>(cache.favorites());

                // Entries are updated only when the cache carries an eTag, and only the first
                // entry with the same unique ID is replaced. The in-memory list then becomes a
                // filtered copy of it.
                if (eTag != null) {
                    for (int i = 0; i < faves.size(); ++i) {
                        if (station.getUniqueID().equals(faves.get(i).getUniqueID())) {
                            faves.set(i, updater.apply(faves.get(i)));
                            mFavorites = getFilteredFavorites(faves);
                            mCache.store(ETaggedFavorites.withStations(eTag, faves));
                            onFavoritesUpdated();
                            break;
                        }
                    }
                }
            }
        }
    }

    private static Function<Station, Station> updateLastPlayedTime() {
        // The time is captured once, when the function is built, so the stamp matches the moment
        // of the station change and not the moment the function runs.
        final long currentTime = System.currentTimeMillis();
        return updateLastPlayedTime(station -> currentTime);
    }

    private static Function<Station, Station> updateLastPlayedTime(final Station station) {
        // Takes the maximum so an older info event cannot move the date back; with 1000 cached and
        // 900 incoming, the result stays 1000.
        return updateLastPlayedTime(stationFetched -> Math.max(stationFetched.getLastPlayedDate(),
                station.getLastPlayedDate()));
    }

    private static Function<Station, Station> updateLastPlayedTime(Function<Station, Long> lastPlayedDateProvider) {
        // Rebuilds a station of the same kind through its builder, changing only the last-played
        // date.
        return station -> station.convert(
                liveStation -> liveStation.buildUpon().setLastPlayedDate(lastPlayedDateProvider.apply(liveStation)).build(),
                customStation -> customStation.buildUpon().setLastPlayedDate(lastPlayedDateProvider.apply(customStation)).build(),
                talkStation -> talkStation.buildUpon().setLastPlayedDate(lastPlayedDateProvider.apply(talkStation)).build()
        );
    }

    /**
     * Value object that pairs a station id with the type key produced by toFavorite.
     */
    public final static class Favorite {
        private final String mStringId;
        private final String mFavoriteTypeKey;

        public Favorite(String stringId,String favoriteTypeKey){
            mStringId = stringId;
            mFavoriteTypeKey = favoriteTypeKey;
        }

        public String stringId() {
            return mStringId;
        }

        public String favoriteTypeKey() {
            return mFavoriteTypeKey;
        }
    }

    /**
     * After Management favorites server call, store the result (which has a new ETag) to cache.
     * In addition, callback function is called after store.
     */
    class FavoritesSnapshotToCache implements Consumer<Optional<String>> {
        /**
         * The list is copied in the constructor, so later edits to mFavorites do not change what
         * gets cached.
         */
        private final List<Station> mSnapshot;
        private final Runnable mOnCompleted;

        FavoritesSnapshotToCache(List<Station> snapshot, Runnable callback) {
            mSnapshot = new ArrayList<>(snapshot);
            mOnCompleted = callback;
        }

        List<Station> snapshot() {
            return mSnapshot;
        }

        @Override
        public void accept(Optional<String> stringOptional) {
            // When the Optional is empty, nothing is stored and the completion callback does not
            // run.
            stringOptional.ifPresent(eTag -> {
                mCache.store(ETaggedFavorites.withStations(eTag, mSnapshot));
                if (mOnCompleted != null) {
                    mOnCompleted.run();
                }
            });
        }

    }

    /**
     * Callback called once favorites server call fails.
     * Both favorites list and cache rollback to the data in cache (without ETag change).
     */
    private class RestoreFavoritesFromCache implements Consumer<ConnectionError> {
        /**
         * May be null, in which case a failure only rolls back the list.
         */
        private final Consumer<Error> mOnError;

        RestoreFavoritesFromCache(Consumer<Error> callback) {
            mOnError = callback;
        }

        @Override
        public void accept(ConnectionError error) {
            // The cache is not written here; with no cache, the optimistic in-memory change stays
            // in place.
            final ETaggedFavorites cache = mCache.restore();
            if (cache != null) {
                mFavorites = getFilteredFavorites(cache.favorites());
                onFavoritesUpdated();
            }
            if (mOnError != null) {
                // The connection error is turned into an Error through getError before it reaches
                // the caller.
                mOnError.accept(getError(error));
            }
        }
    }
}
