/*
 * Presents one stable player API over a replaceable PlayerBackend: every command and state query
 * is forwarded to whichever backend is current, and the facade's own event subscriptions are
 * re-attached on each switch. activateBackend performs the switch. It detaches the facade
 * subscriptions from the old backend, attaches them to the new one, seeds the new one from the old
 * one's state and then cleans the old one up, so observers never have to resubscribe. The current
 * backend changes when the optional alternative backend reports a change, and terminate() makes
 * the switch final. Skips on custom stations may first need server approval, and live-station
 * playback first decides whether a preroll ad should run.
 */
package com.pridebex.jalsalin.media.service;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.StationWithTrack;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.PlayerDurationState;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.legacy.media.ads.AdsProxy;
import com.pridebex.jalsalin.player.legacy.media.ads.LiveRadioAdFeeder;
import com.pridebex.jalsalin.player.legacy.media.service.PlayerContextConfig;
import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackend;
import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackendDurationState;
import com.pridebex.jalsalin.player.legacy.media.service.playback.backend.PlayerBackendState;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.BufferingSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.CustomRadioSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.LiveRadioPrerollSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.LiveRadioSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.NowPlayingChangedSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.PlaybackSourcePlayableSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.PlayerStateSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.SeekSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.StationWithTrackSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.TalkRadioSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.TrackCompletedSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.TracksLoadingSubscription;
import com.pridebex.jalsalin.player.listeners.BufferingObserver;
import com.pridebex.jalsalin.player.listeners.CustomRadioObserver;
import com.pridebex.jalsalin.player.listeners.LiveRadioObserver;
import com.pridebex.jalsalin.player.listeners.LiveRadioPrerollObserver;
import com.pridebex.jalsalin.player.listeners.NowPlayingChangedObserver;
import com.pridebex.jalsalin.player.listeners.PlaybackSourcePlayableObserver;
import com.pridebex.jalsalin.player.listeners.PlayerStateObserver;
import com.pridebex.jalsalin.player.listeners.SeekObserver;
import com.pridebex.jalsalin.player.listeners.StationWithTrackObserver;
import com.pridebex.jalsalin.player.listeners.TalkRadioObserver;
import com.pridebex.jalsalin.player.listeners.TrackCompletedObserver;
import com.pridebex.jalsalin.player.listeners.TracksLoadingObserver;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.radios.DMCARadioServerSideSkipManager;
import com.pridebex.jalsalin.radios.SkipResult;
import com.pridebex.jalsalin.session.ActiveStreamerModel;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.user.entitlement.KnownEntitlements;
import com.pridebex.jalsalin.user.entitlement.UserSubscriptionManager;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Getter;
import com.jalsalin.functional.Receiver;

/**
 * Must be constructed on the main thread. The constructor only activates backends and wires
 * subscriptions, so nothing plays until a command arrives.
 */
public class PlayerFacade {
    /**
     * Each of these subscriptions is owned by the facade and outlives any backend. The first
     * eleven relay the matching event stream of the current backend. The preroll one is fired only
     * by this class itself.
     */
    private final PlayerStateSubscription mPlayerStateEvents = new PlayerStateSubscription();
    private final LiveRadioSubscription mLiveRadioEvents = new LiveRadioSubscription();
    private final SeekSubscription mSeekEvents = new SeekSubscription();
    private final CustomRadioSubscription mCustomRadioEvents = new CustomRadioSubscription();
    private final BufferingSubscription mBufferingEvents = new BufferingSubscription();
    private final LiveRadioPrerollSubscription mLiveRadioPrerollEvents = new LiveRadioPrerollSubscription();
    private final TalkRadioSubscription mTalkRadioEvents = new TalkRadioSubscription();
    private final TracksLoadingSubscription mTracksLoadingEvents = new TracksLoadingSubscription();
    private final TrackCompletedSubscription mCompleted = new TrackCompletedSubscription();
    private final PlaybackSourcePlayableSubscription mPlaybackSourcePlayable = new PlaybackSourcePlayableSubscription();
    private final StationWithTrackSubscription mStationWithTrackSubscription = new StationWithTrackSubscription();
    private final NowPlayingChangedSubscription mNowPlayingChangedSubscription = new NowPlayingChangedSubscription();

