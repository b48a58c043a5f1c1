/*
 * Derives a station's seed id string by station kind, using the same checks in the same order as
 * StationTypeAdapter, so the type and seed id chosen for a station agree.
 */
package com.pridebex.jalsalin.appinterface.domain;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.TalkStation;

import javax.inject.Inject;

public class StationSeedIdAdapter {
    /**
     * The constructor takes no arguments and the class keeps no state, so one instance can serve
     * any number of calls.
     */
    @Inject
    public StationSeedIdAdapter() {

    }

    public String adapt(LiveStation station) {
        return station.getId();
    }

    /**
     * A show station wins over a theme station; a talk station that is neither throws
     * IllegalStateException and does not return null.
     */
    public String adapt(TalkStation station) {
        if (station.isShowStation()) {
            return station.getSeedShow();
        } else if (station.isThemeStation()) {
            return station.getSeedTheme();
        } else {
            throw new IllegalStateException("Unknown talk station type.");
        }
    }

    /**
     * Returns the first positive id as text, checking artist, song, featured, then profile, e.g.
     * artist 0 and song 42 gives "42"; if all four are zero or negative it throws.
     */
    public String adapt(CustomStation station) {
        if(station.getArtistSeedId() > 0) {
            return String.valueOf(station.getArtistSeedId());
        } else if(station.getSongSeedId() > 0) {
            return String.valueOf(station.getSongSeedId());
        } else if(station.getFeaturedStationId() > 0) {
            return String.valueOf(station.getFeaturedStationId());
        } else if(station.getProfileSeedId() > 0) {
            return String.valueOf(station.getProfileSeedId());
        } else {
            throw new IllegalStateException("Unknown custom station type.");
        }
    }
}
