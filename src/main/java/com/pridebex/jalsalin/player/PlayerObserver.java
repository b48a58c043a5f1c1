/*
 * Single listener type that extends every player event interface, so one object can be passed to
 * PlayerManager.subscribeWeak to get all event kinds. Most methods are redeclared here with
 * @Override, which gathers the full callback set into one place. An implementation has to supply
 * every callback, even the ones it does not need.
 */
package com.pridebex.jalsalin.player;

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
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.radios.SkipResult;

public interface PlayerObserver extends BufferingObserver, CustomRadioObserver, LiveRadioObserver,
        LiveRadioPrerollObserver, PlayerStateObserver, SeekObserver, TalkRadioObserver,
        TracksLoadingObserver, TrackCompletedObserver, PlaybackSourcePlayableObserver, NowPlayingChangedObserver,
        StationWithTrackObserver {

    @Override
    void onStateChanged();

    @Override
    void onCustomRadioChanged();

    @Override
    void onLiveRadioChanged();

    @Override
    void onTrackChanged();

    void onScanStateChanged();

    @Override
    void onScanAvailableChanged();

    @Override
    void onLoadingTracksUpdated();

    /**
     * The error part may be absent, leaving only messages. Use is(PlayerError.X) or doesMatch to
     * branch, which returns false when no error is present.
     */
    @Override
    void onPlayerError(DescriptiveError<PlayerError> error);

    @Override
    void onDMCASkipFail(SkipResult skipResult);

    @Override
    void onTalkRadioChanged();

    /**
     * Marks the start of buffering; onBufferingEnd marks its end.
     */
    @Override
    void onBufferingStart();

    @Override
    void onBufferingEnd();

    @Override
    void onSeekCompleted();

    @Override
    void onMetaDataChanged(MetaData newData);

    /**
     * Handles the two outcomes of the live-station preroll check; onNoPreRollForLiveStation covers
     * the case where no preroll is shown.
     */
    @Override
    void onPreRollForLiveStation();

    @Override
    void onNoPreRollForLiveStation();
}
