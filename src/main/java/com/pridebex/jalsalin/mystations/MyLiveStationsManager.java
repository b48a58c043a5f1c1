/*
 * Keeps the signed-in user's saved live radio stations in a cached list, mirrors each change to
 * the server through MyLiveStationsApi, and tracks thumbs up or down on live tracks. Reads go
 * through getAllMyLiveStations, which uses the cache or loads it with retrieveFromServer, then
 * fills in stations lacking a stream url from ContentService before calling the Listener. Changes
 * edit the cache first, notify mOnMyLiveStationsUpdated, and only then send the server request. A
 * failed remove or thumb request clears the cache and fires the reset subscription, so the next
 * read reloads. Stations are also added when the player changes live station or leaves scanning,
 * and after login from the recently played provider; every MyLiveStationsApi call is skipped when
 * there is no non-empty profile id.
 */
package com.pridebex.jalsalin.mystations;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.GenericStatusResponse;
import com.pridebex.jalsalin.api.IgnoredResponse;
import com.pridebex.jalsalin.api.IgnoredResponseReader;
import com.pridebex.jalsalin.api.LiveRadioServiceResponse;
import com.pridebex.jalsalin.api.LiveRadioServiceResponseReader;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationReader;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.http.rest.ContentService;
import com.pridebex.jalsalin.http.rest.PlaylistService;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.radios.ErrorParsing;
import com.pridebex.jalsalin.radios.ThumbObserver;
import com.pridebex.jalsalin.radios.ThumbSubscription;
import com.pridebex.jalsalin.utils.subscriptions.ReceiverSubscription;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.pridebex.jalsalin.utils.ttl.TTLCache;
import com.pridebex.jalsalin.utils.ttl.TTLMap;
import com.jalsalin.functional.Receiver;
import com.jalsalin.time.TimeInterval;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Single;

public class MyLiveStationsManager {

    /**
     * One 30-minute interval is shared by the station cache and both thumb maps, so all three are
     * constructed with the same interval.
     */
    private final TimeInterval mMinInterval = TimeInterval.fromMinutes(30);
    private final TTLCache<List<LiveStation>> mLiveRadiosCache = new TTLCache<>(mMinInterval);

    /**
     * Keyed by createKeyLiveRadioSongId and valued by track id; thumbsSong and unThumbSong keep
     * any key in at most one of these two maps at a time.
     */
    private final TTLMap<String, Long> mLastThumbedUpSong = new TTLMap<>(mMinInterval);
    private final TTLMap<String, Long> mLastThumbedDownSong = new TTLMap<>(mMinInterval);
    private final ThumbSubscription mOnThumbsChanged = new ThumbSubscription();

    /**
     * Created lazily by instance() and dropped by release(); the next instance() call then builds
     * a fresh manager with new subscriptions.
     */
    private static MyLiveStationsManager sInstance = null;

    private final PlayerManager mPlayerManager;
    private final MyLiveStationsApi mLiveStationsApi;
    private final ContentService mContentService;
    private final IHeartApplication mIHeartApplication;

    public static final int RECENTLY_PLAYED_RADIO_COUNT = 11;
    private final UserDataManager mUserDataManager;
    /**
     * Called with RECENTLY_PLAYED_RADIO_COUNT after login; the constructor's default returns an
     * empty list, so nothing is added until setRecentlyPlayedProvider installs another provider.
     */
    private Function<Integer, Single<List<Station>>> mRecentlyPlayedProvider;

    private final RunnableSubscription mOnStationsReset = new RunnableSubscription();
    /**
     * Only a change into the logged-in state seeds the list from recently played stations; logging
     * out leaves the cache as it is.
     */
    private final UserDataManager.Observer mUserDataObserver = new UserDataManager.Observer() {
        @Override
        public void onLoginChanged() {
            if (mUserDataManager.isLoggedIn()) {
                addRecentlyPlayedStations();
            }
        }
    };

