/*
 * Declares one callback for a change to the station with track.
 */
package com.pridebex.jalsalin.player.listeners;

public interface StationWithTrackObserver {
    void onStationWithTrackChanged();
}
