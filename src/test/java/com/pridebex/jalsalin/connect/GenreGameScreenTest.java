package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.view.View;

import com.pridebex.jalsalin.model.GenreGameModel;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppProcessRunner.class)
public class GenreGameScreenTest extends ScreenTestBase {

    private static Activity openGenreGame() {
        // Maybe later, with no genres chosen yet, leads to the genre game.
        final Activity game = Screens.followNext(tap(launch(), R.id.maybe_later_btn));
        assertEquals(GenreGameActivity.class, game.getClass());
        return game;
    }

    @Test
    public void choosingAGenreAndContinuingLeadsToConnect() {
        final Activity game = openGenreGame();
        final String genre = "Country";
        assertTrue(Screens.describe(game), Screens.waitUntil(
                () -> Screens.findText(game.getWindow().getDecorView(), genre) != null));

        Screens.tapText(game, genre);
        final View card = (View) Screens.findText(game.getWindow().getDecorView(), genre).getParent().getParent();
        assertEquals(View.VISIBLE, card.findViewById(R.id.item_check).getVisibility());

        final Activity next = Screens.followNext(tap(game, R.id.continue_button));
        assertEquals(ConnectActivity.class, next.getClass());
        assertShows(next, "Connect to your car");
    }

    @Test
    public void continuingWithNoGenreShowsTheValidation() {
        final Activity game = openGenreGame();
        tap(game, R.id.continue_button);
        assertTrue(Screens.waitUntil(() -> Screens.shownDialog() != null));
        assertTrue(Screens.visibleTexts(Screens.shownDialog().getWindow().getDecorView())
                .contains("Pick at least one genre to continue."));
    }
}
