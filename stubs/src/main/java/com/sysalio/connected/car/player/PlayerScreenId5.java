package com.sysalio.connected.car.player;

import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.internal.InternalPlayerScreen;
import com.sysalio.connected.car.player.widget.Playlist;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the ID5 player screen, which adds a playlist whose rows
 * the app uses as player buttons.
 */
public class PlayerScreenId5 extends InternalPlayerScreen {
    private final Playlist mPlaylist;

    public PlayerScreenId5(String ident, ScreenListener listener) {
        super(ident, listener);
        mPlaylist = new Playlist(ident + ".playlist");
    }

    public Playlist getPlaylist() {
        return mPlaylist;
    }
}
