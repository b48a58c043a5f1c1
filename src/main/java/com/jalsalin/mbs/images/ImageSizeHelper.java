/*
 * Chooses pixel sizes for player artwork and menu item artwork according to which client is
 * connected. Each method switches on the ClientId, reads a width and height pair from integer
 * resources through ResourceUtils and wraps them in a new ImageSize; DRIVEMODE and GM have their
 * own pairs and every other client gets the default pair.
 */
package com.jalsalin.mbs.images;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.connection.ClientId;
import com.jalsalin.mbs.utils.ResourceUtils;

import javax.inject.Inject;

public class ImageSizeHelper {
    private final ResourceUtils mResourceUtils;

    @Inject
    public ImageSizeHelper(@NonNull ResourceUtils resourceUtils) {
        mResourceUtils = resourceUtils;
    }

    /**
     * Resources are read on every call, not cached. A null clientId makes the switch throw
     * NullPointerException.
     */
    public ImageSize getPlayerImageSize(ClientId clientId) {
        switch (clientId) {
            case DRIVEMODE:
                // width and height are declared in this first case and reused by the later cases,
                // which share the switch block's scope.
                int width = mResourceUtils.getInteger(R.integer.mbs_player_image_width_drivemode);
                int height = mResourceUtils.getInteger(R.integer.mbs_player_image_height_drivemode);
                return new ImageSize(width, height);
            case GM:
                width = mResourceUtils.getInteger(R.integer.mbs_player_image_width_gm);
                height = mResourceUtils.getInteger(R.integer.mbs_player_image_height_gm);
                return new ImageSize(width, height);
            default:
                width = mResourceUtils.getInteger(R.integer.mbs_player_image_width_default);
                height = mResourceUtils.getInteger(R.integer.mbs_player_image_height_default);
                return new ImageSize(width, height);
        }
    }

    /**
     * Same selection as getPlayerImageSize(), reading the menu item resource pairs instead.
     */
    public ImageSize getMenuItemImageSize(ClientId clientId) {
        switch (clientId) {
            case DRIVEMODE:
                int width = mResourceUtils.getInteger(R.integer.mbs_menu_item_image_width_drivemode);
                int height = mResourceUtils.getInteger(R.integer.mbs_menu_item_image_height_drivemode);
                return new ImageSize(width, height);
            case GM:
                width = mResourceUtils.getInteger(R.integer.mbs_menu_item_image_width_gm);
                height = mResourceUtils.getInteger(R.integer.mbs_menu_item_image_height_gm);
                return new ImageSize(width, height);
            default:
                width = mResourceUtils.getInteger(R.integer.mbs_menu_item_image_width_default);
                height = mResourceUtils.getInteger(R.integer.mbs_menu_item_image_height_default);
                return new ImageSize(width, height);
        }
    }
}
