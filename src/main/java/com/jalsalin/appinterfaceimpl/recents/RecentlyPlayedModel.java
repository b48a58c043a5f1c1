/*
 * Keeps an in-memory list of the user's recently played live, custom and talk stations and
 * publishes every change through a BehaviorSubject. After init, the list is filled from the
 * playlist service (up to 25 items, newest play first), reordered by onPlay and scan-end events,
 * and edited by rename, delete, prune and profile-change events from the player, radio, talk and
 * user managers. All writes to mStations end in notifyRecentlyPlayedUpdate, which drops talk
 * stations when podcasts are disabled before emitting. A ten-minute time-to-live, reset by on-play
 * fetches and added stations, decides whether a fresh fetch is needed.
 */
package com.jalsalin.appinterfaceimpl.recents;

import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.PlaylistStationReader;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.http.SortBy;
import com.pridebex.jalsalin.http.rest.PlaylistService;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.model.data.AsyncRxFactory;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.listeners.CustomRadioObserver;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.pridebex.jalsalin.radios.SkipResult;
import com.pridebex.jalsalin.radios.TalkManager;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.appinterfaceimpl.player.play.LastPlayedStationModel;
import com.jalsalin.functional.Receiver;
import com.jalsalin.time.TimeInterval;
import com.jalsalin.time.TimeToLive;
import com.jalsalin.util.Literal;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Single;
import rx.subjects.BehaviorSubject;

public class RecentlyPlayedModel {

    public static final String TAG = "RecentlyPlayedModel";

    /**
     * Request parameters shared by the initial fetch and the on-play fetch: offset 0, at most 25
     * stations of these three types, sorted by last play, with an empty field list.
     */
    private static final Set<PlaylistStationType> RECENTLY_PLAYED_STATIONS_TYPES = Literal.set(PlaylistStationType.LIVE,
            PlaylistStationType.CUSTOM, PlaylistStationType.TALK);
    private static final Optional<SortBy> RECENTLY_PLAYED_RESPONSE_SORTING = Optional.of(SortBy.LAST_PLAYED);
    private static final List<String> RECENTLY_PLAYED_REQUEST_FIELDS = Collections.emptyList();
    private static final int RECENTLY_PLAYED_REQUEST_OFFSET = 0;
    private static final int RECENTLY_PLAYED_REQUEST_ITEMS_COUNT = 25;

    private final PlaylistService mPlaylistService;
    private final UserDataManager mUser;
    private final PlayerManager mPlayerManager;
    private final RadiosManager mRadiosManager;
    private final TalkManager mTalkManager;
    private final AsyncRxFactory mAsyncRxFactory;
    private final LastPlayedStationModel mLastPlayedStationModel;

    /**
     * Marks the list stale ten minutes after its last reset; only
     * shouldFetchRecentlyPlayedStations reads it, and it is reset by results of
     * requestRecentlyPlayed and by each added station, not by the init fetch.
     */
    private final TimeToLive mTimeToLive = new TimeToLive(TimeInterval.fromMinutes(10));
    /**
     * Replaced with a new list on every change rather than mutated; starts empty so subscribers
     * see an empty list before any fetch.
     */
    private List<Station> mStations = Collections.emptyList();
    private boolean mIsPodcastDisabled;

    /**
     * Held in a field so the listener stays reachable as long as this model; of its callbacks only
     * custom-station renames change the list.
     */
    private final CustomRadioObserver mCustomEventListener = new CustomRadioObserver() {

        @Override
        public void onDMCASkipFail(SkipResult result) {
        }

        @Override
        public void onCustomInfoChanged(CustomStation oldStation, CustomStation newStation) {
            mStations = Stream.of(mStations)
                    .map(station -> {
                        // Matches by id rather than equals so the renamed copy replaces the old
                        // entry; any station sharing the id must be a CustomStation or the cast
                        // throws.
                        if (station.getId().equals(newStation.getId())) {
                            return ((CustomStation) station).buildUpon().setName(newStation.getName()).build();
                        } else {
                            return station;
                        }
                    }).collect(Collectors.toList());
            notifyRecentlyPlayedUpdate();
        }

        @Override
        public void onCustomRadioChanged() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    };
    /**
     * Set only in init, so scan-end events reach onPlay only after init has run.
     */
    private PlayerObserver mScanObserver;

