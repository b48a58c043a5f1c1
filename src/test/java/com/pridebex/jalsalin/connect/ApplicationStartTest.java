/*
 * Checks that the app started by the runner is the app's singleton, that its component graph and
 * navigation provider are set, and that the silent bootstrap gets a profile id.
 */
package com.pridebex.jalsalin.connect;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(AppProcessRunner.class)
public class ApplicationStartTest {

    @Test
    public void onCreateBuildsTheGraphStartsThePartsAndBootstrapsSilently() {
        // assertSame compares identity, so the app Robolectric created from the manifest must be
        // the same object that instance() returns.
        assertSame(RuntimeEnvironment.getApplication(), ConnectApplication.instance());
        assertNotNull(ConnectApplication.instance().applicationComponent());
        assertNotNull(ConnectApplication.instance().getNavigationProvider());
        // The silent bootstrap gets the listener's anonymous profile from the local server.
        assertTrue(Screens.waitUntil(() -> ApplicationManager.instance().user().profileId() != null));
    }
}
