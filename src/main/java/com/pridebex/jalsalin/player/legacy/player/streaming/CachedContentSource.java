/*
 * A ContentSource for data already held in memory. Its handle wraps the array, completion fires at
 * once, availability emits Available a single time, and readyPercent is always 100.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import com.pridebex.jalsalin.player.legacy.media.service.sources.MediaAvailability;
import com.pridebex.jalsalin.player.legacy.player.proxy.DataHandle;

import rx.Completable;
import rx.Observable;

public final class CachedContentSource implements ContentSource
{
    private final DataHandle mHandle;

    public CachedContentSource(byte[] data)
    {
        // Built once, so every handle() call returns the same instance.
        mHandle = new ByteArrayHandle(data);
    }

    @Override
    public SourceType type()
    {
        return SourceType.Cached;
    }

    @Override
    public DataHandle handle()
    {
        return mHandle;
    }

    @Override
    public Completable onComplete()
    {
        return Completable.complete();
    }

    @Override
    public Observable<MediaAvailability> availability()
    {
        return Observable.just(MediaAvailability.Available);
    }

    /**
     * Nothing to release; the array lives as long as this object.
     */
    @Override
    public void cleanup()
    {

    }

    @Override
    public int readyPercent()
    {
        return 100;
    }
}
