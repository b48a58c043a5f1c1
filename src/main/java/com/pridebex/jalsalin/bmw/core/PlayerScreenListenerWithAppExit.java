/*
 * Adds an app-exit callback to the PlayerScreenListener contract.
 */
package com.pridebex.jalsalin.bmw.core;

import com.sysalio.connected.car.player.PlayerScreenListener;

public interface PlayerScreenListenerWithAppExit extends PlayerScreenListener {
    void onAppExit();
}
