package com.jalsalin.m3u8.data;

/**
 * The EXT-X-STREAM-INF attribute of a variant stream that the player reads: BANDWIDTH in bits per second.
 */
public class StreamInfo {

    private final int bandwidth;

    public StreamInfo(int bandwidth) {
        this.bandwidth = bandwidth;
    }

    public int getBandwidth() {
        return bandwidth;
    }
}
