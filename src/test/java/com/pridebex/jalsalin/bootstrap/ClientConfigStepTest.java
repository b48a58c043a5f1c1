/*
 * Runs the launcher screen's start sequence against the local backend and waits for it to move on
 * to the next screen. It then reads the results back from the app's singletons: the config update
 * time, the stored country, and the localization manager's config, hostname and default city.
 */
package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.Screens;
import com.pridebex.jalsalin.connect.SplashActivity;
import com.pridebex.jalsalin.http.RadioBackend;
import com.jalsalin.android.modules.localization.LocalizationManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start sequence (the launcher screen's bootstrap) fetches the client config and the location
 * config from the backend and stores them on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientConfigStepTest {

    @BeforeClass
    public static void startBackend() {
        // Starts the backend once for the class, before any test runs.
        RadioBackend.start();
    }

    @Test
    public void fetchesAndStoresClientConfigAndLocalization() {
        RadioBackend.use();
        // followNext lets the started screen run on to the screen it opens, so the bootstrap steps
        // have finished before the assertions.
        Screens.followNext(Screens.start(SplashActivity.class));
        // The timestamp is above zero only if an update time was stored.
        assertTrue(ApplicationManager.instance().getClientConfigLastTimeUpdated() > 0);
        assertEquals("US", new ClientConfig().getClientConfig("country"));

        final LocalizationManager localization = ConnectApplication.instance().getLocalizationManager();
        assertEquals("US", localization.getCurrentConfig().get().getCountryCode());
        assertEquals("webapp.US", localization.getHostname());
        assertEquals("New York", localization.getDefaultLocalCity().get().getName());
    }
}
