/*
 * Holds per-client display settings for the media browser, computed once in the constructor from
 * the client id, an image size helper and a boolean resource. Fields are public and final, so
 * callers read them directly, and a different client needs a new instance.
 */
package com.jalsalin.mbs.config;

import android.media.MediaMetadata;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.connection.ClientId;
import com.jalsalin.mbs.images.ImageSizeHelper;
import com.jalsalin.mbs.utils.ResourceUtils;

public class MediaBrowserConfig {

    private final ResourceUtils mResourceUtils;
    private final ImageSizeHelper mImageSizeHelper;

    public final String playerMetaLine1Key;
    public final String playerMetaLine2Key;
    public final String playerMetaLine3Key;
    public final int playerDisplayMetaLineType;
    public final String alertLine1ToDisplayMetadataLineKey;
    public final String alertLine2ToDisplayMetadataLineKey;
    public final boolean useNextAsPlayerAction;
    public final boolean sendBlankMetadata;
    public final ImageSize playerImageSize;
    public final ImageSize menuItemImageSize;
    public final boolean useBitmapForMenuItem;

    /**
     * Package-private, so code outside this package cannot construct it directly;
     * MediaBrowserConfigFactory does so.
     */
    MediaBrowserConfig(@NonNull final ClientId clientId,
                              @NonNull final ResourceUtils resourceUtils,
                              @NonNull final ImageSizeHelper imageSizeHelper) {
        mResourceUtils = resourceUtils;
        mImageSizeHelper = imageSizeHelper;
        // GM gets a three-line player layout (display title, title, artist), with alert lines
        // shifted to line_2 and line_3 and next used as the player action. Every other client gets
        // title and artist on two lines, alerts on line_1 and line_2, and an empty third key.
        if (clientId == ClientId.GM) {
            playerMetaLine1Key = MediaMetadata.METADATA_KEY_DISPLAY_TITLE;
            playerMetaLine2Key = MediaMetadata.METADATA_KEY_TITLE;
            playerMetaLine3Key = MediaMetadata.METADATA_KEY_ARTIST;
            playerDisplayMetaLineType = DisplayMetadata.LINE_TYPE_3_LINES_1;
            alertLine1ToDisplayMetadataLineKey = "line_2";
            alertLine2ToDisplayMetadataLineKey = "line_3";
            useNextAsPlayerAction = true;
        } else {
            playerMetaLine1Key = MediaMetadata.METADATA_KEY_TITLE;
            playerMetaLine2Key = MediaMetadata.METADATA_KEY_ARTIST;
            playerMetaLine3Key = "";
            playerDisplayMetaLineType = DisplayMetadata.LINE_TYPE_2_LINES;
            alertLine1ToDisplayMetadataLineKey = "line_1";
            alertLine2ToDisplayMetadataLineKey = "line_2";
            useNextAsPlayerAction = false;
        }

        // Blank metadata is sent for every client except ROCKSCOUT.
        if (clientId == ClientId.ROCKSCOUT) {
            sendBlankMetadata = false;
        } else {
            sendBlankMetadata = true;
        }

        playerImageSize = mImageSizeHelper.getPlayerImageSize(clientId);
        menuItemImageSize = mImageSizeHelper.getMenuItemImageSize(clientId);
        useBitmapForMenuItem = mResourceUtils.getBoolean(R.bool.mbs_use_bitmap_for_menu_item);
    }

    /**
     * Reports only the two image sizes, not the layout keys or flags.
     */
    @Override
    public String toString() {
        return "player image size: " + playerImageSize + "\n" +
                "menu item image size: " + menuItemImageSize;
    }
}
