/*
 * Builds a Single.Transformer around Reconnection.retrySourceIfNoConnection and binds the given
 * Reconnection, so the transformer can be applied with compose; each factory call allocates a new
 * instance.
 */
package com.pridebex.jalsalin.utils.connectivity;

import rx.Single;

final class RetryIfNoConnectionTransformer implements Single.Transformer {
    private final Reconnection reconnection;

    private RetryIfNoConnectionTransformer(Reconnection reconnection) {
        this.reconnection = reconnection;
    }

    public static Single.Transformer retryIfNoConnectionTransformer(Reconnection reconnection) {
        return new RetryIfNoConnectionTransformer(reconnection);
    }

    @Override
    public Object call(Object source) {
        return Reconnection.retrySourceIfNoConnection(reconnection, (Single) source);
    }
}
