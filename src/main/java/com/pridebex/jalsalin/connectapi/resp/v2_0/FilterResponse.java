package com.pridebex.jalsalin.connectapi.resp.v2_0;

/**
 * Basic set of operations that can be modified or implemented depending on the ResponseTypes individual
 * requirements
 *
 */
public interface FilterResponse {

    /**
     * Any pre-transformational work should be done here
     */
    void preTransform();

    /**
     * Performs any transformation to the response body.
     */
    void transform();

    /**
     * Any post-transformational work should be done here
     */
    void postTransform();

    /**
     * Convenience method that invokes the preTransform(), transform(), and postTransform()
     * in order
     *
     */
    void filter();
}
