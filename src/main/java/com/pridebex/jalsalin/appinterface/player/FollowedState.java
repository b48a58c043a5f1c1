package com.pridebex.jalsalin.appinterface.player;

/**
 * These values are emitted by FollowActionProvider.onUpdateEvent.
 */
public enum FollowedState {
    FOLLOWING,
    NOT_FOLLOWING,
    DISABLED_FOR_USER_NOT_LOGGED_IN, // user not logged in
    NONE
}
