/*
 * Reduces the DefaultPlayerObserver callbacks to one abstract hook. Each overridden event, from
 * start, stop and buffering through metadata, station and now-playing changes, calls
 * onPlayerStateChanged and ignores any argument. Callbacks not overridden here keep
 * DefaultPlayerObserver's behaviour.
 */
package com.pridebex.jalsalin.appinterface.service;

import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.metadata.MetaData;

abstract class PlayerStateChangeObserver extends DefaultPlayerObserver {
    /**
     * Runs on the same thread as the callback that triggered it and receives no hint of which
     * event occurred.
     */
    abstract void onPlayerStateChanged();

    @Override
    public void onStart() {
        onPlayerStateChanged();
    }

    @Override
    public void onStop() {
        onPlayerStateChanged();
    }

    @Override
    public void onTrackChanged() {
        onPlayerStateChanged();
    }

    @Override
    public void onStateChanged() {
        onPlayerStateChanged();
    }

    @Override
    public void onBufferingStart() {
        onPlayerStateChanged();
    }

    @Override
    public void onMetaDataChanged(final MetaData metaData) {
        onPlayerStateChanged();
    }

    @Override
    public void onLiveRadioChanged() {
        onPlayerStateChanged();
    }

    @Override
    public void onCustomRadioChanged() {
        onPlayerStateChanged();
    }

    @Override
    public void onTalkRadioChanged() {
        onPlayerStateChanged();
    }

    @Override
    public void onNowPlayingChanged(final NowPlaying nowPlaying) {
        onPlayerStateChanged();
    }
}
