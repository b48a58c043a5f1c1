/*
 * Picks the downloader for a track. Songs, ads and any other track types get a whole-file
 * downloader. Episodes get a seekable one that can request byte ranges.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import com.pridebex.jalsalin.player.legacy.media.track.AdTrack;
import com.pridebex.jalsalin.player.legacy.media.track.EpisodeTrack;
import com.pridebex.jalsalin.player.legacy.media.track.SongTrack;
import com.pridebex.jalsalin.player.track.Track;

public class ContentDownloaderFactory {
    public static ContentDownloader create(Track track, Runnable completedRunnable, Runnable failRunnable) {
        if (track instanceof SongTrack || track instanceof AdTrack) {
            return new SongDownloader(track, completedRunnable, failRunnable, false);
        } else if (track instanceof EpisodeTrack) {
            return new SeekableStreamDownloader(track, completedRunnable, failRunnable, false);
        } else {
            // Fallback for any other track type, including a null track.
            return new SongDownloader(track, completedRunnable, failRunnable, false);
        }
    }
}
