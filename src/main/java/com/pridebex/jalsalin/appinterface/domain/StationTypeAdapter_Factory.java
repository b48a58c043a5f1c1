package com.pridebex.jalsalin.appinterface.domain;

import dagger.internal.Factory;

/**
 * A {@link dagger.internal.Factory} for injecting the {@link com.pridebex.jalsalin.appinterface.domain.StationTypeAdapter} class.
 */
public final class StationTypeAdapter_Factory implements Factory<StationTypeAdapter> {

    /**
     * The factory holds no state, so one instance is shared. get() returns a new adapter on every
     * call.
     */
    private static final StationTypeAdapter_Factory INSTANCE = new StationTypeAdapter_Factory();

    @Override
    public StationTypeAdapter get() {
        return new StationTypeAdapter();
    }

    /**
     * Returns a static instance of this factory to be used for creating instances of {@code StationTypeAdapter}
     */
    public static Factory<StationTypeAdapter> create() {
        return INSTANCE;
    }
}
