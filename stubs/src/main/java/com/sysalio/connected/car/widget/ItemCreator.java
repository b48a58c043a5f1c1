package com.sysalio.connected.car.widget;

import com.sysalio.connected.car.list.widget.ListScreenList;
import com.sysalio.connected.car.player.widget.PlaylistItem;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * makes the rows of a list or a playlist.
 */
public final class ItemCreator {
    private ItemCreator() {
    }

    /**
     * count rows of the given kind for the list; the kind needs a constructor taking the ident.
     */
    public static Item[] createItems(ListScreenList list, Class<? extends Item> type, int count) {
        final Item[] items = new Item[count];
        try {
            for (int i = 0; i < count; i++) {
                items[i] = type.getConstructor(String.class).newInstance(list.getIdent() + ".item" + i);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can not create items of " + type, e);
        }
        return items;
    }

    public static PlaylistItem[] createPlaylistItems(int count) {
        final PlaylistItem[] items = new PlaylistItem[count];
        for (int i = 0; i < count; i++) {
            items[i] = new PlaylistItem("playlist.item" + i);
        }
        return items;
    }
}
