package com.pridebex.jalsalin.utils.newimages.scaler.url;

/**
 * Implementations return one image scaler URL operation as a string.
 */
public interface IScaleOperation {

    /**
     * Returns a string representing an operation as specified by image scaler.
     *
     * @return a string representation of an image scaler URL operation
     */
    String operation();

}
