package com.jalsalin.m3u8.data;

/**
 * One variant stream of a master playlist: the media playlist's URI, as written, and its
 * EXT-X-STREAM-INF attributes.
 */
public class PlaylistData {

    private final String location;
    private final StreamInfo streamInfo;

    public PlaylistData(String location, StreamInfo streamInfo) {
        this.location = location;
        this.streamInfo = streamInfo;
    }

    public String getLocation() {
        return location;
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }
}
