package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.webkit.WebView;

import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that follow the car connection, opened as the app opens them. */
@RunWith(AppProcessRunner.class)
public class ConnectionScreensTest extends ScreenTestBase {

    @Test
    public void connectScreenAsksToConnectTheCar() {
        final Activity gate = launch();
        ThumbplayNavigationFacade.goToConnect(gate);
        final Activity connect = Screens.followNext(gate);
        assertEquals(ConnectActivity.class, connect.getClass());
        assertShows(connect, "Options");
        assertShows(connect, "Help");
    }

    @Test
    public void helpOpensTheConnectionFaqPage() {
        final Activity gate = launch();
        ThumbplayNavigationFacade.goToConnect(gate);
        final Activity connect = Screens.followNext(gate);
        Screens.tapText(connect, "Help");
        final Activity web = Screens.followNext(connect);
        assertEquals(WebActivity.class, web.getClass());
        final String faq = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(faq, LocalServer.read(faq.substring(LocalServer.start().length())).startsWith("Connecting to your car"));
    }

    @Test
    public void disconnectScreenOffersToReconnect() {
        final Activity gate = launch();
        ThumbplayNavigationFacade.goToDisconnect(gate, 0);
        final Activity disconnect = Screens.followNext(gate);
        assertEquals(DisconnectActivity.class, disconnect.getClass());
        assertShows(disconnect, "Reconnect");
    }

    @Test
    public void disconnectedScreenOffersToReconnect() {
        final Activity gate = launch();
        ThumbplayNavigationFacade.goToDisconnected(gate);
        final Activity disconnected = Screens.followNext(gate);
        assertEquals(DisconnectedActivity.class, disconnected.getClass());
        assertShows(disconnected, "Disconnected from your car");
        assertShows(disconnected, "Reconnect");
    }

    @Test
    public void lockScreenShowsTheCarConnection() {
        final Activity gate = launch();
        ThumbplayNavigationFacade.goToLockScreen(gate);
        final Activity lock = Screens.followNext(gate);
        assertEquals(LockScreenActivity.class, lock.getClass());
        assertShows(lock, "Connected to your car");
    }
}
