package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pridebex.jalsalin.connect.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppProcessRunner.class)
public class RegisterScreenTest extends ScreenTestBase {

    @Test
    public void anEmptyEmailIsRefusedWithItsError() {
        final Activity register = Screens.followNext(tap(launch(), R.id.signup_btn));
        assertEquals(RegisterActivity.class, register.getClass());

        tap(register, R.id.next_btn);
        Screens.waitUntil(() -> true);

        assertEquals(0, ((ViewFlipper) register.findViewById(R.id.view_flipper)).getDisplayedChild());
        final PopupWindow error = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Please enter a valid email address.",
                ((TextView) error.getContentView()).getText().toString());
    }
}
