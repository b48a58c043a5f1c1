/*
 * Runs the head unit's activation-code login and waits until either a code or an error arrives,
 * then cancels the login. The test passes only with no error and exactly one non-empty code.
 */
package com.jalsalin.appinterfaceimpl.account;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.jalsalin.util.Cancellable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.jalsalin.appinterfaceimpl.AppInterfaceTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A head unit's activation-code login asks the backend for a code and reports it, to be shown to
 * the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationCodeLoginTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void theCodeFromTheBackendIsReported() {
        final List<String> codes = new ArrayList<>();
        final List<ConnectionError> errors = new ArrayList<>();
        final Cancellable login = ConnectApplication.instance().getActivationCodeLoginProvider()
                .login(codes::add, errors::add, response -> { }, errors::add, () -> { });
        await("the activation code", () -> !codes.isEmpty() || !errors.isEmpty());
        // Cancelling before the assertions means the login is cancelled even when an assertion
        // fails.
        login.cancel();

        assertEquals(Collections.emptyList(), errors);
        // A second code that arrives before the cancel makes this assertion fail.
        assertEquals(1, codes.size());
        assertFalse(codes.get(0).isEmpty());
    }
}
