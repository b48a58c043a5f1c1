/*
 * Puts a simulated head unit on the app's Bluetooth transport under Robolectric and checks how
 * ending a session reaches the connection engine, from either side. Before each test, the ACL
 * broadcast makes the app record service starts. The test builds BluetoothService from the last
 * start intent for that service and finds the transport's listening server socket by reflection.
 * It then connects a shadow device and wraps the socket in a HeadUnitLink, which reads the link
 * message and authenticates with command set 2.0. The session id and the engine's active
 * connection are kept for the tests' checks. After each test, the link is closed and the transport
 * singleton is stopped and destroyed, so the next test's instance() builds a fresh one.
 */
package com.pridebex.jalsalin.connectapi.ihrcptransport;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.pridebex.jalsalin.connect.AppProcessRunner;
import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.connect.Screens;
import com.pridebex.jalsalin.connect.connections.ConnectApiConnection;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A head unit on the Bluetooth transport, as the app's connection engine runs it: the ACL connect
 * broadcast starts the protocol service, the head unit authenticates and the engine's active
 * connection is the connect API one. The head unit's endSession releases that connection; the
 * phone's end of session tells the head unit and leaves the engine's session ended.
 */
@RunWith(AppProcessRunner.class)
public class BluetoothEndSessionTest {

    /**
     * Timeout in milliseconds for each receive and for the disconnect polling loop; it only bounds
     * how long a failing test waits.
     */
    private static final long WAIT = 90000;

    private BluetoothTransport mTransport;
    private HeadUnitLink mHeadUnit;
    /**
     * Session id from the auth response; the head unit's endSession must send it back, and the
     * onEndSession event must name it.
     */
    private String mSessionId;
    /**
     * The engine's connection as captured after authentication, kept so its state can still be
     * read after the engine lets it go.
     */
    private Connection mConnection;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /**
     * Reads a field by name, private or not, starting at the object's runtime class and walking up
     * its superclasses, because the field may be declared on a parent; once the walk passes Object
     * it throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Class<?> type = owner.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Runs pending main-looper work first, so state changes the transport has posted are applied
     * before the engine is asked.
     */
    private static boolean engineConnected() {
        HeadUnitLink.idleMainLooper();
        return ConnectionManager.instance().isConnected();
    }

    /**
     * The ACL connect broadcast starts the protocol service, which listens; the head unit connects
     * and authenticates, and the engine's active connection is then the connect API one.
     */
    @Before
    public void connectAndAuthenticate() throws Exception {
        Screens.openApp();
        Application app = RuntimeEnvironment.getApplication();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // The ACL connected broadcast with the device as its extra is what leads the app to start
        // the protocol service; idling the looper lets the receiver run.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        HeadUnitLink.idleMainLooper();
        // The last start of the protocol service is the broadcast's (the engine's own came first).
        Intent start = null;
        // Drains every start the shadow application recorded, so start holds the last
        // BluetoothService intent and not an earlier one.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (BluetoothService.class.getName().equals(next.getComponent().getClassName())) {
                start = next;
            }
        }
        assertNotNull("the protocol service was not started", start);
        // Robolectric does not run a started service by itself, so it is built from that intent,
        // created and given its start command (flags 0, start id 1).
        Robolectric.buildService(BluetoothService.class, start).create().startCommand(0, 1);
        HeadUnitLink.idleMainLooper();

        mTransport = BluetoothTransport.instance(app);
        // The listening server socket sits inside the transport's accept thread, so it takes two
        // reflective reads to reach it.
        BluetoothServerSocket service = (BluetoothServerSocket) field(field(mTransport, "mAcceptThread"), "mServerSocket");
        BluetoothSocket socket = shadowOf(service).deviceConnected(device);
        ShadowBluetoothSocket link = shadowOf(socket);
        // The head unit reads what the app writes (the shadow's output sink) and writes into what
        // the app reads (its input feeder).
        mHeadUnit = new HeadUnitLink(socket, link.getOutputStreamSink(), link.getInputStreamFeeder());
        // The link message comes first once the socket is up; receive also acknowledges its frame.
        assertEquals("linkSuccess", mHeadUnit.receive(WAIT).getString("status"));
        mHeadUnit.request("2.0", 1, new JSONObject().put("cmd", "auth").put("args", new JSONObject()
                .put("clientId", "bt-head-unit").put("ihrcp", "2.0").put("profile", "DA")).toString());
        JSONObject auth = mHeadUnit.receiveWith("status", WAIT);
        assertEquals(StatusManager.CODE_AUTHENTICATION_SUCCESS, auth.getJSONObject("status").getInt("code"));
        mSessionId = auth.getString("sessionId");
        // engineConnected idles the looper, so the engine has seen the authentication before this
        // check.
        assertTrue(engineConnected());
        mConnection = ConnectionManager.instance().getActiveConnection().get();
        assertTrue(mConnection instanceof ConnectApiConnection);
        assertEquals(Connection.SessionState.STARTED, mConnection.getSessionState());
    }

    @After
    public void stopTransport() throws Exception {
        // The link is closed before the transport stops, and the looper is idled so the stop's
        // posted work runs before the singleton is dropped.
        mHeadUnit.close();
        mTransport.stopConnection();
        HeadUnitLink.idleMainLooper();
        BluetoothTransport.destroyInstance();
    }

    @Test
    public void endSessionFromTheHeadUnitReleasesTheEnginesConnection() throws Exception {
        // Request id 2 follows auth's 1, and the session id and reason must both be ones the app
        // accepts.
        mHeadUnit.request("2.0", 2, new JSONObject().put("cmd", "endSession").put("args", new JSONObject()
                .put("sessionId", mSessionId).put("reason", "User Request")).toString());
        // The engine lets go asynchronously, so it is polled every 50 ms until it reports
        // disconnected or WAIT runs out; the assertion below reports the timeout.
        long end = System.currentTimeMillis() + WAIT;
        while (engineConnected() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }

        assertFalse(engineConnected());
        assertEquals(Connection.State.DISCONNECTED, mConnection.getConnectionState());
    }

    @Test
    public void endSessionFromThePhoneTellsTheHeadUnitAndEndsTheEnginesSession() throws Exception {
        new ConnectionFacade().endSession();

        // Ending the session pauses the player first, whose state event comes before.
        JSONObject event;
        do {
            event = mHeadUnit.receiveWith("eventId", WAIT);
        } while (!"onEndSession".equals(event.getString("eventId")));
        assertEquals(mSessionId, event.getJSONObject("eventData").getJSONObject("sessionEnd").getString("sessionId"));
        HeadUnitLink.idleMainLooper();
        // Unlike the head unit's endSession, the phone's end leaves the engine connected, and only
        // the session state moves to ENDED.
        assertTrue(engineConnected());
        assertEquals(Connection.SessionState.ENDED, mConnection.getSessionState());
    }
}
