package com.pridebex.jalsalin.replay;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.StationWithTrack;
import com.pridebex.jalsalin.api.StationWithTrackImpl;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.http.retrofit.CatalogApi;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.model.data.CatalogDataProvider;
import com.pridebex.jalsalin.model.data.ServerInteractionUtils;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.legacy.media.track.SongTrack;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.player.track.TrackInfo;
import com.pridebex.jalsalin.profile.ReportingConstants;
import com.jalsalin.functional.Immutability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Stores a list of recently played songs so they can be replayed by the client. Only
 * the three most recent songs are stored. After a replayed song completes, is skipped or fails,
 * playback returns to the original station.
 */
public class ReplayManager {
    public enum ReplayCompleteReason {
        TRACK_COMPLETE, TRACK_SKIPPED, REPLAY_ERROR
    }

    public static final int MAXIMUM_TRACK_COUNT = 3;

    private static ReplayManager sInstance;
    private final PlayerManager mPlayerManager;
    private PlayerObserver mPlayerObserver;
    private CatalogDataProvider mCatalogDataProvider;

    /**
     * Emits the reason a replay ended, before reset() switches back to the original station.
     */
    private final PublishSubject<ReplayCompleteReason> mOnBeforeReplayComplete = PublishSubject.create();
    private final PublishSubject<Void> mOnAfterReplayComplete = PublishSubject.create();

    private List<HistoryTrack> mTracks = new ArrayList<>();

    private Optional<HistoryTrack> mReplayingHistoryTrack = Optional.empty();

    /**
     * Created on first call and bound to PlayerManager.instance().
     */
    public static ReplayManager instance() {
        if (sInstance == null) {
            sInstance = new ReplayManager(PlayerManager.instance());
        }
        return sInstance;
    }

    private ReplayManager(final PlayerManager playerManager) {
        mPlayerManager = playerManager;
    }

    /**
     * Start to track songs.
     */
    public void startUp() {
        // Registers the observer only once, so repeated startUp() calls don't record each song
        // several times; the field keeps the observer referenced by this manager.
        if (mPlayerObserver == null) {
            mPlayerObserver = getPlayerObserver();
            mPlayerManager.subscribeWeak(mPlayerObserver);
        }
    }

    /**
     * Ends the replay, skipping to the next track before returning to the original station.
     */
    public void skip() {
        // Listeners get TRACK_SKIPPED before the station switch happens, and it is emitted whether
        // or not a replay is active.
        mOnBeforeReplayComplete.onNext(ReplayCompleteReason.TRACK_SKIPPED);
        reset(true);
    }

    /**
     * Ends the replay and returns to the original station.
     */
    public void reset() {
        reset(false);
    }

    private void reset(final boolean next) {
        if (isReplaying()) {
            // Only custom stations are rebuilt, with a push id set; live and talk stations are
            // restored unchanged. With no station-with-track in the player state, nothing is
            // restored and no after-event is emitted.
            mPlayerManager.getState()
                          .stationWithTrack()
                          .map(StationWithTrack::getStation)
                          .map(station -> station.convert(live -> live,
                                                          custom -> custom.buildUpon()
                                                                          .setPushId(ReportingConstants.PLAYED_FROM_AFTER_REPLAY)
                                                                          .build(),
                                                          talk -> talk))
                          .ifPresent(station -> {
                              // On skip the player advances past the replayed track first;
                              // otherwise it pauses, and in both cases the original station is
                              // then set and playback resumed.
                              if (next) {
                                  mPlayerManager.next();
                              } else {
                                  mPlayerManager.pause();
                              }
                              mPlayerManager.setStation(station);
                              mPlayerManager.play();
                              // Emitted only when a station was actually restored, after play()
                              // has been called.
                              mOnAfterReplayComplete.onNext(null);
                          });
        }
        // Cleared in every case, including when no replay was active.
        mReplayingHistoryTrack = Optional.empty();
    }

    /**
     * @return An immutable copy of the recently played tracks.
     */
    public List<HistoryTrack> getTracks() {
        // Callers get a frozen copy, so they cannot change the stored history.
        return Immutability.frozenCopy(mTracks);
    }

