/*
 * Builds a connection facade, then reports a mySPIN head unit linking and unlinking through the
 * SDK's shared instance. After each step the main looper is drained, so the work the report queues
 * has run before the facade is checked. The link must make the facade connected with state
 * CONNECTED and a mySPIN connection active; the unlink must make it disconnected again.
 */
package com.pridebex.jalsalin.connect.connections;

import android.os.Looper;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A mySPIN head unit linking and unlinking is reported to the app's connection engine, whose
 * active connection is then the mySPIN one.
 */
@RunWith(RobolectricTestRunner.class)
public class BoschConnectionTest {

    /**
     * Starts the local server once for the class, before any facade is built.
     */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void mySpinLinkIsTheEnginesConnection() {
        ConnectionFacade engine = new ConnectionFacade();
        // Drains the looper so the facade's setup has run before it is checked as not connected.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(engine.isConnected());

        MySpinServerSDK.sharedInstance().onHeadUnitConnectionChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.isConnected());
        assertEquals(Connection.State.CONNECTED, engine.getConnectionState());
        // The active connection must be the mySPIN kind, not merely some connection.
        assertTrue(ConnectionManager.instance().getActiveConnection().get() instanceof BoschConnection);

        MySpinServerSDK.sharedInstance().onHeadUnitConnectionChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(engine.isConnected());
    }
}