    private void notifyMyLiveStationsChange(List<LiveStation> cache) {
        mOnMyLiveStationsUpdated.receive(cache);
    }

    /**
     * Receivers get the whole cached list after each change, or null after resetRadiosFromServer
     * drops the cache.
     */
    private final ReceiverSubscription<List<LiveStation>> mOnMyLiveStationsUpdated = new ReceiverSubscription<>();

    public Subscription<Receiver<List<LiveStation>>> onMyLiveStationsUpdated() {
        return mOnMyLiveStationsUpdated;
    }

    /**
     * Package-private so collaborators can be injected; instance() supplies the production ones.
     * The observers handed to subscribeWeak are fields of this object, so they stay referenced as
     * long as the manager does.
     */
    MyLiveStationsManager(UserDataManager userDataManager,
                          PlayerManager playerManager,
                          MyLiveStationsApi liveStationsApi,
                          ContentService contentPlaylistService,
                          IHeartApplication application) {
        mPlayerManager = playerManager;
        mLiveStationsApi = liveStationsApi;
        mContentService = contentPlaylistService;
        mIHeartApplication = application;
        mUserDataManager = userDataManager;

        mRecentlyPlayedProvider = integer -> Single.just(Collections.<Station>emptyList());

        mUserDataManager.onEvent().subscribeWeak(mUserDataObserver);
        playerManager.subscribeWeak(mPlayerObserver);
    }

    public static MyLiveStationsManager instance() {
        if (sInstance == null) {
            sInstance = new MyLiveStationsManager(
                    ApplicationManager.instance().user(),
                    PlayerManager.instance(),
                    new MyLiveStationsApi(new PlaylistService()),
                    new ContentService(),
                    IHeartApplication.instance()
            );
        }
        return sInstance;
    }

    /**
     * Set a provider for recently played stations. Replaces the current provider.
     * @param recentProvider to be used to retrieve recently played stations
     */
    public void setRecentlyPlayedProvider(Function<Integer, Single<List<Station>>> recentProvider) {
        mRecentlyPlayedProvider = recentProvider;
    }

    public interface Listener {
        void retrieveMyLiveStations(List<LiveStation> myLiveStationList);
    }

    public interface Observer {
        void completed();
        void inCompleted(final String errorMsg, final int errorCode);
    }

    public void clearCache() {
        mLiveRadiosCache.clear();
    }

    public static void release() {
        sInstance = null;
    }

    // Uses the cached list if present, otherwise loads it from the server; stations lacking
    // a stream url are completed from the content service.
    public void getAllMyLiveStations(final Listener listener) {
    	
        // A cached list, whether loaded earlier or built up by additions, still passes through the
        // stream-url completion step.
        final List<LiveStation> cache = mLiveRadiosCache.get();
        if (cache != null) {
            updateToFullLiveStationList(listener, cache);
        } else {
            retrieveFromServer(listener);
        }
    }

