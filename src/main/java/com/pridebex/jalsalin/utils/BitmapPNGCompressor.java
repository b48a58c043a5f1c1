/*
 * Encodes a bitmap, which must not be null, into an in-memory PNG byte array.
 */
package com.pridebex.jalsalin.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapPNGCompressor {

    private final Bitmap mBitmap;

    public BitmapPNGCompressor(Bitmap bitmapToCompress) {
        if(bitmapToCompress == null) {
            throw new IllegalArgumentException("Bitmap can not be null");
        }
        mBitmap = bitmapToCompress;
    }

    public byte[] compress() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value 0. Each call encodes again
        // and returns a new array.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
