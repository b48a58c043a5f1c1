/*
 * Bootstrap step with no work of its own; it completes its observer immediately.
 */
package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.utils.Operation;

public class TosUpdateStep implements Operation {

    @Override
    public void perform(final Observer observer) {
        // currently, do nothing

        observer.onComplete();
    }
}
