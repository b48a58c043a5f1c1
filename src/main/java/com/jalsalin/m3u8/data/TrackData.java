package com.jalsalin.m3u8.data;

/**
 * One segment of a media playlist: its URI, as written, and its EXTINF.
 */
public class TrackData {

    private final String location;
    private final TrackInfo trackInfo;

    public TrackData(String location, TrackInfo trackInfo) {
        this.location = location;
        this.trackInfo = trackInfo;
    }

    public String getLocation() {
        return location;
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }
}
