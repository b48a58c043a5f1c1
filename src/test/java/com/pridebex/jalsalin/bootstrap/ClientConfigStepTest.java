package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.RadioBackend;
import com.pridebex.jalsalin.utils.Operation;
import com.jalsalin.android.modules.localization.LocalizationManager;
import com.jalsalin.android.modules.localization.data.LocationConfigData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The bootstrap's client config step and the location config are fetched from the backend and
 * stored on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientConfigStepTest {

    @BeforeClass
    public static void startBackend() {
        RadioBackend.start();
    }

    @Test
    public void fetchesAndStoresClientConfigAndLocalization() {
        RadioBackend.use();
        final AtomicBoolean done = new AtomicBoolean();
        new GetClientConfigStep().perform(new Operation.Observer() {
            @Override
            public void onComplete() {
                done.set(true);
            }

            @Override
            public void onError(final ConnectionError error) {
                throw new AssertionError(error.toString());
            }
        });
        RadioBackend.until(done::get);
        assertTrue(ApplicationManager.instance().getClientConfigLastTimeUpdated() > 0);
        assertEquals("US", new ClientConfig().getClientConfig("country"));

        final LocalizationManager localization = ConnectApplication.instance().getLocalizationManager();
        final LocationConfigData fetched = RadioBackend.await(localization.requestConfig());
        assertEquals("US", fetched.getCountryCode());
        assertEquals("webapp.US", localization.getHostname());
        assertEquals("New York", localization.getDefaultLocalCity().get().getName());
    }
}
