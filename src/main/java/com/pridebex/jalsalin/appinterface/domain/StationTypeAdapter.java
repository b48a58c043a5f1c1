/*
 * Maps a live, talk or custom station to its StationType, with branch order matching
 * StationSeedIdAdapter so that the type and seed id agree.
 */
package com.pridebex.jalsalin.appinterface.domain;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.TalkStation;

import javax.inject.Inject;

public class StationTypeAdapter {
    @Inject
    public StationTypeAdapter() {

    }

    /**
     * Every live station is LIVE; the argument is never inspected.
     */
    public StationType adapt(LiveStation station) {
        return StationType.LIVE;
    }

    /**
     * The show check comes before the theme check; a talk station that is neither throws
     * IllegalStateException.
     */
    public StationType adapt(TalkStation station) {
        if (station.isShowStation()) {
            return StationType.TALK_SHOW;
        } else if (station.isThemeStation()) {
            return StationType.TALK_THEME;
        } else {
            throw new IllegalStateException("Unknown talk station type.");
        }
    }

    /**
     * The first positive id decides the type, checked in the order artist, song, featured,
     * profile, e.g. artist 0, song 0 and featured 7 gives FEATURED; if none is positive it throws.
     */
    public StationType adapt(CustomStation station) {
        if(station.getArtistSeedId() > 0) {
            return StationType.ARTIST;
        } else if(station.getSongSeedId() > 0) {
            return StationType.TRACK;
        } else if(station.getFeaturedStationId() > 0) {
            return StationType.FEATURED;
        } else if(station.getProfileSeedId() > 0) {
            return StationType.FAVORITES;
        } else {
            throw new IllegalStateException("Unknown custom station type.");
        }
    }
}
