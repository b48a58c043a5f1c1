package com.pridebex.jalsalin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Image helpers. ImageType marks an int that picks which base image url to use.
 */
public final class ImageHelper {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageType {
    }

    private ImageHelper() {
    }
}
