package com.pridebex.jalsalin.utils;

import android.app.Activity;
import android.util.Patterns;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;

/**
 * Checks of user input and of the state a caller relies on.
 */
public final class ValidUtils {

    private ValidUtils() {
    }

    /**
     * True for text shaped like an e-mail address; null or empty is not.
     */
    public static boolean emailOk(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the address is the logged-in user's, case and surrounding blanks aside.
     */
    public static boolean emailSameAsCurrent(String email) {
        final String current = ApplicationManager.instance().user().getEmail();
        return email != null && current != null && email.trim().equalsIgnoreCase(current.trim());
    }

    /**
     * True for an activity that is present and neither finishing nor destroyed.
     */
    public static boolean activityIsUsable(Optional<Activity> activity) {
        return activity.isPresent() && !activity.get().isFinishing() && !activity.get().isDestroyed();
    }
}
