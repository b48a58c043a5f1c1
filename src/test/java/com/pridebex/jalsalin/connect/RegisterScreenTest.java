/*
 * Runs the sign-up screen, reached from the launcher's path through its sign-up button. One test
 * checks that an empty email stays on page one with an error popup. The other checks that a taken
 * email is refused with its confirmation cleared, while a free one moves the ViewFlipper to page
 * two, where the filled form creates the account and logs in.
 */
package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.connect.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppProcessRunner.class)
public class RegisterScreenTest extends ScreenTestBase {

    @Test
    public void anEmptyEmailIsRefusedWithItsError() {
        final Activity register = Screens.followNext(tap(launch(), R.id.signup_btn));
        assertEquals(RegisterActivity.class, register.getClass());

        // No email is typed, so the first page checks fail locally.
        tap(register, R.id.next_btn);
        // An always-true condition idles the main looper once so the check and its popup run.
        Screens.waitUntil(() -> true);

        // Child 0 is the email page.
        assertEquals(0, ((ViewFlipper) register.findViewById(R.id.view_flipper)).getDisplayedChild());
        // The error is the latest popup window the application opened.
        final PopupWindow error = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Please enter a valid email address.",
                ((TextView) error.getContentView()).getText().toString());
    }

    /** Page one asks the server whether the email is taken; page two creates the account. */
    @Test
    public void aNewListenerRegistersWithAFreeEmail() {
        // This account makes the first email the server's "taken" case.
        LocalServer.createAccount("taken@radio.example", "secret1");
        final Activity register = Screens.followNext(tap(launch(), R.id.signup_btn));
        final ViewFlipper pages = register.findViewById(R.id.view_flipper);
        final EditText email = register.findViewById(R.id.email_text);
        final EditText confirm = register.findViewById(R.id.email_confirm_text);
        email.setText("taken@radio.example");
        confirm.setText("taken@radio.example");
        tap(register, R.id.next_btn);
        // A taken email stays on page one, its confirmation cleared.
        assertTrue(Screens.waitUntil(() -> confirm.getText().length() == 0));
        assertEquals(0, pages.getDisplayedChild());

        email.setText("new@radio.example");
        confirm.setText("new@radio.example");
        tap(register, R.id.next_btn);
        // Page two, child 1, appears only after the server reports the new email as free.
        assertTrue(Screens.describe(register), Screens.waitUntil(() -> pages.getDisplayedChild() == 1));
        final View page = pages.getCurrentView();
        ((EditText) page.findViewById(R.id.password_text)).setText("secret12");
        ((EditText) page.findViewById(R.id.birth_year_text)).setText("1990");
        ((EditText) page.findViewById(R.id.zip_code_text)).setText("10001");
        ((RadioButton) page.findViewById(R.id.gender_female_radio)).setChecked(true);
        ((CheckBox) page.findViewById(R.id.agree_check_box)).setChecked(true);
        // The next button is looked up on the current page view, not the activity.
        assertTrue(page.findViewById(R.id.next_btn).performClick());

        // Registering finishes the screen and leaves the new email logged in.
        assertTrue(Screens.describe(register), Screens.waitUntil(register::isFinishing));
        assertTrue(ApplicationManager.instance().user().isLoggedIn());
        assertEquals("new@radio.example", ApplicationManager.instance().user().getEmail());
    }
}
