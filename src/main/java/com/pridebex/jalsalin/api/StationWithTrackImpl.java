/*
 * Holds a station and a track together as one playable item. Id, name and reporting id all come
 * from the station. The unique id joins the station and track ids, and equality compares the pair.
 */
package com.pridebex.jalsalin.api;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.player.track.Track;

import java.util.UUID;

public class StationWithTrackImpl implements StationWithTrack {
    private final Station mStation;
    private final Track mTrack;
    private final String mUuid;

    public StationWithTrackImpl(final Station station, final Track track) {
        mStation = station;
        mTrack = track;
        // A fresh random UUID for each instance. Two pairs that are equal by equals still return
        // different getUuid values, because the UUID is left out of equals and hashCode.
        mUuid = UUID.randomUUID().toString();
    }

    @NonNull
    @Override
    public String getUuid() {
        return mUuid;
    }

    @Override
    public Station getStation() {
        return mStation;
    }

    @Override
    public Track getTrack() {
        return mTrack;
    }

    @Override
    public String getId() {
        return mStation.getId();
    }

    @Override
    public String getName() {
        return mStation.getName();
    }

    @Override
    public String getUniqueID() {
        // For a station id "123" and a track id 45, this gives "123-45".
        return getId() + "-" +  mTrack.getId();
    }

    @Override
    public String getReportingId() {
        return getId();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final StationWithTrackImpl that = (StationWithTrackImpl) o;

        // Station and track are compared null-safely, and both must match.
        if (this.mStation != null ? !this.mStation.equals(that.mStation) : that.mStation != null)
            return false;
        return this.mTrack != null ? this.mTrack.equals(that.mTrack) : that.mTrack == null;
    }

    @Override
    public int hashCode() {
        int result = this.mStation != null ? this.mStation.hashCode() : 0;
        result = 31 * result + (this.mTrack != null ? this.mTrack.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The two strings are joined with no separator. Unlike equals and hashCode, this expects
        // both parts to be non-null.
        return mStation.toString() + mTrack.toString();
    }
}
