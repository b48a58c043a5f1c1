/*
 * Covers the older command sets and the session settings over the loopback socket transport, with
 * the same per-test link setup and teardown as the other socket tests. Two request helpers match
 * the two message shapes. command sends "command" and "params" under any header version and waits
 * for a reply carrying "ihrcp", while v2 sends "cmd" and "args" under 2.0 and waits for a status.
 * Both draw on one request counter, so ids keep rising within a test even when versions mix. The
 * 0.5 handshake is itself sent under header version 1.0, with 0.5 named in the auth params.
 */
package com.pridebex.jalsalin.connectapi.ihrcptransport;

import com.pridebex.jalsalin.SystemInfo;
import com.pridebex.jalsalin.connect.AppProcessRunner;
import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.connect.Screens;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A head unit over the socket transport (loopback) in the older command sets and the session's
 * settings: the 0.5 handshake, the 1.0 home zip code and location settings, the 2.0 system info,
 * the 2.0 handshake's refusal of other commands before the system info, and an end of session
 * that the app refuses.
 */
@RunWith(AppProcessRunner.class)
public class HeadUnitSettingsTest {

    private static final String CLIENT = "test-head-unit";
    private static final long WAIT = 90000;

    private SocketTransport mTransport;
    private HeadUnitLink mHeadUnit;
    /**
     * Shared by both request helpers and pre-incremented, so each test's ids start at 1.
     */
    private int mRequestId;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Before
    public void connectHeadUnit() throws Exception {
        Screens.openApp();
        mTransport = SocketTransport.instance(RuntimeEnvironment.getApplication());
        mTransport.startConnection();
        mHeadUnit = HeadUnitLink.connect(SocketTransport.LOCAL_HOST_IP, SocketTransport.SERVERPORT);
        assertEquals("linkSuccess", mHeadUnit.receive(WAIT).getString("status"));
    }

    @After
    public void disconnectHeadUnit() throws Exception {
        mHeadUnit.close();
        mTransport.stopConnection();
        HeadUnitLink.idleMainLooper();
        SocketTransport.destroyInstance();
    }

    /** A request of command sets 0.5 and 1.0 ("command" and "params"), answered with "ihrcp". */
    private JSONObject command(String version, String name, JSONObject params) throws Exception {
        // params is put as given; the callers pass an empty object where a command takes none.
        mHeadUnit.request(version, ++mRequestId, new JSONObject().put("command", name).put("params", params).toString());
        // Frames without an ihrcp key, such as events, are skipped.
        return mHeadUnit.receiveWith("ihrcp", WAIT);
    }

    /** A request of command set 2.0 ("cmd" and "args"), answered with a status. */
    private JSONObject v2(String name, JSONObject args) throws Exception {
        JSONObject body = new JSONObject().put("cmd", name);
        if (args != null) {
            body.put("args", args);
        }
        mHeadUnit.request("2.0", ++mRequestId, body.toString());
        return mHeadUnit.receiveWith("status", WAIT);
    }

    private static int code(JSONObject response) throws Exception {
        return response.getJSONObject("status").getInt("code");
    }

    /**
     * The 2.0 auth the tests share; its response also carries the session id that endSession
     * needs.
     */
    private JSONObject v2Auth() throws Exception {
        return v2("auth", new JSONObject().put("clientId", CLIENT).put("ihrcp", "2.0").put("profile", "DA"));
    }

    @Test
    public void commandSet05HandshakeServesItsMainMenu() throws Exception {
        // Header version 1.0 carries a request for command set 0.5; in these sets the reply's
        // status is a plain string such as "success".
        JSONObject auth = command("1.0", "auth", new JSONObject().put("id", CLIENT).put("ihrcp", "0.5"));
        assertEquals("success", auth.getString("status"));

        JSONObject menu = command("0.5", "mainMenu", new JSONObject());
        // The reply names the command set it was served under in ihrcp, and errors is JSON null on
        // success.
        assertEquals("0.5", menu.getString("ihrcp"));
        assertTrue(menu.isNull("errors"));
        JSONArray items = menu.getJSONArray("menu");
        // The 0.5 menu opens with the recent stations (1.0's with my stations).
        assertEquals("recently_played_stations", items.getJSONObject(0).getString("name"));
        assertEquals("getRecentStations", items.getJSONObject(0).getJSONObject("actionCommand").getString("command"));
    }

