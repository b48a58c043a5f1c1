package com.pridebex.jalsalin.utils.newimages.scaler.resources;

/**
 * A base class for all kinds of resources
 *
 */
public abstract class BaseResource {
    /**
     * Identifies the resource; CatalogResource bases its equals and hashCode on this string.
     */
    public abstract String key();
}
