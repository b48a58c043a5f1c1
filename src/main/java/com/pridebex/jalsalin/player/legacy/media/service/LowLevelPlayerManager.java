/*
 * Coordinates a live-stream player and a track-based custom player wrapper, turning user commands,
 * playlist-window changes and player callbacks into updates of the shared NowPlaying, playback
 * flag and buffering state, which are then published through the backend event objects. Both
 * players report through one observer, so buffering, metadata, start, completion and error
 * callbacks follow the same path whichever player raised them. Navigation methods only clear the
 * current track and shift the playlist window; the window's change callback then picks the first
 * item, sets it as the source, and starts or suspends it according to whether playback is
 * activated. state() and durationState() build snapshots from the current fields and player
 * queries, and most entry points insist on the main thread.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.ThumbplayApiStreaming;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlaybackState;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.TrackTimes;
import com.pridebex.jalsalin.player.legacy.media.AudioFocusHelper;
import com.pridebex.jalsalin.player.legacy.media.service.playback.common.PlayerBackendEvents;
import com.pridebex.jalsalin.player.legacy.media.service.playback.common.PlayerBackendEventsImpl;
import com.pridebex.jalsalin.player.legacy.media.service.playback.common.ReportBackendEventsImpl;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.LoadableListWindow;
import com.pridebex.jalsalin.player.legacy.player.streaming.SourceType;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.streamingmonitor.qos.StationHLSFallbackInfo;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.time.TimeInterval;
import com.jalsalin.utils.OptionalUtils;

import java.util.List;

import rx.Observable;

/**
 * Controls the state of underlying players (mLivePlayer and/or mCustomPlayerWrapper) and reports accordingly.
 */
public class LowLevelPlayerManager {

    /**
     * Receives each player error together with a state snapshot taken before both players are
     * suspended, so the snapshot still shows the playback state at the moment of failure.
     */
    public interface ErrorHandler {
        void handlePlayerError(DescriptiveError<PlayerError> error, LowLevelPlayerManagerState state);
    }

    private static final String LOG_TAG = "LowLevelPlayerManager";

    /**
     * Playback intent: set true only in doPlay and false in stop and pause. It decides whether a
     * newly selected track is started or suspended, and together with canPlay it gives
     * isPlayerPlaying.
     */
    private boolean mPlaybackActivated;
    private final AudioFocusHelper mAudioFocusHelper;
    private final ILivePlayer mLivePlayer;
    private final CustomPlayerWrapper mCustomPlayerWrapper;
    private final LoadableListWindow<Track> mPlayerList;
    /**
     * Starts as NowPlaying.NOTHING and is replaced, never edited in place, by the results of
     * withTrack, withoutTrack, NowPlaying.live/custom/talk or setNowPlaying.
     */
    private NowPlaying mNowPlaying;
    private final PlayerBackendEventsImpl mEvents;
    private final ReportBackendEventsImpl mReportEvents;
    private final ErrorHandler mErrorHandler;
    private final Runnable mOnNothingToPlay;
    private final Receiver<MusicStreamingReport.Builder> mOnStreamReport;
    /**
     * Last metadata reported by a player; cleared when there is nothing to play, on reset, and
     * when setNowPlaying switches content.
     */
    private MetaData mCurrentMetaData;

    /**
     * Raw buffering flag from the players; mVisibleBuffering is the filtered value used in state()
     * and buffering events.
     */
    private boolean mBuffering;
    private boolean mVisibleBuffering;
    /**
     * Prevents repeated start notifications: onStart notifies only while this is false,
     * notifyOnStreamStart sets it and notifyOnStreamStop clears it.
     */
    private boolean mStreamStationAlreadyStarted;

