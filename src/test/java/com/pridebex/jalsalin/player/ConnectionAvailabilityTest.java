/*
 * Reads ConnectionState's availability stream with no looper running, then makes the shadow
 * ConnectivityManager lose its network and checks that a subscriber saw true and then false.
 * current takes only the first value and returns whatever values arrived during subscribe, so its
 * result is empty if no value comes synchronously.
 */
package com.pridebex.jalsalin.player;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;

import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The connectivity the player service hands its backend: the backend's track filter blocks on the
 * first value on the main thread, so that value comes at once, and a lost network is seen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionAvailabilityTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static List<Boolean> current(ConnectionState connection) {
        final List<Boolean> values = new ArrayList<>();
        // first() stops after one value, and the list is returned right after subscribe, so only a
        // value delivered during the call is caught.
        connection.connectionAvailability().first().subscribe(values::add);
        return values;
    }

    @Test
    public void theCurrentValueComesAtOnceOnTheMainThreadThenTheLoss() {
        final ConnectionState connection = ConnectionState.instance();
        // No looper runs here: the value comes at once, on subscribing.
        assertEquals(Collections.singletonList(true), current(connection));

        // Subscribed before the loss, so it sees the current value and then the change.
        final List<Boolean> seen = new ArrayList<>();
        connection.connectionAvailability().subscribe(seen::add);
        final Context app = RuntimeEnvironment.getApplication();
        final ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        final ShadowConnectivityManager shadow = shadowOf(manager);
        final Network lost = manager.getActiveNetwork();
        // With no active network info, the shadow reports no connection to anything that asks
        // after the broadcast.
        shadow.setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The loss is signalled both by the connectivity broadcast and by onLost to each
        // registered callback; copying the list keeps the loop steady if a callback registers or
        // unregisters during onLost.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadow.getNetworkCallbacks())) {
            callback.onLost(lost);
        }
        // Runs the broadcast receivers and any posted work on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly two values, so the two signals together give one false, not two.
        assertEquals(2, seen.size());
        assertTrue(seen.get(0));
        assertFalse(seen.get(1));
        assertEquals(Collections.singletonList(false), current(connection));
    }
}
