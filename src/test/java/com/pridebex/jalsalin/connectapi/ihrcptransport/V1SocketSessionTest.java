/*
 * Tests a command set 1.0 session from a head unit on loopback. Setup opens the app, links the
 * head unit and authenticates by client id, and checks that the reply opens a session. The tests
 * then read the main menu and change two user settings. They check the settings on the app's
 * UserProvider rather than through another command.
 */
package com.pridebex.jalsalin.connectapi.ihrcptransport;

import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.connect.Screens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.pridebex.jalsalin.connect.AppProcessRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A head unit speaking command set 1.0 over the socket transport (loopback): auth by client id,
 * then its menus and settings.
 */
@RunWith(AppProcessRunner.class)
public class V1SocketSessionTest {

    private static final String CLIENT = "test-head-unit";
    private static final long WAIT = 90000;

    private SocketTransport mTransport;
    private HeadUnitLink mHeadUnit;
    private int mRequestId;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Before
    public void connectAndAuthenticate() throws Exception {
        Screens.openApp();
        mTransport = SocketTransport.instance(RuntimeEnvironment.getApplication());
        mTransport.startConnection();
        mHeadUnit = HeadUnitLink.connect(SocketTransport.LOCAL_HOST_IP, SocketTransport.SERVERPORT);
        assertEquals("linkSuccess", mHeadUnit.receive(WAIT).getString("status"));

        // This auth is request 1; the tests' commands follow from id 2.
        JSONObject auth = command("auth", new JSONObject().put("id", CLIENT).put("ihrcp", "1.0"));
        assertEquals("success", auth.getString("status"));
        // A session counts as open only when the auth reply carries a non-empty sessionId.
        assertFalse(auth.getString("sessionId").isEmpty());
    }

    @After
    public void disconnectHeadUnit() throws Exception {
        mHeadUnit.close();
        mTransport.stopConnection();
        HeadUnitLink.idleMainLooper();
        SocketTransport.destroyInstance();
    }

    private JSONObject command(String name, JSONObject params) throws Exception {
        JSONObject body = new JSONObject().put("command", name);
        if (params != null) {
            body.put("params", params);
        }
        mHeadUnit.request("1.0", ++mRequestId, body.toString());
        // The 1.0 reply is picked out by its "ihrcp" key.
        return mHeadUnit.receiveWith("ihrcp", WAIT);
    }

    @Test
    public void mainMenuListsItsEntries() throws Exception {
        // An empty params object is sent, so the request carries a params key, unlike a null
        // argument to command.
        JSONObject menu = command("mainMenu", new JSONObject());

        assertTrue(menu.isNull("errors"));
        assertTrue(menu.getJSONArray("menu").length() > 0);
    }

    @Test
    public void explicitContentAndPlayOnStartupSettingsReachTheUser() throws Exception {
        // The settings are read from the host app's UserProvider, so the check does not depend on
        // any head-unit command that reads them back.
        UserProvider user = IHRCPContext.instance().getHostAppIntegration().getUserProvider();

        // false turns explicit content off, and the user provider reflects it right after the
        // reply.
        assertTrue(command("explicitContent", new JSONObject().put("value", false)).isNull("errors"));
        assertFalse(user.isExplicitContentOn());

        // playOnStartup true is read back through playLastStationStartUp.
        assertTrue(command("playOnStartup", new JSONObject().put("value", true)).isNull("errors"));
        assertTrue(Boolean.valueOf(user.playLastStationStartUp()));
    }
}