    /**
     * The listener receives null on a connection error; if there is no profile id, no request is
     * made and the listener is never called.
     */
    public void retrieveFromServer(final Listener listener) {

        final AsyncCallback<LiveRadioServiceResponse> callback = new AsyncCallback<LiveRadioServiceResponse>(LiveRadioServiceResponseReader.PARSE_LIVE_RADIO_LIST) {
            @Override
            public void onResult(List<LiveRadioServiceResponse> myLiveStationList) {
                // An empty server list leaves the existing cache untouched, so the listener then
                // gets whatever was cached before, or an empty list if nothing was.
                if (myLiveStationList.size() > 0) {
                    List<LiveStation> tempCache = new ArrayList<LiveStation>();

                    for (LiveRadioServiceResponse item : myLiveStationList) {
                        LiveRadioServiceResponse.LiveRadio liveRadio = item.getLiveRadio();

                        // Only id, name, play count and last modified date come from the response;
                        // the other constructor arguments are null, empty or false, leaving
                        // updateToFullLiveStationList to complete any station whose stream url is
                        // missing.
                        LiveStation liveStation = new LiveStation(liveRadio.getLiveRadioStationID(), liveRadio.getLiveRadioStationName(), liveRadio.getPlayCount(), 0L, 0L, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, null, liveRadio.getLastModifiedDate(), null, false, new ArrayList<>(), new ArrayList<>(), Optional.empty(), null, false, null, null);
                        tempCache.add(liveStation);
                    }

                    mLiveRadiosCache.set(tempCache);
                    notifyMyLiveStationsChange(tempCache);
                }

                final List<LiveStation> cache = mLiveRadiosCache.get();
                if (cache != null) {
                    updateToFullLiveStationList(listener, cache);
                } else {
                    updateToFullLiveStationList(listener, new ArrayList<LiveStation>());
                }
            }

            @Override
            public void onError(final ConnectionError error) {

            	listener.retrieveMyLiveStations(null);
            }
        };
        userProfileId().ifPresent(profileId -> mLiveStationsApi.getLiveRadioAll(profileId, callback));
    }

    public boolean addToList(final Observer observer, final LiveStation liveRadioStation) {
        return addToList(observer, liveRadioStation, false);
    }

    /**
     * Returns true when the station counts as new: either it was missing from the cache and has
     * just been inserted, or there is no cache at all, in which case nothing is cached but the
     * server add is still sent. A station already present returns false and sends nothing.
     */
    public boolean addToList(final Observer observer, final LiveStation liveRadioStation, boolean shouldUpdateLastModifiedDate) {

        Log.d("MyLiveStationsManager.addToList", "adding to Recent Stations: " + liveRadioStation.getFrequency() + " " + liveRadioStation.getCallLetter());

        // The stamp goes on the caller's object before the lookup, so a matching cached entry
        // copies this same time in tryFindInCacheOrAddIfPossible.
        if(shouldUpdateLastModifiedDate){
            liveRadioStation.setLastModifiedDate(System.currentTimeMillis());
        }
        final boolean isAdded = !tryFindInCacheOrAddIfPossible(liveRadioStation, shouldUpdateLastModifiedDate);

        // The observer hears back only when a request is actually sent; if the station was already
        // listed or there is no profile id, it is never called.
        userProfileId().ifPresent(profileId -> {
            if (isAdded) {
                mLiveStationsApi.addLiveRadio(profileId, liveRadioStation.getId(), liveRadioStation.getName(),
                        getIgnoredResponseCallback(observer));
            }
        });
        return isAdded;
    }

    /**
     * Each live station from the provider goes through addToList; once the server confirms an add,
     * the cached entry's last played date is set from the provider's station. Non-live stations
     * are dropped by the filter, and a provider error is only logged.
     */
    private void addRecentlyPlayedStations() {
        mRecentlyPlayedProvider.apply(RECENTLY_PLAYED_RADIO_COUNT)
            .flatMapObservable(Observable::from)
            .filter(station -> station instanceof LiveStation)
            .map(station -> (LiveStation)station)
            .subscribe(station -> {
                addToList(new Observer() {
                    @Override
                    public void completed() {
                        updateLastPlayedTime(station, station.getLastPlayedDate());
                    }

                    @Override
                    public void inCompleted(String errorMsg, int errorCode) {
                        // do nothing
                    }
                }, station);
            }, throwable -> Log.d("MyLiveStationsManager.addRecentlyPlayedStations",
                    "recently played stations unavailable: " + throwable));
    }

    /**
     * The cache entry is removed before the server call, so subscribers see the deletion at once;
     * if the call fails, the callback drops the whole cache rather than restoring the entry.
     */
    public void deleteFromList(final Observer observer, final LiveStation liveRadioStation) {

        // Update Cache
        deleteLiveStationFromCache(liveRadioStation);

        userProfileId().ifPresent(profileId -> {
            // Send API Event to Server
            mLiveStationsApi.removeLiveRadio(profileId, liveRadioStation.getId(),
                    getGenericLiveRadioServiceResponseCallback(observer));
        });
    }

