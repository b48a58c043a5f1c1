/*
 * Gives read access to the current playback state, plus a few player commands, by forwarding to a
 * single PlayerManager. Every query calls getState() afresh, so two successive calls may see
 * different snapshots. Where the state returns an Optional for track, song or episode, an absent
 * value comes back as null. The station-kind checks map the current station through its three-way
 * convert and yield false when no station is set.
 */
package com.jalsalin.appinterfaceimpl.player.play;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PlayerStateProviderImpl implements PlayerStateProvider {
    private final String TAG = PlayerStateProviderImpl.class.getSimpleName();
    private final PlayerManager mPlayerManager;
    
    @Inject
    public PlayerStateProviderImpl(@NonNull PlayerManager playerManager) {
        mPlayerManager = playerManager;
    }

    @Override
    public boolean hasContent() {
        return mPlayerManager.getState().hasContent();
    }

    @Override
    public LiveStation currentLiveStation() {
        return mPlayerManager.getState().currentLiveStation();
    }

    @Override
    public CustomStation currentRadio() {
        return mPlayerManager.getState().currentRadio();
    }

    @Override
    public Track currentTrack() {
        // Returns null rather than an empty Optional when no track is current, so callers must
        // null-check. currentSong and currentEpisode follow the same rule.
        return mPlayerManager.getState().currentTrack().orElse(null);
    }

    @Override
    public boolean hasScanAvailable() {
        return mPlayerManager.getState().hasScanAvailable();
    }

    @Override
    public Song currentSong() {
        return mPlayerManager.getState().currentSong().orElse(null);
    }

    @Override
    public Optional<PlaybackSourcePlayable> playbackSourcePlayable() {
        return mPlayerManager.getState().playbackSourcePlayable();
    }

    @Override
    public Optional<PlaybackSourcePlayable> currentPodcast() {
        // Keeps the playable only if its type is PODCAST, so any other source, or none, yields an
        // empty Optional.
        return playbackSourcePlayable().filter(podcast -> podcast.getType() == PlaylistStationType.PODCAST);
    }

    @Override
    public Episode currentEpisode() {
        return mPlayerManager.getState().currentEpisode().orElse(null);
    }

    @Override
    public Optional<Station> station() {
        return mPlayerManager.getState().station();
    }

    @Override
    public boolean isScanning() {
        return mPlayerManager.getState().isScanning();
    }

    @Override
    public long currentTrackLength() {
        // Read from the separate duration state rather than getState(), and given in milliseconds.
        return mPlayerManager.getDurationState().currentTrackTimes().duration().msec();
    }

    @Override
    public boolean isLiveStation() {
        // convert takes one function per station kind, in the order live, custom, talk. Here only
        // the live function returns true, and an absent station gives false.
        return mPlayerManager.getState().station().map(station ->
                station.convert(
                        liveStation -> true,
                        customStation -> false,
                        talkStation -> false))
                .orElse(false);
    }

    @Override
    public boolean isCustomStation() {
        return mPlayerManager.getState().station().map(station ->
                station.convert(
                        liveStation -> false,
                        customStation -> true,
                        talkStation -> false))
                .orElse(false);
    }

    @Override
    public boolean isTalkStation() {
        return mPlayerManager.getState().station().map(station ->
                station.convert(
                        liveStation -> false,
                        customStation -> false,
                        talkStation -> true))
                .orElse(false);
    }

    /**
     * These commands pass straight to PlayerManager with no checks of their own.
     */
    @Override
    public void setRadio(final CustomStation radio) {
        mPlayerManager.setRadio(radio);
    }

    @Override
    public void seekTo(final int position) {
        mPlayerManager.seekTo(position);
    }

    @Override
    public void startScan() {
        mPlayerManager.startScan();
    }

    @Override
    public void stopScanStation() {
        mPlayerManager.stopScanStation();
    }

    @Override
    public void seekLiveStation() {
        mPlayerManager.seekLiveStation();
    }

    @Override
    public void reset() {
        mPlayerManager.reset();
    }

    @Override
    public void unsubscribe(final PlayerObserver observer) {
        mPlayerManager.unsubscribe(observer);
    }

    /**
     * Observers are registered on PlayerManager itself, the same source PlayProviderImpl
     * subscribes to.
     */
    @Override
    public void subscribeWeak(final PlayerObserver observer) {
        mPlayerManager.subscribeWeak(observer);
    }
}
