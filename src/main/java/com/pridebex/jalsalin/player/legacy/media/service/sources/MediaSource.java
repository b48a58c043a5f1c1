/*
 * Contract for a per-track media provider, returning failure-or-media results plus availability,
 * buffering-percent and buffer-update streams.
 */
package com.pridebex.jalsalin.player.legacy.media.service.sources;

import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.track.Track;
import com.jalsalin.functional.Either;

import rx.Observable;

public interface MediaSource {

    enum FailReason {
        NotEnoughSpaceOnDisk,
        MediaUnavailable
    }

    /**
     * Value trackBufferringPercent gives when no buffer holds the track.
     */
    int NOT_BUFFERRING = -1;

    Observable<Either<DescriptiveError<FailReason>, Media>> getMedia(Track track);

    void cleanup();

    Observable<MediaAvailability> availability();

    int trackBufferringPercent(Track track);

    Observable<TrackUrl> onBufferUpdated();
}
