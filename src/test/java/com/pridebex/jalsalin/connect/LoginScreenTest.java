/*
 * Runs the login screens against the local server: openLogin follows the launcher's path to
 * LoginActivity, logIn fills and submits the form, and each test then checks the result through
 * ApplicationManager's user. Tests that need an account first create it on the server with
 * LocalServer.createAccount. The last test adds a companion package to the package manager and
 * checks the broadcast the app sends back to it.
 */
package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.EditText;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.intents.IHRIntent;
import com.pridebex.jalsalin.connect.login.LoginActivity;
import com.pridebex.jalsalin.connect.login.LoginGateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppProcessRunner.class)
public class LoginScreenTest extends ScreenTestBase {

    /**
     * Fails at once if the launcher leads anywhere but the login gate, or if the gate's login
     * button opens anything but LoginActivity.
     */
    private static Activity openLogin() {
        final Activity gate = launch();
        assertEquals(LoginGateActivity.class, gate.getClass());
        final Activity login = Screens.followNext(tap(gate, R.id.login_btn));
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    /**
     * Only fills in and taps; the server answers on background threads, so callers wait for the
     * outcome with Screens.waitUntil.
     */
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

        // The error shows in a dialog, so the dialog's own views are read, not the activity's; no
        // dialog, or one not yet showing, just keeps the wait going.
        assertTrue(Screens.waitUntil(() -> Screens.shownDialog() != null
                && Screens.visibleTexts(Screens.shownDialog().getWindow().getDecorView())
                        .contains("The email or password you entered is incorrect.")));
        // A refused login leaves the login screen open and the user logged out.
        assertFalse(login.isFinishing());
        assertFalse(ApplicationManager.instance().user().isLoggedIn());
    }

    @Test
    public void theRightPasswordLogsIn() {
        LocalServer.createAccount("member@radio.example", "secret1");
        final Activity login = openLogin();

        logIn(login, "member@radio.example", "secret1");

        // If the wait times out, describe puts the screen's visible texts into the failure
        // message.
        assertTrue(Screens.describe(login), Screens.waitUntil(() -> ApplicationManager.instance().user().isLoggedIn()));
        assertEquals("member@radio.example", ApplicationManager.instance().user().getEmail());
    }

    /** Another app of the same maker asks for the signed-in profile and is told its login. */
    @Test
    public void aSignedInProfileAnswersTheProfileRequestWithItsLogin() {
        // Screens.logIn creates this account on the server itself, so no createAccount comes
        // first.
        Screens.logIn("member@radio.example", "secret1");
        // Waits past isLoggedIn until the user name has also arrived.
        assertTrue(Screens.waitUntil(() -> ApplicationManager.instance().user().getIhrUserName() != null));

        final Application app = RuntimeEnvironment.getApplication();
        final ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // The app and the companion get the same signature, and the companion gets a receiver
        // filtered on the response action.
        final Signature maker = new Signature("0a0b0c");
        packages.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{maker};
        final PackageInfo companion = new PackageInfo();
        companion.packageName = "com.example.companion";
        companion.signatures = new Signature[]{maker};
        packages.installPackage(companion);
        final ComponentName receiver = new ComponentName(companion.packageName, "com.example.companion.ProfileReceiver");
        packages.addReceiverIfNotPresent(receiver);
        packages.addIntentFilterForReceiver(receiver, new IntentFilter(IHRIntent.ACTION_PROFILE_RESPONSE));

        app.sendBroadcast(new Intent(IHRIntent.ACTION_PROFILE_REQUEST));
        // An always-true condition just idles the main looper once, so the request broadcast is
        // handled.
        Screens.waitUntil(() -> true);
        Intent answer = null;
        // Keeps the last response among every broadcast the app sent; none leaves answer null.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            answer = IHRIntent.ACTION_PROFILE_RESPONSE.equals(sent.getAction()) ? sent : answer;
        }
        assertNotNull(answer);
        assertEquals(companion.packageName, answer.getPackage());
        assertEquals("member@radio.example", answer.getStringExtra(IHRIntent.EXTRA_EMAIL));
    }
}
