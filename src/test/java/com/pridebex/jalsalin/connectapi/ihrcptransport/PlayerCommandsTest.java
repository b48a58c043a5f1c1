/*
 * Tests how a head unit on command sets 2.0 and 2.1 drives the app's player over the loopback
 * socket. Each test first opens the app and links a head unit to the app's socket transport. It
 * then runs handshake, which sends auth followed by setSysInfo, and only after that sends the
 * command under test. Requests go through command, which numbers each request and stamps it with
 * the version stored by handshake. Where the app changes state later than it answers, playingState
 * and firstStationOf poll until the state appears, and they fail the test once WAIT runs out. Some
 * checks read app state directly through PlayerManager and MyLiveStationsManager.
 */
package com.pridebex.jalsalin.connectapi.ihrcptransport;

import com.pridebex.jalsalin.connect.AppProcessRunner;
import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.connect.Screens;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;

import com.pridebex.jalsalin.media.service.MediaPlaylistMetaDataManager;
import com.pridebex.jalsalin.player.livestream.LiveStreamProtocol;
import com.pridebex.jalsalin.player.livestream.LiveStreamTypeBroadcast;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;
import com.pridebex.jalsalin.player.PlayerManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A head unit speaking command set 2.0 (or 2.1) over the socket transport (loopback) drives the player:
 * play a station and read its state, thumbs, favorites, and what a signed-out driver is asked.
 */
@RunWith(AppProcessRunner.class)
public class PlayerCommandsTest {

    /**
     * The client id sent in auth; the handshake asserts that it authenticates, so the app's
     * integration config must know it.
     */
    private static final String CLIENT = "test-head-unit";
    /**
     * Milliseconds: it is the receive timeout and is also added to System.currentTimeMillis for
     * the polling deadlines, so 90000 gives each wait 90 seconds.
     */
    private static final long WAIT = 90000;

    private SocketTransport mTransport;
    private HeadUnitLink mHeadUnit;
    /**
     * Pre-incremented by command, so the first request of a test carries id 1; JUnit makes a new
     * instance per test, so the count restarts in every test.
     */
    private int mRequestId;
    /**
     * Set only by handshake and sent as the header version of every request, so handshake must run
     * before any other command.
     */
    private String mVersion;

    @BeforeClass
    public static void startServer() {
        // Runs once for the whole class, before the first @Before.
        LocalServer.start();
    }

    @Before
    public void connectHeadUnit() throws Exception {
        // The app is opened before the transport is created, and every test relies on that order.
        Screens.openApp();
        // The transport is a singleton per application; destroyInstance in teardown makes the next
        // test get a fresh one.
        mTransport = SocketTransport.instance(RuntimeEnvironment.getApplication());
        mTransport.startConnection();
        mHeadUnit = HeadUnitLink.connect(SocketTransport.LOCAL_HOST_IP, SocketTransport.SERVERPORT);
        // The app sends linkSuccess first on connect, and no command is sent before it arrives.
        assertEquals("linkSuccess", mHeadUnit.receive(WAIT).getString("status"));
    }

    @After
    public void disconnectHeadUnit() throws Exception {
        // Teardown reverses setup: the head unit's side closes first, then the app stops its
        // connection, then the main looper is idled before the singleton is dropped.
        mHeadUnit.close();
        mTransport.stopConnection();
        HeadUnitLink.idleMainLooper();
        SocketTransport.destroyInstance();
    }

    private void handshake(String version) throws Exception {
        // Stored before auth is sent, because command reads mVersion for the request header.
        mVersion = version;
        assertEquals(StatusManager.CODE_AUTHENTICATION_SUCCESS, code(command("auth",
                new JSONObject().put("clientId", CLIENT).put("ihrcp", version).put("profile", "DA"))));
        // setSysInfo completes the handshake; both steps must succeed before a test's own
        // commands.
        assertEquals(StatusManager.CODE_SUCCESS, code(command("setSysInfo",
                new JSONObject().put("HU_MANUFACTURER", "test").put("HU_MODEL", "loopback"))));
    }

