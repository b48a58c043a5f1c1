/*
 * Keeps a cached, name-sorted list of the user's custom stations, with per-station maps of
 * thumbed-up and thumbed-down song ids, and sends add, delete, thumb and featured-station requests
 * through PlaylistService for the current profile. A server fetch sorts the list, writes it to the
 * thirty-minute cache, rebuilds both thumb maps, emits it on the prune subject and notifies the
 * registered RadiosChangeObservers. Adding a station first searches the cache, then a replaceable
 * cache source, then the server list, and posts an add request only when none of them matches; a
 * successful add clears the cache so the next read fetches again. Thumb calls change the local
 * maps and notify thumb observers before their request is sent, and a thumb-down can advance the
 * player between before- and after-player events. instance() creates one shared manager on first
 * use and release() drops it.
 */
package com.pridebex.jalsalin.radios;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.CustomStationReader;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.FeaturedStationReader;
import com.pridebex.jalsalin.api.GenericStatusResponse;
import com.pridebex.jalsalin.api.GenericStatusResponseReader;
import com.pridebex.jalsalin.api.PlaylistThumbState;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.collate.StationCollator;
import com.pridebex.jalsalin.event.TrackingEventListener;
import com.pridebex.jalsalin.event.TrackingEventSubscription;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.http.PlaylistTypeAdapter;
import com.pridebex.jalsalin.http.rest.PlaylistService;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.radios.local.GenericStationSource;
import com.pridebex.jalsalin.radios.local.SearchStationSources;
import com.pridebex.jalsalin.radios.local.StationSource;
import com.pridebex.jalsalin.radios.local.matchers.MatchCustomStation;
import com.pridebex.jalsalin.radios.local.sources.TTLCacheStationsSource;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.pridebex.jalsalin.utils.ttl.TTLCache;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Immutability;
import com.jalsalin.functional.Receiver;
import com.jalsalin.time.TimeInterval;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Keeps local track of user custom stations, performing initial request to acquire them, allows to
 * add, update, delete them.
 */
public class RadiosManager {
    /**
     * Shared manager built on the first instance() call; after release() sets it back to null, the
     * next instance() builds a new manager with empty caches and maps.
     */
    private static RadiosManager sInstance = null;

    /**
     * getRadios treats a null result as a miss and goes to the server. The stored list is the
     * sorted list from the last fetch, and deleteRadioFromCache and updateLastPlayedTime change it
     * in place.
     */
    private final TTLCache<List<CustomStation>> mRadiosCache =
            new TTLCache<>(TimeInterval.fromMinutes(30));

    private final PlaylistService mPlaylistService;
    private final PlaylistTypeAdapter mPlaylistTypeAdapter;
    private final PlayerManager mPlayerManager;
    private final DMCARadioServerSideSkipManager mDmcaSkipManager;
    private final UserDataManager mUserDataManager;
    /**
     * Set only by a successful featured fetch and never cleared, including by clearCache, so later
     * calls return this same list without a request.
     */
    private List<FeaturedStation> mFeaturedStations;
    /**
     * Station id to song ids thumbed up. updateCache rebuilds it from server data, and local thumb
     * calls change it, so isThumbsUpSong answers without a request.
     */
    private final Map<String, List<Long>> mThumbsUpSongs = new HashMap<String, List<Long>>();
    /**
     * Station id to song ids thumbed down; built and updated exactly like mThumbsUpSongs, and
     * addThumbsSong moves a song id between the two.
     */
    private final Map<String, List<Long>> mThumbsDownSongs = new HashMap<String, List<Long>>();
    /**
     * Receives the station arrays built by notifyRadiosChange after a fetch, a local delete from
     * the cache, or a cache reset.
     */
    private final BaseSubscription<RadiosChangeObserver> mRadiosChangeObservers =
            new BaseSubscription<RadiosChangeObserver>();
    /**
     * Told of each thumb and un-thumb by song id, synchronously, before the matching server
     * request goes out.
     */
    private final ThumbSubscription mOnThumbsChanged = new ThumbSubscription();
    /**
     * Fired with the player state just before skipIfPossible advances the player.
     */
    private final TrackingEventSubscription mOnBeforeEvent = new TrackingEventSubscription();
    /**
     * Fired with that same, earlier player state right after the player has advanced.
     */
    private final TrackingEventSubscription mOnAfterEvent = new TrackingEventSubscription();
    /**
     * Emits each station list that updateCache writes, after both thumb maps have been rebuilt
     * from it.
     */
    private final PublishSubject<List<CustomStation>> mOnPrune = PublishSubject.create();
    /**
     * Emits a station each time deleteRadioLocal runs, whether or not the station was in the
     * cache.
     */
    private final PublishSubject<CustomStation> mOnDelete = PublishSubject.create();

