/*
 * Runs menu commands of command sets 2.0 and 2.1 against the app, from a head unit on the loopback
 * socket transport. Each test gets a fresh link: setup opens the app, starts the transport,
 * connects once it listens and reads linkSuccess, and teardown closes the link and destroys the
 * transport singleton. A test calls handshake first, which fixes the API version for all later
 * requests, then sends auth and setSysInfo, since 2.0 refuses other commands until system info
 * arrives. command numbers requests from one running counter and waits for a reply carrying a
 * status, so events in between are dropped. select replays the command a menu item names for its
 * select action.
 */
package com.pridebex.jalsalin.connectapi.ihrcptransport;

import android.app.Activity;

import com.pridebex.jalsalin.connect.AppProcessRunner;
import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.connect.ScreenTestBase;
import com.pridebex.jalsalin.connect.Screens;
import com.pridebex.jalsalin.connect.SplashActivity;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.jalsalin.appinterfaceimpl.AppInterfaceTesting;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A head unit speaking command set 2.0 or 2.1 over the socket transport (loopback) walks the talk
 * and podcast menus (cards and podcasts from the local server), its own stations' menus and the
 * listener's recommendations.
 */
@RunWith(AppProcessRunner.class)
public class ContentMenusTest extends ScreenTestBase {

    private static final String CLIENT = "test-head-unit";
    private static final long WAIT = 90000;

