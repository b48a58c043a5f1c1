package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.view.View;

import static org.junit.Assert.assertTrue;

/**
 * Screen tests start as the program does (AppProcessRunner: the local server, then the application
 * from the manifest), then open the launcher screen and follow it to the screen the user reaches.
 */
public abstract class ScreenTestBase {

    /** Opens the launcher screen and returns the screen it leads to. */
    protected static Activity launch() {
        return Screens.followNext(Screens.start(SplashActivity.class));
    }

    protected static Activity tap(Activity screen, int viewId) {
        final View view = screen.findViewById(viewId);
        assertTrue(view.performClick());
        return screen;
    }

    protected static void assertShows(Activity screen, String text) {
        assertTrue(Screens.describe(screen), Screens.visibleTexts(screen).contains(text));
    }
}
