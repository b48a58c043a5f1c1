/*
 * Works out a track's duration for reporting.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.player.track.Track;
import com.jalsalin.time.TimeInterval;
import com.jalsalin.utils.OptionalUtils;

public class ReportingUtils {

    /**
     * Uses the song's track length when the track has a song, otherwise the episode's duration in
     * seconds, and 0 when neither is present.
     */
    public static long getTrackDuration(final Track track) {
        return OptionalUtils.firstPresent(
                track.getSong()
                        .map(Song::getTrackLength)
                        .map(Integer::longValue),
                track.getEpisode()
                        .map(Episode::getDuration)
                        .map(TimeInterval::sec))
                .orElse(0L);
    }
}
