/*
 * Supplies the player's current artwork as a Bitmap, sized by an ImageSize or for full screen,
 * together with an update subscription.
 */
package com.pridebex.jalsalin.appinterface.player;

import android.graphics.Bitmap;

import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.ImageSizeRegistry;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public interface PlayerImageProvider {
    Bitmap getImage(ImageSize imageSize);

    Bitmap getFullScreenImage(ImageSizeRegistry imageSizeRegistry);

    Subscription<Runnable> onUpdateEvent();
}
