/*
 * Wraps Reconnection.detectSourceConnectionFail as a Single.Transformer so a Single can be passed
 * through it with compose; the class holds no state, so one instance is shared by every caller.
 */
package com.pridebex.jalsalin.utils.connectivity;

import rx.Single;

final class DetectConnectionFailTransformer implements Single.Transformer {
    private static final DetectConnectionFailTransformer instance = new DetectConnectionFailTransformer();

    private DetectConnectionFailTransformer() {
    }

    public static Single.Transformer detectConnectionFailTransformer() {
        return instance;
    }

    @Override
    public Object call(Object source) {
        return Reconnection.detectSourceConnectionFail((Single) source);
    }
}
