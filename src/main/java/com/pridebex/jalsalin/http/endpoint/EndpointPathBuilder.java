/*
 * Fills tokens in a path template one chained replace call at a time on the same instance, and
 * build() returns the current text.
 */
package com.pridebex.jalsalin.http.endpoint;

public class EndpointPathBuilder {
    private String mPath;

    public EndpointPathBuilder(String path) {
        mPath = path;
    }

    /**
     * String.replace matches literally, not as a regex, and changes every occurrence; a null
     * argument throws NullPointerException.
     */
    public EndpointPathBuilder replace(String target, String replacement) {
        mPath = mPath.replace(target, replacement);
        return this;
    }

    public String build() {
        return mPath;
    }
}
