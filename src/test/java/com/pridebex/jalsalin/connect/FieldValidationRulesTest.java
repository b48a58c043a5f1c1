/*
 * Each test opens the login or register screen from the login gate, sets text on the screen's own
 * ValidatingEditText fields and reads back isValid.
 */
package com.pridebex.jalsalin.connect;

import android.app.Activity;

import com.pridebex.jalsalin.connect.views.ValidatingEditText;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The field checks the login and register screens rest on, through the screens' own fields. */
@RunWith(AppProcessRunner.class)
public class FieldValidationRulesTest extends ScreenTestBase {

    /**
     * Sets the text and then asks for validity, so the answer reflects this text alone. The field
     * keeps the text afterwards.
     */
    private static boolean accepts(ValidatingEditText field, String text) {
        field.setText(text);
        return field.isValid();
    }

    @Test
    public void loginNeedsAnEmailAddressAndAPasswordOfFourToThirtyTwoCharacters() {
        final Activity login = Screens.followNext(tap(launch(), R.id.login_btn));
        final ValidatingEditText email = login.findViewById(R.id.email_text);
        final ValidatingEditText password = login.findViewById(R.id.password_text);

        // An empty field and an address with no dot after the @ are both refused.
        assertFalse(accepts(email, ""));
        assertFalse(accepts(email, "listener@radio"));
        assertTrue(accepts(email, "listener@radio.example"));

        // The limits are checked from both sides: 3 characters are refused and 4 accepted, then 32
        // are accepted and the same string with one more character (33) refused.
        assertFalse(accepts(password, "abc"));
        assertTrue(accepts(password, "abcd"));
        assertTrue(accepts(password, "a23456789012345678901234567890b2"));
        assertFalse(accepts(password, "a23456789012345678901234567890b23"));
    }

    @Test
    public void registerNeedsTheSameEmailTwiceIgnoringCase() {
        final Activity register = Screens.followNext(tap(launch(), R.id.signup_btn));
        final ValidatingEditText email = register.findViewById(R.id.email_text);
        final ValidatingEditText confirm = register.findViewById(R.id.email_confirm_text);

        // The confirm field is checked against the email text set here. Its lowercase copy passes,
        // so case is ignored.
        email.setText("Listener@Radio.example");
        assertFalse(accepts(confirm, "other@radio.example"));
        assertTrue(accepts(confirm, "listener@radio.example"));
    }
}
