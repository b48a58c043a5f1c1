/*
 * Registers remote media event handling at most once per process, guarded by a static flag shared
 * by all instances and never reset here, then completes whether or not it registered this time.
 */
package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.connect.remotecontrol.RemoteMediaEventRegisterWrapper;
import com.pridebex.jalsalin.utils.Operation;

public class RemoteSetupStep implements Operation {

    private static boolean sRegistered;

    @Override
    public void perform(final Observer observer) {
        if (!sRegistered) {
            new RemoteMediaEventRegisterWrapper().register();

            sRegistered = true;
        }

        observer.onComplete();
    }
}
