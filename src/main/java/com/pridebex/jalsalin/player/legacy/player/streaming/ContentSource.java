/*
 * Describes a track's playable data: its kind, a handle for reading bytes, completion and
 * availability signals, cleanup, and how much of the data is ready.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import com.pridebex.jalsalin.player.legacy.media.service.sources.MediaAvailability;
import com.pridebex.jalsalin.player.legacy.player.proxy.DataHandle;

import rx.Completable;
import rx.Observable;

public interface ContentSource
{
    SourceType type();

    DataHandle handle();

    Completable onComplete();

    Observable<MediaAvailability> availability();

    void cleanup();

    /**
     * 0-100, how much data exists.
     *
     * @return 0-100.
     */
    int readyPercent();
}
