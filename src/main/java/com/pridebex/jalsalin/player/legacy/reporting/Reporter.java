/*
 * Builds optional stream reports for playback events: start, done, skip, replay, rewind, station
 * change, stop, app close and the onReport15 checkpoint. Each returns an Optional that may be
 * empty.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.profile.StreamReport;

public interface Reporter {
    Optional<StreamReport> onDone(Track track, long completedTime);

    Optional<StreamReport> onStart(Track track, long overheadTime);

    Optional<StreamReport> onRewind(Track track);

    Optional<StreamReport> onReport15(Track track, long progress);

    /**
     * AppCloseReporter passes the track's full duration as progress.
     */
    Optional<StreamReport> onAppClose(Track track, long progress);

    Optional<StreamReport> onSkip(Track track, long completedTime);

    Optional<StreamReport> onReplay(Track track, long completedTime);

    Optional<StreamReport> onStationChange(Track track, long completedTime);

    Optional<StreamReport> onStopped(Track track, long completedTime);
}