    /**
     * Code of the last navigation step: 0 after reset, 1 on next, 6 on previous and 4 on automatic
     * advance after completion. It is handed to setSource when the window change arrives.
     */
    private int mLastAction;
    /**
     * One observer shared by both players, so live and custom callbacks take identical paths
     * through this class.
     */
    private final LowLevelPlayerObserver mLowLevelPlayerObserver = new LowLevelPlayerObserver() {

        @Override
        public void onSeekCompleted() {
            notifySeekCompleted();
        }

        @Override
        public void onBufferingStart() {
            setBuffering(true);
        }

        @Override
        public void onBufferingEnd() {
            setBuffering(false);
        }

        @Override
        public void onStart(long startedAt, String id) {
            // Reports the start first, then sends the stream-start notification only if one has
            // not already been sent since the last stop.
            notifyReportingPlayerStart(startedAt, id);
            notifyStationStreamStarted();
        }

        @Override
        public void onResume() {
            // Unlike onStart, a resume notifies start listeners without checking
            // mStreamStationAlreadyStarted.
            notifyOnStreamStart();
        }

        @Override
        public void onCompleted(long completedAt) {
            handlePlayerCompleted();
        }

        @Override
        public void onMetaDataChanged(MetaData metaData) {
            // Cached so that state() can include it, then forwarded to live-radio listeners.
            mCurrentMetaData = metaData;
            mEvents.liveRadio().onMetaDataChanged(metaData);
        }

        @Override
        public void onError(DescriptiveError<PlayerError> error) {
            handlePlayerError(error);
        }
    };

    public int getLastAction() {
        return mLastAction;
    }

    /**
     * @param playerList Used to store playlist of Media-playable items
     */
    public LowLevelPlayerManager(Function<LowLevelPlayerManager, AudioFocusHelper> audioFocusHelperProvider,
                                 ILivePlayer livePlayer, CustomPlayerWrapper customPlayerWrapper,
                                 LoadableListWindow<Track> playerList,
                                 Supplier<Boolean> isConnectionAvailable,
                                 ThumbplayApiStreaming api,
                                 PlayerBackendEventsImpl events,
                                 ReportBackendEventsImpl reportEvents,
                                 Receiver<MusicStreamingReport.Builder> onStreamReport,
                                 ErrorHandler errorHandler,
                                 Runnable onNothingToPlay) {
        Validate.isMainThread();
        Validate.argNotNull(audioFocusHelperProvider, "audioFocusHelper");
        Validate.argNotNull(livePlayer, "livePlayer");
        Validate.argNotNull(customPlayerWrapper, "customPlayerWrapper");
        Validate.argNotNull(playerList, "playerList");
        Validate.argNotNull(isConnectionAvailable, "isConnectionAvailable");
        Validate.argNotNull(api, "api");
        Validate.argNotNull(events, "events");
        Validate.argNotNull(reportEvents, "reportEvents");
        Validate.argNotNull(onStreamReport, "onStreamReport");
        Validate.argNotNull(errorHandler, "errorHandler");
        Validate.argNotNull(onNothingToPlay, "onNothingToPlay");
        mPlayerList = playerList;
        mEvents = events;
        mReportEvents = reportEvents;
        mErrorHandler = errorHandler;
        mOnNothingToPlay = onNothingToPlay;
        mOnStreamReport = onStreamReport;

        mNowPlaying = NowPlaying.NOTHING;

        mLivePlayer = livePlayer;
        mLivePlayer.subscribe(mLowLevelPlayerObserver);

        // The provider receives this before mCustomPlayerWrapper is assigned, so any call it makes
        // back into this object during construction sees that field still null.
        mAudioFocusHelper = audioFocusHelperProvider.apply(this);

        mCustomPlayerWrapper = customPlayerWrapper;
        // Status changes re-run the buffering filter, because whether buffering is visible depends
        // on isMediaAvailable, which can change with status; the state event follows.
        mCustomPlayerWrapper.onStatusChanged().subscribe(none -> {
            setBuffering(mBuffering);
            mEvents.playerState().onStateChanged();
        });
        mCustomPlayerWrapper.onSourceTypeChanged().subscribe(
                none -> mEvents.playerState().onSourceTypeChanged());
        // A no-media signal from the custom player is handled exactly like an empty playlist
        // window.
        mCustomPlayerWrapper.onNoMedia().subscribe(none -> onNothingToPlay());
        mCustomPlayerWrapper.setLowLevelPlayerObserver(mLowLevelPlayerObserver);
        // This subscription is what actually changes tracks; next, previous and doNext only shift
        // the window.
        mPlayerList.onWindowChanged().subscribe(this::onPlayerListChange);
    }

