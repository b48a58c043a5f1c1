/*
 * Groups a backend's observable channels, one Subscription per kind of event, each typed to its
 * own observer interface. Callers attach observers through these accessors rather than through the
 * backend's command methods.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.common;

import com.pridebex.jalsalin.player.listeners.BufferingObserver;
import com.pridebex.jalsalin.player.listeners.CustomRadioObserver;
import com.pridebex.jalsalin.player.listeners.LiveRadioObserver;
import com.pridebex.jalsalin.player.listeners.NowPlayingChangedObserver;
import com.pridebex.jalsalin.player.listeners.PlaybackSourcePlayableObserver;
import com.pridebex.jalsalin.player.listeners.PlayerStateObserver;
import com.pridebex.jalsalin.player.listeners.SeekObserver;
import com.pridebex.jalsalin.player.listeners.StationWithTrackObserver;
import com.pridebex.jalsalin.player.listeners.TalkRadioObserver;
import com.pridebex.jalsalin.player.listeners.TrackCompletedObserver;
import com.pridebex.jalsalin.player.listeners.TracksLoadingObserver;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public interface PlayerBackendEvents {

    Subscription<NowPlayingChangedObserver> nowPlayingChanged();

    Subscription<PlayerStateObserver> playerState();

    Subscription<BufferingObserver> buffering();

    Subscription<LiveRadioObserver> liveRadio();

    Subscription<CustomRadioObserver> customRadio();

    Subscription<TalkRadioObserver> talkRadio();

    Subscription<SeekObserver> seek();

    Subscription<TracksLoadingObserver> tracksLoading();

    /**
     * The track-completed channel; unlike the other accessors, its name does not repeat the
     * observer's name.
     */
    Subscription<TrackCompletedObserver> completed();

    Subscription<PlaybackSourcePlayableObserver> playbackSourcePlayable();

    /**
     * Carries StationWithTrackObserver, the channel matching PlayerBackend.setStationWithTrack.
     */
    Subscription<StationWithTrackObserver> stationWithTrackChanged();

}
