package com.sysalio.connected.car.player;

import com.sysalio.connected.car.ScreenListener;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the app's side of the player screen.
 */
public interface PlayerScreenListener extends ScreenListener {
    void onToolbarButtonClick(int id);
}
