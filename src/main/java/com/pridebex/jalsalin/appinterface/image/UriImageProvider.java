/*
 * Loads a Bitmap from a Uri asynchronously and returns a Cancellable for the pending request.
 */
package com.pridebex.jalsalin.appinterface.image;

import android.graphics.Bitmap;
import android.net.Uri;

import com.jalsalin.functional.Receiver;
import com.jalsalin.util.Cancellable;

public interface UriImageProvider {
    Cancellable getImageFromUri(Uri uri, Receiver<Bitmap> callback);
}
