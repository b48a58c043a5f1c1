package com.pridebex.jalsalin.appinterface.player;

/**
 * NONE is a member of this enum, so compare results against NONE rather than only checking for
 * null.
 */
public enum PlayerError {
    NONE,
    TOS_NOT_ACCEPTED,

    // specific reason to user not logged in
    USER_NOT_LOGGED_IN_CUSTOM_RADIO,
    USER_NOT_LOGGED_IN_CUSTOM_TALK,
    USER_NOT_LOGGED_IN_PERFECT_FOR,
    USER_NOT_LOGGED_IN_LIVE_STATION_REG_GATE,

    EXPLICIT_CONTENT_OFF,
    STATION_UNAVAILABLE,
    MAX_STATIONS_EXCEEDED,
    NETWORK_UNAVAILABLE,
    NO_AUDIO_FOCUS,
    NO_TRACKS,
    INTERNAL_PLAYER_ERROR,
    INVALID_URL,
    CANT_GET_SOURCE,
    PLAYER_TIMED_OUT,

    // general reason for user not logged in
    USER_NOT_LOGGED_IN,
    NO_SPACE_ON_DISK
}
