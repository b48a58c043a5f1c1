/*
 * Bootstrap step with no work of its own; it reports completion to its observer straight away.
 */
package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.utils.Operation;

public class PrepareMediaPlayerStep implements Operation {
    @Override
    public void perform(final Observer observer) {
        // currently, do nothing
        observer.onComplete();
    }
}
