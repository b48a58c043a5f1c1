/*
 * Lets callers resume and pause a custom ad player.
 */
package com.pridebex.jalsalin.obleno.custom;

public interface ObleNoCustomAdPlayerController {
    void resume();

    void pause();
}
