/*
 * Builds a connection facade, then has the Pioneer kit enter and leave advanced app mode. After
 * each step the main looper is drained, so the work the mode change queues has run before the
 * facade is checked. Entering must make the facade connected with state CONNECTED and a Pioneer
 * connection active; leaving must make it disconnected again.
 */
package com.pridebex.jalsalin.connect.connections;

import android.os.Looper;

import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.pioneer.mbg.pioneerkit.ExtDeviceSpecInfo;
import jp.pioneer.mbg.pioneerkit.PioneerKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A Pioneer head unit entering and leaving advanced app mode is reported to the app's connection
 * engine, whose active connection is then the Pioneer one.
 */
@RunWith(RobolectricTestRunner.class)
public class PioneerConnectionTest {

    /**
     * Starts the local server once for the class, before any facade is built.
     */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void advancedAppModeIsTheEnginesConnection() {
        ConnectionFacade engine = new ConnectionFacade();
        // Drains the looper so the facade's setup has run before it is checked as not connected.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(engine.isConnected());

        PioneerKit.startAdvancedAppMode(new ExtDeviceSpecInfo());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.isConnected());
        assertEquals(Connection.State.CONNECTED, engine.getConnectionState());
        // The active connection must be the Pioneer kind, not merely some connection.
        assertTrue(ConnectionManager.instance().getActiveConnection().get() instanceof PioneerConnection);

        PioneerKit.stopAdvancedAppMode();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(engine.isConnected());
    }
}
