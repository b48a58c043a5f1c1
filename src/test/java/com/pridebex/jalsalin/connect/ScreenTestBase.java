package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.view.View;

import jp.pioneer.mbg.pioneerkit.ExtDeviceSpecInfo;
import jp.pioneer.mbg.pioneerkit.PioneerKit;

import static org.junit.Assert.assertEquals;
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

    /** A new listener's way to the genre game: maybe later, on the login gate. */
    protected static Activity openGenreGame() {
        final Activity game = Screens.followNext(tap(launch(), R.id.maybe_later_btn));
        assertEquals(GenreGameActivity.class, game.getClass());
        return game;
    }

    /** Picks a genre once the game shows the server's genres. */
    protected static void pickGenre(Activity game, String genre) {
        assertTrue(Screens.describe(game), Screens.waitUntil(
                () -> Screens.findText(game.getWindow().getDecorView(), genre) != null));
        Screens.tapText(game, genre);
    }

    /** Picks a genre and continues to the next screen. */
    protected static Activity pickGenreAndContinue(Activity game, String genre) {
        pickGenre(game, genre);
        return Screens.followNext(tap(game, R.id.continue_button));
    }

    /** The connect screen, as a new listener first reaches it: through the genre game. */
    protected static Activity openConnect() {
        return pickGenreAndContinue(openGenreGame(), "Country");
    }

    /**
     * A head unit starts the app's mode (Pioneer's SDK) while the connect screen is up, and the
     * driver accepts the use disclaimer: the connect screen opens the player.
     */
    protected static Activity connectCarAndOpenPlayer(Activity connect) {
        PioneerKit.startAdvancedAppMode(new ExtDeviceSpecInfo());
        assertTrue(Screens.describe(connect), Screens.waitUntil(() -> Screens.shownDialog() != null));
        Screens.tapText(Screens.shownDialog().getWindow().getDecorView(), connect.getString(R.string.disclaimer_ok));
        final Activity player = Screens.followNext(connect);
        assertEquals(PlayerActivity.class, player.getClass());
        return player;
    }

    protected static Activity tap(Activity screen, int viewId) {
        final View view = screen.findViewById(viewId);
        assertTrue(view.performClick());
        return screen;
    }

    protected static void assertShows(Activity screen, String text) {
        assertTrue(Screens.describe(screen), Screens.visibleTexts(screen).contains(text));
    }

    protected static void waitToShow(Activity screen, String text) {
        assertTrue(Screens.describe(screen), Screens.waitUntil(() -> Screens.visibleTexts(screen).contains(text)));
    }
}
