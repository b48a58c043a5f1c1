package com.jalsalin.appinterfaceimpl.player;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.appinterface.domain.StationType;
import com.pridebex.jalsalin.appinterface.player.PlayerError;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.jalsalin.appinterfaceimpl.AppInterfaceTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A head unit asks the play provider for a live station by id; the station is fetched, handed to
 * the player, and the state provider reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayAndStateTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void aLiveStationStartsAndTheStateProviderReportsIt() {
        final ConnectApplication app = ConnectApplication.instance();
        final PlayerStateProvider state = app.getPlayerStateProvider();
        final List<PlayerError> errors = new ArrayList<>();
        // The head unit connects to a started app: the start's queued work (such as binding the
        // player service) has run.
        await("the app's start", () -> true);

        app.getPlayProvider().play(StationType.LIVE, "1001", errors::add);
        await("the station in the player", () -> state.station().isPresent() || !errors.isEmpty());

        assertEquals(Collections.emptyList(), errors);
        assertTrue(state.isLiveStation());
        assertEquals("1001", state.station().get().getId());
        assertEquals("Rock 101", state.currentLiveStation().getName());
    }
}
