package com.soltavel.api.notify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The head unit SDK's certification stays in force: with the simulator SDK present and no
 * certificate, the platform event hub refuses to start, so no head unit event reaches the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotifyCertificationTest {

    @Test
    public void uncertifiedAppGetsNoPlatformEvents() {
        try {
            new Notify(RuntimeEnvironment.getApplication());
            fail("Notify started without certification");
        } catch (NullPointerException expected) {
            assertEquals("Authentication failed", expected.getMessage());
        }
    }
}