    /**
     * Takes the window's first item as the current track. If it compares equal to the track
     * already in mNowPlaying, nothing happens, so a window change that keeps the same head does
     * not restart playback.
     */
    final void onPlayerListChange() {
        List<Track> listWindow = mPlayerList.listWindow();
        int size = listWindow.size();
        if (size > 0) {
            Track playerItem = listWindow.get(0);
            if (!OptionalUtils.sameOptionalValues(Optional.of(playerItem), mNowPlaying.getTrack(),
                    (t1, t2) -> t1.compare(t2))) {
                mNowPlaying = mNowPlaying.withTrack(playerItem);
                notifyTrackChanged();
                // The source is loaded with the last navigation code, then started only if
                // playback is activated; while paused the new track is loaded but left suspended.
                mCustomPlayerWrapper.setSource(playerItem, Optional.of(mLastAction));
                if (mPlaybackActivated) {
                    mCustomPlayerWrapper.start();
                } else {
                    mCustomPlayerWrapper.suspend();
                }
            }
        } else {
            onNothingToPlay();
        }
    }

    /**
     * Stops the players, then drops metadata and the track while keeping the station, notifies
     * state before track change, and runs the external callback last so it sees the cleared state.
     * mPlaybackActivated is left untouched.
     */
    private void onNothingToPlay() {
        doStop();
        mCurrentMetaData = null;
        mNowPlaying = mNowPlaying.withoutTrack();
        notifyStateChanged();
        notifyTrackChanged();
        mOnNothingToPlay.run();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Posted, as the players accept calls on the main thread only, not the finalizer's.
        CTHandler.get().post(() -> {
            mCustomPlayerWrapper.unsubscribe(mLowLevelPlayerObserver);
            mLivePlayer.unsubscribe(mLowLevelPlayerObserver);
            doStop();
        });
    }

    public void repeatTrack() {
        Validate.isMainThread();
        mCustomPlayerWrapper.repeat();
    }

    /**
     * A stream report is sent before unmuting and starting; the state event comes after doPlay so
     * listeners already see playback as activated.
     */
    public void play() {
        mOnStreamReport.receive(new MusicStreamingReport.Builder("s"));
        unmute();
        doPlay();
        notifyStateChanged();
    }

    /**
     * Reset - stop currently playing player, clear all info about what's currently playing.
     * Resets player state (doesn't only pause)
     */
    public void reset() {
        // The navigation code is cleared, then a full stop, custom-player cleanup and a return to
        // NowPlaying.NOTHING follow, unlike pause, which keeps the content.
        mLastAction = 0;
        Validate.isMainThread();
        stop();
        mCustomPlayerWrapper.cleanup();
        mNowPlaying = NowPlaying.NOTHING;
        mCurrentMetaData = null;
        notifyStateChanged();
    }

    /**
     * The playback flag is cleared before the players stop; stop notifications use the
     * still-current mNowPlaying to pick which radio listeners get onStop.
     */
    public void stop() {
        mPlaybackActivated = false;
        mAudioFocusHelper.onStop();
        doStop();
        notifyStateChanged();
        notifyOnStreamStop();
    }

    /**
     * @return duration of currently playing track in milliseconds
     */
    public int currentTrackDurationMsec() {
        Validate.isMainThread();
        return mCustomPlayerWrapper.durationMsec();
    }

    /**
     * @return current position of currently playing track in milliseconds
     */
    public int currentTrackPositionMsec() {
        Validate.isMainThread();
        return mCustomPlayerWrapper.positionMsec();
    }

