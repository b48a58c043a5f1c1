/*
 * Keeps the user's talk stations: it loads them from the playlist service, stores the sorted list
 * in a 30-minute TTL cache, and keeps per-station maps of thumbed-up and thumbed-down episode ids.
 * Weakly subscribed change observers hear of every list change. Adding a talk first searches
 * sources built from the TTL cache, a pluggable cache source and a server fetch, and creates the
 * station on the server only when none matches. Thumb actions update the local maps and notify
 * thumb observers before the request is sent. Deletion edits the cache and emits on a delete
 * stream first, then calls the server, and clears the cache if that call fails.
 */
package com.pridebex.jalsalin.radios;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.EntityWithParser;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.EpisodeReader;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.TalkStationReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseEntityTemplateJson;
import com.pridebex.jalsalin.event.TrackingEventListener;
import com.pridebex.jalsalin.event.TrackingEventSubscription;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.http.rest.PlaylistService;
import com.pridebex.jalsalin.player.PlayerDurationState;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.radios.local.GenericStationSource;
import com.pridebex.jalsalin.radios.local.SearchStationSources;
import com.pridebex.jalsalin.radios.local.StationSource;
import com.pridebex.jalsalin.radios.local.matchers.MatchTalkByShowId;
import com.pridebex.jalsalin.radios.local.matchers.MatchTalkStation;
import com.pridebex.jalsalin.radios.local.sources.TTLCacheStationsSource;
import com.pridebex.jalsalin.utils.ThumbplayHttpUtilsFacade;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.pridebex.jalsalin.utils.ttl.TTLCache;
import com.jalsalin.functional.Immutability;
import com.jalsalin.functional.Receiver;
import com.jalsalin.time.TimeInterval;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TalkManager {


    /**
     * Callback for add, delete and thumb operations: complete gets the affected station, and
     * failed gets the message and code that ErrorParsing derives from the connection error.
     */
    public interface OperationObserver {

        void complete(TalkStation talkStation);

        void failed(String errorMessage, int errorCode);
    }

    public interface EpisodeOperationObserver {
        void onComplete(Episode episode);
    }

    /**
     * Created on the first call to instance() with a new PlaylistService and the application's
     * user data.
     */
    private static TalkManager sInstance;

    private final PlaylistService mPlaylistService;
    private StationSource<TalkStation> mCacheSource;
    /**
     * Rebuilt by createStationSearch each time the cache source changes, so it always wraps the
     * current mCacheSource.
     */
    private SearchStationSources<TalkStation> mSearchStation; // Station search

    /**
     * getTalks, deleteTalkFromCache and updateLastPlayedTime treat a null get() as having no
     * cached list.
     */
    private final TTLCache<List<TalkStation>> mTalkCache = new TTLCache<>(TimeInterval.fromMinutes(30));

    /**
     * Maps station id to thumbed-down episode ids. updateCache fills it from each server list and
     * addThumbedEpisode edits it locally, so isThumbedEpisode reflects a thumb before the server
     * confirms it.
     */
    private final Map<String, List<Long>> mThumbedDownEpisodes = new HashMap<>();
    private final Map<String, List<Long>> mThumbedUpEpisodes = new HashMap<>();

    /**
     * Observers are told of every list change; a null array means the cache was reset.
     */
    private final BaseSubscription<TalksChangeObserver> mTalksChangeObservers = new BaseSubscription<>();

    private final UserDataManager mUserDataManager;
    private final ThumbSubscription mOnThumbsChanged = new ThumbSubscription();

    private final TrackingEventSubscription mOnBeforeEvent = new TrackingEventSubscription();
    private final TrackingEventSubscription mOnAfterEvent = new TrackingEventSubscription();
    /**
     * Emits every station passed to deleteRadioLocal, whatever the server later answers.
     */
    private final PublishSubject<TalkStation> mOnDelete = PublishSubject.create();

    TalkManager(PlaylistService playlistService,
                UserDataManager userDataManager) {
        mPlaylistService = playlistService;
        mUserDataManager = userDataManager;
        // The placeholder source always answers empty, so searches rely on the other sources until
        // a real one is set; setCacheSource also builds mSearchStation, which is why it must run
        // here.
        setCacheSource((cb, receiver) -> receiver.receive(Optional.<TalkStation>empty()));
    }

    public static TalkManager instance() {
        if (sInstance == null) {
            sInstance = new TalkManager(new PlaylistService(), ApplicationManager.instance().user());
        }
        return sInstance;
    }

    /**
     * Replacing the source rebuilds the search so that it queries the new one.
     */
    public void setCacheSource(StationSource<TalkStation> cacheSource) {
        mCacheSource = cacheSource;
        createStationSearch();
    }

    private void createStationSearch() {
        mSearchStation = new SearchStationSources<>(
                TTLCacheStationsSource.fromTTLCache(mTalkCache),
                mCacheSource,
                GenericStationSource.noConversion(new GenericStationSource.GetStationContainers<TalkStation>() {
                    @Override
                    public void get(final Receiver<List<TalkStation>> cb) {
                        // A fetch error becomes an empty list, so a failed fetch looks like "not
                        // found" and the orCreate path then creates the station on the server.
                        getTalksFromServer(cb::receive, talkError -> cb.receive(Collections.<TalkStation>emptyList()));
                    }
                })
        );
    }

    private void processOnError(OperationObserver observer, ConnectionError error) {
        ErrorParsing.ErrorInfo errorInfo = ErrorParsing.processOnError(error);
        observer.failed(errorInfo.errorMessage(), errorInfo.errorCode());
    }

    /**
     * Only the first episode of a successful result is passed on, and a null or empty result calls
     * no callback at all, while a connection error calls onComplete(null).
     */
    public static void getEpisode(long episodeId, final EpisodeOperationObserver observer) {
        ThumbplayHttpUtilsFacade.getEpisode(episodeId, new AsyncCallback<Episode>(EpisodeReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(List<Episode> result) {
                if (result != null && result.size() > 0) {
                    observer.onComplete(result.get(0));
                }
            }

            @Override
            public void onError(ConnectionError error) {
                observer.onComplete(null);
            }
        });
    }

    /**
     * Serves the cached list when there is one; a connection error reaches cb as null instead of
     * going through a separate error path.
     */
    public void refreshTalks(final Receiver<TalkStation[]> cb) {
        getTalks(new Receiver<List<TalkStation>>() {
            @Override
            public void receive(List<TalkStation> data) {
                cb.receive(data.toArray(new TalkStation[data.size()]));
            }
        }, new Receiver<ConnectionError>() {
            @Override
            public void receive(ConnectionError obj) {
                cb.receive(null);
            }
        });
    }

    /**
     * Call refresh from server without overriding result call. Get error call back that can be
     * ignored from call site.
     */
    public void refreshTalksFromServer() {
        // Still sorts, caches and notifies change observers on success; only the direct callbacks
        // do nothing.
        getTalksFromServer(new Receiver<List<TalkStation>>() {
            @Override
            public void receive(List<TalkStation> talkStations) {
                // Ignored
            }
        }, new Receiver<ConnectionError>() {
            @Override
            public void receive(ConnectionError obj) {
                // Ignored
            }
        });
    }

    public void getTalks(Receiver<List<TalkStation>> cb, Receiver<ConnectionError> error) {
        //First if we have cache and not expired, use it
        List<TalkStation> cached = mTalkCache.get();
        if (cached != null) {
            // The cached list is the same mutable list that deleteTalkFromCache edits, not the
            // frozen copy handed out after a fetch.
            cb.receive(cached);
        } else {
            //otherwise go to the server
            getTalksFromServer(cb, error);
        }
    }


    /**
     * Requests every TALK_SHOW station of the profile from offset 0 with limit Integer.MAX_VALUE.
     * On success the list is sorted and cached and its thumbs are extracted, and only then do the
     * caller and the change observers receive it.
     */
    final void getTalksFromServer(final Receiver<List<TalkStation>> cb, final Receiver<ConnectionError> error) {
        final AsyncCallback<TalkStation> onRadiosReceived = new AsyncCallback<TalkStation>(TalkStationReader.FROM_PLAYLIST_JSON_ARRAY) {
            @Override
            public void onResult(List<TalkStation> result) {
                //sort the radios by name
                sortRadioByName(result);
                //and... update cache
                updateCache(result);
                // The copy is made after caching, so later in-place edits to the cached list do
                // not reach this caller's list.
                List<TalkStation> frozenRadios = Immutability.frozenCopy(result);
                cb.receive(frozenRadios);
                notifyTalkChange(frozenRadios);
            }

            @Override
            public void onError(ConnectionError err) {
                error.receive(err);
            }
        };
        
        mPlaylistService.getStationsByType(
                mUserDataManager.profileId(),
                0,
                Integer.MAX_VALUE,
                new HashSet<PlaylistStationType>(Arrays.asList(PlaylistStationType.TALK_SHOW)),
                Optional.empty(),
                new ArrayList<>(),
                onRadiosReceived
        );
    }

    public void subscribeTalkChangeObserverListenerWeak(TalksChangeObserver listener) {
        // The listener is registered through subscribeWeak.
        mTalksChangeObservers.subscribeWeak(listener);
    }

    private void deleteTalkFromCache(final TalkStation station) {
        List<TalkStation> currentTalks = mTalkCache.get();
        //if we don't have cache, there is nothing to delete
        if (currentTalks != null) {
            // The size is fixed before the loop, so the break after a removal is required: going
            // on would index past the shortened list. Only the first equal station is removed.
            final int size = currentTalks.size();
            for (int i = 0; i < size; i++) {
                if (station.equals(currentTalks.get(i))) {
                    currentTalks.remove(i);
                    // Observers get the edited cached list; if no station matched, nothing is
                    // sent.
                    notifyTalkChange(currentTalks);
                    break;
                }
            }
        }
    }

    /**
     * Local only: removes the station from the cache and emits it on mOnDelete without contacting
     * the server.
     */
    public void deleteRadioLocal(final TalkStation station) {
        deleteTalkFromCache(station);
        mOnDelete.onNext(station);
    }

    /**
     * A null observer is allowed here; both the result and the error are then dropped.
     */
    private AsyncCallback<Entity> wrapGenericCallback(final TalkStation talk, final OperationObserver observer) {
        return new AsyncCallback<Entity>(new ParseEntityTemplateJson(new EntityWithParser<Entity>())) {
            @Override
            public void onError(ConnectionError error) {
                if (observer != null) {
                    processOnError(observer, error);
                }
            }

            @Override
            public void onResult() {
                if (observer != null) {
                    observer.complete(talk);
                }
            }
        };
    }

    public void deleteTalk(final TalkStation station, final OperationObserver observer) {
        // The station disappears locally before the request is sent. If the server fails, the
        // whole cache is cleared, so the next getTalks reloads from the server.
        deleteRadioLocal(station);
        ThumbplayHttpUtilsFacade.deleteTalk(station.getId(), wrapDeleteTalkCallback(station, observer));
    }

    /**
     * The observer is called without a null check on both paths, so deleteTalk needs a non-null
     * observer.
     */
    private AsyncCallback<Entity> wrapDeleteTalkCallback(final TalkStation talk, final OperationObserver observer) {
        return new AsyncCallback<Entity>(new ParseEntityTemplateJson(new EntityWithParser<Entity>())) {
            @Override
            public void onError(ConnectionError e) {
                // Observers receive the null reset before this observer hears of the failure.
                resetCache();
                processOnError(observer, e);
            }

            @Override
            public void onResult() {
                observer.complete(talk);
            }
        };
    }


    /**
     * ********************************************************
     * <p/>
     * Cache Handling
     * <p/>
     * *********************************************************
     */

    private void updateCache(List<TalkStation> stations) {
        //update cache
        mTalkCache.set(stations);

        //extract the thumbs up/downs episodes and cache them
        final int size = stations.size();
        // Each returned station replaces the stored thumb lists for its id. Entries for stations
        // no longer returned stay, since neither map is ever cleared.
        for (int i = 0; i < size; i++) {
            final TalkStation s = stations.get(i);
            // The station's own lists are stored, so addThumbedEpisode later appends to them
            // directly, and only Collections.emptyList is swapped for a new list.
            mThumbedUpEpisodes.put(s.getId(), s.getThumbsUpEpisodes());
            mThumbedDownEpisodes.put(s.getId(), s.getThumbsDownEpisodes());
        }
    }

    private void resetCache() {
        // After this the next getTalks goes to the server, and observers get null.
        mTalkCache.clear();
        notifyTalkChange(null);
    }

    private void notifyTalkChange(List<TalkStation> list) {
        // A null list is passed on as a null array, which is the reset signal.
        final TalkStation[] stations = list == null ? null : list.toArray(new TalkStation[list.size()]);
        mTalksChangeObservers.run(new BaseSubscription.Action<TalksChangeObserver>() {
            @Override
            public void doIt(TalksChangeObserver listener) {
                listener.onTalksChanged(stations);
            }
        });
    }


    /**
     * ********************************************************
     * <p/>
     * Sorting
     * <p/>
     * *********************************************************
     */

    private void sortRadioByName(List<TalkStation> result) {
        // Orders the list in place by name using the default-locale Collator, so the order follows
        // locale rules rather than raw char codes. A Collator is fetched for every comparison.
        Collections.sort(
                result,
                new Comparator<TalkStation>() {
                    @Override
                    public int compare(TalkStation lhs, TalkStation rhs) {
                        Collator col = Collator.getInstance();
                        return col.compare(lhs.getName(), rhs.getName());
                    }
                }
        );
    }


    /**
     * ********************************************************
     * <p/>
     * Thumbs Up/Down Handling
     * <p/>
     * *********************************************************
     */

    public void thumbUpEpisode(String id, Long episodeId, int position, AsyncCallback<Entity> callback) {
        // The local maps and thumb observers change before the request is sent; the server's
        // answer reaches only the callback.
        addThumbedUpEpisode(id, episodeId);
        mOnThumbsChanged.onThumbUp(episodeId);
        ThumbplayHttpUtilsFacade.updateTalkEpisodeThumbs(id, episodeId, true, position, callback);
    }


    /**
     * @return true if there is a current episode we can thumb up, otherwise false.
     */
    public boolean thumbsUpCurrentEpisode(OperationObserver observer) {
        final PlayerState state = PlayerManager.instance().getState();
        final PlayerDurationState durationState = PlayerManager.instance().getDurationState();
        final Episode currentEpisode = state.currentEpisode().orElse(null);
        final TalkStation currentTalk = state.currentTalk();
        // The cast applies to msec() before the division, so a position of 90500 ms gives 90
        // seconds.
        final int currentPosition = (int) durationState.currentTrackTimes().position().msec() / 1000;
        // Both a playing talk and a current episode are needed; otherwise nothing is sent and
        // false is returned.
        if (currentTalk != null && currentEpisode != null) {
            thumbUpEpisode(currentTalk.getId(), currentEpisode.getEpisodeId(), currentPosition,
                    wrapGenericCallback(currentTalk, observer));
            return true;
        } else {
            return false;
        }
    }

    public void thumbDownEpisode(String id, Long episodeId, int position, AsyncCallback<Entity> callback) {
        addThumbedDownEpisode(id, episodeId);
        mOnThumbsChanged.onThumbDown(episodeId);
        ThumbplayHttpUtilsFacade.updateTalkEpisodeThumbs(id, episodeId, false, position, callback);
    }

    /**
     * @return true if there is an episode to thumb down and model was updated, otherwise false.
     */
    public boolean thumbsDownCurrentEpisode(OperationObserver observer, boolean skipToNextTrackOnSuccess) {
        final PlayerState state = PlayerManager.instance().getState();
        final PlayerDurationState durationState = PlayerManager.instance().getDurationState();
        final Episode currentEpisode = state.currentEpisode().orElse(null);
        final TalkStation currentTalk = state.currentTalk();
        final int currentPosition = (int) durationState.currentTrackTimes().position().msec() / 1000;
        if (currentTalk != null && currentEpisode != null) {
            thumbDownEpisode(currentTalk.getId(), currentEpisode.getEpisodeId(), currentPosition,
                    wrapGenericCallback(currentTalk, observer));
            // The skip happens right after the request is sent, without waiting for the server's
            // reply.
            if (skipToNextTrackOnSuccess) {
                skipEpisodeAndTagAction(state);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both tracking events receive the state captured before next(), so after-listeners see the
     * skipped episode's state, not the new one.
     */
    private void skipEpisodeAndTagAction(PlayerState state) {
        // Notify tracking listeners before and after skipping to the next episode
        mOnBeforeEvent.onNext(state);
        PlayerManager.instance().next();
        mOnAfterEvent.onNext(state);
    }

    /**
     * @return true if there is a current episode we can thumb down, otherwise false.
     */
    public boolean thumbsDownCurrentEpisode(OperationObserver observer) {
        // By default, thumbing down also skips to the next episode.
        return thumbsDownCurrentEpisode(observer, true);
    }

    public void clearCache() {
        mTalkCache.clear();
    }

    /**
     * Sets the last-played time to now on every cached station with the same id. Nothing happens
     * when talk is null or there is no cache.
     */
    public void updateLastPlayedTime(TalkStation talk) {
        //find the cached station matching this one and update its last played date
        if (talk != null && mTalkCache.get() != null) {
            if (mTalkCache.get().size() > 0) {
                for (TalkStation t : mTalkCache.get()) {
                    if (talk.getId().equals(t.getId())) {
                        t.setLastPlayedDate(System.currentTimeMillis());
                    }
                }
            }
        }
    }

    public boolean isThumbedUpEpisode(TalkStation s, Episode e) {
        return isThumbedEpisode(s.getId(), e.getEpisodeId(), true);
    }

    public boolean isThumbedDownEpisode(TalkStation s, Episode e) {
        return isThumbedEpisode(s.getId(), e.getEpisodeId(), false);
    }

    public boolean isThumbedUpEpisode(String stationId, Long episodeId) {
        return isThumbedEpisode(stationId, episodeId, true);
    }

    public boolean isThumbedDownEpisode(String stationId, Long episodeId) {
        return isThumbedEpisode(stationId, episodeId, false);
    }

    /**
     * Scans the station's list linearly; an unknown station id gives false.
     */
    private boolean isThumbedEpisode(String stationId, Long episodeId, boolean isThumbUp) {
        Map<String, List<Long>> map = isThumbUp ? mThumbedUpEpisodes : mThumbedDownEpisodes;
        List<Long> e = map.get(stationId);
        if (e != null) {
            for (Long ep : e) {
                if (ep.equals(episodeId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void addThumbedUpEpisode(String id, Long episodeId) {
        addThumbedEpisode(id, episodeId, true);
    }

    private void addThumbedDownEpisode(String id, Long episodeId) {
        addThumbedEpisode(id, episodeId, false);
    }

    /**
     * Adds episodeId to the chosen list for the station only once, then removes it from the
     * opposite list, so a thumb moves an episode from one list to the other. For a duplicate it
     * returns early and leaves the opposite list untouched.
     */
    private void addThumbedEpisode(String id, Long episodeId, boolean isThumbUp) {
        Map<String, List<Long>> map = isThumbUp ? mThumbedUpEpisodes : mThumbedDownEpisodes;
        List<Long> e = map.get(id);
        // An identity check against the shared immutable empty list, which would throw on add.
        if (e == Collections.<Long>emptyList()) {
            //the shared empty list can't be modified, replace it
            map.remove(id);
            e = null;
        }
        if (e == null) {
            e = new ArrayList<>();
            map.put(id, e);
        } else {
            for (Long ep : e) {
                if (ep.equals(episodeId)) {
                    return;
                }
            }
        }
        e.add(episodeId);
        // Switches to the opposite map, e.g. the down map after a thumb up.
        map = isThumbUp ? mThumbedDownEpisodes : mThumbedUpEpisodes;
        e = map.get(id);
        // Because episodeId is a Long, remove resolves to remove(Object) and deletes by value, not
        // by index.
        if (e != null) {
            //Remove this episode from the opposite thumbs list if it's present
            e.remove(episodeId);
        }
    }

    public void addTalkStationByShowId(long showId, OperationObserver observer) {
        // Matches an existing station by show id; if none matches, a SHOW station is created with
        // no name.
        mSearchStation.findStationBy(new MatchTalkByShowId(showId), orCreate(showId, "SHOW", null, observer));
    }

    public void addTalk(long id, String typeStr, String name, OperationObserver observer) {
        // The name is optional when matching; when it is null the match uses an empty Optional.
        mSearchStation.findStationBy(new MatchTalkStation(id, Optional.ofNullable(name)), orCreate(id, typeStr, name, observer));
    }

    private Receiver<Optional<TalkStation>> orCreate(final long id,
                                                     final String type,
                                                     final String name,
                                                     final OperationObserver observer) {
        return new Receiver<Optional<TalkStation>>() {
            @Override
            public void receive(Optional<TalkStation> obj) {
                // A found station completes at once with no server call; only an absent one leads
                // to creation.
                if (obj.isPresent()) {
                    observer.complete(obj.get());
                } else {
                    addTalkToServer(id, type, name, observer);
                }
            }
        };
    }

    private void addTalkToServer(final long id, final String typeStr, String name, final OperationObserver observer) {
        // The name is not sent, and the type string is mapped by getPlaylistStationType.
        mPlaylistService.addContent(
                mUserDataManager.profileId(),
                getPlaylistStationType(typeStr),
                id,
                null,
                Optional.empty(),
                new ArrayList<>(),
                wrapAddRadioCallback(observer)
        );
    }

    private PlaylistStationType getPlaylistStationType(String typeStr) {
        PlaylistStationType type = null;
        // Only "SHOW" and "THEME" map to a type; any other string gives null, which is passed to
        // addContent as it is.
        if ("SHOW".equals(typeStr)) {
            type = PlaylistStationType.TALK_SHOW;
        } else if ("THEME".equals(typeStr)) {
            type = PlaylistStationType.TALK_THEME;
        }
        return type;
    }

    private AsyncCallback<TalkStation> wrapAddRadioCallback(final OperationObserver observer) {
        // The reply is parsed as a single station object, and complete receives the first element
        // of the parsed list.
        return new AsyncCallback<TalkStation>(TalkStationReader.FROM_PLAYLIST_JSON_OBJECT) {
            @Override
            public void onResult(List<TalkStation> obj) {
                if (observer != null) {
                    observer.complete(obj.get(0));
                }
            }

            @Override
            public void onError(ConnectionError e) {
                // Unlike onResult, this path does not check the observer for null, since
                // processOnError calls it.
                processOnError(observer, e);
            }
        };
    }

    /**
     * TalkManager fires only onThumbUp and onThumbDown on this subscription, each with the episode
     * id.
     */
    public Subscription<ThumbObserver> onThumbsChanged() {
        return mOnThumbsChanged;
    }

    /**
     * Fired just before PlayerManager.next() in skipEpisodeAndTagAction; onAfterPlayerEvent fires
     * just after it.
     */
    public final Subscription<TrackingEventListener> onBeforePlayerEvent() {
        return mOnBeforeEvent;
    }

    public final Subscription<TrackingEventListener> onAfterPlayerEvent() {
        return mOnAfterEvent;
    }

    public Observable<TalkStation> getOnDelete() {
        return mOnDelete;
    }

    /**
     * Receives the new station array, or null after a cache reset.
     */
    public interface TalksChangeObserver {
        void onTalksChanged(TalkStation[] okStationNames);
    }

}