	/**
	 * Starts with an empty list and replays the latest list to each new subscriber, so late
	 * subscribers get the current state at once.
	 */
	private final BehaviorSubject<List<Station>> mRecentlyPlayedStationsSubject;

    public RecentlyPlayedModel(@NonNull PlaylistService playlistService,
                               @NonNull UserDataManager userDataManager,
                               @NonNull PlayerManager playerManager,
                               @NonNull RadiosManager radiosManager,
                               @NonNull TalkManager talkManager,
                               @NonNull AsyncRxFactory asyncRxFactory,
                               @NonNull LastPlayedStationModel lastPlayedStationModel) {
        mPlaylistService = playlistService;
        mUser = userDataManager;
        mPlayerManager = playerManager;
        mRadiosManager = radiosManager;
        mTalkManager = talkManager;
        mAsyncRxFactory = asyncRxFactory;
        mLastPlayedStationModel = lastPlayedStationModel;

        mRecentlyPlayedStationsSubject = BehaviorSubject.create(Collections.emptyList());
    }

    void init(boolean isPodcastDisabled) {
        mIsPodcastDisabled = isPodcastDisabled;
        mPlayerManager.customRadioEvents().subscribeWeak(mCustomEventListener);
        mScanObserver = new DefaultPlayerObserver() {
            @Override
            public void onScanStateChanged() {
                // When a scan ends, the station the player settled on is recorded exactly like a
                // normal play.
                if (!mPlayerManager.getState().isScanning()) {
                    PlayerManager.instance().getState().station().ifPresent(RecentlyPlayedModel.this::onPlay);
                }
            }
        };
        mPlayerManager.subscribeWeak(mScanObserver);
        mRadiosManager.getOnDelete()
                .subscribe(station ->
                        setRecentlyPlayed(Stream.of(mStations)
                                .filter(s -> !s.equals(station)).collect(Collectors.toList())));
        // Keeps every non-custom station and only the custom stations still in the kept set: [live
        // L, custom A, custom B] with kept {A} becomes [L, A].
        mRadiosManager.getOnPrune()
                .subscribe(keptCustomStations ->
                        setRecentlyPlayed(Stream.of(mStations)
                                .filter(station -> !(station instanceof CustomStation) || keptCustomStations.contains(station))
                                .collect(Collectors.toList())));
        mTalkManager.getOnDelete()
                .subscribe(station ->
                        setRecentlyPlayed(mStations = Stream.of(mStations)
                                .filter(s -> !s.equals(station)).collect(Collectors.toList())));
        // On account switch the old user's list is emptied and emitted first; because the list is
        // then empty, the fetch check passes regardless of the time-to-live.
        mUser.onProfileIdChanged().subscribe((Receiver<String>) s -> {
            clear();
            fetchRecentlyPlayedStationsIfNeeded();
        });
        fetchRecentlyPlayedStationsIfNeeded();
    }

    private void fetchRecentlyPlayedStationsIfNeeded() {
        if (shouldFetchRecentlyPlayedStations()) {
            // Errors are ignored and leave the list unchanged; a later play with an empty list or
            // a profile change fetches again.
            mPlaylistService.getStationsByType(mUser.profileId(),
                    RECENTLY_PLAYED_REQUEST_OFFSET, RECENTLY_PLAYED_REQUEST_ITEMS_COUNT,
                    RECENTLY_PLAYED_STATIONS_TYPES, RECENTLY_PLAYED_RESPONSE_SORTING,
                    RECENTLY_PLAYED_REQUEST_FIELDS, new AsyncCallback<Station>(PlaylistStationReader.LIST_FROM_JSON) {
                        @Override
                        public void onResult(List<Station> result) {
                            setRecentlyPlayed(result);
                        }

                        @Override
                        public void onError(ConnectionError error) {
                        }
                    });
        }
    }

