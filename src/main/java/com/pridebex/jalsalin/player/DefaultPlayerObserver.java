/*
 * Each callback does nothing and keeps no state, so an instance subscribed to the player reacts to
 * no event at all; onTrackCompleted is the only method that returns a value.
 */
package com.pridebex.jalsalin.player;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.radios.SkipResult;

/**
 * Empty implementation of every PlayerObserver callback, so subclasses override only the events
 * they handle, as SkipBurstDiagnostics does with onNowPlayingChanged.
 */
public class DefaultPlayerObserver implements PlayerObserver {
    @Override
    public void onStart() {

    }

    @Override
    public void onSourceTypeChanged() {

    }

    @Override
    public void onNowPlayingChanged(NowPlaying nowPlaying) {

    }

    @Override
    public void onStateChanged() {

    }

    @Override
    public void onStationWithTrackChanged() {

    }

    @Override
    public void onTrackChanged() {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onUrlChanged(String url) {

    }

    @Override
    public void onLiveRadioChanged() {

    }

    /**
     * The live, custom and talk info callbacks receive the old and new station together so an
     * override can compare them; the default reads neither.
     */
    @Override
    public void onLiveInfoChanged(LiveStation oldStation, LiveStation newStation) {

    }

    @Override
    public void onMetaDataChanged(MetaData data) {

    }

    @Override
    public void onCustomRadioChanged() {

    }

    @Override
    public void onCustomInfoChanged(CustomStation oldStation, CustomStation newStation) {

    }

    @Override
    public void onTalkRadioChanged() {

    }

    @Override
    public void onTalkInfoChanged(TalkStation oldStation, TalkStation newStation) {

    }

    @Override
    public void onLoadingTracksUpdated() {

    }

    @Override
    public void onScanStateChanged() {

    }

    @Override
    public void onScanAvailableChanged() {

    }

    @Override
    public void onPlaybackSourcePlayableChanged() {

    }

    /**
     * Errors reaching this object are dropped; nothing is logged or rethrown unless a subclass
     * overrides it.
     */
    @Override
    public void onPlayerError(DescriptiveError<PlayerError> error) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSeekCompleted() {

    }

    /**
     * Returns false for every completed track; a subclass has to override this to answer true.
     */
    @Override
    public boolean onTrackCompleted() {
        return false;
    }

    @Override
    public void onPreRollForLiveStation() {

    }

    @Override
    public void onNoPreRollForLiveStation() {

    }

    /**
     * The SkipResult of a failed skip is ignored by default.
     */
    @Override
    public void onDMCASkipFail(SkipResult result) {

    }
}
