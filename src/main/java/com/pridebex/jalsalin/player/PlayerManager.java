/*
 * Process-wide facade for the player: one concrete subclass is registered once through
 * setImplementation and then fetched everywhere through instance(). The abstract methods cover
 * transport control, station selection, seeking, muting and scanning. Events reach callers either
 * by registering a PlayerObserver, which receives every kind, or by one Subscription per observer
 * kind. Several setters return the manager itself, so selection and play can be chained.
 */
package com.pridebex.jalsalin.player;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Playable;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.StationWithTrack;
import com.pridebex.jalsalin.api.TalkStation;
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
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

public abstract class PlayerManager {

    /**
     * Written once by setImplementation and never cleared in this class.
     */
    private static PlayerManager sImplementation;

    /**
     * A second call throws IllegalStateException even with the same instance. Because that check
     * runs first, passing null after registration also gives IllegalStateException rather than
     * IllegalArgumentException.
     */
    public static void setImplementation(PlayerManager implementation) {
        if (sImplementation != null) {
            throw new IllegalStateException("Implementation already set.");
        }
        if (implementation == null) {
            throw new IllegalArgumentException("Implementation can not be null.");
        }
        sImplementation = implementation;
    }

    /**
     * Throws until setImplementation has run, so registration must come before any use.
     */
    public static PlayerManager instance() {
        if (sImplementation == null) {
            throw new IllegalStateException("Implementation not defined, you should call setImplementation");
        }
        return sImplementation;
    }

    public abstract void reset();

    public abstract void startScan();

    public abstract void stopScanStation();

    public abstract Optional<Playable> getCurrentPlayable();

    @Deprecated
    public abstract Station getCurrentStation();

    public abstract void stop();

    public abstract PlayerState getState();

    public abstract void updateStationInfo(Station myStation);

    /**
     * The argument combines every listener interface, so one registration covers all of the event
     * streams listed below.
     */
    public abstract void subscribeWeak(PlayerObserver playerObserver);

    public abstract void unsubscribe(PlayerObserver playerObserver);

    public abstract void pause();

    public abstract void reportStatsdEvent(String eventName, String eventValue);

    public abstract LiveStation[] getScanStations();

    /**
     * Each Subscription carries a single observer kind, for callers that need only part of
     * PlayerObserver.
     */
    public abstract Subscription<CustomRadioObserver> customRadioEvents();

    public abstract Subscription<PlayerStateObserver> playerStateEvents();

    public abstract Subscription<LiveRadioPrerollObserver> liveRadioPrerollEvents();

    public abstract Subscription<LiveRadioObserver> liveRadioEvents();

    public abstract Subscription<TalkRadioObserver> talkRadioEvents();

    public abstract Subscription<TracksLoadingObserver> tracksLoadingEvents();

    public abstract Subscription<BufferingObserver> bufferingEvents();

    public abstract Subscription<SeekObserver> seekEvents();

    public abstract Subscription<NowPlayingChangedObserver> nowPlayingChanged();

    public abstract Subscription<PlaybackSourcePlayableObserver> playbackSourcePlayableEvents();

    public abstract Subscription<TrackCompletedObserver> completed();

    public abstract PlayerDurationState getDurationState();

    public abstract void seekTo(int position);

    public abstract void seekLiveStation();

    /**
     * The three typed setters are deprecated; setStation accepts any Station.
     */
    @Deprecated
    public abstract void setRadio(final CustomStation station);

    @Deprecated
    public abstract void setLiveStation(final LiveStation station);

    @Deprecated
    public abstract void setTalk(final TalkStation station);

    public abstract void previous();

    public abstract void scanOrNext();

    public abstract void next();

    public abstract void repeatTrack();

    public abstract void mute();

    public abstract void unmute();

    public abstract void togglePause();

    /**
     * Returns the manager, so a call such as setStation(s).play() can be written in one
     * expression.
     */
    public abstract PlayerManager setStation(final Station station);

    public abstract PlayerManager setStationWithTrack(final StationWithTrack station);

    public abstract void notifyVideoAdFinished();

    public abstract PlayerManager setPlaybackSourcePlayable(PlaybackSourcePlayable playbackSourcePlayable);

    public abstract PlayerManager play();

    public abstract void playWithPreRollCheck();

    /**
     * Returns a Receiver that accepts MusicStreamingReport builders.
     */
    public abstract Receiver<MusicStreamingReport.Builder> onStreamingReport();

}