    /**
     * Ignores the body and yields an empty list, so callbacks built on it only tell success from
     * failure.
     */
    private static final ParseResponse<List<GenericStatusResponse>, String> DUMMY_PARSER =
            json -> Collections.emptyList();

    /**
     * Used by the thumb calls: success is ignored, but an error still clears the station cache
     * through resetRadiosFromServer.
     */
    private AsyncCallback<GenericStatusResponse> genericResponseCallback() {
        return getGenericLiveRadioServiceResponseCallback(createStationListObserver());
    }

    private AsyncCallback<GenericStatusResponse> getGenericLiveRadioServiceResponseCallback(final Observer observer) {
        return new AsyncCallback<GenericStatusResponse>(DUMMY_PARSER) {
            @Override
            public void onResult(List<GenericStatusResponse> genericStatusResponseList) {
                if (observer != null) {
                    observer.completed();
                }
            }

            @Override
            public void onError(ConnectionError error) {
                System.out.println("MyLiveStationsManager Error: " + error.code());
                if (observer != null) {
                    processOnError(observer, error);
                }
                // Runs whether or not an observer was given, so any failed remove or thumb request
                // discards the cached list and tells reset and update subscribers; the next
                // getAllMyLiveStations then reloads from the server.
                resetRadiosFromServer();
            }
        };
    }

    /**
     * Used for additions; unlike the generic callback, an error here only reaches the observer,
     * and the station already inserted into the cache stays there.
     */
    private AsyncCallback<IgnoredResponse> getIgnoredResponseCallback(final Observer observer) {
        return new AsyncCallback<IgnoredResponse>(IgnoredResponseReader.FROM_JSON_STRING) {
            @Override
            public void onResult(IgnoredResponse ignoredResponse) {
                if (observer != null) {
                    observer.completed();
                }
            }

            @Override
            public void onError(ConnectionError error) {
                if (observer != null) {
                    processOnError(observer, error);
                }
            }
        };
    }

    /**
     * ErrorParsing turns the connection error into the message and code passed to inCompleted.
     */
    private void processOnError(Observer observer, ConnectionError error) {
        ErrorParsing.ErrorInfo errorInfo = ErrorParsing.processOnError(error);
        observer.inCompleted(errorInfo.errorMessage(), errorInfo.errorCode());
    }

    /**
     * A no-op observer for calls whose outcome the manager does not act on.
     */
    private MyLiveStationsManager.Observer createStationListObserver() {
        return new Observer() {
            @Override
            public void completed() {

            }

            @Override
            public void inCompleted(String errorMsg, int errorCode) {

            }
        };
    }

    private enum ThumbAction { THUMB, UNTHUMB }
    
    /**
     * Local maps and ThumbObserver subscribers change before the server call, so isThumbedUpSong
     * and isThumbedDownSong answer at once. A thumb up stores the track id in the up map and
     * removes the same key from the down map; a thumb down does the reverse.
     */
    public void thumbsSong(String stationID, long trackID, boolean isThumbsUp) {
        updateThumbs(stationID, trackID, isThumbsUp,
                     key -> {  // _thumbedUpSong
                         mLastThumbedUpSong.put(key, trackID);
                         mLastThumbedDownSong.remove(key);
                     },
                     key -> {  // _thumbedDownSong
                         mLastThumbedDownSong.put(key, trackID);
                         mLastThumbedUpSong.remove(key);
                     }, ThumbAction.THUMB);

        userProfileId().ifPresent(profileId -> {
            mLiveStationsApi.liveThumbsTrack(profileId, stationID, trackID, isThumbsUp, "300", -1, genericResponseCallback());
        });
    }
    
