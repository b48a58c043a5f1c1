package com.pridebex.jalsalin.appinterface.player;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.domain.StationType;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

public interface PlayProvider {

    /**
     * Receivers get a PlayerError here, and the play overloads also take per-call error callbacks.
     */
    Subscription<Receiver<PlayerError>> onErrorEvent();

    /**
     * The Runnable carries no state, so call isPlaying or isBuffering afterwards to read the new
     * state.
     */
    Subscription<Runnable> onPlayingStateChangedEvent();

    /**
     * Tell to player to set or replace currently playable queue with a given {@link StationType}.
     *
     * @param stationType type.
     * @param stationId   station id.
     */
    void play(StationType stationType, String stationId, final Receiver<PlayerError> errorCallback);

    /**
     * Tell to player to set or replace currently playable queue with a given {@link Artist}
     */
    void play(Artist artist, Receiver<PlayerError> errorCallback);

    /**
     * Tell to player to set or replace currently playable queue with a given {@link Song}
     */
    void play(Song song, Receiver<PlayerError> errorCallback);

    /**
     * Tell to player to set or replace currently playable queue with a given {@link com.pridebex.jalsalin.api.recommendation.RecommendationItem}
     */
    void play(RecommendationItem recommendationItem, final Receiver<CustomStation> radioCreatedRegistry,
              Receiver<PlayerError> errorCallback);

    /**
     * Tell to player to set or replace currently playable queue with a given {@link Station}
     */
    void play(Station station, Receiver<PlayerError> errorCallback);

    /**
     * Sets the given station without starting playback.
     */
    void set(Station station);

    /**
     * Start player with current playable collection
     *
     * @return PlayerError if any
     */
    PlayerError play();

    void pause();

    /**
     * Unlike pause, togglePause reports a PlayerError, so check the result before assuming the
     * state flipped.
     */
    PlayerError togglePause();

    void stop();

    boolean isBuffering();

    boolean isPlaying();

    boolean isPodcastPlaying(long podcastId);

    /**
     * A podcast can be played from the item itself or from its id alone through playPodcastById.
     */
    void playPodcast(PodcastItem podcastToPlay);

    void playPodcastById(long podcastToPlayId);
}