    /**
     *
     * @return buffering position in milliseconds
     */
    private int currentTrackBufferingMsec() {
        // Buffered position is the buffered percentage of the duration, computed in long to avoid
        // int overflow: duration 200000 ms at 25% gives 50000 ms. With no current track it is 0.
        return currentTrack().map(t -> {
            final long durationMsec = currentTrackDurationMsec();
            final long bufferingPercent = mCustomPlayerWrapper.trackBufferringPercent(t);
            return (int) ((durationMsec * bufferingPercent) / 100L);
        }).orElse(0);
    }

    public void seekTo(long msec) {
        Validate.isMainThread();
        mCustomPlayerWrapper.seekTo(msec);
    }

    /**
     * doNext performs the main-thread check and ignores an empty window, in which case mLastAction
     * still changes to 1.
     */
    public void next() {
        mLastAction = 1;
        doNext();
    }

    /**
     * With an empty window nothing changes, not even mLastAction. Otherwise the track is cleared
     * and the custom player reset before shifting, so onPlayerListChange treats the new head as a
     * new track.
     */
    public void previous() {
        Validate.isMainThread();
        if (mPlayerList.listWindow().size() == 0) {
            return;
        }

        mLastAction = 6;
        mNowPlaying = mNowPlaying.withoutTrack();
        mCustomPlayerWrapper.reset();
        mPlayerList.shiftBackward();
    }

    /**
     * Suspends both players without the custom-player reset that stopPlayers does, so the loaded
     * source is kept for doPlay.
     */
    public void pause() {
        Validate.isMainThread();
        mCustomPlayerWrapper.suspend();
        mLivePlayer.suspend();
        mPlaybackActivated = false;
        notifyStateChanged();
        notifyOnStreamStop();
        mAudioFocusHelper.onStop();
    }

    /**
     * Requires both the user's intent to play and content that canPlay accepts.
     */
    public boolean isPlayerPlaying() {
        return mPlaybackActivated && canPlay();
    }

    private Optional<Track> currentTrack() {
        return mNowPlaying.getTrack();
    }

    public PlayerBackendEvents events() {
        return mEvents;
    }

    /**
     * Acts only when the current station equals the updated one but differs in deep content. The
     * branch is chosen by the kind of updated, and old is cast to that same kind; the live branch
     * drops the track, while custom and talk keep it.
     */
    public void updateStationInfo(final Station updated) {
        if (mNowPlaying == null || updated == null || TextUtils.isEmpty(updated.getId())) {
            return;
        }

        mNowPlaying.station().filter(s -> updated.equals(s) && !updated.deepEquals(s)).ifPresent(old -> updated.apply(
                localLive -> {
                    mNowPlaying = NowPlaying.live(localLive);
                    mEvents.liveRadio().onLiveInfoChanged((LiveStation) old, localLive);
                },
                localCustom -> {
                    mNowPlaying = NowPlaying.custom(localCustom).withTrack(mNowPlaying.getTrack());
                    mEvents.customRadio().onCustomInfoChanged((CustomStation) old, localCustom);
                },
                localTalk -> {
                    mNowPlaying = NowPlaying.talk(localTalk).withTrack(mNowPlaying.getTrack());
                    mEvents.talkRadio().onTalkInfoChanged((TalkStation) old, localTalk);
                }
        ));
    }

    public Optional<Observable<StationHLSFallbackInfo>> onLiveStationStrategyChange() {
        return mLivePlayer.onLiveStationStrategyChange();
    }

    public DescriptiveError<PlayerError> newErrorNoSpaceOnDisk() {
        return new DescriptiveError<>(PlayerError.NO_SPACE_ON_DISK, "Not enough space on disk");
    }

