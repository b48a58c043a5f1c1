/*
 * Single-method callback that receives one song to act on.
 */
package com.pridebex.jalsalin.views.song;

import com.pridebex.jalsalin.api.Song;

public interface SongItemTapHandler {
    void execute(Song song);
}
