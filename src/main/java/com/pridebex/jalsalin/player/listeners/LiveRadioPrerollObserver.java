/*
 * Declares callbacks telling whether a live station has a preroll.
 */
package com.pridebex.jalsalin.player.listeners;

public interface LiveRadioPrerollObserver {
    void onPreRollForLiveStation();
    void onNoPreRollForLiveStation();
}
