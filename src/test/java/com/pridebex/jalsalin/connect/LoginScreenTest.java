package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.connect.login.LoginActivity;
import com.pridebex.jalsalin.connect.login.LoginGateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppProcessRunner.class)
public class LoginScreenTest extends ScreenTestBase {

    private static Activity openLogin() {
        final Activity gate = launch();
        assertEquals(LoginGateActivity.class, gate.getClass());
        final Activity login = Screens.followNext(tap(gate, R.id.login_btn));
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    private static void logIn(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.email_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_text)).setText(password);
        tap(login, R.id.next_btn);
    }

    @Test
    public void theLoginGateOpensLogin() {
        final Activity login = openLogin();
        assertShows(login, "Forgot your password?");
    }

    @Test
    public void aWrongPasswordShowsItsError() {
        LocalServer.createAccount("listener@radio.example", "secret1");
        final Activity login = openLogin();

        logIn(login, "listener@radio.example", "wrong-password");

        assertTrue(Screens.waitUntil(() -> Screens.shownDialog() != null
                && Screens.visibleTexts(Screens.shownDialog().getWindow().getDecorView())
                        .contains("The email or password you entered is incorrect.")));
        assertFalse(login.isFinishing());
        assertFalse(ApplicationManager.instance().user().isLoggedIn());
    }

    @Test
    public void theRightPasswordLogsIn() {
        LocalServer.createAccount("member@radio.example", "secret1");
        final Activity login = openLogin();

        logIn(login, "member@radio.example", "secret1");

        assertTrue(Screens.describe(login), Screens.waitUntil(() -> ApplicationManager.instance().user().isLoggedIn()));
        assertEquals("member@radio.example", ApplicationManager.instance().user().getEmail());
    }
}
