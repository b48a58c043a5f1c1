/*
 * Waits for the bootstrap that starts with the app to fill in a profile id. It then checks that a
 * session id and an anonymous UUID were kept, and that the user is not signed in.
 */
package com.pridebex.jalsalin.bootstrap;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.RadioBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The silent bootstrap that ConnectApplication runs at start creates an anonymous profile on the
 * backend and keeps its ids.
 */
@RunWith(RobolectricTestRunner.class)
public class SilentBootstrapTest {

    @BeforeClass
    public static void startBackend() {
        RadioBackend.start();
    }

    @Test
    public void createsAnAnonymousProfileAtStart() {
        final UserDataManager user = ApplicationManager.instance().user();
        // The bootstrap finishes asynchronously, so the test polls until the profile id is
        // non-null and non-empty before it asserts anything.
        RadioBackend.until(() -> user.profileId() != null && !user.profileId().isEmpty());

        assertFalse(user.sessionId().isEmpty());
        assertFalse("an anonymous profile is not a signed-in user", user.isLoggedIn());
        assertTrue(user.getAnonymousUUId() != null && !user.getAnonymousUUId().isEmpty());
    }
}
