/*
 * Wraps a PlayerFacade and adds automatic live radio scanning. Playback commands and most event
 * subscriptions go straight to the facade unchanged. An AutomaticScanner built on the same facade
 * provides the scanning feature. getPlayerState merges the scanner's running flag into the
 * facade's state, scanStation starts or stops the scanner, and onAutomaticScanningStateChanged
 * exposes the scanner's own change events.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.StationWithTrack;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.media.service.PlayerFacade;
import com.pridebex.jalsalin.player.PlayerDurationState;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.legacy.media.livescan.AutomaticScanner;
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
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;

public final class PlayerController {
    private final PlayerFacade mPlayer;
    private final AutomaticScanner mAutomaticLiveRadioScanner;

    /**
     * The scanner is created once here and shares the facade with this controller, so scanning and
     * direct commands both act on the same player.
     */
    public PlayerController(PlayerFacade player) {
        Validate.notNull(player, "player");
        mPlayer = player;
        mAutomaticLiveRadioScanner = new AutomaticScanner(mPlayer);
    }

    /**
     * Each call builds a new snapshot: the facade's state, with isScanning taken from the scanner
     * at the moment of the call. Later scanner changes do not update a snapshot that was already
     * returned.
     */
    public PlayerState getPlayerState() {
        return new PlayerState.Builder(mPlayer.state()).setIsScanning(mAutomaticLiveRadioScanner.isScanning()).build();
    }

    public void setPlaying(boolean isPlaying) {
        mPlayer.setPlaying(isPlaying);
    }

    public void stop() {
        mPlayer.stop();
    }

    public void next() {
        mPlayer.next();
    }

    public Subscription<PlayerStateObserver> playerStateEvents() {
        return mPlayer.playerStateEvents();
    }

    public Subscription<LiveRadioObserver> liveRadioEvents() {
        return mPlayer.liveRadioEvents();
    }

    public Subscription<SeekObserver> seekEvents() {
        return mPlayer.seekEvents();
    }

    public Subscription<CustomRadioObserver> customRadioEvents() {
        return mPlayer.customRadioEvents();
    }

    public Subscription<BufferingObserver> bufferingEvents() {
        return mPlayer.bufferingEvents();
    }

    public Subscription<LiveRadioPrerollObserver> liveRadioPrerollEvents() {
        return mPlayer.liveRadioPrerollEvents();
    }

    public Subscription<TalkRadioObserver> talkRadioEvents() {
        return mPlayer.talkRadioEvents();
    }

    public Subscription<TracksLoadingObserver> tracksLoadingEvents() {
        return mPlayer.tracksLoadingEvents();
    }

    /**
     * Unlike the other event methods, this subscription comes from the scanner rather than the
     * facade. Listeners hear when automatic scanning starts or stops, which is not reflected in
     * playerStateEvents.
     */
    public Subscription<Runnable> onAutomaticScanningStateChanged() {
        return mAutomaticLiveRadioScanner.onStateChanged();
    }

    public Subscription<TrackCompletedObserver> completed() {
        return mPlayer.completed();
    }

    public Subscription<PlaybackSourcePlayableObserver> playbackSourcePlayable() {
        return mPlayer.playbackSourcePlayable();
    }

    public Subscription<StationWithTrackObserver> stationWithTrackChanged() {
        return mPlayer.stationWithTrackChanged();
    }

    public Subscription<NowPlayingChangedObserver> nowPlayingChanged() {
        return mPlayer.nowPlayingChanged();
    }

    public void seekTo(long position) {
        mPlayer.seekTo(position);
    }

    public void setRadio(CustomStation station) {
        mPlayer.setRadio(station);
    }

    public void setLiveStation(LiveStation station) {
        mPlayer.setLiveStation(station);
    }

    /**
     * This asks the facade for one step to the next live station and does not touch the automatic
     * scanner.
     */
    public void seekLiveStation() {
        mPlayer.scanToNextLiveStation();
    }

    public void reset() {
        mPlayer.reset();
    }

    public void playWithPreRollCheck() {
        mPlayer.playWithPreRollCheck();
    }

    public void setTalk(TalkStation station) {
        mPlayer.setTalk(station);
    }

    public LiveStation[] getScanStations() {
        return mPlayer.getScanStations();
    }

    public void mute() {
        mPlayer.mute();
    }

    public void unmute() {
        mPlayer.unmute();
    }

    /**
     * Toggles automatic scanning, but only while the current state has a live station. Otherwise
     * the call does nothing, even if the scanner is still running. For example, with a live
     * station playing and the scanner idle, a call starts it and a second call stops it.
     */
    public void scanStation() {
        if (getPlayerState().hasLiveStation()) {
            if (!mAutomaticLiveRadioScanner.isScanning()) {
                mAutomaticLiveRadioScanner.start();
            } else {
                mAutomaticLiveRadioScanner.stop();
            }
        }
    }

    /**
     * Stops the scanner whether or not a live station is present, so it can end scanning after the
     * station type has changed.
     */
    public void stopScanStation() {
        mAutomaticLiveRadioScanner.stop();
    }

    public void notifyVideoAdFinished() {
        mPlayer.notifyVideoAdFinished();
    }

    public void sendReportingEvent(String event, String reason) {
        mPlayer.sendReportingEvent(event, reason);
    }

    public void updateStationInfo(Station station) {
        mPlayer.updateStationInfo(station);
    }

    public void repeatTrack() {
        mPlayer.repeatTrack();
    }

    public void setStationWithTrack(StationWithTrack stationWithTrack) {
        mPlayer.setStationWithTrack(stationWithTrack);
    }

    public void setPlaybackSourcePlayable(PlaybackSourcePlayable playbackSourcePlayable){
        mPlayer.setPlaybackSourcePlayable(playbackSourcePlayable);
    }

    public void previous() {
        mPlayer.previous();
    }


    /**
     * The duration state comes straight from the facade; it has no scanner information, unlike
     * getPlayerState.
     */
    public PlayerDurationState getDurationState() {
        return mPlayer.durationState();
    }
}
