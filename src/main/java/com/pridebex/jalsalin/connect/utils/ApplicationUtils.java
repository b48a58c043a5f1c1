/*
 * Shuts the application down through ConnectApplication, adding a System.exit(0) hook when the
 * service configuration asks for a hard exit.
 */
package com.pridebex.jalsalin.connect.utils;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.config.ServiceConfiguration;

/**
 * {@link ApplicationUtils} Class contains utility methods related to Application.
 */
public class ApplicationUtils {

    private ApplicationUtils() {
        // Not instantiated
    }

    public static void exitApp() {
        // The hook is subscribed before exitApplication is called, so it is already registered
        // when the exit runs; without hard exit only exitApplication runs.
        if (ServiceConfiguration.instance().doHardExit()) {
            ConnectApplication.instance().onExitApplication().subscribe(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            });
        }
        ConnectApplication.instance().exitApplication();
    }
}