    /**
     * Supplies the list returned by getScanStations; it is read on every call, not cached.
     */
    private final Getter<LiveStation[]> mScanStationsGetter;

    private final Receiver<MusicStreamingReport.Builder> mOnStatReport;
    private final PlayerBackend mDefaultBackend;
    private final AdsProxy mAdsProxy;
    private final PlayerContextConfig.AlternativeBackend mAlternativeBackend;
    private final ActiveStreamerModel mActiveStreamerModel;
    private final UserSubscriptionManager mUserSubscriptionManager;
    /**
     * Once this backend is current, activateBackend refuses any further switch, so it acts as the
     * final backend after terminate().
     */
    private final PlayerBackend TERMINAL = new TerminalBackend();

    /**
     * Handed to the backend on scan. The backend decides when to run it, and when it runs the
     * preroll decision is made for the station reached by the scan.
     */
    private final Runnable CHECK_PREROLL_AFTER_SCAN = new Runnable() {
        @Override
        public void run() {
            playWithPreRollCheck();
        }
    };

    /**
     * Null only until the constructor's first activateBackend call; every public method assumes it
     * is set.
     */
    private PlayerBackend mCurrentBackend;

    public PlayerFacade(final PlayerBackend defaultBackend,
                        final PlayerContextConfig.AlternativeBackend alternativeBackend,
                        final Receiver<MusicStreamingReport.Builder> onStatReport,
                        final AdsProxy adsProxy,
                        final Getter<LiveStation[]> scanStationsGetter,
                        final ActiveStreamerModel activeStreamerModel,
                        final UserSubscriptionManager userSubscriptionManager) {
        // The alternative backend is optional and may be null. The four arguments checked here
        // must be non-null.
        Validate.isMainThread();
        Validate.argNotNull(defaultBackend, "defaultBackend");
        Validate.argNotNull(onStatReport, "onStatReport");
        Validate.argNotNull(adsProxy, "adsProxy");
        Validate.argNotNull(scanStationsGetter, "scanStationsGetter");
        mScanStationsGetter = scanStationsGetter;
        mOnStatReport = onStatReport;
        mDefaultBackend = defaultBackend;
        mAdsProxy = adsProxy;
        mAlternativeBackend = alternativeBackend;
        mActiveStreamerModel = activeStreamerModel;
        mUserSubscriptionManager = userSubscriptionManager;

        // The change listener is registered before the default backend is activated. A null
        // alternative means falling back to the default, and re-activating the already current
        // backend returns early in activateBackend.
        if (mAlternativeBackend != null) {
            mAlternativeBackend.onChanged().subscribe(new Runnable() {
                @Override
                public void run() {
                    PlayerBackend backend = mAlternativeBackend.backend();
                    if (backend == null) {
                        activateBackend(mDefaultBackend);
                    } else {
                        activateBackend(backend);
                    }
                }
            });
        }

        // With no previous backend, this first activation only subscribes; there is no state to
        // seed from and nothing to clean up.
        activateBackend(mDefaultBackend);
    }

    /**
     * Builds a fresh snapshot from ZERO on every call by querying the current backend. Callers
     * such as tryRegisterSkip therefore see the backend's state at the moment of the call, not a
     * cached copy.
     */
    public PlayerState state() {
        PlayerBackendState actual = currentBackend().state();
        NowPlaying nowPlaying = actual.nowPlaying();

        return new PlayerState.Builder(PlayerState.ZERO)
                .setCurrentTrack(nowPlaying.getTrack())
                .setTracksList(actual.tracksList())
                .setCustomStation(nowPlaying.getCustom())
                .setLiveStation(nowPlaying.getLive())
                .setTalkStation(nowPlaying.getTalk())
                .setStationWithTrack(nowPlaying.getStationWithTrack())
                .setPlaybackSourcePlayable(nowPlaying.getPlaybackSourcePlayable())
                .setCurrentMetaData(actual.currentMetaData())
                .setHasScanAvailable(actual.isScanAvailable())
                .setPlaybackState(actual.playbackState())
                .setSourceType(actual.sourceType())
                .setIsBuffering(actual.isBuffering())
                .setIsLoadingTracks(actual.isLoadingTracks())
                .setPlayerBackendSource(actual.playerBackendSource())
                .build();
    }

