/*
 * Gives index-based reads, a size and removal by position over an ordered list of player tracks.
 */
package com.pridebex.jalsalin.player.track;

public interface PlayerTrackList {

    Track get(int index);

    int count();

    void remove(int position);
}
