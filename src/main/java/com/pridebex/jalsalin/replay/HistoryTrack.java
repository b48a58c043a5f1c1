/*
 * Pairs a played Track with the Station it came from, as an immutable value whose equality needs
 * both parts to match.
 */
package com.pridebex.jalsalin.replay;

import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.player.track.Track;

public class HistoryTrack {
    private final Track mTrack;
    private final Station mOriginStation;

    public HistoryTrack(Track track, Station station) {
        mTrack = track;
        mOriginStation = station;
    }

    public Track getTrack() {
        return mTrack;
    }

    public Station getOriginStation() {
        return mOriginStation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        HistoryTrack that = (HistoryTrack) o;

        // Tracks are matched through Track.compare rather than equals. Both fields must be
        // non-null, or equals and hashCode throw NullPointerException.
        if (!mTrack.compare(that.mTrack))
            return false;
        return mOriginStation.equals(that.mOriginStation);
    }

    @Override
    public int hashCode() {
        return mTrack.hashCode() * 31 + mOriginStation.hashCode();
    }

}
