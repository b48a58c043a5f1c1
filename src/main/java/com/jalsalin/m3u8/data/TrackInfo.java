package com.jalsalin.m3u8.data;

/**
 * The EXTINF of a segment: its duration in seconds and the title after the comma.
 */
public class TrackInfo {

    public final float duration;
    public final String title;

    public TrackInfo(float duration, String title) {
        this.duration = duration;
        this.title = title;
    }
}
