/*
 * Base for sources that turn a Job into an image URL; the base URL is parsed once, and subclasses
 * extend it through getBuilder().
 */
package com.pridebex.jalsalin.utils.newimages.scaler;

import android.net.Uri;

public abstract class BaseSource {
    public BaseSource(String baseUrl) {
        mBase = Uri.parse(baseUrl);
    }

    public abstract Uri resolve(Job job);

    /**
     * buildUpon() returns a new builder each call, so paths appended by one resolve never change
     * mBase or leak into the next URL.
     */
    public Uri.Builder getBuilder() {
        return mBase.buildUpon();
    }

    private final Uri mBase;
}
