/*
 * Adds nothing to the base class: ad artwork is loaded only through the inherited loadImage.
 */
package com.pridebex.jalsalin.connect.remotecontrol.images;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalsalin.functional.Receiver;

public class CustomAdAVRCPImage extends AVRCPImage {

    public CustomAdAVRCPImage(Context context, Receiver<Bitmap> onImage) {
        super(context, onImage);
    }
}
