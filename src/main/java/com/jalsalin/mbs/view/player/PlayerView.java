/*
 * Describes what the player presenter needs from its view: the image size and metadata line type
 * it passes to the providers, a way to receive the composed metadata, and access to the media
 * session.
 */
package com.jalsalin.mbs.view.player;

import android.graphics.Bitmap;
import android.support.v4.media.session.MediaSessionCompat;

import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.jalsalin.mbs.view.View;

public interface PlayerView extends View {
    void init();
    void release();
    ImageSize getImageSize();
    int getMetadataLineType();
    MediaSessionCompat getMediaSession();
    void updateMetadata(DisplayMetadata displayMetadata, Bitmap iconBitmap, long duration);
}
