/*
 * Starts the splash screen and follows the screen it opens next: a logged-out user reaches the
 * login gate with both log in and sign up, while after a login a new splash start goes straight to
 * the connect screen.
 */
package com.pridebex.jalsalin.connect;

import android.app.Activity;

import com.pridebex.jalsalin.connect.login.LoginGateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppProcessRunner.class)
public class SplashScreenTest extends ScreenTestBase {

    @Test
    public void bootstrapLeadsALoggedOutUserToTheLoginGate() {
        final SplashActivity splash = Screens.start(SplashActivity.class);
        final Activity next = Screens.followNext(splash);

        // The splash finishes itself once it hands over, so it does not stay beneath the next
        // screen.
        assertTrue(splash.isFinishing());
        assertEquals(LoginGateActivity.class, next.getClass());
        assertShows(next, "Log in");
        assertShows(next, "Sign up");
    }

    @Test
    public void theNextStartLeadsALoggedInUserToConnect() {
        Screens.logIn("member@radio.example", "secret1");

        final Activity next = Screens.followNext(Screens.start(SplashActivity.class));
        assertEquals(ConnectActivity.class, next.getClass());
    }
}
