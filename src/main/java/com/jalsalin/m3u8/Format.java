package com.jalsalin.m3u8;

/**
 * Playlist formats the parser reads: EXT_M3U is the extended M3U syntax that HLS uses.
 */
public enum Format {
    EXT_M3U
}