    @Test
    public void homeZipCodeAndLocationSettingsShowInTheLocationMenu() throws Exception {
        assertEquals("success", command("1.0", "auth", new JSONObject().put("id", CLIENT).put("ihrcp", "1.0"))
                .getString("status"));

        // The app resolves the zip code to its city, so 30303 comes back with Atlanta.
        JSONObject zip = command("1.0", "setHomeZipcode", new JSONObject().put("zipcode", "30303"));
        assertTrue(zip.isNull("errors"));
        assertEquals("30303", zip.getString("zipcode"));
        assertEquals("Atlanta", zip.getString("city"));
        assertTrue(command("1.0", "useHomeLocationForStationsNearYou", new JSONObject().put("value", true))
                .isNull("errors"));

        // The location menu reflects both settings: the first entry shows the stored zip code, and
        // the second ends with the toggle's state.
        JSONArray menu = command("1.0", "setLocationMenu", new JSONObject()).getJSONArray("menu");
        assertEquals("Set Home Zipcode (30303)", menu.getJSONObject(0).getString("menuText"));
        assertTrue(menu.getJSONObject(1).getString("menuText").endsWith("(On)"));
    }

    @Test
    public void systemInfoWithTheClientVersionIsStored() throws Exception {
        assertEquals(StatusManager.CODE_AUTHENTICATION_SUCCESS, code(v2Auth()));

        // System info without HU_MODEL is still accepted, and the client version is taken from
        // CLIENT_VERSION.
        JSONObject sysInfo = v2("setSysInfo", new JSONObject().put("HU_MANUFACTURER", "test")
                .put("CLIENT_VERSION", "3.1.4"));
        assertEquals(StatusManager.CODE_SUCCESS, code(sysInfo));
        // The string form of SystemInfo ends with the client version after a pipe.
        assertTrue(SystemInfo.instance().toString().endsWith("|3.1.4"));
        // Once setSysInfo has succeeded, the 2.0 session accepts other commands.
        assertEquals(StatusManager.CODE_SUCCESS, code(v2("getMainMenu", null)));
    }

    @Test
    public void commandsBeforeSystemInfoAreRefused() throws Exception {
        assertEquals(StatusManager.CODE_AUTHENTICATION_SUCCESS, code(v2Auth()));
        // Auth alone does not open the session: getMainMenu fails, and the status description
        // names setSysInfo as the missing step.
        JSONObject beforeSysInfo = v2("getMainMenu", null);
        assertEquals(StatusManager.CODE_COMMAND_FAILED, code(beforeSysInfo));
        assertTrue(beforeSysInfo.getJSONObject("status").getString("description").contains("setSysInfo"));
    }

    @Test
    public void endSessionWithoutASessionIdOrWithAnUnknownReasonIsAnInvalidParameter() throws Exception {
        JSONObject auth = v2Auth();
        assertEquals(StatusManager.CODE_AUTHENTICATION_SUCCESS, code(auth));

        // Missing sessionId, with a reason otherwise accepted elsewhere.
        assertEquals(StatusManager.CODE_INVALID_PARAMETER,
                code(v2("endSession", new JSONObject().put("reason", "User Request"))));
        // A real session id with a reason the app does not recognise is refused in the same way.
        assertEquals(StatusManager.CODE_INVALID_PARAMETER, code(v2("endSession", new JSONObject()
                .put("sessionId", auth.getString("sessionId")).put("reason", "Bored"))));
        // The session goes on.
        assertEquals(StatusManager.CODE_SUCCESS, code(v2("setSysInfo", new JSONObject().put("HU_MODEL", "loopback"))));
    }
}
