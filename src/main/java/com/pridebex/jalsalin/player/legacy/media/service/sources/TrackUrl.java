/*
 * Pairs a track id with a URL in final fields; PrebufferringSource republishes these from its
 * buffers.
 */
package com.pridebex.jalsalin.player.legacy.media.service.sources;

public final class TrackUrl {
    public final long   trackId;
    public final String url;

    public TrackUrl(long trackId, String url) {
        this.trackId = trackId;
        this.url = url;
    }
}
