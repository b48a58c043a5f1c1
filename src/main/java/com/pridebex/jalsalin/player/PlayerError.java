/*
 * Kinds of player failure, delivered to observers inside DescriptiveError.
 */
package com.pridebex.jalsalin.player;

public enum PlayerError {
    INVALID_URL, CANT_GET_SOURCE,
    PLAYER_TIMED_OUT, USER_LOGGED_OUT,
    NO_SPACE_ON_DISK,
    RADIO_OUT_OF_TRACKS,
    BUFFERING_STATION_WITH_TRACK,
    FORBIDDEN
}
