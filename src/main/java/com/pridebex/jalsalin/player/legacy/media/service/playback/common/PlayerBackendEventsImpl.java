/*
 * Implements PlayerBackendEvents by creating one subscription object per channel when the instance
 * is constructed, eleven in all. Each accessor returns the same final instance on every call, so
 * observers added by one caller are seen by any other caller of that accessor. The return types
 * are narrowed to the concrete subscription classes, so code holding this class sees those types
 * while code holding the interface sees plain Subscription types.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.common;

import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.BufferingSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.CustomRadioSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.LiveRadioSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.NowPlayingChangedSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.PlaybackSourcePlayableSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.PlayerStateSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.SeekSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.StationWithTrackSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.TalkRadioSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.TrackCompletedSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.TracksLoadingSubscription;

/**
 * Final, so the eleven channel instances and their accessors cannot be overridden.
 */
public final class PlayerBackendEventsImpl implements PlayerBackendEvents {

    @Override
    public NowPlayingChangedSubscription nowPlayingChanged() {
        return nowPlayingChangedSubscription;
    }

    @Override
    public PlayerStateSubscription playerState() {
        return mPlayerState;
    }

    @Override
    public BufferingSubscription buffering() {
        return mBuffering;
    }

    @Override
    public LiveRadioSubscription liveRadio() {
        return mLiveRadio;
    }

    @Override
    public CustomRadioSubscription customRadio() {
        return mCustomRadio;
    }

    @Override
    public TalkRadioSubscription talkRadio() {
        return mTalkRadio;
    }

    @Override
    public SeekSubscription seek() {
        return mSeek;
    }

    @Override
    public TracksLoadingSubscription tracksLoading() {
        return mTracksLoading;
    }

    @Override
    public TrackCompletedSubscription completed() {
        return mCompletedSubscription;
    }

    @Override
    public PlaybackSourcePlayableSubscription playbackSourcePlayable() {
        return mPlaybackSourcePlayable;
    }

    @Override
    public StationWithTrackSubscription stationWithTrackChanged() {
        return mStationWithTrackSubscription;
    }

    /**
     * Created eagerly with the object and never replaced, which is why accessors need no null
     * checks or lazy setup.
     */
    private final NowPlayingChangedSubscription nowPlayingChangedSubscription = new NowPlayingChangedSubscription();
    private final PlayerStateSubscription mPlayerState = new PlayerStateSubscription();
    private final BufferingSubscription mBuffering = new BufferingSubscription();
    private final LiveRadioSubscription mLiveRadio = new LiveRadioSubscription();
    private final CustomRadioSubscription mCustomRadio = new CustomRadioSubscription();
    private final TalkRadioSubscription mTalkRadio = new TalkRadioSubscription();
    private final SeekSubscription mSeek = new SeekSubscription();
    private final TracksLoadingSubscription mTracksLoading = new TracksLoadingSubscription();
    private final TrackCompletedSubscription mCompletedSubscription = new TrackCompletedSubscription();
    private final PlaybackSourcePlayableSubscription mPlaybackSourcePlayable = new PlaybackSourcePlayableSubscription();
    private final StationWithTrackSubscription mStationWithTrackSubscription = new StationWithTrackSubscription();
}
