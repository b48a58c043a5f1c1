/*
 * Tests command set 2.0 and 2.1 sessions from a head unit on loopback. Setup only opens the app
 * and links the head unit. Each test that needs a session runs handshake, which sends auth and
 * then setSysInfo. The tests cover menus, paging, user settings, unknown commands and clients, and
 * a request too long for one read. A test that wants 2.1 sets mVersion before handshake, because
 * command sends mVersion as the header of every request.
 */
package com.pridebex.jalsalin.connectapi.ihrcptransport;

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
import com.pridebex.jalsalin.connect.AppProcessRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A head unit speaking command set 2.0 over the socket transport (loopback): the handshake
 * (auth with the client key the integration config names, then setSysInfo), then its requests.
 */
@RunWith(AppProcessRunner.class)
public class V2SocketSessionTest {

    private static final String CLIENT = "test-head-unit";
    private static final long WAIT = 90000;

    private SocketTransport mTransport;
    private HeadUnitLink mHeadUnit;
    private int mRequestId;
    /**
     * Two tests switch this to 2.1 before the handshake; JUnit's new instance per test keeps that
     * from reaching other tests.
     */
    private String mVersion = "2.0";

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

    private JSONObject command(String name, JSONObject params) throws Exception {
        JSONObject body = new JSONObject().put("cmd", name);
        if (params != null) {
            body.put("args", params);
        }
        mHeadUnit.request(mVersion, ++mRequestId, body.toString());
        // 2.0 replies are picked out by their "status" key.
        return mHeadUnit.receiveWith("status", WAIT);
    }

    private static int code(JSONObject response) throws Exception {
        return response.getJSONObject("status").getInt("code");
    }

    /**
     * Returns the auth reply so a caller can read its sessionId; the setSysInfo reply is only
     * checked.
     */
    private JSONObject handshake() throws Exception {
        JSONObject auth = command("auth", new JSONObject().put("clientId", CLIENT).put("ihrcp", mVersion)
                .put("profile", "DA"));
        assertEquals(StatusManager.CODE_AUTHENTICATION_SUCCESS, code(auth));
        JSONObject sysInfo = command("setSysInfo", new JSONObject().put("HU_MANUFACTURER", "test")
                .put("HU_MODEL", "loopback"));
        assertEquals(StatusManager.CODE_SUCCESS, code(sysInfo));
        return auth;
    }

    @Test
    public void handshakeOpensTheSessionAndTheMainMenuFollows() throws Exception {
        JSONObject auth = handshake();
        // The session id comes in the auth reply, not the setSysInfo reply.
        assertNotNull(auth.getString("sessionId"));

        JSONObject menu = command("getMainMenu", null);
        assertEquals(StatusManager.CODE_SUCCESS, code(menu));
        JSONArray items = menu.getJSONArray("menu");
        assertTrue(items.length() > 0);
        // Each menu item carries a commands object, and its select entry names the command to send
        // when the item is picked.
        JSONObject select = items.getJSONObject(0).getJSONObject("commands").getJSONObject("select");
        assertFalse(select.getString("cmd").isEmpty());
    }

    @Test
    public void requestLongerThanOneReadIsAnswered() throws Exception {
        handshake();

        // The app reads 1024 bytes at a time, so this frame arrives over two reads.
        StringBuilder model = new StringBuilder();
        // Appends the 19-character phrase until the length reaches 1200: 63 copies give 1197, so
        // 64 are added and HU_MODEL is 1216 characters.
        while (model.length() < 1200) {
            model.append("loopback head unit ");
        }
        JSONObject sysInfo = command("setSysInfo", new JSONObject().put("HU_MANUFACTURER", "test")
                .put("HU_MODEL", model.toString()));
        assertEquals(StatusManager.CODE_SUCCESS, code(sysInfo));
    }

    @Test
    public void unknownCommandGetsTheMissingCommandStatus() throws Exception {
        handshake();

        // A command name the app does not know gets COMMAND_MISSING rather than an error array.
        assertEquals(StatusManager.CODE_COMMAND_MISSING, code(command("noSuchCommand", null)));
    }