    public PlayerDurationState durationState() {
        final PlayerBackendDurationState actual = currentBackend().durationState();
        return new PlayerDurationState(actual.currentTrackTimes());
    }

    /**
     * Only starting playback claims the active-streamer role, and the claim is made before the
     * backend is told to play. Pausing leaves the claim untouched.
     */
    public void setPlaying(boolean play) {
        if (play) {
            mActiveStreamerModel.claimActiveStreamer();
            currentBackend().play();
        } else {
            currentBackend().pause();
        }
    }

    public void stop() {
        currentBackend().stop();
    }

    /**
     * A second call is a no-op because activateBackend returns early when TERMINAL is already
     * current.
     */
    public void terminate() {
        activateBackend(TERMINAL);
    }

    /**
     * If the skip is refused, neither the active-streamer claim nor the backend's next() happens,
     * and the refusal is reported only through custom radio events.
     */
    public void next() {
        if (tryRegisterSkip()) {
            mActiveStreamerModel.claimActiveStreamer();
            currentBackend().next();
        }
    }

    /**
     * The position is in milliseconds and is passed through unchanged.
     */
    public void seekTo(long ms) {
        currentBackend().seekTo(ms);
    }

    /**
     * Custom, live and talk stations all go to the backend's overloaded setRadio; only the static
     * argument type picks the overload.
     */
    public void setRadio(CustomStation station) {
        currentBackend().setRadio(station);
    }

    public void setLiveStation(LiveStation station) {
        currentBackend().setRadio(station);
    }

    /**
     * The callback decides about the preroll only after the backend has finished scanning, not
     * when this method returns.
     */
    public void scanToNextLiveStation() {
        currentBackend().scanToNextLiveStation(CHECK_PREROLL_AFTER_SCAN);
    }

    public void reset() {
        currentBackend().resetPlayback();
    }

    /**
     * Requires the current state to hold a live station, because the station is dereferenced
     * without a check. When an ad is due, observers are told and playback is not started here;
     * otherwise observers are told there is no preroll and playback starts. Unlike
     * setPlaying(true), this path does not claim the active-streamer role.
     */
    public void playWithPreRollCheck() {
        sendReportingEvent("s", null);
        LiveStation station = state().currentLiveStation();
        // Whether the station was reached by scanning is part of the ad decision.
        boolean scanned = station.getDiscoveredMode() == LiveStation.Discovered.Scanned;
        if (LiveRadioAdFeeder.instance().shouldPlayLiveAdVideo(station, scanned)) {
            notifyPreRollForLiveStation();
        } else {
            notifyNoPreRollForLiveStation();
            currentBackend().play();
        }
    }

    public void setTalk(TalkStation station) {
        currentBackend().setRadio(station);
    }

    public LiveStation[] getScanStations() {
        return mScanStationsGetter.get();
    }

    public void mute() {
        currentBackend().mute();
    }

    public void unmute() {
        currentBackend().unmute();
    }

    /**
     * Resumes only when there is something to play: a station or a playback source. With neither,
     * the call does nothing.
     */
    public void notifyVideoAdFinished() {
        PlayerState state = state();
        if (state.isHaveStation() || state.playbackSourcePlayable().isPresent()) {
            currentBackend().play();
        }
    }

    /**
     * A state with no station yields an empty Optional, and orElse(true) then allows the skip.
     * Live and talk stations are always allowed; only custom stations can be refused. For example,
     * if the backend requires server verification and the user lacks MORE_SKIPS, the server skip
     * manager is asked. Any result other than SUCCESS is sent to custom radio observers through
     * onDMCASkipFail and returns false, so next() does not advance.
     */
    private boolean tryRegisterSkip() {
        final Optional<Boolean> allowSkip = state().station().map(station -> station.convert(
                (LiveStation live) -> true,
                (CustomStation custom) -> {
                    // Without the extra-skips entitlement the server has to approve the skip
                    if(!currentBackend().shouldVerifyServerSideSkip() || mUserSubscriptionManager.hasEntitlement(KnownEntitlements.MORE_SKIPS)){
                        return true;
                    }
                    // Runs synchronously inside the state query's mapping, so next() waits for
                    // this result before deciding.
                    final SkipResult result = DMCARadioServerSideSkipManager.instance().skip(custom);
                    if(result == SkipResult.SUCCESS) {
                        return true;
                    }
                    mCustomRadioEvents.onDMCASkipFail(result);
                    return false;
                },
                (TalkStation talk) -> true));
        return allowSkip.orElse(true);
    }

