package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.hkmc.EventHandler;
import com.pridebex.jalsalin.hkmc.HomeWidget;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.player.PlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The car's home screen widget: while the app is in the background it is sent the playing station,
 * and the car's next key reaches the player.
 */
@RunWith(AppProcessRunner.class)
public class HomeWidgetTest {

    private static String lastStationName(List<Intent> updates) {
        return updates.isEmpty() ? null : updates.get(updates.size() - 1).getStringExtra(HomeWidget.INTENT_EXTRA_STATION_NAME);
    }

    @Test
    public void theWidgetShowsThePlayingStationAndTheNextKeyScans() {
        // The car's home screen listens for the widget's updates.
        final List<Intent> updates = new ArrayList<>();
        ConnectApplication.instance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter(HomeWidget.INTENT_ACTION_RADIO_TYPE_2));

        final Activity gate = ScreenTestBase.launch();
        ThumbplayNavigationFacade.goToPlayer(gate, true);
        Screens.followNext(gate);
        assertTrue(Screens.waitUntil(() -> PlayerManager.instance().getState().isPlaying()));
        final String station = PlayerManager.instance().getState().currentLiveStation().getName();

        // As the Kia platform hooks do: the widget is made, then started when the app goes to the back.
        final HomeWidget widget = new HomeWidget();
        widget.start();
        assertTrue(Screens.waitUntil(() -> station.equals(lastStationName(updates))));
        final Intent update = updates.get(updates.size() - 1);
        assertEquals(PlayerActivity.class.getName(), update.getStringExtra(HomeWidget.INTENT_CLASS_NAME));
        assertEquals(ConnectApplication.instance().getPackageName(), update.getStringExtra(HomeWidget.INTENT_EXTRA_PACKAGE_NAME));

        // The car's next key, pressed down, scans to another station, and the widget follows.
        final Bundle key = new Bundle();
        key.putInt("0x0e01", EventHandler.KEY_ACTION_DOWN);
        key.putInt("0x0e04", 113);
        new EventHandler().onListenerValueInfoChanged(28, 3329, key);
        assertTrue(Screens.waitUntil(() -> PlayerManager.instance().getState().isScanning()
                && !station.equals(PlayerManager.instance().getState().currentLiveStation().getName())));
        final String scanned = PlayerManager.instance().getState().currentLiveStation().getName();
        assertTrue(Screens.waitUntil(() -> scanned.equals(lastStationName(updates))));
    }
}