    /**
     * Removes the key only from the map matching isThumbsUp, then fires the matching un-thumb
     * event and tells the server.
     */
    public void unThumbSong(String stationID, long trackID, boolean isThumbsUp){
        updateThumbs(stationID, trackID, isThumbsUp,
                     key -> mLastThumbedUpSong.remove(key),
                     key -> mLastThumbedDownSong.remove(key), ThumbAction.UNTHUMB);

        userProfileId().ifPresent(profileId -> {
            mLiveStationsApi.unThumbTrack(profileId, stationID, trackID, genericResponseCallback());
        });
    }

    /**
     * isThumbsUp picks which consumer runs and action picks which ThumbObserver event fires,
     * giving four combinations; the consumers alone decide how the two maps change.
     */
    private void updateThumbs(String stationID, long trackID, boolean isThumbsUp,
                              Consumer<String> _thumbedUpSong,
                              Consumer<String> _thumbedDownSong,
                              ThumbAction action) {
        final String key = createKeyLiveRadioSongId(stationID, trackID);
        switch(action) {
        case THUMB:
            if (isThumbsUp) {
                _thumbedUpSong.accept(key);
                mOnThumbsChanged.onThumbUp(trackID);
            } else {
                _thumbedDownSong.accept(key);
                mOnThumbsChanged.onThumbDown(trackID);
            }
            break;

        case UNTHUMB:
            if (isThumbsUp) {
                _thumbedUpSong.accept(key);
                mOnThumbsChanged.onUnThumbUp(trackID);
            } else {
                _thumbedDownSong.accept(key);
                mOnThumbsChanged.onUnThumbDown(trackID);
            }
            break;
        }
    }

    /**
     * Joins station id and track id with an underscore; station 123 and track 456 give the key
     * 123_456.
     */
    private String createKeyLiveRadioSongId(String stationID, long trackID) {
        return stationID + "_" + String.valueOf(trackID);
    }

    /**
     * Since the key already contains the track id, a present entry always holds that same id, so
     * this works as a presence check; a missing key gives null and thus false.
     */
    public boolean isThumbedUpSong(String stationID, long trackID) {
        final String key = createKeyLiveRadioSongId(stationID, trackID);
        return Long.valueOf(trackID).equals(mLastThumbedUpSong.get(key));
    }
    
    public boolean isThumbedDownSong(String stationID, long trackID){
        final String key = createKeyLiveRadioSongId(stationID, trackID);
    	return Long.valueOf(trackID).equals(mLastThumbedDownSong.get(key));
    }

    /**
     * Stations that already have a stream url are added during the loop; each of the others needs
     * its own request. With three cached stations of which two have urls, those two are added at
     * once and the listener fires when the third lookup returns; if all three have urls, it fires
     * synchronously on the last loop pass.
     */
    private void updateToFullLiveStationList(final Listener listener, final List<LiveStation> cache) {

    	// The listener fires only when the gathered list reaches the cache's size. Lookups append
    	// in the order their responses arrive, so the result's order can differ from the cache. A
    	// lookup that errors keeps the cached station as it is. A lookup that removes its station
    	// leaves the count short, and then no callback follows.
    	if (cache.size() > 0) {
    		final List<LiveStation> tempList = new ArrayList<LiveStation>();
    		for (int counter = 0; counter < cache.size(); counter++) {
                final LiveStation tempLiveStation = cache.get(counter);

                if (tempLiveStation.getStreamUrl() == null) {
    			    mContentService.getLiveStations(new String[] {tempLiveStation.getId()}, mIHeartApplication.getHostName(),
    					new AsyncCallback<LiveStation>(LiveStationReader.LIST_FROM_JSON_STRING) {
    						public void onResult(final List<LiveStation> contentList) {
    							if (contentList.size() > 0) {
    								LiveStation temp = contentList.get(0);
    								// keep the locally known play count and dates on the full station
    								temp.setPlayCount(tempLiveStation.getPlayCount());
    								temp.setLastModifiedDate(tempLiveStation.getLastModifiedDate());
    								temp.setLastPlayedDate(tempLiveStation.getLastPlayedDate());
    							
    								tempList.add(temp);
    							} else {
    								// An empty lookup result is taken to mean the station no
    								// longer exists, so it is removed from the cache and the
    								// server list.
    								deleteFromList(createStationListObserver(), tempLiveStation);
    							}
    							if (tempList.size() == cache.size()) {
    								listener.retrieveMyLiveStations(tempList);
    							}
    						}
    						
    						public void onError(ConnectionError error) {
    							tempList.add(tempLiveStation);
    							if (tempList.size() == cache.size()) {
    								listener.retrieveMyLiveStations(tempList);
    							}
    						}
    					});
    			}
    			else {
					tempList.add(tempLiveStation);

					if (tempList.size() == cache.size()) {
    					listener.retrieveMyLiveStations(tempList);
    				}
    			}
    		}
    	} else {
            // An empty cache is handed back as is, without any lookups.
            listener.retrieveMyLiveStations(cache);
        }
    }

