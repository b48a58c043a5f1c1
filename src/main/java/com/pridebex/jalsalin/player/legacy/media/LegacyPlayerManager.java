/*
 * A process-wide player manager that binds to PlayerService through a BaseServiceAccessor and
 * forwards playback commands to the PlayerController taken from the service's binder. When the
 * connection comes up, it passes its own long-lived event relay objects to the controller's event
 * streams, so callers can register observers on the relays whether or not the controller exists
 * yet. Some commands check mController for null and do nothing, or return a ZERO state, before
 * connection; others dereference it directly and so need the service to be connected. initialize
 * must run first to create the shared instance and register it as the PlayerManager
 * implementation; instance and whenReady throw otherwise.
 */
package com.pridebex.jalsalin.player.legacy.media;

import android.content.Context;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Playable;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.StationWithTrack;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.patterns.BaseServiceAccessor;
import com.pridebex.jalsalin.player.PlayerDurationState;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.legacy.media.service.PlayerBinder;
import com.pridebex.jalsalin.player.legacy.media.service.PlayerController;
import com.pridebex.jalsalin.player.legacy.media.service.PlayerService;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.AutomaticScannerStateChangeSubscription;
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
import com.pridebex.jalsalin.player.listeners.TalkRadioObserver;
import com.pridebex.jalsalin.player.listeners.TrackCompletedObserver;
import com.pridebex.jalsalin.player.listeners.TracksLoadingObserver;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;

import java.security.InvalidParameterException;

public class LegacyPlayerManager extends PlayerManager {

    /**
     * Null until the accessor's connected callback assigns it from the binder; it is not cleared
     * on disconnect in this class.
     */
    private PlayerController mController;
    /**
     * Taken from the binder in the same callback as mController, so onStreamingReport() returns
     * null before the first connection.
     */
    private Receiver<MusicStreamingReport.Builder> onStreamingReport;
    /**
     * Each relay below is created once with the manager and handed to the matching controller
     * stream on connection; observers subscribe to these fields, never to the controller directly.
     */
    private final PlayerStateSubscription mPlayerStateEvents = new PlayerStateSubscription();
    private final LiveRadioSubscription mLiveRadioEvents = new LiveRadioSubscription();
    private final SeekSubscription mSeekEvents = new SeekSubscription();
    private final CustomRadioSubscription mCustomRadioEvents = new CustomRadioSubscription();
    private final BufferingSubscription mBufferingEvents = new BufferingSubscription();
    private final LiveRadioPrerollSubscription mLiveRadioPrerollEvents = new LiveRadioPrerollSubscription();
    private final TalkRadioSubscription mTalkRadioEvents = new TalkRadioSubscription();
    private final TracksLoadingSubscription mTracksLoadingEvents = new TracksLoadingSubscription();
    private final AutomaticScannerStateChangeSubscription mOnAutomaticScanningStateChanged = new AutomaticScannerStateChangeSubscription();
    private final TrackCompletedSubscription mCompleted = new TrackCompletedSubscription();
    private final StationWithTrackSubscription mStationWithTrackSubscription = new StationWithTrackSubscription();
    private final PlaybackSourcePlayableSubscription mPlaybackSourcePlayable = new PlaybackSourcePlayableSubscription();
    private final NowPlayingChangedSubscription mNowPlayingChangedSubscription = new NowPlayingChangedSubscription();

    /**
     * Fired at the end of each connected callback, after every relay has been subscribed to the
     * controller.
     */
    private final RunnableSubscription mOnServiceConnected = new RunnableSubscription();
    /**
     * Subscribed to the accessor's disconnect stream in the constructor, so it fires on each
     * service disconnect.
     */
    private final RunnableSubscription mOnServiceDisconnected = new RunnableSubscription();

    private final BaseServiceAccessor<PlayerService, PlayerBinder> mAccessor;
    /**
     * The single shared instance; assigned only by initialize and never reset in this class.
     */
    private static LegacyPlayerManager mSharedLegacyPlayerManager;

