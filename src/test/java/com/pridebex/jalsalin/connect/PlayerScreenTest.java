package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.player.FavoriteState;
import com.pridebex.jalsalin.appinterface.player.ThumbState;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppProcessRunner.class)
public class PlayerScreenTest extends ScreenTestBase {

    private static PlayerState state() {
        return PlayerManager.instance().getState();
    }

    @Test
    public void thePlayerPlaysAStationAndItsControlsReachThePlayer() {
        // A signed-in listener, so that favorites are open to them: the login leads to the connect
        // screen, first through the genre game; then the car connects.
        final Activity connect = Screens.followNext(Screens.logIn("member@radio.example", "secret1"));
        assertEquals(ConnectActivity.class, connect.getClass());
        final Activity player = connectCarAndOpenPlayer(pickGenreAndContinue(Screens.followNext(connect), "Country"));

        // The player starts a station of the listener's market and shows it with its controls.
        assertTrue(Screens.waitUntil(() -> state().isPlaying() && state().currentLiveStation() != null));
        final String station = state().currentLiveStation().getName();
        assertShows(player, station);
        assertShows(player, "Scan button");
        assertShows(player, "Thumbs button");
        // The station's stream names its song, which thumbs rate.
        assertTrue(Screens.waitUntil(() -> player.findViewById(R.id.player_btn_1).isEnabled()));
        tap(player, R.id.player_btn_1);
        tap(player, R.id.thumb_up_button);
        assertTrue(Screens.waitUntil(() -> ConnectApplication.instance().getThumbProvider().getThumbState() == ThumbState.THUMBED_UP));

        tap(player, R.id.play_pause_btn);
        assertTrue(Screens.waitUntil(() -> !state().isPlaying()));
        tap(player, R.id.play_pause_btn);
        assertTrue(Screens.waitUntil(() -> state().isPlaying()));

        final ImageButton favorite = (ImageButton) player.findViewById(R.id.menu_add_favorites_btn);
        tap(player, R.id.menu_add_favorites_btn);
        assertTrue(Screens.waitUntil(() -> ConnectApplication.instance().getFavoriteActionProvider()
                .getFavoriteState() == FavoriteState.IN_FAVORITES));
        assertEquals(R.drawable.header_addtofavorites_selected, shadowOf(favorite.getDrawable()).getCreatedFromResId());

        // Next on a live station scans to the next station.
        tap(player, R.id.player_btn_0);
        assertTrue(Screens.waitUntil(() -> !station.equals(state().currentLiveStation().getName())));
        assertTrue(state().isScanning());
        assertShows(player, state().currentLiveStation().getName());
    }

    @Test
    public void theHeartOpensTheMenuOnTheMainMenusCards() {
        final Activity player = connectCarAndOpenPlayer(openConnect());
        tap(player, R.id.menu_heart_btn);
        waitToShow(player, player.getString(R.string.menu_for_you));
        assertShows(player, player.getString(R.string.menu_favorites));
        assertShows(player, player.getString(R.string.menu_recent_stations));
    }

    @Test
    public void liveRadioByLocationListsTheStatesOfTheServersCities() {
        // Live Radio is on the main menu's second page. By Location ranges the states of the
        // server's cities by their first letter: N names New York, and D-H lists Georgia.
        final Activity player = connectCarAndOpenPlayer(openConnect());
        tap(player, R.id.menu_heart_btn);
        waitToShow(player, player.getString(R.string.menu_live_radio));
        assertTrue(player.findViewById(R.id.menu_content_container).findViewById(R.id.next_btn).performClick());
        Screens.tapText(player, player.getString(R.string.menu_live_radio));
        Screens.tapText(player, player.getString(R.string.menu_by_location));
        waitToShow(player, "New York - ");
        assertFalse(Screens.describe(player), Screens.visibleTexts(player).contains("null - "));
        Screens.tapText(player, "D-H");
        waitToShow(player, "Georgia");
        Screens.tapText(player, "Georgia");
        waitToShow(player, "Atlanta");
        Screens.tapText(player, "Atlanta");
        waitToShow(player, "Peach Rock");
        Screens.tapText(player, "Peach Rock");

        // A station chosen by location keeps its menus. Back twice, then close: closing puts the
        // cities and the stations back, and the cities load while the stations are over them;
        // back from the stations shows the cities.
        final View menu = player.findViewById(R.id.menu_content_container);
        tap(player, R.id.menu_heart_btn);
        assertTrue(Screens.waitUntil(() -> Screens.visibleTexts(menu).contains("News Radio 750")));
        tap(player, R.id.menu_back_btn);
        assertTrue(Screens.waitUntil(() -> Screens.visibleTexts(menu).contains("Atlanta")));
        tap(player, R.id.menu_back_btn);
        assertTrue(Screens.waitUntil(() -> Screens.visibleTexts(menu).contains("Georgia")));
        tap(player, R.id.menu_close_btn);
        tap(player, R.id.menu_heart_btn);
        assertTrue(Screens.waitUntil(() -> Screens.visibleTexts(menu).contains("News Radio 750")));
        tap(player, R.id.menu_back_btn);
        assertTrue(Screens.describe(player), Screens.waitUntil(() -> Screens.visibleTexts(menu).contains("Atlanta")));
    }

    @Test
    public void scanningShowsTheScanListAndItsStations() {
        // The player opens on the stations near the listener and names that list.
        final Activity player = connectCarAndOpenPlayer(openConnect());
        assertTrue(Screens.waitUntil(() -> state().isPlaying() && state().hasScanAvailable()));
        waitToShow(player, player.getString(R.string.menu_near_you));

        // Scan replaces the list: the player names the scan list and pages through its stations.
        tap(player, R.id.player_btn_0);
        assertTrue(Screens.waitUntil(() -> state().isScanning()));
        for (LiveStation station : PlayerManager.instance().getScanStations()) {
            waitToShow(player, station.getName());
        }
        assertShows(player, player.getString(R.string.list_scan));
    }

    @Test
    public void anHlsStationsSongReachesThePlayerAndItsThumbs() {
        // In Atlanta the player starts the city's news station; scan moves on to Peach Rock, which
        // the server streams as HLS (the start's client config turns HLS on), and a tap stays there.
        Screens.placePhone(33.75, -84.39);
        final Activity player = connectCarAndOpenPlayer(openConnect());
        assertTrue(Screens.waitUntil(() -> state().isPlaying() && state().currentLiveStation() != null
                && state().hasScanAvailable()));
        assertEquals("News Radio 750", state().currentLiveStation().getName());
        tap(player, R.id.player_btn_0);
        assertTrue(Screens.waitUntil(() -> "Peach Rock".equals(state().currentLiveStation().getName())));
        tap(player, R.id.player_btn_0);

        // The song comes inside the HLS segments, through the app's proxy, to the player.
        assertTrue(Screens.describe(player), Screens.waitUntil(() -> state().currentMetaData() != null
                && state().currentMetaData().isSongSpot()));
        assertEquals("Peach State Line", state().currentMetaData().getSongTitle());
        assertEquals("Georgia Thunder", state().currentMetaData().getArtistName());
        assertTrue(Screens.waitUntil(() -> player.findViewById(R.id.player_btn_1).isEnabled()));
    }
}
