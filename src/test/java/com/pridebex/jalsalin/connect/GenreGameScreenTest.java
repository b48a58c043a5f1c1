/*
 * Opens the genre game and checks two outcomes. Picking a genre and continuing leads to the
 * connect screen, and the pick reaches the server's taste profile, which the test reads back over
 * HTTP. Continuing with no pick shows a validation dialog instead.
 */
package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.view.View;

import com.pridebex.jalsalin.ApplicationManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppProcessRunner.class)
public class GenreGameScreenTest extends ScreenTestBase {

    /** The genre ids the server keeps for the listener, as its taste profile answers them. */
    private static String tastesOnTheServer() {
        // Uses the profile id the app holds, so it reads the taste entry of the listener this app
        // run created.
        final String profileId = ApplicationManager.instance().user().profileId();
        // The \A delimiter makes next() return the whole response as one token. The result is the
        // genreIds array as JSON text, such as "[2]".
        try (Scanner in = new Scanner(new URL(LocalServer.start() + "/api/v2/taste/" + profileId).openStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next()).getJSONObject("value").getJSONArray("genreIds").toString();
        } catch (IOException | JSONException e) {
            // Turns a failed read or bad JSON into an AssertionError, so the test fails at the
            // point where the server was asked.
            throw new AssertionError(e);
        }
    }

    @Test
    public void choosingAGenreAndContinuingLeadsToConnect() {
        final Activity game = openGenreGame();
        final Activity next = pickGenreAndContinue(game, "Country");
        // The genre's text sits two levels below its card, and the card holds the check mark.
        final View card = (View) Screens.findText(game.getWindow().getDecorView(), "Country").getParent().getParent();
        assertEquals(View.VISIBLE, card.findViewById(R.id.item_check).getVisibility());

        // The pick reaches the server (Country is its genre 2), and the connect screen asks for the car.
        assertTrue(Screens.waitUntil(() -> "[2]".equals(tastesOnTheServer())));
        assertEquals(ConnectActivity.class, next.getClass());
        assertShows(next, "Connect to your car");
        assertShows(next, "Options");
        assertShows(next, "Help");
    }

    @Test
    public void continuingWithNoGenreShowsTheValidation() {
        final Activity game = openGenreGame();
        tap(game, R.id.continue_button);
        // The dialog appears only after the tap has been processed, so the test waits for it
        // rather than checking at once.
        assertTrue(Screens.waitUntil(() -> Screens.shownDialog() != null));
        assertTrue(Screens.visibleTexts(Screens.shownDialog().getWindow().getDecorView())
                .contains("Pick at least one genre to continue."));
    }
}