    private JSONObject command(String name, JSONObject params) throws Exception {
        // Command set 2.0 names the command "cmd" and its arguments "args"; with null params the
        // args key is left out, as getPlayerState and the list commands send it.
        JSONObject body = new JSONObject().put("cmd", name);
        if (params != null) {
            body.put("args", params);
        }
        mHeadUnit.request(mVersion, ++mRequestId, body.toString());
        // The 2.0 reply is picked out by its "status" key, which code then reads.
        return mHeadUnit.receiveWith("status", WAIT);
    }

    private static int code(JSONObject response) throws Exception {
        // org.json throws JSONException when status or code is missing, so a reply without a
        // status fails the test here.
        return response.getJSONObject("status").getInt("code");
    }

    /** The phone's user logs in on the app's login screen, as the head unit finds it. */
    static void signIn() {
        Screens.logIn("driver@radio.example", "secret1");
    }

    private JSONObject playLive(String stationId) throws Exception {
        // Live stations are addressed by stationId together with stationType "live".
        JSONObject play = command("play", new JSONObject().put("stationId", stationId).put("stationType", "live"));
        assertEquals(StatusManager.CODE_SUCCESS, code(play));
        return play;
    }

    /**
     * Asks for a station list until its first station is the wanted one, as a head unit refreshes
     * it; the limit only fails the test.
     */
    private JSONObject firstStationOf(String name, String stationId) throws Exception {
        // The deadline is fixed once; each round below sends a fresh request with no pause in
        // between.
        long end = System.currentTimeMillis() + WAIT;
        while (true) {
            JSONObject list = command(name, null);
            // A reply matches only when it has a non-empty stations array whose first id equals
            // stationId; a missing key or an empty list just means another round.
            if (list.has("stations") && list.getJSONArray("stations").length() > 0
                    && stationId.equals(list.getJSONArray("stations").getJSONObject(0).getString("id"))) {
                return list;
            }
            // The time check comes after the match check, so a list that matches on the last round
            // is still returned.
            assertTrue(list.toString(), System.currentTimeMillis() < end);
        }
    }

