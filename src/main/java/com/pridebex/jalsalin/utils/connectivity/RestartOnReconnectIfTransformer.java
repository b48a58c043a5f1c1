/*
 * Builds a Single.Transformer that applies Reconnection.restartSourceOnReconnectIf to the source
 * Single, using a Reconnection and a condition Function captured at construction. Each factory
 * call creates a new transformer.
 */
package com.pridebex.jalsalin.utils.connectivity;

import com.annimon.stream.function.Function;

import rx.Single;

final class RestartOnReconnectIfTransformer implements Single.Transformer {
    private final Reconnection reconnection;
    private final Function function;

    private RestartOnReconnectIfTransformer(Reconnection reconnection, Function function) {
        this.reconnection = reconnection;
        this.function = function;
    }

    /**
     * The condition is stored in the field named function and is passed on as the second argument
     * to restartSourceOnReconnectIf.
     */
    public static Single.Transformer restartOnReconnectIfTransformer(Reconnection reconnection, Function condition) {
        return new RestartOnReconnectIfTransformer(reconnection, condition);
    }

    @Override
    public Object call(Object source) {
        return Reconnection.restartSourceOnReconnectIf(reconnection, function, (Single) source);
    }
}