    /**
     * Live stations go to the live player. Otherwise the custom player is started; if it cannot
     * resume, an empty window is shifted forward so the window callback loads a track, or else the
     * window's head is set as the source with no navigation code.
     */
    private void doPlay() {
        Validate.isMainThread();
        mAudioFocusHelper.onPlay();
        mPlaybackActivated = true;
        if (mNowPlaying.hasLiveStation()) {
            mLivePlayer.setStation(mNowPlaying.getLive());
            mLivePlayer.start();
        } else {
            mCustomPlayerWrapper.start();
            if (!mCustomPlayerWrapper.canResume()) {
                List<Track> curPlayerList = mPlayerList.listWindow();
                if (curPlayerList.size() == 0) {
                    mPlayerList.shiftForward();
                } else {
                    mCustomPlayerWrapper.setSource(curPlayerList.get(0), Optional.empty());
                }
            }
        }
    }

    private void doStop() {
        Validate.isMainThread();
        stopPlayers();
    }

    /**
     * Both players are suspended; only the custom player is also reset, dropping its loaded
     * source.
     */
    private void stopPlayers(){
        mLivePlayer.suspend();
        mCustomPlayerWrapper.suspend();
        mCustomPlayerWrapper.reset();
    }

    /**
     * Snapshot for listeners and the error handler: the source type falls back to Generic when the
     * wrapper reports none, and buffering is the filtered visible value.
     */
    public LowLevelPlayerManagerState state() {
        boolean isLoadingTracks = mLivePlayer.isLoadingNow();
        return new LowLevelPlayerManagerState.Builder()
                .setNowPlaying(mNowPlaying)
                .setCurrentMetaData(mCurrentMetaData)
                .setPlaybackState(new PlaybackState(mPlaybackActivated, canPlay()))
                .setSourceType(mCustomPlayerWrapper.sourceType().orElse(SourceType.Generic))
                .setIsBuffering(mVisibleBuffering)
                .setIsLoadingTracks(isLoadingTracks)
                .build();
    }

    public LowLevelPlayerManagerDurationState durationState() {
        return new LowLevelPlayerManagerDurationState(new TrackTimes.Builder()
                .setDuration(TimeInterval.fromMsec(currentTrackDurationMsec()))
                .setPosition(TimeInterval.fromMsec(currentTrackPositionMsec()))
                .setBuffering(TimeInterval.fromMsec(currentTrackBufferingMsec()))
                .setStartPosition(currentTrackStartPosition())
                .build()
        );
    }

    private TimeInterval currentTrackStartPosition() {
        return currentTrack().map(t -> t.trackInfo().startPosition()).orElse(TimeInterval.ZERO);
    }

    /**
     * Custom radio needs window content plus a custom player that has or will have data; a
     * playable source needs a non-empty window and the same player check; any other case is
     * playable if a station is present.
     */
    private boolean canPlay() {
        if (mNowPlaying.hasCustomRadio()) {
            return haveCustomContentToPlay() && customPlayerHaveOrWillHaveDataToPlay();
        } else if (mNowPlaying.hasPlaybackSourcePlayable()) {
            return mNowPlaying.hasPlaybackSourcePlayable()
                    && !mPlayerList.listWindow().isEmpty()
                    && customPlayerHaveOrWillHaveDataToPlay();
        } else {
            return mNowPlaying.hasStationWithTrack()
                    || mNowPlaying.hasPlaybackSourcePlayable()
                    || mNowPlaying.haveStation();
        }
    }

    /**
     * True before the custom player has started, since it may still load, or while it plays or has
     * media available.
     */
    private boolean customPlayerHaveOrWillHaveDataToPlay() {
        return !mCustomPlayerWrapper.isStarted()
                || mCustomPlayerWrapper.isPlaying()
                || mCustomPlayerWrapper.isMediaAvailable();
    }

    /**
     * Live and talk stations always count as having content; a custom station only when the
     * playlist window is non-empty; no station gives false.
     */
    private boolean haveCustomContentToPlay() {
        return mNowPlaying.station().map(station -> station.convert(
                live -> true,
                custom -> !mPlayerList.listWindow().isEmpty(),
                talk -> true)
        ).orElse(false);
    }