    private SocketTransport mTransport;
    private HeadUnitLink mHeadUnit;
    /**
     * Pre-incremented per request, so a test's first request has id 1; JUnit makes a new instance
     * for each test, so the count restarts.
     */
    private int mRequestId;
    /**
     * API version written into every request header; it stays null until handshake sets it.
     */
    private String mVersion;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Before
    public void connectHeadUnit() throws Exception {
        Screens.openApp();
        mTransport = SocketTransport.instance(RuntimeEnvironment.getApplication());
        mTransport.startConnection();
        // connect retries until the transport accepts, running the main looper between tries.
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

    /** The user opens the app: its start loads the location config, which names the cards host (the local server). */
    private static void loadLocationConfig() {
        Screens.followNext(Screens.start(SplashActivity.class));
    }

    /**
     * mVersion is set before the first command, because command puts it into the request header.
     */
    private void handshake(String version) throws Exception {
        mVersion = version;
        assertEquals(StatusManager.CODE_AUTHENTICATION_SUCCESS, code(command("auth",
                new JSONObject().put("clientId", CLIENT).put("ihrcp", version).put("profile", "DA"))));
        assertEquals(StatusManager.CODE_SUCCESS, code(command("setSysInfo",
                new JSONObject().put("HU_MANUFACTURER", "test").put("HU_MODEL", "loopback"))));
    }

    private JSONObject command(String name, JSONObject params) throws Exception {
        JSONObject body = new JSONObject().put("cmd", name);
        // With null params the args key is left out entirely rather than sent empty.
        if (params != null) {
            body.put("args", params);
        }
        mHeadUnit.request(mVersion, ++mRequestId, body.toString());
        return mHeadUnit.receiveWith("status", WAIT);
    }

    /** Runs a menu entry's select command, as the head unit does when the driver picks it. */
    private JSONObject select(JSONObject item) throws Exception {
        // The select entry gives a command name and optional args; optJSONObject yields null when
        // args are absent, and command then omits them.
        JSONObject select = item.getJSONObject("commands").getJSONObject("select");
        return command(select.getString("cmd"), select.optJSONObject("args"));
    }

    private static int code(JSONObject response) throws Exception {
        return response.getJSONObject("status").getInt("code");
    }

    /**
     * Returns the first item whose text contains the given text, or null; it matches a substring,
     * so "Rock" would also match "Rock 101", and items without text count as empty.
     */
    private static JSONObject itemWithText(JSONObject menu, String text) throws Exception {
        JSONArray items = menu.getJSONArray("menu");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString("text").contains(text)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void talkMenuLeadsFromACategoryToItsShows() throws Exception {
        // The talk menus need the cards host that the location config names, so the splash flow
        // runs before the handshake.
        loadLocationConfig();
        handshake("2.0");

        JSONObject categories = command("getTalkCategoryMenu", null);
        assertEquals(StatusManager.CODE_SUCCESS, code(categories));
        JSONObject comedy = itemWithText(categories, "Comedy");
        // The whole menu JSON is the failure message, so a miss shows what the app answered.
        assertNotNull(categories.toString(), comedy);

        JSONObject shows = select(comedy);
        assertEquals(StatusManager.CODE_SUCCESS, code(shows));
        assertNotNull(shows.toString(), itemWithText(shows, "Laugh Track"));
    }

    @Test
    public void featuredPodcastsMenuOfCommandSet21() throws Exception {
        loadLocationConfig();
        handshake("2.1");

        // Under command set 2.1 this answer must list two podcasts served by the local server.
        JSONObject featured = command("getTalkShowsByCategoryMenu", new JSONObject().put("talkCategoryId", 76));
        assertEquals(StatusManager.CODE_SUCCESS, code(featured));
        assertNotNull(featured.toString(), itemWithText(featured, "Laugh Track"));
        assertNotNull(featured.toString(), itemWithText(featured, "Morning Brief"));
    }

    @Test
    public void musicGenresMenuLeadsToTheGenresStations() throws Exception {
        handshake("2.0");

        JSONObject genres = command("getLiveStationsGenresMenu", new JSONObject().put("genreType", "music"));
        assertEquals(genres.toString(), StatusManager.CODE_SUCCESS, code(genres));
        assertNotNull(genres.toString(), itemWithText(genres, "Country"));
        // News is not a music genre, so its absence checks that the genreType filter is applied.
        assertNull(genres.toString(), itemWithText(genres, "News"));

        // Runs the select command of the first item containing "Rock"; the stations that come back
        // must be that genre's and not another's.
        JSONObject rock = select(itemWithText(genres, "Rock"));
        assertEquals(StatusManager.CODE_SUCCESS, code(rock));
        assertNotNull(rock.toString(), itemWithText(rock, "Rock 101"));
        assertNull(rock.toString(), itemWithText(rock, "Country 94"));
    }

    @Test
    public void recentStationsMenuListsThePlayedStation() throws Exception {
        handshake("2.0");
        assertEquals(StatusManager.CODE_SUCCESS, code(command("play",
                new JSONObject().put("stationId", "1002").put("stationType", "live"))));

        // As a head unit refreshes the menu; the limit only fails the test.
        JSONObject recents;
        long end = System.currentTimeMillis() + WAIT;
        // An answer without a menu, or without the played station, is requested again until it has
        // both; each pass is a full request and reply, and the assertion inside stops the loop at
        // WAIT.
        while (!(recents = command("getRecentStationsMenu", null)).has("menu") || itemWithText(recents, "Country 94") == null) {
            assertTrue(recents.toString(), System.currentTimeMillis() < end);
        }
        assertEquals(StatusManager.CODE_SUCCESS, code(recents));
        JSONObject item = itemWithText(recents, "Country 94");
        assertNotNull(recents.toString(), item);
        // The recent station's entry must carry a play command of its own.
        assertEquals("play", item.getJSONObject("commands").getJSONObject("play").getString("cmd"));
    }

    @Test
    public void forYouMenuOfCommandSet21AnswersOnceWithTheServersRecommendations() throws Exception {
        // The listener signs in on the phone and picks News & Talk in the genre game; the server
        // ranks their recommendations by it.
        final Activity connect = Screens.followNext(Screens.logIn("news@radio.example", "secret1"));
        // Signs in and follows to the next screen, which is handed to the genre game with News &
        // Talk picked.
        pickGenreAndContinue(Screens.followNext(connect), "News & Talk");
        handshake("2.1");

        JSONObject forYou = command("getRecommendationsMenu", null);
        assertEquals(forYou.toString(), StatusManager.CODE_SUCCESS, code(forYou));
        // The server ranks by the picked genre, so the first entry must be the News & Talk
        // station.
        assertTrue(forYou.toString(), forYou.getJSONArray("menu").getJSONObject(0).getString("text").contains("News Radio 750"));

        // With all of them dismissed, the one answer is the no-recommendations modal.
        AppInterfaceTesting.dismissAllRecommendations();
        JSONObject none = command("getRecommendationsMenu", null);
        // No menu comes back here; the answer is a modal screen keyed NoRecommendations.
        assertEquals(none.toString(), "NoRecommendations", none.getJSONObject("modalScreen").getString("key"));
    }
}
