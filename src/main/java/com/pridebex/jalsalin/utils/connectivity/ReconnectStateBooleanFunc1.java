/*
 * Captures a Reconnection, a ReconnectingState, a com.annimon.stream Function and an arbitrary
 * object, then forwards them together with each incoming Boolean to
 * Reconnection.restartIfNoConnection. The factory creates a fresh instance on each call, and all
 * four fields are final, so the captured references stay fixed for the lifetime of that Func1.
 */
package com.pridebex.jalsalin.utils.connectivity;

import com.annimon.stream.function.Function;

import rx.functions.Func1;

final class ReconnectStateBooleanFunc1 implements Func1 {
    private final Reconnection reconnection;
    private final ReconnectingState state;
    private final Function function;
    private final Object object;

    private ReconnectStateBooleanFunc1(Reconnection reconnection, ReconnectingState state, Function function, Object object) {
        this.reconnection = reconnection;
        this.state = state;
        this.function = function;
        this.object = object;
    }

    public static Func1 reconnectStateBooleanFunc1(Reconnection reconnection, ReconnectingState state, Function function, Object object) {
        return new ReconnectStateBooleanFunc1(reconnection, state, function, object);
    }

    @Override
    public Object call(Object aBoolean) {
        // The captured values are passed in constructor order, with the cast Boolean last.
        return Reconnection.restartIfNoConnection(reconnection, state, function, object, (Boolean) aBoolean);
    }
}
