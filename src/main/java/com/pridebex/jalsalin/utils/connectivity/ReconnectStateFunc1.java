/*
 * Captures a Reconnection, a ReconnectingState and a com.annimon.stream Function, and on each call
 * hands them, plus the incoming value, to Reconnection.checkConnection. Each factory call returns
 * a new instance with final fields, so instances share no state of their own.
 */
package com.pridebex.jalsalin.utils.connectivity;

import com.annimon.stream.function.Function;

import rx.functions.Func1;

final class ReconnectStateFunc1 implements Func1 {
    private final Reconnection reconnection;
    private final ReconnectingState state;
    private final Function function;

    private ReconnectStateFunc1(Reconnection reconnection, ReconnectingState state, Function function) {
        this.reconnection = reconnection;
        this.state = state;
        this.function = function;
    }

    public static Func1 reconnectStateFunc1(Reconnection reconnection, ReconnectingState state, Function function) {
        return new ReconnectStateFunc1(reconnection, state, function);
    }

    @Override
    public Object call(Object r) {
        // The input is passed on without a cast, so this step accepts a value of any type.
        return Reconnection.checkConnection(reconnection, state, function, r);
    }
}
