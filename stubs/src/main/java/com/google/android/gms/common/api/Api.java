package com.google.android.gms.common.api;

/**
 * Stand-in for a Play services API key (the services are not served): a named API that a
 * GoogleApiClient can be built with, taking options of type O.
 */
public final class Api<O> {

    private final String mName;

    public Api(final String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
