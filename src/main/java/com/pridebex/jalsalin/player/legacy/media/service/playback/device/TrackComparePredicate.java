/*
 * Stream Predicate that tests each candidate Track against one reference Track fixed at creation.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Predicate;
import com.pridebex.jalsalin.player.track.Track;

final class TrackComparePredicate implements Predicate {
    private final Track track;

    private TrackComparePredicate(Track track) {
        this.track = track;
    }

    public static Predicate lambdaFactory$(Track track) {
        return new TrackComparePredicate(track);
    }

    @Override
    public boolean test(Object obj) {
        // compare is called on the reference track with the candidate as its argument, so an
        // asymmetric compare gives results in that direction.
        return this.track.compare((Track) obj);
    }
}
