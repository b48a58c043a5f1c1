/*
 * Checks the Bluetooth link without the ACL broadcast or the protocol service. The test starts the
 * transport directly, reaches its listening server socket by reflection and has a shadow device
 * connect to it. The connected socket's output sink and input feeder become the head unit's input
 * and output. The head unit then reads the link message and authenticates with command set 2.0.
 */
package com.pridebex.jalsalin.connectapi.ihrcptransport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.connect.Screens;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A head unit paired over Bluetooth (Robolectric's Bluetooth shadows): it connects to the RFCOMM
 * service the app listens on, gets the session's link message and authenticates.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSessionTest {

    /**
     * Assigned inside the test body, and read by stopTransport afterwards.
     */
    private BluetoothTransport mTransport;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /**
     * Stops the transport, runs the work that posts on the main looper, then drops the singleton
     * so another test's instance() starts from scratch.
     */
    @After
    public void stopTransport() {
        mTransport.stopConnection();
        HeadUnitLink.idleMainLooper();
        BluetoothTransport.destroyInstance();
    }

    /**
     * Searches the runtime class and then each superclass for the named field, making it readable;
     * it throws NoSuchFieldException if no class in the chain declares it.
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

    @Test
    public void pairedHeadUnitGetsTheLinkAndAuthenticates() throws Exception {
        Screens.openApp();
        mTransport = BluetoothTransport.instance(RuntimeEnvironment.getApplication());
        mTransport.startConnection();
        // Runs the work the transport posted while starting, so the accept thread has its server
        // socket before it is read.
        HeadUnitLink.idleMainLooper();
        BluetoothServerSocket service = (BluetoothServerSocket) field(field(mTransport, "mAcceptThread"), "mServerSocket");
        assertNotNull(service);

        // The shadow server socket returns a socket already connected to the device, as if the
        // head unit had dialed in.
        BluetoothSocket socket = shadowOf(service).deviceConnected(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        ShadowBluetoothSocket link = shadowOf(socket);
        HeadUnitLink headUnit = new HeadUnitLink(socket, link.getOutputStreamSink(), link.getInputStreamFeeder());

        // The app sends linkSuccess first; receive acknowledges that frame before returning its
        // JSON body.
        assertEquals("linkSuccess", headUnit.receive(90000).getString("status"));
        headUnit.request("2.0", 1, new JSONObject().put("cmd", "auth").put("args", new JSONObject()
                .put("clientId", "bt-head-unit").put("ihrcp", "2.0").put("profile", "DA")).toString());
        // Frames without a status key, such as events, are skipped until the auth response
        // arrives.
        JSONObject auth = headUnit.receiveWith("status", 90000);
        assertEquals(StatusManager.CODE_AUTHENTICATION_SUCCESS, auth.getJSONObject("status").getInt("code"));
    }
}
