/*
 * Tests command set 1.0 content commands from a head unit on loopback: search with paging, the
 * list of states, and the my-stations menu and list. Setup opens the app, links the head unit and
 * authenticates with the 1.0 auth. After that, each test sends its own commands through command.
 * Where a saved or played station shows up only later, the test re-sends the same request until it
 * appears or WAIT runs out.
 */
package com.pridebex.jalsalin.connectapi.ihrcptransport;

import com.pridebex.jalsalin.connect.AppProcessRunner;
import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.connect.Screens;
import com.pridebex.jalsalin.player.PlayerManager;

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
 * A head unit speaking command set 1.0 over the socket transport (loopback) searches and opens its
 * stations' menu.
 */
@RunWith(AppProcessRunner.class)
public class V1ContentMenusTest {

    private static final String CLIENT = "test-head-unit";
    private static final long WAIT = 90000;

    private SocketTransport mTransport;
    private HeadUnitLink mHeadUnit;
    /**
     * Pre-incremented per request; auth in setup uses id 1, so a test's first command is id 2.
     */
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
        // Auth in 1.0 sends the client as "id" and answers with a string status "success", not a
        // numeric code.
        assertEquals("success", command("auth", new JSONObject().put("id", CLIENT).put("ihrcp", "1.0"))
                .getString("status"));
    }

    @After
    public void disconnectHeadUnit() throws Exception {
        mHeadUnit.close();
        mTransport.stopConnection();
        HeadUnitLink.idleMainLooper();
        SocketTransport.destroyInstance();
    }

    private JSONObject command(String name, JSONObject params) throws Exception {
        // Command set 1.0 names the command "command" and its arguments "params".
        JSONObject body = new JSONObject().put("command", name);
        if (params != null) {
            body.put("params", params);
        }
        mHeadUnit.request("1.0", ++mRequestId, body.toString());
        // 1.0 replies are picked out by their "ihrcp" key.
        return mHeadUnit.receiveWith("ihrcp", WAIT);
    }

    private static JSONObject firstOf(JSONObject list) throws Exception {
        // Throws JSONException when stations is missing or empty, so callers use it only once the
        // list is known to have entries.
        return list.getJSONArray("stations").getJSONObject(0);
    }

    @Test
    public void searchFindsLiveStationsPageByPage() throws Exception {
        // pageSize 1 puts one station on each page, so a total of 2 means two pages.
        JSONObject first = command("search", new JSONObject().put("keywords", "rock").put("pageNum", 1)
                .put("pageSize", 1)).getJSONObject("liveStations");
        assertEquals("Rock 101", firstOf(first).getString("name"));
        JSONObject pager = first.getJSONObject("pager");
        assertEquals(2, pager.getInt("totalNumber"));

        // The pager's afterCommand already holds the command and params for the next page, and
        // they are sent back unchanged, as a head unit would.
        JSONObject next = pager.getJSONObject("afterCommand");
        JSONObject second = command(next.getString("command"), next.getJSONObject("params"))
                .getJSONObject("liveStations");
        assertEquals("Peach Rock", firstOf(second).getString("name"));
        // Following afterCommand from page 1 lands on page 2.
        assertEquals(2, second.getJSONObject("pager").getInt("currentPage"));
    }

    @Test
    public void statesComeWithTheirNamesAndAbbreviations() throws Exception {
        JSONObject georgia = command("getStates", null).getJSONArray("states").getJSONObject(0);
        assertEquals("Georgia", georgia.getString("name"));
        assertEquals("GA", georgia.getString("abbreviation"));
    }

    @Test
    public void aSavedStationShowsInMyStationsMenu() throws Exception {
        PlayerCommandsTest.signIn();
        // isNull("errors") holds when the reply has no errors key or an explicit JSON null, so a
        // successful save has neither.
        assertTrue(command("saveLiveStation", new JSONObject().put("stationId", "1001")).isNull("errors"));

        // As a head unit refreshes the menu; the limit only fails the test.
        JSONObject menu;
        long end = System.currentTimeMillis() + WAIT;
        // The request is sent inside the loop condition, so every check is a new request; the loop
        // goes on while stations is missing or empty.
        while (!(menu = command("myStationsMenu", new JSONObject().put("pageNum", 1).put("pageSize", 5))).has("stations")
                || menu.getJSONArray("stations").length() == 0) {
            assertTrue(menu.toString(), System.currentTimeMillis() < end);
        }
        JSONObject item = firstOf(menu);
        assertEquals("Rock 101", item.getString("menuText"));
        // Each menu item carries the command a head unit sends when it is picked; here it plays
        // the saved station by its id.
        JSONObject play = item.getJSONObject("actionCommand");
        assertEquals("play", play.getString("command"));
        assertEquals("1001", play.getJSONObject("params").getString("stationId"));
    }

    /** By recency, my stations follow the listening history the server keeps: the played one first. */
    @Test
    public void theStationPlayedLastLeadsMyStationsByRecency() throws Exception {
        PlayerCommandsTest.signIn();
        // Both stations are saved first, so the list has more than one entry to order.
        for (String stationId : new String[]{"1001", "1002"}) {
            assertTrue(command("saveLiveStation", new JSONObject().put("stationId", stationId)).isNull("errors"));
        }
        assertTrue(command("play", new JSONObject().put("stationId", "1001").put("stationType", "live")).isNull("errors"));
        // Waits for the player itself, not the head unit, before asking for the recency order.
        assertTrue(Screens.waitUntil(() -> PlayerManager.instance().getState().isPlaying()));

        // As a head unit refreshes the list, until the history's entry of the station (with its
        // listening time) leads it; the limit only fails the test.
        JSONObject mine;
        long end = System.currentTimeMillis() + WAIT;
        // A reply counts only when it has stations, its first id is 1001 and that entry has a
        // timestamp; any other reply means another round.
        while (!(mine = command("getMyStationsList", new JSONObject().put("sortOrder", "recency"))).has("stations")
                || mine.getJSONArray("stations").length() == 0 || !"1001".equals(firstOf(mine).getString("id"))
                || !firstOf(mine).has("timestamp")) {
            assertTrue(mine.toString(), System.currentTimeMillis() < end);
        }
    }
}