    /**
     * Private, so initialize is the only path that creates a manager.
     */
    private LegacyPlayerManager(Context context) {

        // The accessor binds to PlayerService and exposes the bound PlayerBinder through
        // getService once connected.
        mAccessor = new BaseServiceAccessor<>(context, PlayerService.class, PlayerBinder.class);
        // The order inside this callback matters: the controller is read and validated first, then
        // the relays are wired, and only then are connection listeners run, so those listeners see
        // a usable controller.
        mAccessor.whenConnected(() -> {
            final PlayerBinder service = mAccessor.getService();
            mController = service.controller();
            // Read before the validation below, so it is assigned even if the controller check
            // then fails.
            onStreamingReport = service.onStreamingReport();

            // Fails before any subscription is made if the binder returned no controller, rather
            // than throwing on the first relay call.
            Validate.stateNotNull(mController, "mController");

            mController.playerStateEvents().subscribe(mPlayerStateEvents);
            mController.liveRadioEvents().subscribe(mLiveRadioEvents);
            mController.seekEvents().subscribe(mSeekEvents);
            mController.customRadioEvents().subscribe(mCustomRadioEvents);
            mController.bufferingEvents().subscribe(mBufferingEvents);
            mController.liveRadioPrerollEvents().subscribe(mLiveRadioPrerollEvents);
            mController.talkRadioEvents().subscribe(mTalkRadioEvents);
            mController.tracksLoadingEvents().subscribe(mTracksLoadingEvents);
            mController.onAutomaticScanningStateChanged().subscribe(mOnAutomaticScanningStateChanged);
            mController.completed().subscribe(mCompleted);
            mController.stationWithTrackChanged().subscribe(mStationWithTrackSubscription);
            mController.playbackSourcePlayable().subscribe(mPlaybackSourcePlayable);
            mController.nowPlayingChanged().subscribe(mNowPlayingChangedSubscription);
            // Runs last so that any listener issuing commands or expecting events finds the relays
            // already attached.
            mOnServiceConnected.run();
        });

        // Disconnects only notify listeners; mController keeps pointing at the last controller.
        mAccessor.onDisconnected().subscribe(mOnServiceDisconnected);

    }

    /**
     * Assumes initialize has been called already.
     */
    public static LegacyPlayerManager instance() {
        // Enforces main-thread access on every lookup of the shared instance.
        Validate.isMainThread();
        // Throws rather than creating lazily, because creation needs a Context that only
        // initialize receives.
        if (mSharedLegacyPlayerManager != null) {
            return mSharedLegacyPlayerManager;
        } else {
            throw new IllegalStateException("Shared instance is null, initialize should be called before any other call.");
        }
    }

    public static void initialize(Context context, Runnable externalOnConnected) {
        // Both arguments are validated even on repeat calls where no new instance is built.
        Validate.notNull(context, "context");
        Validate.notNull(externalOnConnected, "externalOnConnected");

        // Only the first call constructs the manager; later calls, with any context, reuse it and
        // just add their runnable.
        if (mSharedLegacyPlayerManager == null) {
            // The application context is kept, not the caller's context, so the singleton does not
            // hold on to a shorter-lived context.
            mSharedLegacyPlayerManager = new LegacyPlayerManager(context.getApplicationContext());
            PlayerManager.setImplementation(mSharedLegacyPlayerManager);
        }
        // Registered on every call, so each caller's runnable is handed to the accessor's
        // connected hook.
        mSharedLegacyPlayerManager.mAccessor.whenConnected(externalOnConnected);
    }

    /**
     * Same hook as the last step of initialize, but it never creates the instance and throws if
     * initialize has not run.
     */
    public static void whenReady(final Runnable runnable) {
        if (mSharedLegacyPlayerManager != null) {
            mSharedLegacyPlayerManager.mAccessor.whenConnected(runnable);
        } else {
            throw new IllegalStateException("mSharedLegacyPlayerManager is null, was initialize called?");
        }
    }

    @Override
    public PlayerManager setStation(Station station) {

        // Dispatches on the runtime type in the order live, custom, talk; a null station fails
        // every instanceof test and ends in the exception below, as does any other Station
        // subtype.
        if (station instanceof LiveStation) {
            // mController is not null-checked here, so this path needs a connected service.
            mController.setLiveStation((LiveStation) station);
        } else if (station instanceof CustomStation) {
            mController.setRadio((CustomStation) station);
        } else if (station instanceof TalkStation) {
            mController.setTalk((TalkStation) station);
        } else {
            throw new InvalidParameterException("Couldn't recognize " + station + " can't play.");
        }

        return this;
    }

    @Override
    public void setRadio(CustomStation newStation) {
        mController.setRadio(newStation);
    }

    @Override
    public void setLiveStation(LiveStation newStation) {
        mController.setLiveStation(newStation);
    }

    @Override
    public void reset() {
        // Before the first connection this is a no-op instead of a NullPointerException.
        if (mController != null) {
            mController.reset();
        }
    }