    /**
     * Additional station source searched between the cache and the server; replaceable via setCacheSource.
     */
    private StationSource<CustomStation> mCacheSource;
    /**
     * Search chain used by addRadio. It holds the cache source given when it was built, so
     * setCacheSource rebuilds it.
     */
    SearchStationSources<CustomStation> mSearchStation;

    /**
     * Result callback for add, delete and thumb requests. failed("", 0) means the server answered
     * with a non-success status; other failures carry the parsed error.
     */
    public static interface OperationObserver {
        void complete(CustomStation customStation);

        void failed(String errorMessage, int errorCode);
    }

    /**
     * Installs a cache source that never matches, so mSearchStation exists before any
     * setCacheSource call and a lookup falls through to the server list.
     */
    RadiosManager(PlayerManager playerManager,
                  DMCARadioServerSideSkipManager dmcaSkipManager,
                  PlaylistService playlistService,
                  PlaylistTypeAdapter playlistTypeAdapter,
                  UserDataManager userDataManager) {
        mPlayerManager = playerManager;
        mDmcaSkipManager = dmcaSkipManager;
        mPlaylistService = playlistService;
        mPlaylistTypeAdapter = playlistTypeAdapter;
        mUserDataManager = userDataManager;
        setCacheSource(new StationSource<CustomStation>() {
            @Override
            public void findStationBy(Function<Boolean, CustomStation> match, Receiver<Optional<CustomStation>> receiver) {
                // An empty Optional sends the lookup on to the next source in the chain.
                receiver.receive(Optional.<CustomStation>empty());
            }
        });
    }


    /**
     * Builds the shared manager with the player, skip manager, new service and adapter objects,
     * and the user data from ApplicationManager.
     */
    public static RadiosManager instance() {
        if (sInstance == null) {
            sInstance = new RadiosManager(PlayerManager.instance(), DMCARadioServerSideSkipManager.instance(),
                    new PlaylistService(), new PlaylistTypeAdapter(),
                    ApplicationManager.instance().user());
        }
        return sInstance;
    }

    /**
     * Replaces the middle source of the search chain; the rebuild is needed because the old chain
     * would go on searching the previous source.
     */
    public void setCacheSource(StationSource<CustomStation> stationSource) {
        mCacheSource = stationSource;
        createStationSearch();
    }

    private void createStationSearch() {
        // Sources are searched in this order: TTL cache, injected cache source, then the server
        // list. The server step goes through getRadiosFromServer, so reaching it also refills the
        // cache and notifies observers.
        mSearchStation = new SearchStationSources<>(TTLCacheStationsSource.fromTTLCache(mRadiosCache), mCacheSource,
                GenericStationSource.noConversion(new GenericStationSource.GetStationContainers<CustomStation>() {
                    @Override
                    public void get(final Receiver<List<CustomStation>> receiver) {
                        // A connection error is passed on as an empty list, so the search ends
                        // with no match and addRadio goes on to the add request instead of
                        // waiting.
                        getRadiosFromServer(receiver, new Receiver<ConnectionError>() {
                            @Override
                            public void receive(ConnectionError ignore) {
                                receiver.receive(Collections.<CustomStation>emptyList());
                            }
                        });
                    }
                }));
    }

