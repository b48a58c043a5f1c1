/*
 * Runs auto-play twice. The first run starts with no station in the player and expects the first
 * station of the local city's list. The second run follows putting station 1004 in the player and
 * expects that station to be kept. setAutoPlayStation collects the PlayerError values that
 * auto-play reports and waits for the first one. The state provider in mState is read after each
 * run.
 */
package com.jalsalin.appinterfaceimpl.player;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.api.LiveStation;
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
import static com.jalsalin.appinterfaceimpl.AppInterfaceTesting.load;
import static org.junit.Assert.assertEquals;

/**
 * The auto-play rule a head unit runs when it connects: keep a live station the player already
 * has, else take a recent station, else the first live station of the local city.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoPlayTest {

    private final ConnectApplication mApp = ConnectApplication.instance();
    private final PlayerStateProvider mState = mApp.getPlayerStateProvider();

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private List<PlayerError> setAutoPlayStation() {
        final List<PlayerError> results = new ArrayList<>();
        // The wait ends on the first report. The callers' comparison with a single-element list
        // also fails if a second report arrives before the wait returns.
        mApp.getAutoPlayProvider().playOrSetStationWithoutPlayLastStationOnStartUpSettingCheck(results::add, true);
        await("the auto-play result", () -> !results.isEmpty());
        return results;
    }

    @Test
    public void theLocalCitysFirstStationIsChosenAndALiveStationInThePlayerIsKept() {
        final List<LiveStation> local = load(mApp.getDataProviderFactory()
                .getLiveStationsByCityProvider(mApp.getLocationProvider().getLocalCity().getId()));

        assertEquals(Collections.singletonList(PlayerError.NONE), setAutoPlayStation());
        // Ids are compared, not station objects. This step needs the player to hold no station
        // before the first run.
        assertEquals(local.get(0).getId(), mState.station().get().getId());

        final LiveStation elsewhere = load(mApp.getDataProviderFactory().getLiveStationsByIdProvider("1004")).get(0);
        mApp.getPlayProvider().set(elsewhere);
        // set is followed by polling until the player reports 1004, so the second auto-play sees
        // that station.
        await("the station in the player", () -> "1004".equals(mState.station().get().getId()));

        assertEquals(Collections.singletonList(PlayerError.NONE), setAutoPlayStation());
        // The station already in the player is kept, not replaced by the local city's first
        // station.
        assertEquals("1004", mState.station().get().getId());
    }
}
