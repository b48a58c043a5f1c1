/*
 * Immutable, serializable result of a deactivation request, holding the success flag that
 * DeactivationResponseReader reads from the response body.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

public class DeactivationResponse implements Entity {
    private final boolean mSuccess;

    public DeactivationResponse(final boolean success) {
        mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).field("mSuccess", mSuccess).toString();
    }

}