    /** The player's state, asked once the app's player plays, as a head unit refreshes its player screen. */
    private JSONObject playingState() throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        // Reads the app's own PlayerManager rather than asking the head unit, so getPlayerState is
        // sent only once playback has started.
        while (!PlayerManager.instance().getState().isPlaying()) {
            assertTrue("not playing", System.currentTimeMillis() < end);
            // Idles the main looper between checks so the work that starts playback can run.
            HeadUnitLink.idleMainLooper();
        }
        return command("getPlayerState", null);
    }

    @Test
    public void playALiveStationAndItsStateTurnsToPlaying() throws Exception {
        handshake("2.0");
        playLive("1001");

        JSONObject state = playingState();
        assertEquals(StatusManager.CODE_SUCCESS, code(state));
        // The reply's message carries the replies under a playerState object; both station and
        // track are read from it.
        assertTrue(state.toString(), state.getJSONObject("playerState").getBoolean("isPlayerPlaying"));
        JSONObject station = state.getJSONObject("playerState").getJSONObject("station");
        assertEquals("1001", station.getString("id"));
        assertEquals("live", station.getString("type"));
    }

    @Test
    public void commandSet21PlayerStateNamesThePlayingStation() throws Exception {
        handshake("2.1");
        playLive("1003");

        JSONObject state = playingState();
        assertEquals(StatusManager.CODE_SUCCESS, code(state));
        assertEquals("1003", state.getJSONObject("playerState").getJSONObject("station").getString("id"));
        // Unlike the 2.0 test, this checks for a buttonState key beside playerState.
        assertTrue(state.has("buttonState"));
    }

    @Test
    public void thumbsUpThenDownOnALiveSongReachTheUsersThumbs() throws Exception {
        handshake("2.0");
        // Signs in before playing, because thumbs from a signed-out user are refused (see
        // thumbsAndCustomStationsWithoutSignInAskToLogIn).
        signIn();
        playLive("1001");

        // songId is sent as the string "42" but looked up below as the int 42.
        JSONObject up = command("thumbsUp", new JSONObject().put("stationType", "live").put("radioId", "1001")
                .put("songId", "42"));
        assertEquals(StatusManager.CODE_SUCCESS, code(up));
        assertEquals("ThumbsUp", up.getJSONObject("modalScreen").getString("key"));
        assertTrue(MyLiveStationsManager.instance().isThumbedUpSong("1001", 42));

        JSONObject down = command("thumbsDown", new JSONObject().put("stationType", "live").put("radioId", "1001")
                .put("songId", "42"));
        assertEquals(StatusManager.CODE_SUCCESS, code(down));
        // Thumbing down the same song also clears its thumb up, as the next assertion shows.
        assertTrue(MyLiveStationsManager.instance().isThumbedDownSong("1001", 42));
        assertFalse(MyLiveStationsManager.instance().isThumbedUpSong("1001", 42));
    }

    @Test
    public void thumbsAndCustomStationsWithoutSignInAskToLogIn() throws Exception {
        // No signIn here, so both commands below meet the signed-out restriction.
        handshake("2.0");
        JSONObject up = command("thumbsUp", new JSONObject().put("stationType", "live").put("radioId", "1001")
                .put("songId", "42"));
        assertEquals(StatusManager.CODE_NOT_LOGGED_IN_ACCESS_RESTRICTED, code(up));
        // The refusal leaves the user's thumbs unchanged.
        assertFalse(MyLiveStationsManager.instance().isThumbedUpSong("1001", 42));

        JSONObject create = command("createCustomStation", new JSONObject().put("artistId", "7001"));
        assertEquals(StatusManager.CODE_NOT_LOGGED_IN_ACCESS_RESTRICTED, code(create));
        // Besides the restricted code, the refusal carries a modal screen asking the driver to log
        // in.
        assertTrue(create.has("modalScreen"));
    }

    @Test
    public void createAnArtistStationOffersToPlayIt() throws Exception {
        handshake("2.0");
        signIn();
        // Without a playStation flag the station is only created; compare
        // anArtistStationIsCreatedAndPlayed, which sends playStation true.
        JSONObject create = command("createCustomStation", new JSONObject().put("artistId", "6001"));
        assertEquals(create.toString(), StatusManager.CODE_SUCCESS, code(create));
        JSONObject modal = create.getJSONObject("modalScreen");
        assertEquals("CustomPlayerCreate", modal.getString("key"));
        assertTrue(modal.getString("message"), modal.getString("message").startsWith("The Amplifiers "));
        // Nothing plays yet: the head unit is told the player's state right after.
        assertEquals("onPlayerStateChanged", mHeadUnit.receiveWith("eventId", WAIT).getString("eventId"));
    }

    @Test
    public void anArtistStationIsCreatedAndPlayed() throws Exception {
        // The phone's media player (Robolectric's) plays each song as three minutes of audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        handshake("2.0");
        signIn();
        // playStation true makes the same command also start the new station, which playingState
        // then waits for.
        JSONObject create = command("createCustomStation", new JSONObject().put("artistId", "6002").put("playStation", true));
        assertEquals(create.toString(), StatusManager.CODE_SUCCESS, code(create));

        JSONObject state = playingState();
        assertTrue(state.toString(), state.getJSONObject("playerState").getBoolean("isPlayerPlaying"));
        JSONObject station = state.getJSONObject("playerState").getJSONObject("station");
        // A created artist station is reported with type "custom", not "live".
        assertEquals("custom", station.getString("type"));
        assertEquals("Dusty Lane Radio", station.getString("name"));
        assertEquals("Gravel and Gold", state.getJSONObject("playerState").getJSONObject("track").getString("title"));
    }

    @Test
    public void anHlsStationPlaysThroughTheProxy() throws Exception {
        // Collects every stream type the live-stream protocol reports during the test.
        final List<LiveStreamTypeBroadcast.StreamType> types = new ArrayList<>();
        // Subscribed before the handshake and play, so the first type chosen for the station is
        // captured too.
        LiveStreamProtocol.instance().streamType().subscribe(types::add);
        handshake("2.0");
        playLive("1004");

        JSONObject state = playingState();
        assertTrue(state.toString(), state.getJSONObject("playerState").getBoolean("isPlayerPlaying"));
        // HLS only: no fallback to the station's ICY stream.
        assertEquals(Collections.singleton(LiveStreamTypeBroadcast.StreamType.HLS), new HashSet<>(types));
        // The song comes from the server's HLS playlist, read through the proxy.
        assertEquals("Peach State Line", MediaPlaylistMetaDataManager.instance().getMetaData().get().getSongTitle());
    }

    @Test
    public void thumbsOnALiveSongNeedItsIds() throws Exception {
        handshake("2.0");
        // songId is left out while signed out, yet the reply is INVALID_PARAMETER, so the missing
        // id is reported ahead of the sign-in restriction.
        assertEquals(StatusManager.CODE_INVALID_PARAMETER,
                code(command("thumbsUp", new JSONObject().put("stationType", "live").put("radioId", "1001"))));
    }

    @Test
    public void addingAFavoriteOfAStationNotRecentlyPlayedIsAnsweredAsFailed() throws Exception {
        handshake("2.0");
        signIn();
        playLive("1001");
        // Waits until the recent stations lead with 1001; only then is 1001 played, while 1002
        // never was.
        firstStationOf("getRecentStations", "1001");

        // 1002 has not been played in this test, so adding it as a favorite fails.
        assertEquals(StatusManager.CODE_COMMAND_FAILED,
                code(command("addFavorite", new JSONObject().put("stationId", "1002"))));
    }

    @Test
    public void addAndRemoveAFavoriteOfAPlayedStation() throws Exception {
        handshake("2.0");
        signIn();
        playLive("1001");
        // The favorite is added only after the station shows among recent stations.
        firstStationOf("getRecentStations", "1001");

        JSONObject add = command("addFavorite", new JSONObject().put("stationId", "1001"));
        assertEquals(StatusManager.CODE_SUCCESS, code(add));
        assertEquals("FavoriteAdded", add.getJSONObject("modalScreen").getString("key"));
        // Playing on changes the recent stations: the add is answered once, not again.
        playLive("1002");
        // Waiting for 1002 to lead the recents settles the play before favorites are read.
        firstStationOf("getRecentStations", "1002");
        // Favorites are polled until 1001 leads them, since the add may show up later than its
        // reply.
        JSONObject favorites = firstStationOf("getFavorites", "1001");
        assertEquals(StatusManager.CODE_SUCCESS, code(favorites));
        // Exactly one favorite: the add of 1001 was counted once.
        assertEquals(1, favorites.getJSONArray("stations").length());

        JSONObject remove = command("removeFavorite", new JSONObject().put("stationId", "1001"));
        assertEquals(StatusManager.CODE_SUCCESS, code(remove));
        assertEquals("FavoriteDeleted", remove.getJSONObject("modalScreen").getString("key"));
        // The removal changes the favorites: it too is answered once; removing again finds nothing.
        JSONObject again = command("removeFavorite", new JSONObject().put("stationId", "1001"));
        assertEquals(StatusManager.CODE_FAVORITE_DOESNT_EXIST, code(again));
        // A removal that finds nothing comes with no modal screen.
        assertFalse(again.has("modalScreen"));
    }
}