    /**
     * Plays the given track on the current station, marked as a replay.
     *
     * @param historyTrack The track to replay
     * @return true, if this track was able to be replayed or false, if it was not.
     */
    public boolean replay(final HistoryTrack historyTrack) {
        // Remove the track from the list (if it exists)
        for (int i = 0; i < mTracks.size(); i++) {
            // Entries are matched by reference, not by equals, so only this exact HistoryTrack
            // object is taken out of the history.
            if (historyTrack == mTracks.get(i)) {
                mTracks.remove(i);
            }
        }

        final Track track = historyTrack.getTrack();
        return mPlayerManager.getState()
                             .station()
                             .map(station -> {
                                 // The history entry is already removed at this point, so a track
                                 // without a song is dropped from the list even though this
                                 // returns false and the player is left untouched.
                                 return track.getSong()
                                             .map(song -> new SongTrack(song,
                                                                        TrackInfo.Builder.withoutStreamUrlAndReportPayload(track.trackInfo())
                                                                                .setIsReplay(true)
                                                                                .setPlayedFrom(getPlayedFrom(track))
                                                                                .build()))
                                             .map(songTrack -> {
                                                 // Set before the player switches tracks, so that
                                                 // once the player's current track matches,
                                                 // isReplaying() is true and addTrack() does not
                                                 // record the replayed song again.
                                                 mReplayingHistoryTrack = Optional.of(historyTrack);
                                                 mPlayerManager.pause();
                                                 mPlayerManager.setStationWithTrack(new StationWithTrackImpl(station,
                                                                                                             songTrack));
                                                 mPlayerManager.play();
                                                 return true;
                                             })
                                             .orElse(false);
                             })
                             .orElseGet(() -> {
                                 // Replaying needs a current station to attach the track to;
                                 // without one the failure is reported and nothing plays.
                                 IHeartApplication.onException(new IllegalStateException("Cannot replay without an existing station"));
                                 return false;
                             });
    }

    /**
     * @return true, if the track that is currently playing is playing because of a replay or false, otherwise.
     */
    public boolean isReplaying() {
        // True only while the remembered track still compares equal to the player's current track;
        // once playback moves on, this turns false even though mReplayingHistoryTrack is not
        // cleared.
        return mReplayingHistoryTrack.map(HistoryTrack::getTrack)
                                     .map(track -> track.compare(mPlayerManager.getState()
                                                                               .stationWithTrack()
                                                                               .map(StationWithTrack::getTrack)
                                                                               .orElse(null)))
                                     .orElse(false);
    }

    /**
     * @return The HistoryTrack that is being replayed.
     */
    public Optional<HistoryTrack> getReplayingHistoryTrack() {
        return mReplayingHistoryTrack;
    }

    /**
     * @return true, if there are tracks that can be replayed, or false otherwise.
     */
    public boolean hasContentToReplay() {
        return mTracks.size() > 0;
    }

    /**
     * Live and custom tracks get fixed played-from values; any other station type keeps the value
     * already in the track info.
     */
    private int getPlayedFrom(final Track track) {
        switch (track.trackInfo().playlistStationType()) {
            case LIVE:
                return ReportingConstants.PLAYED_FROM_PLAYER_REPLAY_LIVE;
            case CUSTOM:
                return ReportingConstants.PLAYED_FROM_PLAYER_REPLAY_CUSTOM;
            default:
                return track.trackInfo().playedFrom();
        }
    }

    private void addTrack(final HistoryTrack track) {
        // Sweepers should not be added to the list
        if (track.getTrack().trackInfo().type() == TrackInfo.Type.SWEEPER) {
            return;
        }
        // Tracks without a song should not be added to the list
        if (!track.getTrack().getSong().isPresent()) {
            return;
        }
        // Do not add tracks if a replay is occurring
        if (isReplaying()) {
            return;
        }
        // The list is newest-first and holds at most MAXIMUM_TRACK_COUNT entries: with 3 stored,
        // the oldest at index 2 is dropped and the new track goes in at index 0. A track equal to
        // the newest stored entry is not added again.
        if (!mTracks.isEmpty() && mTracks.get(0).getTrack().compare(track.getTrack())) {
            return;
        }
        if (mTracks.size() >= MAXIMUM_TRACK_COUNT) {
            mTracks.remove(mTracks.size() - 1);
        }
        mTracks.add(0, track);
    }