    /**
     * Completion is reported first. If the completed-event listener returns false, the manager
     * advances itself with navigation code 4.
     */
    private void handlePlayerCompleted() {
        notifyReportingPlayerComplete();
        if (!mEvents.completed().onTrackCompleted()) {
            mLastAction = 4;
            doNext();
        }
    }

    /**
     * Clearing the track before shifting means onPlayerListChange compares the new head against no
     * track rather than the finished one, so the next source is always set.
     */
    private void doNext() {
        Validate.isMainThread();
        if (mPlayerList.listWindow().size() == 0) {
            return;
        }

        mNowPlaying = mNowPlaying.withoutTrack();
        mCustomPlayerWrapper.reset();
        mPlayerList.shiftForward();
    }

    /**
     * The snapshot is taken before suspending so the handler sees the pre-error state;
     * mPlaybackActivated is not cleared here.
     */
    private void handlePlayerError(DescriptiveError<PlayerError> error) {
        Validate.isMainThread();

        LowLevelPlayerManagerState state = state();
        mCustomPlayerWrapper.suspend();
        mLivePlayer.suspend();
        mErrorHandler.handlePlayerError(error, state);
    }

    private void notifyStateChanged() {
        mEvents.playerState().onStateChanged();
    }

    private void notifyTrackChanged() {
        mEvents.playerState().onTrackChanged();
    }

    private void notifyCustomRadioOnStart() {
        mEvents.customRadio().onStart();
    }

    private void notifyCustomRadioOnStop() {
        mEvents.customRadio().onStop();
    }

    private void notifyLiveRadioOnStart() {
        mEvents.liveRadio().onStart();
    }

    private void notifyLiveRadioOnStop() {
        mEvents.liveRadio().onStop();
    }

    private void notifySeekCompleted() {
        mEvents.seek().onSeekCompleted();
    }

    private void notifyLiveRadioChanged() {
        mEvents.liveRadio().onLiveRadioChanged();
    }

    private void notifyRadioChanged() {
        mEvents.customRadio().onCustomRadioChanged();
    }

    private void notifyTalkChanged() {
        mEvents.talkRadio().onTalkRadioChanged();
    }

    private void notifyReportingPlayerStart(long startedAt, String id) {
        mReportEvents.reportingPlayer().onStart(startedAt, id);
    }

    private void notifyReportingPlayerComplete() {
        mReportEvents.reportingPlayer().onComplete();
    }

    private void notifyStationWithTrackChanged() {
        mEvents.stationWithTrackChanged().onStationWithTrackChanged();
    }

    private void notifyPlaybackSourcePlayableChanged() {
        mEvents.playbackSourcePlayable().onPlaybackSourcePlayableChanged();
    }

    /**
     * Track-based content notifies custom-radio listeners; otherwise the station kind decides:
     * live goes to live listeners, custom to custom, and talk notifies no one. The start flag is
     * cleared in every case.
     */
    private void notifyOnStreamStop() {
        if (mNowPlaying.hasPlaybackSourcePlayable()
                || mNowPlaying.hasStationWithTrack()) {
            notifyCustomRadioOnStop();
        } else {
            mNowPlaying.station().ifPresent(
                    vs -> vs.apply(
                            value -> notifyLiveRadioOnStop(),
                            value -> notifyCustomRadioOnStop(),
                            value -> {
                            }));
        }
        mStreamStationAlreadyStarted = false;
    }

    /**
     * Mirrors notifyOnStreamStop, choosing listeners the same way, and marks the stream as
     * started.
     */
    private void notifyOnStreamStart() {
        if (mNowPlaying.hasPlaybackSourcePlayable()
                || mNowPlaying.hasStationWithTrack()) {
            notifyCustomRadioOnStart();
        } else {
            mNowPlaying.station().ifPresent(
                    vs -> vs.apply(
                            value -> notifyLiveRadioOnStart(),
                            value -> notifyCustomRadioOnStart(),
                            value -> { }));
        }
        mStreamStationAlreadyStarted = true;
    }

