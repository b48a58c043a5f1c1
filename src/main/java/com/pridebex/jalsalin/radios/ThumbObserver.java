/*
 * Listener for thumb and un-thumb events, each given an id.
 */
package com.pridebex.jalsalin.radios;

public interface ThumbObserver {
    void onThumbUp(long songId);

    void onThumbDown(long songId);

    void onUnThumbUp(long songId);

    void onUnThumbDown(long songId);
}
