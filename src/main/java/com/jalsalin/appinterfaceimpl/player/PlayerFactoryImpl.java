/*
 * Hands out progress providers that tick at a caller-chosen interval in seconds.
 */
package com.jalsalin.appinterfaceimpl.player;

import com.pridebex.jalsalin.appinterface.player.PlayerFactory;
import com.pridebex.jalsalin.appinterface.player.progress.PlayerProgressProvider;
import com.jalsalin.appinterfaceimpl.player.progress.PlayerProgressProviderImpl;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PlayerFactoryImpl implements PlayerFactory {

    @Inject
    public PlayerFactoryImpl() {

    }

    /**
     * Returns a new provider on every call, so callers do not share one instance.
     */
    @Override
    public PlayerProgressProvider getPlayerProgressProvider(final int updateIntervalInSeconds) {
        return new PlayerProgressProviderImpl(updateIntervalInSeconds);
    }
}
