/*
 * Builds the root browse menu as a fresh list of Items, picking the layout from the connected
 * client's ClientId. Each entry comes from ItemFactory.createFromProperties with a fixed id
 * string, a title resolved through ResourceUtils, a drawable resource id (or 0) and null.
 * DRIVEMODE gets three entries and no icons; GM, null and any other id get the same four icon
 * entries. The builder keeps no mutable state, so every build call starts from a new ArrayList.
 */
package com.jalsalin.mbs.view.root;

import android.support.annotation.NonNull;

import com.jalsalin.mbs.R;
import com.jalsalin.mbs.connection.ClientId;
import com.jalsalin.mbs.domain.Item;
import com.jalsalin.mbs.domain.ItemFactory;
import com.jalsalin.mbs.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MenuItemsBuilder {

    private final ItemFactory mItemFactory;
    private final ResourceUtils mResourceUtils;

    @Inject
    public MenuItemsBuilder(@NonNull final ItemFactory itemFactory,
                            @NonNull final ResourceUtils resourceUtils) {
        mItemFactory = itemFactory;
        mResourceUtils = resourceUtils;
    }

    /**
     * The null check must stay ahead of the switch, because switching on a null enum throws
     * NullPointerException; build(null) therefore returns the four-item default menu.
     */
    public List<Item> build(ClientId id) {
        if (id == null) {
            return buildDefaultMenu();
        }
        switch (id) {
            case DRIVEMODE:
                return buildDrivemodeMenu();
            case GM:
                return buildGMMenu();
            default:
                return buildDefaultMenu();
        }
    }

    /**
     * Three entries with 0 passed in place of a drawable resource id, the id "favorites" instead
     * of "my_stations", and no genres entry.
     */
    private List<Item> buildDrivemodeMenu() {
        final List<Item> items = new ArrayList<>();
        items.add(mItemFactory.createFromProperties("for_you", mResourceUtils.getString(R.string.mbs_menu_for_you), 0, null));
        items.add(mItemFactory.createFromProperties("favorites", mResourceUtils.getString(R.string.mbs_menu_favorites), 0, null));
        items.add(mItemFactory.createFromProperties("local", mResourceUtils.getString(R.string.mbs_menu_local_radio), 0, null));
        return items;
    }

    /**
     * Four entries in display order for_you, my_stations, local, genres, each paired with its
     * icon.
     */
    private List<Item> buildDefaultMenu() {
        final List<Item> items = new ArrayList<>();
        items.add(mItemFactory.createFromProperties("for_you", mResourceUtils.getString(R.string.mbs_menu_for_you), R.drawable.mbs_for_you_icon, null));
        items.add(mItemFactory.createFromProperties("my_stations", mResourceUtils.getString(R.string.mbs_menu_my_stations), R.drawable.mbs_favorites_icon, null));
        items.add(mItemFactory.createFromProperties("local", mResourceUtils.getString(R.string.mbs_menu_local_radio), R.drawable.mbs_live_radio_icon, null));
        items.add(mItemFactory.createFromProperties("genres", mResourceUtils.getString(R.string.mbs_menu_genres), R.drawable.mbs_genre_icon, null));
        return items;
    }

    /**
     * Builds the same four entries as buildDefaultMenu, written out separately, so an edit to one
     * menu does not reach the other.
     */
    private List<Item> buildGMMenu() {
        final List<Item> items = new ArrayList<>();
        items.add(mItemFactory.createFromProperties("for_you", mResourceUtils.getString(R.string.mbs_menu_for_you), R.drawable.mbs_for_you_icon, null));
        items.add(mItemFactory.createFromProperties("my_stations", mResourceUtils.getString(R.string.mbs_menu_my_stations), R.drawable.mbs_favorites_icon, null));
        items.add(mItemFactory.createFromProperties("local", mResourceUtils.getString(R.string.mbs_menu_local_radio), R.drawable.mbs_live_radio_icon, null));
        items.add(mItemFactory.createFromProperties("genres", mResourceUtils.getString(R.string.mbs_menu_genres), R.drawable.mbs_genre_icon, null));
        return items;
    }
}
