/*
 * Base of the per-connection state machine: work() runs one step and returns the next state, or
 * null to end, and every state keeps its non-null feeder.
 */
package com.pridebex.jalsalin.player.legacy.player.proxy;

abstract class State {

    public State(PlayerFeeder proxy) {
        if (proxy == null)
            throw new IllegalArgumentException("Proxy object can not be null!");
        mProxy = proxy;
    }

    public abstract State work();

    protected final PlayerFeeder getProxy() {
        return mProxy;
    }
    
    protected final DataHandle dataHandle() {
        return mProxy.data();
    }

    private final PlayerFeeder            mProxy;
}
