package com.pridebex.jalsalin.utils.newimages.scaler;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Groups two kinds of image operation: image server URL parameters and local bitmap changes.
 */
public interface Operation {

    /**
     * Pixel manipulation applied to the downloaded bitmap.
     */
    public interface BitmapOperation {
        public Bitmap apply(Bitmap bitmap);
    }

    /**
     * Manipulation done by the image server through URL parameters.
     */
    public interface UrlOperation {
        public void apply(Uri.Builder uri);
    }

}
