package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageButton;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.appinterface.player.FavoriteState;
import com.pridebex.jalsalin.appinterface.player.ThumbState;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppProcessRunner.class)
public class PlayerScreenTest extends ScreenTestBase {

    private static PlayerState state() {
        return PlayerManager.instance().getState();
    }

    @Test
    public void thePlayerPlaysAStationAndItsControlsReachThePlayer() {
        // A signed-in listener, so that favorites are open to them.
        LocalServer.createAccount("member@radio.example", "secret1");
        final Activity gate = launch();
        final Activity login = Screens.followNext(tap(gate, R.id.login_btn));
        ((EditText) login.findViewById(R.id.email_text)).setText("member@radio.example");
        ((EditText) login.findViewById(R.id.password_text)).setText("secret1");
        tap(login, R.id.next_btn);
        assertTrue(Screens.waitUntil(() -> ApplicationManager.instance().user().isLoggedIn()));

        ThumbplayNavigationFacade.goToPlayer(gate, true);
        final Activity player = Screens.followNext(gate);
        assertEquals(PlayerActivity.class, player.getClass());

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
}
