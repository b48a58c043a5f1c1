/*
 * Binds a Reconnection to Reconnection.waitForReconnectOnErrors, producing a Func1 that accepts an
 * Observable. Each factory call builds a new instance that holds its own reference.
 */
package com.pridebex.jalsalin.utils.connectivity;

import rx.Observable;
import rx.functions.Func1;

final class ReconnectObservableFunc1 implements Func1 {
    private final Reconnection reconnection;

    private ReconnectObservableFunc1(Reconnection reconnection) {
        this.reconnection = reconnection;
    }

    public static Func1 reconnectObservableFunc1(Reconnection reconnection) {
        return new ReconnectObservableFunc1(reconnection);
    }

    @Override
    public Object call(Object observable) {
        // The raw argument is cast to Observable, so any other type fails with ClassCastException.
        return Reconnection.waitForReconnectOnErrors(reconnection, (Observable) observable);
    }
}
