package com.pridebex.jalsalin.appinterface.domain;

import dagger.internal.Factory;

/**
 * A {@link dagger.internal.Factory} for injecting the {@link
 * com.pridebex.jalsalin.appinterface.domain.StationSeedIdAdapter} class.
 */
public final class StationSeedIdAdapter_Factory implements Factory<StationSeedIdAdapter> {

    /**
     * The factory holds no state, so one shared instance serves all callers. get() still builds a
     * new adapter each time.
     */
    private static final StationSeedIdAdapter_Factory INSTANCE =
            new StationSeedIdAdapter_Factory();

    @Override
    public StationSeedIdAdapter get() {
        return new StationSeedIdAdapter();
    }

    /**
     * Returns a static instance of this factory to be used for creating instances of {@code
     * StationSeedIdAdapter}
     */
    public static Factory<StationSeedIdAdapter> create() {
        return INSTANCE;
    }
}
