/*
 * Assigns a default pname only when none is set, then completes at once; an existing pname is
 * kept, so repeated runs change nothing.
 */
package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.utils.Operation;

public class PnameSetup implements Operation {

    @Override
    public void perform(final Observer observer) {
        // assign default pname if none is set
        if (ApplicationManager.instance().getAppllicationPname() == null) {
            ApplicationManager.instance().setAppllicationPname("android-appstore");
        }

        observer.onComplete();
    }
}