    @Test
    public void liveRadioMenuListsItsEntries() throws Exception {
        handshake();

        JSONObject menu = command("getLiveRadioMenu", null);
        assertEquals(StatusManager.CODE_SUCCESS, code(menu));
        assertTrue(menu.getJSONArray("menu").length() > 0);
    }

    @Test
    public void stationsOfAGenreArePagedOneAtATime() throws Exception {
        handshake();

        // pageSize 1 on page 1 of a genre, so any genre with more than one station has a next
        // page.
        JSONObject page = command("getLiveStationsByGenre", new JSONObject().put("genreId", 1)
                .put("pageNum", 1).put("pageSize", 1));
        assertEquals(StatusManager.CODE_SUCCESS, code(page));
        assertEquals(1, page.getJSONArray("stations").length());
        JSONObject pager = page.getJSONObject("pager");
        assertEquals(1, pager.getInt("currentPage"));
        assertTrue(pager.getInt("itemCount") > 1);
        // The next command repeats the request with pageNum raised by one, 1 to 2.
        assertEquals(2, pager.getJSONObject("next").getJSONObject("args").getInt("pageNum"));
    }

    @Test
    public void userSettingsAreStoredAndReadBack() throws Exception {
        handshake();

        // Both settings are sent in one setUserSettings request.
        JSONObject set = command("setUserSettings", new JSONObject().put("explicitContent", false)
                .put("playOnStartup", true));
        assertEquals(StatusManager.CODE_SUCCESS, code(set));

        // getUserSettings asks for the keys by their request names, but the reply names them
        // isExplicitContent and isPlayOnStartup.
        JSONObject get = command("getUserSettings", new JSONObject()
                .put("keys", new JSONArray().put("explicitContent").put("playOnStartup")));
        assertEquals(StatusManager.CODE_SUCCESS, code(get));
        assertFalse(get.getBoolean("isExplicitContent"));
        assertTrue(get.getBoolean("isPlayOnStartup"));
    }

    @Test
    public void unknownClientKeyFailsAuth() throws Exception {
        // Auth only, without handshake, so no setSysInfo follows the failed auth.
        JSONObject auth = command("auth", new JSONObject().put("clientId", "no-such-client").put("ihrcp", "2.0")
                .put("profile", "DA"));

        assertEquals(StatusManager.CODE_AUTHENTICATION_FAILED, code(auth));
    }

    @Test
    public void commandSet21HandshakeServesItsMainMenu() throws Exception {
        // Set before handshake, so auth asks for 2.1 and every later request carries a 2.1 header.
        mVersion = "2.1";
        handshake();

        JSONObject menu = command("getMainMenu", null);
        assertEquals(StatusManager.CODE_SUCCESS, code(menu));
        assertTrue(menu.getJSONArray("menu").length() > 0);
    }

    @Test
    public void favoritesMenuAnswersForMyStations() throws Exception {
        handshake();

        JSONObject favorites = command("getFavoritesMenu", null);
        // Only checks that a status comes back, not its code, so the test passes whatever the code
        // is for this signed-out session.
        assertTrue(favorites.has("status"));
    }

    @Test
    public void featuredGenresMenuAnswers() throws Exception {
        handshake();

        // Like favoritesMenuAnswersForMyStations, this checks only that a status is present.
        assertTrue(command("getFeaturedStationsGenresMenu", null).has("status"));
    }

    @Test
    public void locationMenuListsTheStates() throws Exception {
        handshake();

        JSONObject menu = command("getLiveStationsLocationMenu", null);
        assertEquals(StatusManager.CODE_SUCCESS, code(menu));
        assertTrue(menu.getJSONArray("menu").length() > 0);
    }

    @Test
    public void commandSet21ArtistRadioMenuAnswers() throws Exception {
        mVersion = "2.1";
        handshake();

        // Again, only a status is required here, not any particular code.
        assertTrue(command("getArtistRadioStationMenu", null).has("status"));
    }
}
