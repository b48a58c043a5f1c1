/*
 * Forwards every LowLevelPlayer call unchanged to a wrapped player. Beside it, the decorator
 * carries two extras fixed at construction: an optional playlist event consumer and a flag for
 * ads-in-custom support. It keeps no other state, so every result comes from the wrapped player's
 * own state. Callers can therefore pass the decorator anywhere a LowLevelPlayer is expected and
 * still read the two extras through their getters.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;

/**
 * Wraps a {@link LowLevelPlayer}, forwarding all calls to it, and carries the playlist event
 * consumer and the ads-in-custom support flag alongside it.
 */
public class LowLevelPlayerDecorator implements LowLevelPlayer {

    /**
     * Every interface method forwards here with no null check, so a null player fails on the first
     * forwarded call.
     */
    private final LowLevelPlayer mLowLevelPlayer;

    /**
     * Absence is an empty Optional rather than null; the getter returns this same instance.
     */
    private final Optional<PlaylistEventConsumer> mPlaylistEventConsumerOptional;

    /**
     * Only stored and returned; nothing in this class reads it to change forwarding.
     */
    private final boolean mIsAdsInCustomSupported;

    public LowLevelPlayerDecorator(final LowLevelPlayer lowLevelPlayer,
                                   final Optional<PlaylistEventConsumer> playlistEventConsumerOptional,
                                   final boolean isAdsInCustomSupported) {
        mLowLevelPlayer = lowLevelPlayer;
        mPlaylistEventConsumerOptional = playlistEventConsumerOptional;
        mIsAdsInCustomSupported = isAdsInCustomSupported;
    }

    @Override
    public boolean isStarted() {
        return mLowLevelPlayer.isStarted();
    }

    @Override
    public void suspend() {
        mLowLevelPlayer.suspend();
    }

    @Override
    public void start() {
        mLowLevelPlayer.start();
    }

    @Override
    public void setSource(final String uri) {
        mLowLevelPlayer.setSource(uri);
    }

    @Override
    public void reset() {
        mLowLevelPlayer.reset();
    }

    @Override
    public int positionMsec() {
        return mLowLevelPlayer.positionMsec();
    }

    @Override
    public int durationMsec() {
        return mLowLevelPlayer.durationMsec();
    }

    @Override
    public void seekTo(final long positionMs) {
        mLowLevelPlayer.seekTo(positionMs);
    }

    @Override
    public void setVolume(final float volume) {
        mLowLevelPlayer.setVolume(volume);
    }

    @Override
    public boolean isReady() {
        return mLowLevelPlayer.isReady();
    }

    @Override
    public void dumpReportInfoTo(MusicStreamingReport.Builder builder) {
        mLowLevelPlayer.dumpReportInfoTo(builder);
    }

    @Override
    public void subscribe(final LowLevelPlayerObserver lowLevelPlayerObserver) {
        // Observers are registered on the wrapped player, so its events reach them directly.
        // Unsubscribing through the decorator removes them from that same player.
        mLowLevelPlayer.subscribe(lowLevelPlayerObserver);
    }

    @Override
    public void unsubscribe(final LowLevelPlayerObserver lowLevelPlayerObserver) {
        mLowLevelPlayer.unsubscribe(lowLevelPlayerObserver);
    }

    @Override
    public void dispatchPlayerError(DescriptiveError<PlayerError> error) {
        // Errors are dispatched through the wrapped player, so they go out on its dispatch path.
        mLowLevelPlayer.dispatchPlayerError(error);
    }

    public Optional<PlaylistEventConsumer> getPlaylistEventConsumer() {
        return mPlaylistEventConsumerOptional;
    }

    public boolean isAdsInCustomSupported() {
        return mIsAdsInCustomSupported;
    }
}