    /**
     * Reset cache except of already set cache source.
     */
    public void clearCache() {
        // Clears only the station list; the thumb maps, the featured stations and the injected
        // cache source stay as they are.
        mRadiosCache.clear();
    }

    public static void release() {
        sInstance = null;
    }

    //========================================================================
    // Public methods
    //========================================================================
    public void getRadios(Receiver<List<CustomStation>> onCustomStations, Receiver<ConnectionError> onError) {
        // On a hit the receiver gets a frozen copy, so callers cannot change the cached list.
        // onError can only be called on a miss, when the server is asked.
        List<CustomStation> cachedStations = mRadiosCache.get();
        if (cachedStations != null) {
            onCustomStations.receive(Immutability.frozenCopy(cachedStations));
        } else {
            getRadiosFromServer(onCustomStations, onError);
        }
    }

    private void getRadiosFromServer(final Receiver<List<CustomStation>> onCustomStations, final Receiver<ConnectionError> onError) {
        final AsyncCallback<CustomStation> callback = new AsyncCallback<CustomStation>(CustomStationReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(List<CustomStation> customStations) {
                // Sorting happens before caching, so the cache, the receiver and the observers all
                // see stations in name order.
                sortRadioByName(customStations);
                // The cache keeps the sorted list itself; the receiver and observers get the
                // frozen copy made on the next line.
                updateCache(customStations);
                final List<CustomStation> stations = Immutability.frozenCopy(customStations);
                onCustomStations.receive(stations);
                // Observers are notified after the requesting receiver, with the same frozen list.
                notifyRadiosChange(stations);
            }

            @Override
            public void onError(ConnectionError error) {
                onError.receive(error);
            }
        };
        // Custom stations come from the same type request as featured ones; only the type and the
        // reader in the callback differ.
        getStationsByType(PlaylistStationType.CUSTOM, callback);

    }

    /**
     * Turns the list callback into an array callback. A connection error is passed on as null
     * rather than an empty array, so callers must check for null.
     */
    public void refreshRadios(final Receiver<CustomStation[]> callback) {
        getRadios(new Receiver<List<CustomStation>>() {
            @Override
            public void receive(List<CustomStation> stations) {
                callback.receive(stations.toArray(new CustomStation[stations.size()]));
            }
        }, new Receiver<ConnectionError>() {
            @Override
            public void receive(ConnectionError error) {
                callback.receive(null);
            }
        });
    }

    /**
     * Replaces the cache and rebuilds both thumb maps from scratch, so thumbs recorded locally
     * since the last fetch are replaced by the server's lists. Stations whose thumb list is null
     * get no entry, and the lists are copied so local changes do not alter the station objects.
     */
    private void updateCache(List<CustomStation> stations) {
        mRadiosCache.set(stations);

        mThumbsDownSongs.clear();
        mThumbsUpSongs.clear();
        for (CustomStation station : stations) {
            List<Long> thumbUpSongs = station.getThumsUpSongs();
            List<Long> thumbDownSongs = station.getThumbsDownSongs();
            if (thumbUpSongs != null) {
                mThumbsUpSongs.put(station.getId(), new ArrayList<Long>(thumbUpSongs));
            }
            if (thumbDownSongs != null) {
                mThumbsDownSongs.put(station.getId(),
                        new ArrayList<Long>(thumbDownSongs));
            }
        }
        // Emitted only after the cache and both maps hold the new data, so subscribers see a
        // consistent state.
        mOnPrune.onNext(stations);
    }

