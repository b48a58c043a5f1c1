package com.sysalio.connected.car.player.widget;

import com.sysalio.connected.car.internal.widget.InternalWidget;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * the ID5 playlist; its screen listener gets the row picks.
 */
public class Playlist extends InternalWidget {
    private PlaylistItem[] mItems = new PlaylistItem[0];

    public Playlist(String ident) {
        super(ident);
    }

    /**
     * null empties the playlist.
     */
    public void setItems(PlaylistItem[] items) {
        mItems = items == null ? new PlaylistItem[0] : items.clone();
    }

    public void updateItem(int index, PlaylistItem item) {
        mItems[index] = item;
    }

    public PlaylistItem[] getItems() {
        return mItems.clone();
    }
}
