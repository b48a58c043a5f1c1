package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.content.Intent;

import com.pridebex.jalsalin.bmw.connection.BMWService;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.sysalio.connected.car.app.ApplicationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that follow the car connection, opened as the app opens them. */
@RunWith(AppProcessRunner.class)
public class ConnectionScreensTest extends ScreenTestBase {

    /**
     * The screen a safe-access task opens only under a Cardock, Bosch or Pioneer integration config;
     * the served one names the media browser's integration, whose task goes on to its destination.
     */
    @Test
    public void disconnectScreenOffersToReconnect() {
        final Activity gate = launch();
        ThumbplayNavigationFacade.goToDisconnect(gate, 0);
        final Activity disconnect = Screens.followNext(gate);
        assertEquals(DisconnectActivity.class, disconnect.getClass());
        assertShows(disconnect, "Reconnect");
    }

    /**
     * A BMW connects while the connect screen is up: its session locks the phone's screen, and the
     * driver's disconnect there ends the session and leads to the disconnected screen.
     */
    @Test
    public void aCarSessionLocksTheScreenAndItsEndShowsTheDisconnectedScreen() {
        final Activity connect = openConnect();
        ApplicationManager.INSTANCE.connect("BMW");
        Screens.waitUntil(() -> true);
        Intent started;
        while ((started = shadowOf(connect.getApplication()).getNextStartedService()) != null
                && !BMWService.class.getName().equals(started.getComponent().getClassName())) {
            // another service of the app
        }
        assertNotNull("BMWService was not started", started);
        Robolectric.buildService(BMWService.class, started).create().startCommand(0, 1);
        final Activity lock = Screens.followNext(connect);
        assertEquals(LockScreenActivity.class, lock.getClass());
        assertShows(lock, "Connected to your car");

        Screens.tapText(lock, "Disconnect");
        assertTrue(Screens.waitUntil(lock::isFinishing));
        Screens.returnResult(lock, connect);
        final Activity disconnected = Screens.followNext(connect);
        assertEquals(DisconnectedActivity.class, disconnected.getClass());
        assertShows(disconnected, "Disconnected from your car");
        assertShows(disconnected, "Reconnect");
    }
}