    /**
     * Empty for a null id or an absent cache; otherwise the first cached station whose id equals
     * the given one.
     */
    private Optional<LiveStation> findStationInCacheById(String id) {
        Optional<LiveStation> liveStation = Optional.empty();
        if(id == null)
            return liveStation;
        List<LiveStation> cache = mLiveRadiosCache.get();
        if (cache == null)
            return liveStation;
        return Stream.of(cache)
                .filter(item -> id.equals(item.getId()))
                .findFirst();
    }

    /**
     * Searches for item and returns true if it was found in cache, otherwise will add station to
     * cache and return false
     * @param station to be searched for
     * @param shouldUpdateLastModifiedDate if true will then update last modified date of successfully
     *                                     found station in cache
     * @return true if station was successfully found in cached.
     */
    private boolean tryFindInCacheOrAddIfPossible(LiveStation station, boolean shouldUpdateLastModifiedDate){
        // With no cache there is nothing to search or insert into; returning false makes addToList
        // treat the station as new.
        List<LiveStation> cache = mLiveRadiosCache.get();
        if(cache == null)
            return false;
        Optional<LiveStation> liveStation = findStationInCacheById(station.getId());
        if (liveStation.isPresent()) {
            if(shouldUpdateLastModifiedDate)
                liveStation.get().setLastModifiedDate(station.getLastModifiedDate());
            return true;
        } else {
            cache.add(station);
            // After each insertion the list is re-sorted by name with the default-locale Collator,
            // giving locale-aware ordering rather than plain String.compareTo.
            Collections.sort(cache, new Comparator<LiveStation>() {
                @Override
                public int compare(LiveStation liveStation, LiveStation liveStation2) {
                    return Collator.getInstance().compare(liveStation.getName(), liveStation2.getName());
                }
            });
            mLiveRadiosCache.set(cache);
            notifyMyLiveStationsChange(cache);
            return false;
        }
    }

    // Check if station exists in My Live Stations
    public boolean hasStation(final LiveStation liveRadioStation) {

        // With a cache, the answer comes from a linear id match; a station with a null id is never
        // found.
        final List<LiveStation> cache = mLiveRadiosCache.get();
        if (cache != null) {
            int size = cache.size();
            for (int counter = 0; counter < size; counter++) {
                if (liveRadioStation.getId() != null && liveRadioStation.getId().equals(cache.get(counter).getId())) {
                    return true;
                }
            }
        } else if ( mUserDataManager.isLoggedIn() ) {
            // Without a cache but logged in, starts at most one background load, guarded by
            // _isRetrieving, and still returns false for this call; the flag clears when the
            // load's listener fires.
            if(_isRetrieving == false) {
            //Caution: getAllMyLiveStations will delete the stations from My Live Stations, if the
            //station no longer exists on the server.
            getAllMyLiveStations(new Listener() {
                @Override
                public void retrieveMyLiveStations(List<LiveStation> myLiveStationList) {
                    _isRetrieving = false;
                }
            });
            _isRetrieving = true;
            }
        }
        return false;
    }
    private boolean _isRetrieving = false;