    @Override
    public void playWithPreRollCheck() {
        mController.playWithPreRollCheck();
    }

    @Override
    public void setTalk(TalkStation newStation) {
        mController.setTalk(newStation);
    }

    @Override
    public void startScan() {
        // Delegates to the controller's scanStation, the same call scanOrNext uses for live
        // stations.
        mController.scanStation();
    }


    @Override
    public void scanOrNext() {
        // With a live station loaded the scan moves to another live station; for any other state
        // the call falls through to next(), which also resumes playback.
        if (getState().hasLiveStation()) {
            mController.scanStation();
        } else {
            next();
        }
    }

    @Override
    public void stopScanStation() {
        mController.stopScanStation();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Releases the service binding when the manager is finalized.
        mAccessor.breakConnection();
    }

    @Override
    public PlayerState getState() {
        // Returns the ZERO state before connection so callers such as getCurrentStation and
        // togglePause can read state without a null check.
        if (mController == null) {
            return PlayerState.ZERO;
        }
        return mController.getPlayerState();
    }

    @Override
    public LiveStation[] getScanStations() {
        return mController.getScanStations();
    }


    @Override
    public PlayerManager play() {
        // Starting playback is expressed as setPlaying(true); before connection nothing happens
        // but this is still returned for chaining.
        if (mController != null) {
            mController.setPlaying(true);
        }
        return this;
    }

    @Override
    public void seekLiveStation() {
        mController.seekLiveStation();
    }

    @Override
    public void stop() {
        if (mController != null) {
            mController.stop();
        }
    }

    @Override
    public void next() {
        if (mController != null) {
            mController.next();
        }

        // After advancing, playback is started if the player is not playing, so skipping from a
        // paused player resumes it: paused, next moves on, isPlaying is false, play() calls
        // setPlaying(true).
        if (getState().isPlaying() == false) {
            play();
        }
    }

    @Override
    public void pause() {
        if (mController != null) {
            mController.setPlaying(false);
        }
    }

    @Override
    public void togglePause() {
        // Holds the new playing flag: while playing, isPlaying is true so false is passed and
        // playback pauses; while paused, true is passed and playback starts.
        final boolean pause = !getState().isPlaying();
        if (mController != null) {
            mController.setPlaying(pause);
        }
    }

    @Override
    public void repeatTrack() {
        if (mController != null) {
            mController.repeatTrack();
        }
    }

    @Override
    public PlayerManager setStationWithTrack(final StationWithTrack stationWithTrack) {
        if (mController != null) {
            mController.setStationWithTrack(stationWithTrack);
        }
        return this;
    }

    @Override
    public PlayerManager setPlaybackSourcePlayable(final PlaybackSourcePlayable playlistPlayable) {
        if (mController != null) {
            mController.setPlaybackSourcePlayable(playlistPlayable);
        }
        return this;
    }

    @Override
    public void previous() {
        if (mController != null) {
            mController.previous();
        }
    }

    @Override
    public void subscribeWeak(PlayerObserver observer) {
        // Registers the observer with each of the twelve relays listed here in one call;
        // nowPlayingChanged() returns a relay that is not among them.
        mPlayerStateEvents.subscribeWeak(observer);
        mLiveRadioEvents.subscribeWeak(observer);
        mSeekEvents.subscribeWeak(observer);
        mCustomRadioEvents.subscribeWeak(observer);
        mBufferingEvents.subscribeWeak(observer);
        mLiveRadioPrerollEvents.subscribeWeak(observer);
        mTalkRadioEvents.subscribeWeak(observer);
        mTracksLoadingEvents.subscribeWeak(observer);
        mOnAutomaticScanningStateChanged.subscribeWeak(observer);
        mCompleted.subscribeWeak(observer);
        mStationWithTrackSubscription.subscribeWeak(observer);
        mPlaybackSourcePlayable.subscribeWeak(observer);
    }

    @Override
    public void unsubscribe(PlayerObserver observer) {
        // Removes the observer from the same twelve relays that subscribeWeak adds it to.
        mPlayerStateEvents.unsubscribe(observer);
        mLiveRadioEvents.unsubscribe(observer);
        mSeekEvents.unsubscribe(observer);
        mCustomRadioEvents.unsubscribe(observer);
        mBufferingEvents.unsubscribe(observer);
        mLiveRadioPrerollEvents.unsubscribe(observer);
        mTalkRadioEvents.unsubscribe(observer);
        mTracksLoadingEvents.unsubscribe(observer);
        mOnAutomaticScanningStateChanged.unsubscribe(observer);
        mCompleted.unsubscribe(observer);
        mStationWithTrackSubscription.unsubscribe(observer);
        mPlaybackSourcePlayable.unsubscribe(observer);
    }