    /**
     * If any source finds a matching station, the observer completes with it and no request is
     * sent. With an empty profile id no request is sent either, and the observer gets neither
     * complete nor failed.
     */
    private void addRadio(final long id, final PlaylistStationType stationType, final OperationObserver operationObserver) {
        // The MatchCustomStation built from the id and the station type decides which station
        // counts as already present.
        mSearchStation.findStationBy(new MatchCustomStation(id, stationType),
                new Receiver<Optional<CustomStation>>() {
                    @Override
                    public void receive(Optional<CustomStation> optional) {
                        if (optional.isPresent()) {
                            if (operationObserver != null) {
                                operationObserver.complete(optional.get());
                            }
                        } else if (!TextUtils.isEmpty(mUserDataManager.profileId())) {
                            // The response goes to wrapAddRadioCallback, which clears the cache
                            // before telling the observer.
                            mPlaylistService.addContent(
                                    mUserDataManager.profileId(),
                                    stationType,
                                    id,
                                    null,
                                    Optional.empty(),
                                    new ArrayList<>(),
                                    wrapAddRadioCallback(operationObserver)
                            );
                        }
                    }
                });
    }

    /**
     * A type the adapter maps to null is logged to Crashlytics and the method returns at once,
     * without calling the observer.
     */
    public void addRadio(long id, final CustomStation.KnownType stationType, OperationObserver operationObserver) {
        if (mPlaylistTypeAdapter.adapt(stationType) == null) {
            final Throwable error = new Throwable("station type can not be null!");
            IHeartApplication.crashlytics().logException(error);
            return;
        }
        addRadio(id, mPlaylistTypeAdapter.adapt(stationType), operationObserver);
    }

    /**
     * Long.parseLong throws NumberFormatException when songId is not a decimal number, before any
     * lookup starts.
     */
    public void addFavoritesStation(String songId, OperationObserver operationObserver) {
        addRadio(Long.parseLong(songId), PlaylistStationType.FAVORITE, operationObserver);
    }

    public void addArtistStation(long artistId, OperationObserver operationObserver) {
        addRadio(artistId, PlaylistStationType.ARTIST, operationObserver);
    }

    public void addTrackStation(long trackId, final OperationObserver operationObserver) {
        addRadio(trackId, PlaylistStationType.TRACK, operationObserver);
    }

    public void addFeaturedStation(long stationId, OperationObserver operationObserver) {
        addRadio(stationId, PlaylistStationType.FEATURED, operationObserver);
    }

    /**
     * The station leaves the cache and is emitted on the delete subject before the request is
     * sent, so observers see the removal whatever the server answers.
     */
    public void deleteRadio(final CustomStation station, OperationObserver operationObserver) {
        deleteRadioLocal(station);
        mPlaylistService.deleteStation(mUserDataManager.profileId(),
                mPlaylistTypeAdapter.adapt(station.getStationType()),
                station.getId(),
                wrapGenericCallback(station, operationObserver));
    }

    /**
     * Records the thumb locally and notifies thumb observers first; the local change stays if the
     * request later fails. The request always uses the CUSTOM type, an empty string and 0 for the
     * last two fields.
     */
    public void thumbUpSong(String stationId, Long songId, AsyncCallback<GenericStatusResponse> callback) {
        addThumbsSong(stationId, songId, true);
        mOnThumbsChanged.onThumbUp(songId);
        mPlaylistService.thumbContent(
                mUserDataManager.profileId(),
                PlaylistStationType.CUSTOM,
                stationId,
                songId,
                PlaylistThumbState.UP,
                "",
                0,
                callback);
    }

    /**
     * Returns false when the player has no current song; thumbsUpSong also returns false when
     * there is no current radio.
     */
    public boolean thumbsUpCurrentSong(OperationObserver observer) {
        return thumbsUpSong(mPlayerManager.getState().currentSong().orElse(null), observer);
    }

    /**
     * Returns true once the request is sent, not when the server confirms it; the observer learns
     * the outcome later through wrapGenericCallback.
     */
    public boolean thumbsUpSong(Song currentSong, OperationObserver operationObserver) {
        CustomStation currentStation = mPlayerManager.getState().currentRadio();
        if (currentStation != null && currentSong != null) {
            thumbUpSong(
                    currentStation.getId(),
                    currentSong.getId(),
                    wrapGenericCallback(currentStation, operationObserver));
            return true;
        }
        return false;
    }

