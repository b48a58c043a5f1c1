/*
 * A Cancellable whose cancel() has no effect, so it can be called any number of times.
 */
package com.jalsalin.appinterfaceimpl.providers;

import com.jalsalin.util.Cancellable;

public class NoOpCancellable implements Cancellable {

    @Override
    public void cancel() {
        // Do nothing
    }

}