    @Override
    public final Subscription<PlayerStateObserver> playerStateEvents() {
        // Each getter returns the final relay field, so a subscription made here stays valid
        // across service reconnects.
        return mPlayerStateEvents;
    }

    @Override
    public final Subscription<LiveRadioObserver> liveRadioEvents() {
        return mLiveRadioEvents;
    }

    @Override
    public final Subscription<SeekObserver> seekEvents() {
        return mSeekEvents;
    }

    @Override
    public final Subscription<CustomRadioObserver> customRadioEvents() {
        return mCustomRadioEvents;
    }

    @Override
    public final Subscription<BufferingObserver> bufferingEvents() {
        return mBufferingEvents;
    }

    @Override
    public final Subscription<LiveRadioPrerollObserver> liveRadioPrerollEvents() {
        return mLiveRadioPrerollEvents;
    }

    @Override
    public final Subscription<TalkRadioObserver> talkRadioEvents() {
        return mTalkRadioEvents;
    }

    @Override
    public Subscription<PlaybackSourcePlayableObserver> playbackSourcePlayableEvents() {
        return mPlaybackSourcePlayable;
    }

    @Override
    public final Subscription<TracksLoadingObserver> tracksLoadingEvents() {
        return mTracksLoadingEvents;
    }

    @Override
    public final Subscription<TrackCompletedObserver> completed() {
        return mCompleted;
    }

    @Override
    public Subscription<NowPlayingChangedObserver> nowPlayingChanged() {
        return mNowPlayingChangedSubscription;
    }

    /**
     * Listeners here run after each connection has finished wiring the relays.
     */
    public final Subscription<Runnable> onServiceConnected() {
        return mOnServiceConnected;
    }

    /**
     * Listeners here run on each disconnect reported by the accessor.
     */
    public final Subscription<Runnable> onServiceDisconnected() {
        return mOnServiceDisconnected;
    }

    @Override
    public void seekTo(int position) {
        // Not null-checked, so seeking needs a connected service.
        mController.seekTo(position);
    }

    @Override
    public void mute() {
        mController.mute();
    }

    @Override
    public void unmute() {
        mController.unmute();
    }

    @Override
    public Station getCurrentStation() {
        // A single state snapshot is read so all three lookups come from the same PlayerState.
        final PlayerState state = getState();

        final LiveStation liveStation = state.currentLiveStation();
        final CustomStation customStation = state.currentRadio();
        final TalkStation talkStation = state.currentTalk();

        // Priority is live, then custom, then talk: if the state reported both a live and a custom
        // station, the live one is returned. With none of the three set, the final line returns
        // null.
        if (null != liveStation) {
            return liveStation;
        }

        if (null != customStation) {
            return customStation;
        }

        return talkStation;
    }

    @Override
    public Optional<Playable> getCurrentPlayable() {
        Playable currentPlayable = getCurrentStation();

        // without a current station, fall back to the playback source playable
        if (currentPlayable == null ) {
            // The playback source playable is consulted only when no station is current.
            currentPlayable = getState().playbackSourcePlayable().orElse(null);
        }

        // Empty when there is neither a station nor a playback source playable, including before
        // connection when getState is ZERO.
        return Optional.ofNullable(currentPlayable);
    }

    @Override
    public void notifyVideoAdFinished() {
        mController.notifyVideoAdFinished();
    }

    @Override
    public void reportStatsdEvent(final String name, final String message) {
        // Forwards the name and message unchanged to the controller's sendReportingEvent.
        mController.sendReportingEvent(name, message);
    }

    @Override
    public void updateStationInfo(final Station station) {
        // Not null-checked, so this needs a connected service.
        mController.updateStationInfo(station);
    }

    @Override
    public PlayerDurationState getDurationState() {
        // Like getState, returns a ZERO value before connection instead of dereferencing a null
        // controller.
        if (mController == null) {
            return PlayerDurationState.ZERO;
        }
        return mController.getDurationState();
    }

    @Override
    public Receiver<MusicStreamingReport.Builder> onStreamingReport() {
        // Returns the receiver captured from the binder on the last connection, or null if none
        // has happened.
        return onStreamingReport;
    }
}
