/*
 * A single shared resource reached through INSTANCE; the private constructor blocks other
 * instances, and equals() holds only for INSTANCE.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.resources;

/**
 * Singleton resource with an empty key
 *
 */
public class VoidResource extends BaseResource {

    public static final BaseResource INSTANCE = new VoidResource();


    private VoidResource() {
    }

    @Override
    public boolean equals(Object o) {
        return o == INSTANCE;
    }

    @Override
    public String key() {
        return "";
    }
}
