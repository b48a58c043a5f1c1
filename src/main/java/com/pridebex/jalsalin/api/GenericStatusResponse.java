/*
 * Immutable wrapper for the one success flag that GenericStatusResponseReader reads from a status
 * response.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

public final class GenericStatusResponse {
    private static final long serialVersionUID = 4149085794915358537L;

    private final boolean mSuccess;

    public GenericStatusResponse(boolean success) {
        mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mSuccess", mSuccess)
                .toString();
    }
}