    /**
     * Same as passing autoskip true, so the player may advance.
     */
    public ThumbsDownResult thumbsDownCurrentSong(OperationObserver observer) {
        return thumbsDownCurrentSong(observer, true);
    }

    /**
     * Mirror of thumbUpSong: the song moves into the down map and leaves the up map before the
     * DOWN request is sent.
     */
    public void thumbDownSong(String stationId, Long songId, AsyncCallback<GenericStatusResponse> callback) {
        addThumbsSong(stationId, songId, false);
        mOnThumbsChanged.onThumbDown(songId);
        mPlaylistService.thumbContent(
                mUserDataManager.profileId(),
                PlaylistStationType.CUSTOM,
                stationId,
                songId,
                PlaylistThumbState.DOWN,
                "",
                0,
                callback);
    }

    /**
     * Takes the current song from the player; the station is read again inside thumbsDownSong.
     */
    public ThumbsDownResult thumbsDownCurrentSong(OperationObserver observer, boolean autoskip) {
        return thumbsDownSong(mPlayerManager.getState().currentSong().orElse(null), observer, autoskip);
    }

    public ThumbsDownResult thumbsDownSong(Song currentSong, OperationObserver operationObserver) {
        return thumbsDownSong(currentSong, operationObserver, true);
    }

    /**
     * NOT_POSSIBLE when the station or song is missing, and then nothing is sent. With autoskip
     * false the thumb is still sent but SKIP_FAILED is returned; otherwise skipIfPossible picks
     * between SKIPPED and SKIP_FAILED.
     */
    public ThumbsDownResult thumbsDownSong(Song currentSong, OperationObserver operationObserver, boolean autoskip) {
        // The state is read once so that the same PlayerState object is passed to both skip
        // events.
        final PlayerState playerState = mPlayerManager.getState();
        CustomStation currentStation = playerState.currentRadio();
        if (currentStation != null && currentSong != null) {
            thumbDownSong(
                    currentStation.getId(),
                    currentSong.getId(),
                    wrapGenericCallback(currentStation, operationObserver));

            if (autoskip) {
                return skipIfPossible(currentStation, playerState);
            } else {
                return ThumbsDownResult.SKIP_FAILED;
            }
        } else {
            return ThumbsDownResult.NOT_POSSIBLE;
        }
    }

    /**
     * Advances only when the skip manager allows it for this station. The before and after events
     * both carry the state read before the skip, not the state after next().
     */
    public ThumbsDownResult skipIfPossible(CustomStation currentStation, PlayerState playerState) {
        if (mDmcaSkipManager.canSkip(currentStation)) {
            mOnBeforeEvent.onNext(playerState);
            mPlayerManager.next();
            mOnAfterEvent.onNext(playerState);
            return ThumbsDownResult.SKIPPED;
        } else {
            return ThumbsDownResult.SKIP_FAILED;
        }
    }

    /**
     * Adds at most one copy of each song per station. If the song is already in the target map the
     * method returns early and leaves the opposite map alone. Example: up {s:[5]}, down {s:[7]};
     * thumbing down 5 gives down {s:[7,5]} and up {s:[]}.
     */
    private void addThumbsSong(String stationId, Long songId, boolean thumbsUp) {
        final Map<String, List<Long>> thumbsMap = thumbsMap(thumbsUp);
        List<Long> songsList = thumbsMap.get(stationId);
        if (songsList == null) {
            songsList = new ArrayList<>();
            thumbsMap.put(stationId, songsList);
        } else {
            for (Long song : songsList) {
                if (song.equals(songId)) {
                    return;
                }
            }
        }
        songsList.add(songId);
        List<Long> opSongsList = thumbsMap(!thumbsUp).get(stationId);
        // songId is a Long, so this calls remove(Object) and removes by value, not by index.
        if (opSongsList != null) opSongsList.remove(songId);
    }

