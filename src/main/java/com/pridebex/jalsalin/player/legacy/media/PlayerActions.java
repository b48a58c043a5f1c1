package com.pridebex.jalsalin.player.legacy.media;

/**
 * Integer codes for player actions such as next, previous and rewind.
 */
public interface PlayerActions {
    int RESET = 0;
    int NEXT = 1;
    int AUTO_NEXT = 4;
    int REWIND = 5;
    int PREVIOUS = 6;
}
