package com.sysalio.connected.car.player.widget;

import com.sysalio.connected.car.internal.widget.InternalWidget;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * one row of the ID5 playlist.
 */
public class PlaylistItem extends InternalWidget {
    private String mTrackName;
    private byte[] mLeftIcon;

    public PlaylistItem(String ident) {
        super(ident);
    }

    public void setTrackName(String trackName) {
        mTrackName = trackName;
    }

    public String getTrackName() {
        return mTrackName;
    }

    public void setLeftIcon(byte[] leftIcon) {
        mLeftIcon = leftIcon;
    }

    public byte[] getLeftIcon() {
        return mLeftIcon;
    }
}
