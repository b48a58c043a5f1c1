/*
 * Lists the events a low-level player reports to its subscribed observers: start with duration and
 * URI, completed seek, resume, completion with a hide delay, error, metadata change, and buffering
 * start and end.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.metadata.MetaData;

/**
 * Callbacks related to low level player's state change.
 */
public interface LowLevelPlayerObserver {
    void onStart(long durationMs, String uri);

    void onSeekCompleted();

    void onResume();

    void onCompleted(long timeToHidePlayer);

    void onError(DescriptiveError<PlayerError> error);

    void onMetaDataChanged(MetaData metaData);

    void onBufferingStart();

    void onBufferingEnd();
}
