/*
 * Contract for a player button row: action hooks, setup and refresh.
 */
package com.pridebex.jalsalin.connect.player.buttons;

public interface Buttons {
    public void setThumbsAction(Runnable runnable);
    public void setDiscoveryAction(Runnable runnable);
    public void init();
    public void update();
}