    /**
     * Each getter returns the same facade-owned object for the life of the facade, so observers
     * registered here keep receiving events after a backend switch.
     */
    public Subscription<PlayerStateObserver> playerStateEvents() {
        return mPlayerStateEvents;
    }

    public Subscription<LiveRadioObserver> liveRadioEvents() {
        return mLiveRadioEvents;
    }

    public Subscription<SeekObserver> seekEvents() {
        return mSeekEvents;
    }

    public Subscription<CustomRadioObserver> customRadioEvents() {
        return mCustomRadioEvents;
    }

    public Subscription<BufferingObserver> bufferingEvents() {
        return mBufferingEvents;
    }

    public Subscription<LiveRadioPrerollObserver> liveRadioPrerollEvents() {
        return mLiveRadioPrerollEvents;
    }

    public Subscription<TalkRadioObserver> talkRadioEvents() {
        return mTalkRadioEvents;
    }

    public Subscription<TracksLoadingObserver> tracksLoadingEvents() {
        return mTracksLoadingEvents;
    }

    public Subscription<TrackCompletedObserver> completed() {
        return mCompleted;
    }

    public Subscription<StationWithTrackObserver> stationWithTrackChanged() {
        return mStationWithTrackSubscription;
    }

    public Subscription<PlaybackSourcePlayableObserver> playbackSourcePlayable() {
        return mPlaybackSourcePlayable;
    }

    public Subscription<NowPlayingChangedObserver> nowPlayingChanged() {
        return mNowPlayingChangedSubscription;
    }

    /**
     * Runs the callback on each observer registered for preroll events. Only playWithPreRollCheck
     * fires it.
     */
    private void notifyPreRollForLiveStation() {
        mLiveRadioPrerollEvents.run(new BaseSubscription.Action<LiveRadioPrerollObserver>() {
            @Override
            public void doIt(LiveRadioPrerollObserver o) {
                o.onPreRollForLiveStation();
            }
        });
    }

    private void notifyNoPreRollForLiveStation() {
        mLiveRadioPrerollEvents.run(new BaseSubscription.Action<LiveRadioPrerollObserver>() {
            @Override
            public void doIt(LiveRadioPrerollObserver o) {
                o.onNoPreRollForLiveStation();
            }
        });
    }

    /**
     * The description may be null, as in playWithPreRollCheck. The builder is handed to the
     * receiver, and the receiver decides what is sent.
     */
    public void sendReportingEvent(String eventType, String eventDescription) {
        mOnStatReport.receive(new MusicStreamingReport.Builder(eventType).eventDescription(eventDescription));
    }

    public void updateStationInfo(final Station stationInfo) {
        currentBackend().updateStationInfo(stationInfo);
    }

    /**
     * Must detach exactly the eleven streams that resubscribeToCurrentBackend attaches. A stream
     * missing here keeps relaying events from a backend that is no longer current.
     */
    private void unsubscribeFromCurrentBackend() {
        if (mCurrentBackend == null) {
            return;
        }
        mCurrentBackend.events().playerState().unsubscribe(mPlayerStateEvents);
        mCurrentBackend.events().liveRadio().unsubscribe(mLiveRadioEvents);
        mCurrentBackend.events().seek().unsubscribe(mSeekEvents);
        mCurrentBackend.events().customRadio().unsubscribe(mCustomRadioEvents);
        mCurrentBackend.events().buffering().unsubscribe(mBufferingEvents);
        mCurrentBackend.events().talkRadio().unsubscribe(mTalkRadioEvents);
        mCurrentBackend.events().tracksLoading().unsubscribe(mTracksLoadingEvents);
        mCurrentBackend.events().completed().unsubscribe(mCompleted);
        mCurrentBackend.events().stationWithTrackChanged().unsubscribe(mStationWithTrackSubscription);
        mCurrentBackend.events().playbackSourcePlayable().unsubscribe(mPlaybackSourcePlayable);
        mCurrentBackend.events().nowPlayingChanged().unsubscribe(mNowPlayingChangedSubscription);
    }

