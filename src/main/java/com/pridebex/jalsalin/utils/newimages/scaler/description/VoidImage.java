package com.pridebex.jalsalin.utils.newimages.scaler.description;

/**
 * Special instance of image. It behaves as empty content.
 */
public final class VoidImage implements Image {
    /**
     * Single shared instance. The constructor is private, and BaseImageWrapper compares against
     * INSTANCE.
     */
    public static final VoidImage INSTANCE = new VoidImage();



    private VoidImage() {}

    @Override
    public String key() {
        return "Void";
    }
}