    public void updateLastPlayedTime(LiveStation liveStation){
        updateLastPlayedTime(liveStation, System.currentTimeMillis());
    }

    /**
     * Updates the first cached station with the same id and publishes the list; does nothing when
     * the cache is absent or holds no match. This overload lets callers supply the time, as
     * addRecentlyPlayedStations does.
     */
    final void updateLastPlayedTime(final LiveStation liveRadioStation, final long timeInMs){
        final List<LiveStation> cache = mLiveRadiosCache.get();
        if (cache != null) {
            int size = cache.size();
            for (int counter = 0; counter < size; counter++) {
                if (liveRadioStation.getId() != null && liveRadioStation.getId().equals(cache.get(counter).getId())) {
                    cache.get(counter).setLastPlayedDate(timeInMs);
                    notifyMyLiveStationsChange(cache);
                    return;
                }
            }
        }
    }

    /**
     * Removes only the first matching entry and returns at once, which also keeps the index loop
     * from running past the shortened list; both reset and update subscribers are told.
     */
    private void deleteLiveStationFromCache(final LiveStation liveRadioStation) {

        final List<LiveStation> cache = mLiveRadiosCache.get();
        if (cache != null) {
            int size = cache.size();
            for (int counter = 0; counter < size; counter++) {
                if (liveRadioStation.getId() != null && liveRadioStation.getId().equals(cache.get(counter).getId())) {
                    cache.remove(counter);
                    mOnStationsReset.run();
                    notifyMyLiveStationsChange(cache);
                    return;
                }
            }
        }
    }

    /**
     * Publishes null rather than an empty list, so update receivers must read null as the cache
     * having been dropped.
     */
    private void resetRadiosFromServer() {
        mLiveRadiosCache.clear();
        mOnStationsReset.run();
        notifyMyLiveStationsChange(null);
    }

    public Subscription<Runnable> onStationsReset() {
        return mOnStationsReset;
    }
    public Subscription<ThumbObserver> onThumbsChanged() {
        return mOnThumbsChanged;
    }

    /**
     * Adds the station now playing with a fresh last modified date, unless the player is scanning,
     * so stations passed during a scan are not added here.
     */
    private final PlayerObserver mPlayerObserver = new DefaultPlayerObserver() {
        @Override
        public void onLiveRadioChanged() {
            super.onLiveRadioChanged();
            if (!mPlayerManager.getState().isScanning()) {
                LiveStation lastPlayedStation = mPlayerManager.getState().currentLiveStation();
                if (lastPlayedStation != null) {
                    addToList(createStationListObserver(), lastPlayedStation, true);
                }
            }

        }

        // when a scan ends, the station it stopped on is added to the list
        @Override
        public void onScanStateChanged() {
            // mWasScanning holds the state seen on the previous callback, so only a change from
            // scanning to not scanning adds the station where the scan stopped.
            if (mWasScanning) {
                if (!mPlayerManager.getState().isScanning()) {
                    final LiveStation lastPlayedStation = mPlayerManager.getState().currentLiveStation();
                    if (lastPlayedStation != null) {
                        addToList(null, lastPlayedStation, true);
                    }
                }
            }
            // Recorded after the check so the next callback compares against this one.
            mWasScanning = mPlayerManager.getState().isScanning();
        }
    };

    private boolean mWasScanning = false;

    /**
     * Empty when the profile id is null or an empty string; each MyLiveStationsApi call here is
     * skipped in that case.
     */
    private Optional<String> userProfileId() {
        return Optional.ofNullable(mUserDataManager.profileId()).filter(profId -> !TextUtils.isEmpty(profId));
    }
}
