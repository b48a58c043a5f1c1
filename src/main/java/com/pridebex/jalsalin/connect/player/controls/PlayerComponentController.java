/*
 * Declares the open and close callbacks a player component implements.
 */
package com.pridebex.jalsalin.connect.player.controls;

public interface PlayerComponentController {

    void onOpen();

    void onClose();
}
