/*
 * Favorite status of an item, including which reason has disabled the action.
 */
package com.pridebex.jalsalin.appinterface.player;

public enum FavoriteState {
    IN_FAVORITES,
    NOT_IN_FAVORITES,
    DISABLED_FOR_NO_STATION,
    DISABLED_FOR_USER_NOT_LOGGED_IN,
    NONE
}
