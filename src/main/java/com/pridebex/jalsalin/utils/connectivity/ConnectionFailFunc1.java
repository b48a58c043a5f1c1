/*
 * Adapts Reconnection.toConnectionFail to a raw RxJava Func1 so it can be handed to operators,
 * with one shared stateless instance.
 */
package com.pridebex.jalsalin.utils.connectivity;

import rx.functions.Func1;

final class ConnectionFailFunc1 implements Func1 {
    private static final ConnectionFailFunc1 instance = new ConnectionFailFunc1();

    private ConnectionFailFunc1() {
    }

    public static Func1 connectionFailFunc1() {
        return instance;
    }

    @Override
    public Object call(Object throwable) {
        // The raw argument is cast to Throwable, so any other type fails with ClassCastException
        // before the call is delegated.
        return Reconnection.toConnectionFail((Throwable) throwable);
    }
}
