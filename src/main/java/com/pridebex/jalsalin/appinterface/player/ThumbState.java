/*
 * Rating state: thumbed up, thumbed down, none, or disabled.
 */
package com.pridebex.jalsalin.appinterface.player;

public enum ThumbState {
    THUMBED_UP,
    THUMBED_DOWN,
    NONE,
    DISABLED,
}
