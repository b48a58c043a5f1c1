/*
 * Implemented by images that wrap another one, so code can walk the chain down to its innermost
 * image.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description;

public interface ImageWrapper {
    /**
     * @return wrapped image
     */
    Image originalImage();
}
