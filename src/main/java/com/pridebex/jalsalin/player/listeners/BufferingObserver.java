/*
 * Declares callbacks for when buffering starts and when it ends.
 */
package com.pridebex.jalsalin.player.listeners;

public interface BufferingObserver {
    void onBufferingStart();
    void onBufferingEnd();
}
