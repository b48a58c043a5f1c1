/*
 * Compresses a Bitmap to PNG bytes in memory, with the quality value read from an integer resource
 * through ResourceUtil.
 */
package com.pridebex.jalsalin.bmw.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.bmw.R;

import java.io.ByteArrayOutputStream;

import javax.inject.Inject;

public class ImageUtils {

    private final ResourceUtil mResourceUtil;

    @Inject
    public ImageUtils(@NonNull ResourceUtil resourceUtil) {
        mResourceUtil = resourceUtil;
    }

    public byte[] convertBitmapToByteArray(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("Argument can not be null");
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The resource is read on every call. Android ignores the quality hint for lossless PNG,
        // so the output does not depend on that value.
        bitmap.compress(Bitmap.CompressFormat.PNG, mResourceUtil.getInteger(R.integer.bmw_image_compression), outputStream);
        return outputStream.toByteArray();
    }
}
