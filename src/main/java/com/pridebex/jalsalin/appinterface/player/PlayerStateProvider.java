/*
 * Queries and controls the player's current content. It offers typed getters for live station,
 * custom radio, episode, song, podcast and track, checks of the station kind, scanning, seeking,
 * reset and observer registration.
 */
package com.pridebex.jalsalin.appinterface.player;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;

public interface PlayerStateProvider {
    boolean hasContent();

    LiveStation currentLiveStation();

    CustomStation currentRadio();

    Episode currentEpisode();

    Song currentSong();

    Optional<PlaybackSourcePlayable> playbackSourcePlayable();

    Optional<PlaybackSourcePlayable> currentPodcast();

    /**
     * Current Player Station.
     *
     * @return get station wrapped into {@link com.annimon.stream.Optional}.
     */
    Optional<Station> station();

    Track currentTrack();

    long currentTrackLength();

    void stopScanStation();

    boolean isCustomStation();

    boolean isLiveStation();

    boolean isTalkStation();

    /**
     * The scan members form one group: hasScanAvailable and isScanning query it, while startScan
     * and stopScanStation drive it.
     */
    void startScan();

    boolean hasScanAvailable();

    boolean isScanning();

    void setRadio(CustomStation station);

    /**
     * The position is an int of milliseconds, so a seek target tops out at Integer.MAX_VALUE ms,
     * about 24.8 days.
     */
    void seekTo(int positionInMillis);

    void reset();

    void seekLiveStation();

    /**
     * Pair each subscribeWeak with unsubscribe on the same observer instance.
     */
    void subscribeWeak(PlayerObserver playerObserver);

    void unsubscribe(PlayerObserver playerObserver);
}
