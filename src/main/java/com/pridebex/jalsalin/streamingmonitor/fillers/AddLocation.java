/*
 * Adds the last known device location to each report. The constructor asks LocationAccess once to
 * provide or request a location fix, so later fill calls can read a cached value through
 * lastKnownLocation.
 */
package com.pridebex.jalsalin.streamingmonitor.fillers;

import android.location.Location;
import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.local.LocationAccess;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;

public final class AddLocation implements Filler {
    private final LocationAccess mLocationAccess;

    public AddLocation(LocationAccess locationAccess) {
        mLocationAccess = locationAccess;
        mLocationAccess
                .lastKnownLocationOrRequestIfNeeded()
                .subscribe(loc -> {}, t -> IHeartApplication.onException(t));
    }

    @Override
    public boolean fill(@NonNull MusicStreamingReport.Builder reportBuilder) {
        final Optional<Location> location = mLocationAccess.lastKnownLocation();
        // With no known location the report simply gets none, and fill still returns true.
        location.ifPresent(reportBuilder::location);
        return true;
    }

}
