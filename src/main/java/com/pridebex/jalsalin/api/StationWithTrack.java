/*
 * Pairs a station with a track so the two play as one Playable item.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.player.track.Track;

public interface StationWithTrack extends Playable {
    Station getStation();

    Track getTrack();
}