    /**
     * wasUp picks both the map to clear and the observer event. A null callback is replaced by one
     * that only logs failures, so the request is always sent.
     */
    public void resetThumbsPrefSong(final String stationId, final Long songId, final boolean wasUp,
                                    AsyncCallback<GenericStatusResponse> callback) {
        removeThumbsSong(stationId, songId, wasUp);
        if (wasUp) {
            mOnThumbsChanged.onUnThumbUp(songId);
        } else {
            mOnThumbsChanged.onUnThumbDown(songId);
        }

        if (callback == null) {
            callback = new AsyncCallback<GenericStatusResponse>(GenericStatusResponseReader.LIST_FROM_JSON_STRING) {
                @Override
                public void onResult(GenericStatusResponse response) {
                    // do nothing
                }

                @Override
                public void onError(ConnectionError error) {
                    Log.d(getClass().getSimpleName(), "Thumb reset failed: " + error.message());
                }
            };
        }

        mPlaylistService.resetThumbs(
                mUserDataManager.profileId(),
                PlaylistStationType.CUSTOM,
                stationId,
                songId,
                callback);
    }

    /**
     * Does nothing when the player has no current song.
     */
    public void unThumbsUpCurrentSong(OperationObserver observer) {
        unThumbsUpSong(mPlayerManager.getState().currentSong().orElse(null), observer);
    }

    /**
     * Without a current radio and song nothing is sent and the observer is never called.
     */
    public void unThumbsUpSong(Song currentSong, OperationObserver operationObserver) {
        CustomStation currentStation = mPlayerManager.getState().currentRadio();
        if (currentStation != null && currentSong != null) {
            resetThumbsPrefSong(
                    currentStation.getId(),
                    currentSong.getId(),
                    true,
                    wrapGenericCallback(currentStation, operationObserver));

        }
    }

    /**
     * Does nothing when the player has no current song.
     */
    public void unThumbsDownCurrentSong(OperationObserver observer) {
        unThumbsDownSong(mPlayerManager.getState().currentSong().orElse(null), observer);
    }

    /**
     * Mirror of unThumbsUpSong for the down map; with no current radio or song the observer is
     * never called.
     */
    public void unThumbsDownSong(Song currentSong, OperationObserver operationObserver) {
        CustomStation currentStation = mPlayerManager.getState().currentRadio();
        if (currentStation != null && currentSong != null) {
            resetThumbsPrefSong(
                    currentStation.getId(),
                    currentSong.getId(),
                    false,
                    wrapGenericCallback(currentStation, operationObserver));

        }
    }

    /**
     * Again remove(Object) by value, and only the first match is removed; addThumbsSong keeps
     * local entries unique.
     */
    private void removeThumbsSong(String stationId, Long songId, boolean thumbsUp) {
        List<Long> songsList = thumbsMap(thumbsUp).get(stationId);
        if (songsList != null && songsList.contains(songId)) {
            songsList.remove(songId);
        }
    }

    /**
     * The station and the song must be non-null, since their ids are read directly.
     */
    public boolean isThumbsUpSong(CustomStation station, Song song) {
        return isThumbsSong(station.getId(), song.getId(), true);
    }

    public boolean isThumbsDownSong(CustomStation station, Song song) {
        return isThumbsSong(station.getId(), song.getId(), false);
    }

    public boolean isThumbsUpSong(String stationId, Long songId) {
        return isThumbsSong(stationId, songId, true);
    }

    public boolean isThumbsDownSong(String stationId, Long songId) {
        return isThumbsSong(stationId, songId, false);
    }

    /**
     * true selects the thumbs-up map, false the thumbs-down map.
     */
    private Map<String, List<Long>> thumbsMap(boolean thumbsUp) {
        return thumbsUp ? mThumbsUpSongs : mThumbsDownSongs;
    }

