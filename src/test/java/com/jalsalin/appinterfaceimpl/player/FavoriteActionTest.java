/*
 * Signs up a new user and puts station 1002 in the player. The test then drives the player's
 * favorite action, checking its state before the add, after the add and after the remove. run
 * wraps each action: it passes a completion runnable and an error list, waits for either one, and
 * asserts that no error was reported.
 */
package com.jalsalin.appinterfaceimpl.player;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.FavoriteState;
import com.pridebex.jalsalin.appinterface.user.FavoriteError;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.jalsalin.appinterfaceimpl.AppInterfaceTesting.await;
import static com.jalsalin.appinterfaceimpl.AppInterfaceTesting.load;
import static com.jalsalin.appinterfaceimpl.AppInterfaceTesting.signUp;
import static org.junit.Assert.assertEquals;

/**
 * The player's favorite action adds the station in the player to the signed-in user's favorites
 * and removes it again, and its state follows.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActionTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /**
     * The action must either run the Runnable or add an error. Otherwise await fails after its
     * 90-second limit.
     */
    private static void run(String what, java.util.function.BiConsumer<Runnable, List<FavoriteError>> action) {
        final boolean[] done = {false};
        final List<FavoriteError> errors = new ArrayList<>();
        action.accept(() -> done[0] = true, errors);
        await(what, () -> done[0] || !errors.isEmpty());
        // The step name is the assertion message, so a failure says whether adding or removing
        // went wrong.
        assertEquals(what, Collections.emptyList(), errors);
    }

    @Test
    public void theStationInThePlayerIsAddedAndRemoved() {
        final ConnectApplication app = ConnectApplication.instance();
        // Favorites belong to the signed-in user, so sign-up must come before the favorite action
        // is used.
        signUp("fan@example.com");
        final LiveStation station = load(app.getDataProviderFactory().getLiveStationsByIdProvider("1002")).get(0);
        app.getPlayProvider().set(station);
        // The favorite state refers to the station in the player, so the test waits for the player
        // before reading it.
        await("the station in the player", () -> app.getPlayerStateProvider().station().isPresent());

        final FavoriteActionProvider favorites = app.getFavoriteActionProvider();
        // A new account must start with this station outside its favorites.
        assertEquals(FavoriteState.NOT_IN_FAVORITES, favorites.getFavoriteState());

        run("adding", (done, errors) -> favorites.addToFavorites(done, errors::add));
        // The state is read with no further wait. It must already reflect the add once the done
        // callback has run and await has idled the main looper once more.
        assertEquals(FavoriteState.IN_FAVORITES, favorites.getFavoriteState());

        run("removing", (done, errors) -> favorites.removeFromFavorites(done, errors::add));
        assertEquals(FavoriteState.NOT_IN_FAVORITES, favorites.getFavoriteState());
    }
}
