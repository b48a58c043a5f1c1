/*
 * Custom action ids that the adapter publishes and that come back through onCustomAction. The
 * _DISABLED variants mark a control that is shown but unavailable, so a received id reveals which
 * state the button was in.
 */
package com.jalsalin.mbs.view.player.controls;

public interface CustomActionConstants {

    String ACTION_THUMBS_UP = "thumbs_up";
    String ACTION_THUMBS_UP_DISABLED = "thumbs_up_disabled";
    String ACTION_THUMBS_DOWN = "thumbs_down";
    String ACTION_THUMBS_DOWN_DISABLED = "thumbs_down_disabled";
    String ACTION_FAVORITE_ADD = "favorite_add";
    String ACTION_FAVORITE_REMOVE = "favorite_remove";
    String ACTION_FAVORITE_DISABLED = "favorite_disabled";
    String ACTION_NEXT = "next";
    String ACTION_NEXT_DISABLED = "next_disabled";
}