    private boolean shouldFetchRecentlyPlayedStations() {
        // Logged-out users never trigger this fetch; a logged-in user fetches when the list is
        // empty or its ten-minute time-to-live has run out.
        return mUser.isLoggedIn() && (mTimeToLive.isExpired() || mStations.isEmpty());
    }

    void clear() {
        mStations = Collections.emptyList();
        notifyRecentlyPlayedUpdate();
    }

    /**
     * Loads the recently played list first if it is still empty, then puts the station on top of it.
     */
    void onPlay(final Station station) {
        mLastPlayedStationModel.onPlayed(station);
        // With a non-empty list the station is added at once; otherwise the list is loaded first
        // and the station is added once it arrives. The fallback observable is built on every call
        // but only subscribed when the list is empty, and errors are only logged.
        Optional.of(mStations)
                .filter(list -> !list.isEmpty())
                .map(Observable::just)
                .orElse(requestRecentlyPlayed(RECENTLY_PLAYED_REQUEST_ITEMS_COUNT))
                .subscribe(stations -> addStationToRecentsList(station)
                        , e -> swallowExceptionSilently());
    }

    private void swallowExceptionSilently() {
        Log.e(TAG, "Error happened when trying to get recent stations");
    }

    private void addStationToRecentsList(Station station) {
        // Puts the station first and drops any equal entry, so replaying moves it to the top: [A,
        // B, C] played B gives [B, A, C], while a new D gives [D, A, B, C].
        mStations = Stream.concat(Stream.of(station)
                , Stream.of(mStations).filter(s -> !station.equals(s))).collect(Collectors.toList());
        mTimeToLive.reset();
        notifyRecentlyPlayedUpdate();
    }

    Observable<List<Station>> getRecentlyPlayed() {
        return mRecentlyPlayedStationsSubject;
    }

    private Observable<List<Station>> requestRecentlyPlayed(final int limit) {
        // Same request as the initial fetch but with a caller-chosen limit, delivered to a Single
        // through the async factory's callback.
        final Single<List<Station>> stations = Rx.from(emitter -> mPlaylistService.getStationsByType(mUser.profileId()
                , RECENTLY_PLAYED_REQUEST_OFFSET, limit, RECENTLY_PLAYED_STATIONS_TYPES
                , RECENTLY_PLAYED_RESPONSE_SORTING, RECENTLY_PLAYED_REQUEST_FIELDS
                , mAsyncRxFactory.create(emitter, PlaylistStationReader.LIST_FROM_JSON)));

        // The stations Single is subscribed only when this observable is subscribed, and its
        // errors are forwarded to the subscriber.
        return rx.Observable.create(subscriber -> stations
                .subscribe(result -> {
                    Log.d(TAG, " recieved stations : " + result.size());
                    mTimeToLive.reset();
                    // The last played station model may reorder the result before it is stored;
                    // logged-out users keep only live stations, and the stored list goes to this
                    // subscriber before being published to everyone.
                    mLastPlayedStationModel.putLastPlayedStationOnTop(result, receivedStations -> {
                        mStations = Stream.of(receivedStations)
                                .filter(station -> mUser.isLoggedIn() || station instanceof LiveStation)
                                .collect(Collectors.toList());
                        subscriber.onNext(mStations);
                        notifyRecentlyPlayedUpdate();
                    });
                }, e -> subscriber.onError(e)));
    }

    /**
     * Replaces the recently played stations and notifies subscribers.
     */
    private void setRecentlyPlayed(@NonNull final List<Station> newStations) {
        mStations = newStations;
        notifyRecentlyPlayedUpdate();
    }

    private void notifyRecentlyPlayedUpdate() {
        // Filtering writes back into mStations, so with podcasts disabled no talk station remains
        // in the stored list after a notify, and later edits start from the filtered list.
        mStations = filterOutPodcasts(mStations);
        mRecentlyPlayedStationsSubject.onNext(mStations);
    }

    private List<Station> filterOutPodcasts(List<Station> stations) {
        if (mIsPodcastDisabled) {
            return Stream.of(stations)
                    .filter(station -> !(station instanceof TalkStation))
                    .collect(Collectors.toList());
        }
        return stations;
    }
}
