/*
 * Builds a Single.Transformer that feeds its source Single, together with the Reconnection
 * captured by the factory, into Reconnection.retrySourceOnConnectionFail; a new instance is made
 * on each factory call.
 */
package com.pridebex.jalsalin.utils.connectivity;

import rx.Single;

final class RetryOnConnectionFailTransformer implements Single.Transformer {
    private final Reconnection reconnection;

    private RetryOnConnectionFailTransformer(Reconnection reconnection) {
        this.reconnection = reconnection;
    }

    public static Single.Transformer retryOnConnectionFailTransformer(Reconnection reconnection) {
        return new RetryOnConnectionFailTransformer(reconnection);
    }

    @Override
    public Object call(Object source) {
        return Reconnection.retrySourceOnConnectionFail(reconnection, (Single) source);
    }
}
