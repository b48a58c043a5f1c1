/*
 * Keeps the user's favorite stations in memory, mirrors them to a file cache tagged with a server
 * ETag, and syncs changes with a remote service. Add, remove and reset edit the local list first
 * and notify listeners, then call the server. On success, a snapshot is stored in the cache with
 * the returned ETag. On failure, the list rolls back to the cached copy and a mapped Error is
 * reported. refreshFavorites shows the cached list at once, then asks the server for anything
 * newer than that ETag. Login changes clear or reload the list, and player station changes stamp a
 * last-played time on the cached favorite.
 */
package com.pridebex.jalsalin.favorite;

import android.text.TextUtils;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.analytics.Analytics;
import com.pridebex.jalsalin.api.AbstractStation;
import com.pridebex.jalsalin.api.DataError;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.favorite.cache.FavoriteFileCache;
import com.pridebex.jalsalin.favorite.remote.FavoritesRemote;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.StationAdapter;
import com.pridebex.jalsalin.utils.functional.Getter;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.pridebex.jalsalin.utils.lists.DataFromListProvider;
import com.pridebex.jalsalin.utils.lists.DataProvider;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FavoritesAccess {
    // Error messages
    private static final String BAD_PARAMETER_ERROR_DESCRIPTION = "Bad Request Parameter".toLowerCase();
    /**
     * Lowercased so getError can compare them with a lowercased description from a 400 response.
     */
    private static final String MAX_STATIONS_REACHED_ERROR_DESCRIPTION = "Maximum Stations Reached".toLowerCase();
    private static final String FAV_SIZE_EXCEEDED_ERROR_DESCRIPTION = "Favorites Size Exceeded".toLowerCase();

    /**
     * Created lazily by instance(); null until the first call.
     */
    private static FavoritesAccess _sharedInstance;

    private final RunnableSubscription mOnFavoritesUpdated = new RunnableSubscription();
    private final FavoriteDeltaSubscription mDeltaSubscription = new FavoriteDeltaSubscription();

    /**
     * The live list. Add, remove and clear edit it in place, while reset, refresh and cache
     * rollbacks replace it with a fresh copy.
     */
    private List<StationAdapter> mFavorites = new ArrayList<StationAdapter>();
    private final FavoritesRemote mRemote;

    /**
     * Called once in the constructor and again after each clearCachedFavorites, so the cache
     * object can change over time.
     */
    private final Getter<FavoriteFileCache> mFavoriteFileCacheProvider;

    private FavoriteFileCache mCache;
    private final UserDataManager mUserDataManager;

    /**
     * Sent with every server fetch in refreshFavorites. Stays 0 until setMaxPresetCount is called.
     */
    private int mMaxPresetCount;

    /**
     * Logging out drops both the cached and the in-memory favorites. Logging in reloads them,
     * first from the cache and then from the server. Other user events are ignored.
     */
    private final UserDataManager.Observer _userStateObserver = new UserDataManager.Observer() {
        @Override
        public void onLoginChanged() {
            boolean isLoggedIn = mUserDataManager.isLoggedIn();
            if (!isLoggedIn) {
                clearCachedFavorites();
            } else {
                refreshFavorites(null);
            }
        }

        @Override
        public void onSubscriptionStatusChanged() {
        }

        @Override
        public void onExplicitContentChanged() {
        }

        @Override
        public void onFordSyncEnabledChanged() {
        }

        @Override
        public void onNissanAirbiquityEnabledChanged() {
        }

        @Override
        public void onFBPublishingChanged() {
        }

        @Override
        public void onTouchControlsSettingChanged() {
        }
    };

    /**
     * All three station kinds take the same path: if the newly current station is a favorite, its
     * cached last-played date is touched.
     */
    private final DefaultPlayerObserver mPlayerObserver = new DefaultPlayerObserver() {

        @Override
        public void onLiveRadioChanged() {
        	updateCacheIfNecessary(PlayerManager.instance().getCurrentStation());
        }

        @Override
        public void onCustomRadioChanged() {
        	updateCacheIfNecessary(PlayerManager.instance().getCurrentStation());
        }

        @Override
        public void onTalkRadioChanged() {
        	updateCacheIfNecessary(PlayerManager.instance().getCurrentStation());
        }

    };

    /**
     * Error kinds that getError derives from a connection failure. UNKNOWN covers anything it
     * cannot classify.
     */
    public enum Error {
        SERVICE_UNAVAILABLE, INVALID_USER, OPERATION_FORBIDDEN, BAD_PARAMETER, NOT_MODIFIED, NOT_FOUND, SIZE_EXCEEDED, MAX_STATIONS_REACHED, UNKNOWN
    }

    public static final class Favorite {
        private final String _stringId;
        private final String _favoriteTypeKey;

        public Favorite(String stringId, String favoriteTypeKey) {
            _stringId = stringId;
            _favoriteTypeKey = favoriteTypeKey;
        }

        public String stringId() {
            return _stringId;
        }

        public String favoriteTypeKey() {
            return _favoriteTypeKey;
        }
    }

    /**
     * The first call builds the object with a new remote, the application's user manager, a cache
     * getter and the player manager. Every later call returns that same object.
     */
    public static FavoritesAccess instance() {
        if (_sharedInstance == null) {
            _sharedInstance = new FavoritesAccess(
                    new FavoritesRemote(),
                    ApplicationManager.instance().user(),
                    new Getter<FavoriteFileCache>() {
                        public FavoriteFileCache get() {
                            return new FavoriteFileCache(IHeartApplication.instance());
                        }
                    },
                    PlayerManager.instance());
        }
        return _sharedInstance;


    }

    /**
     * Collaborators are passed in, so other callers can supply their own. The cache is fetched
     * once here, and the user and player observers are subscribed, so login and playback events
     * reach this object from construction on.
     */
    protected FavoritesAccess(
            FavoritesRemote favoritesRemote,
            UserDataManager userDataManager,
            Getter<FavoriteFileCache> favoriteFileCacheGetter,
            PlayerManager playerManager) {
        mFavoriteFileCacheProvider = favoriteFileCacheGetter;
        mUserDataManager = userDataManager;
        mRemote = favoritesRemote;
        mCache = mFavoriteFileCacheProvider.get();
        mMaxPresetCount = 0;

        mUserDataManager.onEvent().subscribeWeak(_userStateObserver);
        playerManager.subscribeWeak(mPlayerObserver);
    }

    /**
     * Every local list change ends here. Runnable subscribers are told first, then each registered
     * FavoritesProvider reloads its data from the current list.
     */
    private void onFavoritesUpdated() {
        notifyOnFavoritesUpdated();

        BaseSubscription.Action<FavoritesProvider> notifyNewData =
            new BaseSubscription.Action<FavoritesProvider>() {
            public void doIt(FavoritesProvider provider) {
                provider.onNewData();
            }
        };

        mRegisteredProviders.run(notifyNewData);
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
     * Read-only view of the current list object. It sees in-place add and remove, but after a
     * reset or refresh swaps in a new list, a view taken earlier still shows the old one.
     */
    public List<StationAdapter> getFavoriteStations() {
        return Collections.unmodifiableList(mFavorites);
    }

    public void resetFavoriteStations(List<StationAdapter> favorites) {
        resetFavoriteStations(favorites, null, null);
    }

    /**
     * Replaces the whole list and notifies before the server answers. The snapshot taken here is
     * what gets sent and, on success, cached with the new ETag. On failure the list reverts to the
     * cache and onError receives the mapped error.
     */
    public void resetFavoriteStations(List<StationAdapter> favorites, Runnable onCompleted, Receiver<Error> onError) {
        mFavorites = new ArrayList<StationAdapter>(favorites);
        onFavoritesUpdated();
        FavoritesSnapshotToCache snapshotWriter = new FavoritesSnapshotToCache(mFavorites, onCompleted);
        RestoreFavoritesFromCache restoreFavorites = new RestoreFavoritesFromCache(onError);
        mRemote.putToServer(snapshotWriter.snapshot(), snapshotWriter, restoreFavorites);
    }

    public boolean haveFavorites() {
        return getCount() > 0;
    }

    public int getCount() {
        int count = 0;

        if (mFavorites != null) {
            count = mFavorites.size();
        }

        return count;
    }

    /**
     * Each call makes a new provider filled with the current list and registers it, so
     * onFavoritesUpdated refreshes it on every later change.
     */
    public DataProvider<StationAdapter> favoritesProvider() {
        FavoritesProvider provider = new FavoritesProvider();
        mRegisteredProviders.subscribeWeak(provider);

        return provider;
    }

    /**
     * Providers handed out by favoritesProvider; onFavoritesUpdated tells each of them to reload.
     */
    private final BaseSubscription<FavoritesProvider> mRegisteredProviders =
            new BaseSubscription<FavoritesProvider>();

    private class FavoritesProvider extends DataFromListProvider<StationAdapter> {
        FavoritesProvider() {
            setData(getFavoriteStations());
        }

        void onNewData() {
            setData(getFavoriteStations());
        }
    }

    /**
     * Two-step load. The cached list, if there is one, is shown immediately, and its ETag goes to
     * the server so the server can compare it with its own. The profile id is captured now, so a
     * reply that arrives after logout or a profile switch is dropped without touching the list or
     * running onCompleted.
     */
    public void refreshFavorites(final Runnable onCompleted) {
        ETaggedFavorites cached = mCache.restore();
        final String eTagToLoadBasingOn;
        if (cached != null) {
            mFavorites = new ArrayList<StationAdapter>(cached.favorites());
            eTagToLoadBasingOn = cached.eTag();
            onFavoritesUpdated();
        } else {
        	eTagToLoadBasingOn = null;
        }

        final String currentUserProfileId = mUserDataManager.profileId();
        Receiver<ETaggedFavorites> onNewFavorites = new Receiver<ETaggedFavorites>() {
            @Override
            public void receive(ETaggedFavorites arg) {
                // A null profile id at reply time counts as a match.
                if (mUserDataManager.isLoggedIn() &&
                        (mUserDataManager.profileId() == null || mUserDataManager.profileId().equals(currentUserProfileId))) {
                    // A null reply leaves the list and cache as they are but still completes. A
                    // non-null reply replaces the list, is cached with its ETag, and notifies
                    // listeners.
                    if (arg != null) {
                        mFavorites = new ArrayList<StationAdapter>(arg.favorites());
                        mCache.store(arg);
                        onFavoritesUpdated();
                    }
                    if (onCompleted != null) {
                        onCompleted.run();
                    }
                }
            }
        };

        mRemote.getFromServer(eTagToLoadBasingOn, mMaxPresetCount, onNewFavorites, null);
    }

    public void addToFavorites(StationAdapter item) {
        addToFavorites(item, null, null);
    }
    
    /**
     * Optimistic add: the item is appended before the snapshot is taken, so the snapshot includes
     * it. The server is then called, and listeners, the delta subscription and analytics are told
     * without waiting for a reply. An item that is already present is not sent again; onCompleted
     * just runs, and no error is reported.
     */
    public void addToFavorites(StationAdapter item, final Runnable onCompleted, Receiver<Error> onError) {
        if (!isInFavorite(item)) {
            mFavorites.add(item);
            mUserDataManager.setFavoriteEverAdded(true);
            FavoritesSnapshotToCache snapshotWriter = new FavoritesSnapshotToCache(mFavorites, onCompleted);
            RestoreFavoritesFromCache restoreFavorites = new RestoreFavoritesFromCache(onError);
            mRemote.addToServer(item, snapshotWriter, restoreFavorites);
            onFavoritesUpdated();
            mDeltaSubscription.onAdded(item);
            trackStationFavorite(item);
        } else if (onCompleted != null) {
            onCompleted.run();
        }
    }

    /**
     * A live station is checked first, whatever its type code. Otherwise the type code picks the
     * custom or talk station, and any other code is only logged.
     */
    private void trackStationFavorite(StationAdapter station) {
        String type = station.stationType();
        if (station.liveStation() != null) {
            Analytics.crowdControl().trackFavorite(station.liveStation());
        } else if (FavoriteConstant.TYPE_RADIO.equals(type)) {
            Analytics.crowdControl().trackFavorite(station.customStation());
        } else if (FavoriteConstant.TYPE_TALK.equals(type)) {
            Analytics.crowdControl().trackFavorite(station.talkStation());
        } else {
            Log.e(TAG, "no station detected");
        }
    }

    /**
     * Membership uses StationAdapter equality, the same test that indexOf and remove rely on.
     */
    public boolean isInFavorite(StationAdapter item) {
        return mFavorites.contains(item);
    }

    public void removeFromFavorites(StationAdapter item) {
        removeFromFavorites(item, null, null);
    }
    
    /**
     * Same optimistic pattern as adding: the list shrinks and listeners are told before the server
     * replies. An item that is not in the list makes no server call and reports NOT_FOUND to
     * onError.
     */
    public void removeFromFavorites(StationAdapter item, Runnable onCompleted, Receiver<Error> onError) {
        int index = mFavorites.indexOf(item);
        if (index >= 0) {
            mFavorites.remove(item);
            FavoritesSnapshotToCache snapshotWriter = new FavoritesSnapshotToCache(mFavorites, onCompleted);
            RestoreFavoritesFromCache restoreFavorites = new RestoreFavoritesFromCache(onError);
            mRemote.removeOnServer(item, snapshotWriter, restoreFavorites);
            onFavoritesUpdated();
            mDeltaSubscription.onRemoved(item);
        } else if (onError != null) {
            onError.receive(Error.NOT_FOUND);
        }
    }

    /**
     * Reads the count through the shared instance and compares it with the configured maximum.
     * With 10 favorites and a maximum of 10, it returns false.
     */
    public boolean hasRoom() {
        int count = instance().getCount();
        ClientConfig config = new ClientConfig();
        int maxCount = config.getMaxFavoriteCount();
        return (count < maxCount);
    }

    /**
     * Only a DataError inside the connection error is classified, by its code. A null error or any
     * other throwable yields UNKNOWN. Codes that share a case (404 and 5, 409 and 3, 1 and 500)
     * map to the same kind.
     */
    public Error getError(ConnectionError connectionError) {
        Error favError = Error.UNKNOWN;
        if (connectionError != null) {
            Throwable throwable = connectionError.throwable();
            if (throwable instanceof DataError) {
                com.pridebex.jalsalin.api.Error error = ((DataError) throwable).getError();
                switch (error.getCode()) {
                case 404: // fall through
                case 5 /* Not found */:
                    favError = Error.NOT_FOUND;
                    break;
                case 409: // fall through
                case 3 /* API code for not modified */:
                    favError = Error.NOT_MODIFIED;
                    break;
                case 1: // fall through
                case 500:
                    favError = Error.SERVICE_UNAVAILABLE;
                    break;
                case 101:
                    favError = Error.INVALID_USER;
                    break;
                // The lowercased description is tested against each constant in turn, and the
                // first constant that contains it wins. For example, "Maximum Stations" is not
                // inside the bad-parameter text but is inside the max-stations text, so it gives
                // MAX_STATIONS_REACHED. An empty or null description gives UNKNOWN.
                case 400: {
                    String description = error.getDescription();
                    if (TextUtils.isEmpty(description)) {
                        favError = Error.UNKNOWN;
                    } else if (BAD_PARAMETER_ERROR_DESCRIPTION.contains(description.toLowerCase())) {
                        favError = Error.BAD_PARAMETER;
                    } else if (MAX_STATIONS_REACHED_ERROR_DESCRIPTION.contains(description.toLowerCase())) {
                        favError = Error.MAX_STATIONS_REACHED;
                    } else if (FAV_SIZE_EXCEEDED_ERROR_DESCRIPTION.contains(description.toLowerCase())) {
                        favError = Error.SIZE_EXCEEDED;
                    } else {
                        favError = Error.UNKNOWN;
                    }
                    break;
                }
                case 403:
                    favError = Error.OPERATION_FORBIDDEN;
                    break;
                default:
                    favError = Error.UNKNOWN;
                    break;
                }
            }
        }
        return favError;
    }

    public int getMaxPresets() {
    	return mMaxPresetCount;
    }
    
    /**
     * Takes effect on the next refreshFavorites; the current list is not reloaded.
     */
    public void setMaxPresetCount(int presetCount) {
    	mMaxPresetCount = presetCount;
    }
    
    /**
     * Empties only memory and leaves the cache untouched. Listeners are told only when something
     * was actually removed.
     */
    public void clearFavorites() {
        boolean hadFavorites = (mFavorites.size() > 0);
        mFavorites.clear();
        if (hadFavorites) {
            onFavoritesUpdated();
        }
    }

    /**
     * The old cache is cleared first. Then a fresh cache object is taken from the getter so later
     * stores go to it, and finally the in-memory list is emptied.
     */
    public void clearCachedFavorites() {
        mCache.clear();
        mCache = mFavoriteFileCacheProvider.get();
        clearFavorites();
    }

    /**
     * Success callback for a server write. It copies the list when constructed, so the cached
     * snapshot matches what was sent even if the live list changes in the meantime.
     */
    private class FavoritesSnapshotToCache implements Receiver<String> {
        private final List<StationAdapter> mSnapshot;
        private final Runnable mOnCompleted;

        public FavoritesSnapshotToCache(List<StationAdapter> favorites, Runnable onCompleted) {
            mSnapshot = new ArrayList<StationAdapter>(favorites);
            mOnCompleted = onCompleted;
        }

        /**
         * A null ETag stores nothing and skips onCompleted.
         */
        public void receive(String newServerETag) {
            if (newServerETag != null) {
                mCache.store(new ETaggedFavorites(newServerETag, mSnapshot));
                if (mOnCompleted != null) {
                    mOnCompleted.run();
                }
            }
        }

        public List<StationAdapter> snapshot() {
            return mSnapshot;
        }
    }

    /**
     * Failure callback for a server write. It rolls the live list back to whatever the cache last
     * stored, then reports the mapped error. If the cache is empty, the optimistic change stays in
     * memory.
     */
    private class RestoreFavoritesFromCache implements Receiver<ConnectionError> {
        private final Receiver<Error> mOnError;

        public RestoreFavoritesFromCache(Receiver<Error> onError) {
            mOnError = onError;
        }

        public void receive(ConnectionError error) {
            ETaggedFavorites current = mCache.restore();
            if (current != null) {
                mFavorites = new ArrayList<StationAdapter>(current.favorites());
                onFavoritesUpdated();
            }
            if (mOnError != null) {
                mOnError.receive(getError(error));
            }
        }
    }
    
	/**
	 * Runs on each player station change. If the station is a favorite, its entry in the cached
	 * copy gets a last-played date of now, and the copy is stored again under the same ETag, so
	 * the server tag does not change. Only the first match is updated. Nothing is written when the
	 * station is not a favorite, the cache is empty, or its ETag is null.
	 */
	private void updateCacheIfNecessary(final Station station) {
		if (station != null) {
			final StationAdapter stationItem = new StationAdapter(station);
			if (isInFavorite(stationItem)) {
				// Get cached ETaggedFavorites
				ETaggedFavorites eTaggedFavorites = mCache.restore();
				if (eTaggedFavorites != null) {
					final String eTag = eTaggedFavorites.eTag();
					// Get favorites list
					List<StationAdapter> favoritesSnapshot = new ArrayList<StationAdapter>(eTaggedFavorites.favorites());
					for (StationAdapter favItem : favoritesSnapshot) {
						// Entries are matched by unique id rather than by adapter equality.
						if (station.getUniqueID().equals(favItem.toStation().getUniqueID())) {
							// Update the last played date with the current time
							((AbstractStation)favItem.toStation()).setLastPlayedDate(System.currentTimeMillis());
							// Write the new last played date out to cache
							if (eTag != null) {
								eTaggedFavorites = new ETaggedFavorites(eTag, favoritesSnapshot);
								mCache.store(eTaggedFavorites);
							}
							break;
						}
					}
				}
			}
		}
	}

    private static final String TAG = "FavoritesAccess";
}
