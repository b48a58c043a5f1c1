package com.jalsalin.m3u8.data;

/**
 * The EXT-X-STREAM-INF attributes of a variant stream: BANDWIDTH in bits per second and CODECS.
 */
public class StreamInfo {

    private final int bandwidth;
    private final String codecs;

    public StreamInfo(int bandwidth, String codecs) {
        this.bandwidth = bandwidth;
        this.codecs = codecs;
    }

    public int getBandwidth() {
        return bandwidth;
    }

    public String getCodecs() {
        return codecs;
    }
}
