package com.sysalio.connected.car.player.widget;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the player's progress bar, position 0..100.
 */
public interface Progress {
    void setVisible(boolean visible);

    void setPosition(int position);
}
