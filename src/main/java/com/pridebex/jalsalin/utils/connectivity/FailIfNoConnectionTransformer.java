/*
 * Turns Reconnection.failSourceIfNoConnection into a Single.Transformer so a Single can be routed
 * through it with compose; the same stateless instance is returned on every request.
 */
package com.pridebex.jalsalin.utils.connectivity;

import rx.Single;

final class FailIfNoConnectionTransformer implements Single.Transformer {
    private static final FailIfNoConnectionTransformer instance = new FailIfNoConnectionTransformer();

    private FailIfNoConnectionTransformer() {
    }

    public static Single.Transformer failIfNoConnectionTransformer() {
        return instance;
    }

    @Override
    public Object call(Object source) {
        return Reconnection.failSourceIfNoConnection((Single) source);
    }
}
