package com.pridebex.jalsalin.appinterface;

import android.graphics.Bitmap;

import com.pridebex.jalsalin.appinterface.image.ImageSize;

/**
 * Used to provide various default images
 */
public interface DefaultImageProvider {
    /**
     * Return the default station logo in specified size
     */
    Bitmap getImage(ImageSize forSize);

    /**
     * Return the default station logo in specified size as a byte array
     */
    byte[] getImageAsByteArray(ImageSize forSize);

    /**
     * Return the default lock logo in specified size
     * The lock logo is the station logo along with a small lock in the center, as used in the expanded notification
     */
    Bitmap getLockImage(ImageSize forSize);

    /**
     * Return resources ids for default logo
     */
    interface DefaultImageResources {
        /**
         * Resource id of the plain default logo.
         */
        int getImageResourceId();

        /**
         * Resource id of the logo with the lock overlay, the image getLockImage returns.
         */
        int getLockImageResourceId();

        /**
         * Resource id of a higher-resolution copy of the default logo.
         */
        int getHighResImageResourceId();
    }
}
