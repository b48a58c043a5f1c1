/*
 * Reports playback position and track length in milliseconds; hasDuration tells whether a length
 * is available.
 */
package com.pridebex.jalsalin.appinterface.player.progress;

public interface Progress {

    long getTrackPositionInMillis();

    long getTrackLengthInMillis();

    boolean hasDuration();
}
