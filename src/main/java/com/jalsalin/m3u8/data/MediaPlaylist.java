package com.jalsalin.m3u8.data;

import java.util.Collections;
import java.util.List;

/**
 * The segments of a media playlist. The target duration is in seconds; the media sequence number
 * is the sequence number of the first segment.
 */
public class MediaPlaylist {

    private final List<TrackData> tracks;
    private final int targetDuration;
    private final int mediaSequenceNumber;

    public MediaPlaylist(List<TrackData> tracks, int targetDuration, int mediaSequenceNumber) {
        this.tracks = Collections.unmodifiableList(tracks);
        this.targetDuration = targetDuration;
        this.mediaSequenceNumber = mediaSequenceNumber;
    }

    public List<TrackData> getTracks() {
        return tracks;
    }

    public int getTargetDuration() {
        return targetDuration;
    }

    public int getMediaSequenceNumber() {
        return mediaSequenceNumber;
    }
}
