/*
 * Defines the small set of controls a player offers for a single source: setting the source,
 * starting and suspending, volume, reset, position, duration and seeking, readiness, adding stream
 * details to a report, adding and removing observers, and dispatching a DescriptiveError of
 * PlayerError.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;

/**
 *  Thin API for various team of players which might be used to just
 *  play a loaded track.
 */
public interface LowLevelPlayer {
    public void setSource( final String uri );
    public boolean isStarted();
    public void suspend();
    public void start();
    public void setVolume(final float volume);
    public void reset();
    public int positionMsec();
    public int durationMsec();
    public void seekTo(long positionMs);
    public boolean isReady();
    public void dumpReportInfoTo(MusicStreamingReport.Builder builder);
    void subscribe(LowLevelPlayerObserver lowLevelPlayerObserver);
    void unsubscribe(LowLevelPlayerObserver lowLevelPlayerObserver);
    void dispatchPlayerError(DescriptiveError<PlayerError> error);
}