    private void notifyStationStreamStarted() {
        if (!mStreamStationAlreadyStarted) {
            notifyOnStreamStart();
        }
    }

    /**
     * Content with a playable source triggers a reset even when it matches the current content.
     * Otherwise a reset happens only when switching away from something other than NOTHING, and
     * metadata clearing and change events happen only on an actual switch. Returns this for
     * chaining.
     */
    public LowLevelPlayerManager setNowPlaying(NowPlaying nowPlaying) {
        Validate.argNotNull(mNowPlaying, "mNowPlaying");
        if (nowPlaying.hasPlaybackSourcePlayable()) {
            reset();
        }

        if (!mNowPlaying.isSameNowPlaying(nowPlaying)) {
            if (mNowPlaying != NowPlaying.NOTHING) {
                reset();
            }
            mCurrentMetaData = null;
            mNowPlaying = nowPlaying;
            notifyNowPlayingChanged(mNowPlaying);
        }
        return this;
    }

    /**
     * The first matching kind in this order gets its specific event, and the general now-playing
     * event is sent in every case.
     */
    private void notifyNowPlayingChanged(NowPlaying nowPlaying) {
        if (nowPlaying.hasLiveStation()) {
            notifyLiveRadioChanged();
        } else if (nowPlaying.hasCustomRadio()) {
            notifyRadioChanged();
        } else if (nowPlaying.hasTalk()) {
            notifyTalkChanged();
        } else if (nowPlaying.hasStationWithTrack()) {
            notifyStationWithTrackChanged();
        } else if (nowPlaying.hasPlaybackSourcePlayable()) {
            notifyPlaybackSourcePlayableChanged();
        }

        mEvents.nowPlayingChanged().onNowPlayingChanged(nowPlaying);
    }

    /**
     * Ducking lowers both players to 0.15 of full volume; unduckVolume and unmute both restore
     * 1.0.
     */
    public void duckVolume() {
        Validate.isMainThread();
        mCustomPlayerWrapper.setVolume(0.15f);
        mLivePlayer.setVolume(0.15f);
    }

    public void unduckVolume() {
        Validate.isMainThread();
        mCustomPlayerWrapper.setVolume(1.0f);
        mLivePlayer.setVolume(1.0f);
    }

    /**
     * Silences both players; play calls unmute, so starting playback always restores full volume.
     */
    public void mute() {
        Validate.isMainThread();
        mCustomPlayerWrapper.setVolume(0.0f);
        mLivePlayer.setVolume(0.0f);
    }

    public void unmute() {
        Validate.isMainThread();
        mCustomPlayerWrapper.setVolume(1.0f);
        mLivePlayer.setVolume(1.0f);
    }

    public void dumpLowLevelPlayersState(MusicStreamingReport.Builder report) {
        mLivePlayer.dumpReportInfoTo(report);
        mCustomPlayerWrapper.dumpReportInfoTo(report);
    }

    /**
     * The raw flag is always stored, but buffering becomes visible only for non-custom content, a
     * playable source, or a custom player with media. Example: custom radio with no media
     * buffering leaves visible false and sends no event; a later status change re-runs this with
     * the stored flag. Events fire only on transitions of the visible value.
     */
    private void setBuffering(boolean buffering) {
        mBuffering = buffering;
        Log.d(LOG_TAG, "buffering: " + mBuffering);

        final boolean shouldShowBuffering = mBuffering &&
                (!mNowPlaying.hasCustomRadio()
                        || mNowPlaying.hasPlaybackSourcePlayable()
                        || mCustomPlayerWrapper.isMediaAvailable());

        if (mVisibleBuffering != shouldShowBuffering) {
            mVisibleBuffering = shouldShowBuffering;
            Log.d(LOG_TAG, "visible buffering: " + mVisibleBuffering);

            if (mVisibleBuffering) {
                mEvents.buffering().onBufferingStart();
            } else {
                mEvents.buffering().onBufferingEnd();
            }
        }
    }

}
