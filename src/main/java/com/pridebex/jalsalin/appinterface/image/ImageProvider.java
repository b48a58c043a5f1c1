/*
 * Supplies an item's image at a requested size, either as a Uri or as a cancellable asynchronous
 * Bitmap delivery.
 */
package com.pridebex.jalsalin.appinterface.image;

import android.graphics.Bitmap;
import android.net.Uri;

import com.jalsalin.functional.Receiver;
import com.jalsalin.util.Cancellable;

public interface ImageProvider<T> {
    Uri get(int width, int height);

    Cancellable get(int width, int height, Receiver<Bitmap> callback);
}