    /**
     * A linear scan using equals, so Long ids compare by value; a station with no entry gives
     * false.
     */
    private boolean isThumbsSong(final String stationId, final Long songId, final boolean thumbsUp) {
        List<Long> list = thumbsMap(thumbsUp).get(stationId);

        if (list != null) {
            for (Long curSong : list) {
                if (curSong.equals(songId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fetches once, then returns the same stored list. On error the receiver gets null and the
     * field stays null, so the next call asks the server again.
     */
    public void getFeaturedStations(final Receiver<List<FeaturedStation>> featuredStations) {
        if (mFeaturedStations != null) {
            featuredStations.receive(mFeaturedStations);
        } else {
            getStationsByType(PlaylistStationType.FEATURED,
                    new AsyncCallback<FeaturedStation>(FeaturedStationReader.LIST_FROM_JSON_STRING) {
                        @Override
                        public void onResult(List<FeaturedStation> stations) {
                            mFeaturedStations = stations;
                            featuredStations.receive(stations);
                        }

                        @Override
                        public void onError(ConnectionError error) {
                            featuredStations.receive(null);
                        }
                    });
        }
    }

    /**
     * Asks for one station type for the current profile; the callback's reader decides which
     * station class is parsed.
     */
    private <T> void getStationsByType(PlaylistStationType type, AsyncCallback<T> callback) {
        mPlaylistService.getStationsByType(
                mUserDataManager.profileId(),
                0,
                Integer.MAX_VALUE,
                Collections.singleton(type),
                Optional.empty(),
                Collections.emptyList(),
                callback);
    }

    //========================================================================
    // Wraps/Callbacks
    //========================================================================

    private AsyncCallback<CustomStation> wrapAddRadioCallback(final OperationObserver operationObserver) {
        // Clearing the cache also notifies observers with an empty array, before the observer gets
        // the new station, so the next getRadios goes back to the server.
        return new AsyncCallback<CustomStation>(CustomStationReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(CustomStation customStation) {
                resetCache();
                if (operationObserver != null) {
                    operationObserver.complete(customStation);
                }
            }

            @Override
            public void onError(ConnectionError error) {
                processOnError(operationObserver, error);
            }
        };
    }

    /**
     * Success completes with the station passed in, not with data from the response. A non-success
     * status becomes failed("", 0), and connection errors go through processOnError.
     */
    private AsyncCallback<GenericStatusResponse> wrapGenericCallback(
            final CustomStation customStation,
            final OperationObserver operationObserver) {
        return new AsyncCallback<GenericStatusResponse>(GenericStatusResponseReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(GenericStatusResponse genericStatusResponse) {
                if (operationObserver != null) {
                    if (genericStatusResponse.isSuccess()) {
                        operationObserver.complete(customStation);
                    } else {
                        operationObserver.failed("", 0);
                    }
                }
            }

            @Override
            public void onError(ConnectionError error) {
                processOnError(operationObserver, error);
            }
        };
    }

    /**
     * Public so a station can be dropped locally without a server request; the delete subject
     * fires even when the station was not cached.
     */
    public void deleteRadioLocal(final CustomStation station) {
        deleteRadioFromCache(station);
        mOnDelete.onNext(station);
    }

    /**
     * Matches with equals and removes the first match. The return right after the removal matters,
     * because the loop bound was read before it and the list is now one shorter.
     */
    private void deleteRadioFromCache(final CustomStation station) {
        List<CustomStation> cachedStations = mRadiosCache.get();
        if (cachedStations != null) {
            int stationsCount = cachedStations.size();
            for (int i = 0; i < stationsCount; i++) {
                if (station.equals(cachedStations.get(i))) {
                    cachedStations.remove(i);
                    notifyRadiosChange(cachedStations);
                    return;
                }
            }
        }
    }

    /**
     * Observers get an empty array, not null, so they can tell a reset from a null list.
     */
    private void resetCache() {
        mRadiosCache.clear();
        notifyRadiosChange(Collections.<CustomStation>emptyList());
    }

    /**
     * A null list becomes a null array. The array is built once and the same array goes to every
     * observer.
     */
    private void notifyRadiosChange(List<CustomStation> stations) {
        final CustomStation[] customStations = stations == null
                ? null
                : stations.toArray(new CustomStation[stations.size()]);

        mRadiosChangeObservers.run(
                new BaseSubscription.Action<RadiosChangeObserver>() {
                    @Override
                    public void doIt(final RadiosChangeObserver radiosChangeObserver) {
                        radiosChangeObserver.onRadiosChanged(customStations);
                    }
                });
    }

    /**
     * Subscribed observers receive the arrays built by notifyRadiosChange.
     */
    public void subscribeRadioChangeObserverListenerWeak(RadiosChangeObserver radiosChangeObserver) {
        mRadiosChangeObservers.subscribeWeak(radiosChangeObserver);
    }

    /**
     * radios may be null or empty; see notifyRadiosChange and resetCache.
     */
    public interface RadiosChangeObserver {
        void onRadiosChanged(CustomStation[] radios);
    }

    /**
     * Sorts in place with the stable Collections.sort; the raw Comparator casts each element to
     * CustomStation and builds a new StationCollator for every comparison.
     */
    private void sortRadioByName(List<CustomStation> stations) {
        Collections.sort(stations, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                StationCollator stationCollator = new StationCollator();
                return stationCollator.collateByName(
                        (CustomStation) lhs, (CustomStation) rhs);
            }
        });
    }

    //========================================================================
    // Errors processing
    //========================================================================

    private void processOnError(OperationObserver operationObserver, ConnectionError connectionError) {
        // ErrorParsing turns the connection error into a message and a code, and they are passed
        // on only when an observer was given.
        ErrorParsing.ErrorInfo errorInfo = ErrorParsing.processOnError(connectionError);
        if (operationObserver != null) {
            operationObserver.failed(errorInfo.errorMessage(), errorInfo.errorCode());
        }
    }

    /**
     * Sets the current time in milliseconds on every cached entry with the same id. It does
     * nothing for a null station or an expired or empty cache, and it changes the cached objects
     * in place.
     */
    public void updateLastPlayedTime(CustomStation station) {
        if (station != null && mRadiosCache.get() != null && mRadiosCache.get().size() > 0) {
            for (CustomStation s : mRadiosCache.get()) {
                if (station.getId().equals(s.getId())) {
                    s.setLastPlayedDate(System.currentTimeMillis());
                }
            }
        }
    }

    //========================================================================
    // Listeners/Observables/Subjects
    //========================================================================

    public Subscription<ThumbObserver> onThumbsChanged() {
        // Events here fire before the thumb request is sent, so they show the local change, not
        // the server's answer.
        return mOnThumbsChanged;
    }

    /**
     * Raised before next() method called on PlayerManager when a thumbed-down song is skipped.
     */
    public final Subscription<TrackingEventListener> onBeforePlayerEvent() {
        return mOnBeforeEvent;
    }

    /**
     * Raised after next() method called on PlayerManager when a thumbed-down song is skipped.
     */
    public final Subscription<TrackingEventListener> onAfterPlayerEvent() {
        return mOnAfterEvent;
    }

    /**
     * Emits each station passed to deleteRadioLocal, including the one deleteRadio removes before
     * its request.
     */
    public Observable<CustomStation> getOnDelete() {
        return mOnDelete;
    }

    /**
     * Emits each list that a server fetch writes to the cache.
     */
    public Observable<List<CustomStation>> getOnPrune() {
        return mOnPrune;
    }

    /**
     * Result of a thumb-down request. NOT_POSSIBLE means nothing was sent; SKIPPED and SKIP_FAILED
     * both mean the thumb was sent, and they tell whether the player advanced.
     */
    public static enum ThumbsDownResult {
        NOT_POSSIBLE,
        SKIPPED,
        SKIP_FAILED,
    }
}
