/*
 * Tests how the app's socket transport answers requests it cannot parse, using command set 1.0 on
 * loopback with no auth and no app screen opened. Setup only links a head unit and waits for
 * linkSuccess. Each test then sends a bad request and reads the first entry of the errors array in
 * the reply.
 */
package com.pridebex.jalsalin.connectapi.ihrcptransport;

import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.connectapi.applayer.IAPISyntax;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.pridebex.jalsalin.connect.AppProcessRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/**
 * A head unit on the socket transport (loopback): the app opens the session when it connects, in
 * command set 1.0, and answers a request it cannot read with the error the code defines.
 */
@RunWith(AppProcessRunner.class)
public class SocketSessionTest {

    private SocketTransport mTransport;
    private HeadUnitLink mHeadUnit;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Before
    public void connectHeadUnit() throws Exception {
        // Unlike the other socket tests, the app is not opened first; linking alone produces
        // linkSuccess.
        mTransport = SocketTransport.instance(RuntimeEnvironment.getApplication());
        mTransport.startConnection();
        mHeadUnit = HeadUnitLink.connect(SocketTransport.LOCAL_HOST_IP, SocketTransport.SERVERPORT);
        assertEquals("linkSuccess", mHeadUnit.receive(90000).getString("status"));
    }

    @After
    public void disconnectHeadUnit() throws Exception {
        mHeadUnit.close();
        // Stopping, idling the main looper, then destroying the singleton leaves a fresh transport
        // for the next test.
        mTransport.stopConnection();
        HeadUnitLink.idleMainLooper();
        SocketTransport.destroyInstance();
    }

    @Test
    public void malformedRequestGetsTheBadCommandError() throws Exception {
        // Sent with id 2 and a 1.0 header, but the body is truncated JSON.
        mHeadUnit.request("1.0", 2, "{\"command\": ");

        // The error reply is found by its "errors" key, and its first entry is checked.
        JSONObject error = mHeadUnit.receiveWith("errors", 90000).getJSONArray("errors").getJSONObject(0);
        assertEquals(IAPISyntax._errorCodeBadCommand, error.getInt("code"));
        assertEquals(IAPISyntax._errorNameBadCommand, error.getString("description"));
    }

    @Test
    public void requestWithoutApplicationHeaderGetsTheBadCommandError() throws Exception {
        // sendRaw writes the bytes without the version and id that request adds, so the app gets a
        // body with no application header.
        mHeadUnit.sendRaw("{\"command\":\"auth\"}".getBytes(StandardCharsets.UTF_8));

        JSONObject error = mHeadUnit.receiveWith("errors", 90000).getJSONArray("errors").getJSONObject(0);
        // A missing header gets the same bad-command code as unreadable JSON.
        assertEquals(IAPISyntax._errorCodeBadCommand, error.getInt("code"));
    }
}