    /**
     * Mirrors unsubscribeFromCurrentBackend stream for stream; preroll events are not relayed
     * because the facade fires them itself.
     */
    private void resubscribeToCurrentBackend() {
        if (mCurrentBackend == null) {
            return;
        }
        mCurrentBackend.events().playerState().subscribe(mPlayerStateEvents);
        mCurrentBackend.events().liveRadio().subscribe(mLiveRadioEvents);
        mCurrentBackend.events().seek().subscribe(mSeekEvents);
        mCurrentBackend.events().customRadio().subscribe(mCustomRadioEvents);
        mCurrentBackend.events().buffering().subscribe(mBufferingEvents);
        mCurrentBackend.events().talkRadio().subscribe(mTalkRadioEvents);
        mCurrentBackend.events().tracksLoading().subscribe(mTracksLoadingEvents);
        mCurrentBackend.events().completed().subscribe(mCompleted);
        mCurrentBackend.events().stationWithTrackChanged().subscribe(mStationWithTrackSubscription);
        mCurrentBackend.events().playbackSourcePlayable().subscribe(mPlaybackSourcePlayable);
        mCurrentBackend.events().nowPlayingChanged().subscribe(mNowPlayingChangedSubscription);
    }

    /**
     * The order matters. The old backend is detached first so its later events stop reaching
     * observers. The new backend is attached before initFromState so any events it raises while
     * seeding are relayed. The old backend is cleaned up only after its state has been read.
     */
    private void activateBackend(final PlayerBackend newBackend) {
        // Identity check: re-activating the current backend neither resubscribes nor reseeds it.
        if (mCurrentBackend == newBackend) {
            return;
        }

        // After terminate() no other backend may be activated, including one reported by the
        // alternative backend's change listener.
        Validate.assertIsTrue(mCurrentBackend != TERMINAL, "mCurrentBackend != TERMINAL");

        unsubscribeFromCurrentBackend();

        final PlayerBackend prevBackend = mCurrentBackend;
        mCurrentBackend = newBackend;

        PlayerBackendState stateToInitFrom = null;
        PlayerBackendDurationState durationStateToInitFrom = null;

        if (prevBackend != null) {
            // Both snapshots are read before cleanup, while the previous backend still holds its
            // state.
            stateToInitFrom = prevBackend.state();
            durationStateToInitFrom = prevBackend.durationState();

            Validate.assertIsTrue(stateToInitFrom != null, "stateToInitFrom != null");
        }

        resubscribeToCurrentBackend();

        // The duration snapshot is not asserted. If it is null, the new backend starts without
        // being seeded, even though the playback state exists.
        if (stateToInitFrom != null && durationStateToInitFrom != null) {
            mCurrentBackend.initFromState(stateToInitFrom, durationStateToInitFrom);
        }

        // Cleanup comes last, so observers are already attached to the new backend when the old
        // one is torn down.
        if (prevBackend != null) {
            prevBackend.cleanup();
        }
    }

    private PlayerBackend currentBackend() {
        return mCurrentBackend;
    }

    public void repeatTrack() {
        currentBackend().repeatTrack();
    }

    public void setStationWithTrack(StationWithTrack stationWithTrack) {
        currentBackend().setStationWithTrack(stationWithTrack);
    }

    public void setPlaybackSourcePlayable(PlaybackSourcePlayable playbackSourcePlayable) {
        currentBackend().setPlaybackSourcePlayable(playbackSourcePlayable);
    }

    /**
     * Unlike next(), going back needs no skip approval, but it still claims the active-streamer
     * role first.
     */
    public void previous() {
        mActiveStreamerModel.claimActiveStreamer();
        currentBackend().previous();
    }
}
