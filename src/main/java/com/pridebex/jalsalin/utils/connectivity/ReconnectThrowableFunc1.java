/*
 * Adapts Reconnection.waitForReconnect to a Func1 over Throwable, binding the Reconnection given
 * to the factory; each factory call constructs a new instance.
 */
package com.pridebex.jalsalin.utils.connectivity;

import rx.functions.Func1;

final class ReconnectThrowableFunc1 implements Func1 {
    private final Reconnection reconnection;

    private ReconnectThrowableFunc1(Reconnection reconnection) {
        this.reconnection = reconnection;
    }

    public static Func1 reconnectThrowableFunc1(Reconnection reconnection) {
        return new ReconnectThrowableFunc1(reconnection);
    }

    @Override
    public Object call(Object throwable) {
        // A non-Throwable argument throws ClassCastException at this cast.
        return Reconnection.waitForReconnect(reconnection, (Throwable) throwable);
    }
}
