package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.hkmc.HomeWidget;
import com.pridebex.jalsalin.hkmc.KiaPlatformManager;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.utils.PNameUtils;
import com.soltavel.sdk.Ubi_Interface.CommunicationManager;
import com.soltavel.sdk.Ubi_Interface.ICommunication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Kia build's home screen widget: once the app's screen goes to the back, the car's home screen
 * is sent the playing station. The SDK's certification stays in force: the car's keys never reach
 * the app.
 */
@RunWith(AppProcessRunner.class)
public class HomeWidgetTest {

    private static String lastStationName(List<Intent> updates) {
        return updates.isEmpty() ? null : updates.get(updates.size() - 1).getStringExtra(HomeWidget.INTENT_EXTRA_STATION_NAME);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        final Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void theWidgetShowsThePlayingStationOnceTheAppGoesToTheBack() throws ReflectiveOperationException {
        // The Kia build, on a head unit that runs the SDK's communication service.
        ApplicationManager.instance().setAppllicationPname(PNameUtils.P_NAME_KIA);
        ShadowServiceManager.addBinderService(CommunicationManager.COMMUNICATION_SERVICE, ICommunication.class,
                new ICommunication.Stub() {
                    @Override public void setHostIP(String addr) { }
                    @Override public String getHostIP() { return null; }
                    @Override public boolean connectToSimulator() { return true; }
                    @Override public String sendAndResponse(String out) { return ""; }
                    @Override public void send(String out) { }
                });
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
        final Activity player = Screens.followNext(gate);
        assertTrue(Screens.waitUntil(() -> PlayerManager.instance().getState().isPlaying()));
        final String station = PlayerManager.instance().getState().currentLiveStation().getName();
        assertTrue(updates.isEmpty());
        // The head unit's SDK refuses the app's certification, as a licence check does: the
        // screen's event handler is made, but never registered for the car's keys.
        final Object keys = field(KiaPlatformManager.instance(), "mEventHandler");
        assertNotNull(keys);
        assertNull(field(keys, "mNotify"));
        assertFalse((Boolean) field(keys, "mNotifyRegistered"));

        // The user leaves the player screen for the car's home screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(player);
        assertTrue(Screens.waitUntil(() -> station.equals(lastStationName(updates))));
        final Intent update = updates.get(updates.size() - 1);
        assertEquals(PlayerActivity.class.getName(), update.getStringExtra(HomeWidget.INTENT_CLASS_NAME));
        assertEquals(ConnectApplication.instance().getPackageName(), update.getStringExtra(HomeWidget.INTENT_EXTRA_PACKAGE_NAME));
    }
}