    private PlayerObserver getPlayerObserver() {
        return new DefaultPlayerObserver() {
            @Override
            public boolean onTrackCompleted() {
                if (isReplaying()) {
                    mOnBeforeReplayComplete.onNext(ReplayCompleteReason.TRACK_COMPLETE);
                    reset();
                    // Returns true only when this completion ended a replay.
                    return true;
                }
                return false;
            }

            @Override
            public void onPlayerError(final DescriptiveError<PlayerError> e) {
                // Only a buffering failure of a station-with-track ends a replay; other player
                // errors leave it running.
                if (e.is(PlayerError.BUFFERING_STATION_WITH_TRACK) && isReplaying()) {
                    mOnBeforeReplayComplete.onNext(ReplayCompleteReason.REPLAY_ERROR);
                    reset();
                }
            }

            @Override
            public void onTrackChanged() {
                addCurrentSong();
            }

            @Override
            public void onMetaDataChanged(final MetaData data) {
                addCurrentSong();
            }
        };
    }

    private void addCurrentSong() {
        mPlayerManager.getState().station().ifPresent(station -> {
            station.apply(liveStation -> {
                                  final MetaData metaData = mPlayerManager.getState().currentMetaData();
                                  // Metadata without a positive song id is ignored. The catalog
                                  // lookup is asynchronous, only the first returned song is used,
                                  // and lookup errors are reported rather than thrown.
                                  if (metaData != null && metaData.getSongId() > 0) {
                                      getCatalogDataProvider().getTracks(Collections.singletonList(String.valueOf(metaData.getSongId())))
                                                              .compose(ServerInteractionUtils.cantBeMadeFromOffline())
                                                              .flatMapObservable(Observable::from)
                                                              .first()
                                                              .map(song -> new SongTrack(song,
                                                                                         new TrackInfo.Builder(TrackInfo.minimal(PlaylistStationType.LIVE))
                                                                                                 .setContentId(metaData.getSongId())
                                                                                                 .setParentId(liveStation.getId())
                                                                                                 .setType(TrackInfo.Type.SONG)
                                                                                                 .setPlayedFrom(ReportingConstants.PLAYED_FROM_LIVE_RADIO)
                                                                                                 .build()))
                                                              .map(songTrack -> new HistoryTrack(songTrack, liveStation))
                                                              .subscribe(this::addTrack, IHeartApplication::onException);
                                  }
                              },
                              customStation ->
                                      // Only add the currently playing track, not the song identified by meta-data
                                      mPlayerManager.getState()
                                                    .currentTrack()
                                                    .filter(track -> track.getSong().isPresent())
                                                    .map(track -> new SongTrack(track.getSong().get(),
                                                                                TrackInfo.Builder.withoutStreamUrlAndReportPayload(track.trackInfo())
                                                                                                 .build()))
                                                    .map(songTrack -> new HistoryTrack(songTrack, customStation))
                                                    .ifPresent(this::addTrack),
                              talkStation -> {
                                  // nothing to do
                                  //there are no songs on talk stations
                              });
        });
    }

    /**
     * Built on first use, which only happens when a live-station song is looked up.
     */
    private CatalogDataProvider getCatalogDataProvider() {
        if (mCatalogDataProvider == null) {
            final RetrofitApiFactory retrofitApiFactory = IHeartApplication.instance().retrofitApiFactory();
            final UserDataManager user = ApplicationManager.instance().user();
            mCatalogDataProvider = new CatalogDataProvider(new CatalogApi(retrofitApiFactory, user));
        }
        return mCatalogDataProvider;
    }

    /**
     * Emits the reason a replay is ending, before playback returns to the original station.
     *
     * @return the reasons replays end
     */
    public Observable<ReplayCompleteReason> onBeforeReplayComplete() {
        return mOnBeforeReplayComplete;
    }

    /**
     * Emits after playback has returned to the original station following a replay.
     *
     * @return the replay completion events
     */
    public Observable<Void> onAfterReplayComplete() {
        return mOnAfterReplayComplete;
    }
}
