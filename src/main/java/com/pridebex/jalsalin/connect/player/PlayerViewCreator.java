/*
 * Supplies a PlayerView and a PreviewView on request.
 */
package com.pridebex.jalsalin.connect.player;

public interface PlayerViewCreator {
    PlayerView createPlayerView();
    PreviewView createPreviewView();
}
