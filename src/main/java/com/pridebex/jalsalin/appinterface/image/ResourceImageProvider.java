/*
 * Loads a Bitmap from a resource id asynchronously and returns a Cancellable for the pending
 * request.
 */
package com.pridebex.jalsalin.appinterface.image;

import android.graphics.Bitmap;

import com.jalsalin.functional.Receiver;
import com.jalsalin.util.Cancellable;

public interface ResourceImageProvider {
    Cancellable getImageFromResource(int resId, Receiver<Bitmap> callback);
}
