package com.sysalio.connected.car.player;

import com.sysalio.connected.car.player.widget.PlaylistItem;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the app's side of the ID5 player screen, whose playlist
 * rows, labels, cover and progress bar can be picked.
 */
public interface PlayerScreenListenerId5 extends PlayerScreenListener {
    void onPlaylistItemClick(int index, PlaylistItem playlistItem);

    void onPlaylistItemSelected(int index, PlaylistItem playlistItem);

    void onArtistLabelClick();

    void onAlbumLabelClick();

    void onCoverImageClick();

    void onProgressBarClick(int newProgress);
}
