/*
 * Adapts Reconnection.isAvailable to a raw Func1 over Boolean values, using one shared stateless
 * instance.
 */
package com.pridebex.jalsalin.utils.connectivity;

import rx.functions.Func1;

final class ReconnectBooleanFunc1 implements Func1 {
    private static final ReconnectBooleanFunc1 instance = new ReconnectBooleanFunc1();

    private ReconnectBooleanFunc1() {
    }

    public static Func1 reconnectBooleanFunc1() {
        return instance;
    }

    @Override
    public Object call(Object aBoolean) {
        // A non-Boolean argument throws ClassCastException at this cast.
        return Reconnection.isAvailable((Boolean) aBoolean);
    }
}
