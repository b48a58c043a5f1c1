/*
 * Serializable image description whose key() returns a string naming the image.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.description;

import java.io.Serializable;

public interface Image extends Serializable {
    String key();
}
