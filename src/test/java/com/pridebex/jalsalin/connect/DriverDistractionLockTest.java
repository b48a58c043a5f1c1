package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.connectionengine.AbstractConnection;
import com.pridebex.jalsalin.connect.options.OptionsSettingsActivity;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * While the car connection asks for it, only the splash, login gate and player screens stay open
 * when driving; any other screen is covered by the program's lockout until the car stops.
 */
@RunWith(AppProcessRunner.class)
@Config(shadows = DriverDistractionLockTest.CompliantConnection.class)
public class DriverDistractionLockTest {

    /** No connection of the app asks for compliance (see the README); in this test they all do. */
    @Implements(AbstractConnection.class)
    public static class CompliantConnection {
        @Implementation
        protected boolean enforceDriverDistractionCompliance() {
            return true;
        }
    }

    private static final String LOCKOUT = "This screen is locked while you drive.";

    /** A GPS fix at the given speed, as the phone's location service reports it a second after the last. */
    private static void drive(float metersPerSecond) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final LocationManager locations = (LocationManager) ConnectApplication.instance()
                .getSystemService(Context.LOCATION_SERVICE);
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.7128);
        fix.setLongitude(-74.0060);
        fix.setSpeed(metersPerSecond);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
        Screens.waitUntil(() -> true);
    }

    private static boolean lockoutShown() {
        final Dialog dialog = Screens.shownDialog();
        return dialog != null && Screens.visibleTexts(dialog.getWindow().getDecorView()).contains(LOCKOUT);
    }

    @Test
    public void aScreenOffTheCompliantListIsLockedWhileDriving() {
        // The phone is put in a car dock, which here demands driver-distraction compliance.
        ConnectApplication.instance().sendBroadcast(new Intent(Intent.ACTION_DOCK_EVENT)
                .putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_CAR));

        // With no GPS fix yet the car counts as moving; the login gate stays usable.
        final Activity gate = ScreenTestBase.launch();
        assertFalse(Screens.describe(gate), lockoutShown());

        ThumbplayNavigationFacade.goToSettings(gate);
        final Activity settings = Screens.followNext(gate);
        assertEquals(OptionsSettingsActivity.class, settings.getClass());
        assertTrue(Screens.describe(settings), lockoutShown());

        drive(0f);
        assertNull(Screens.shownDialog());

        drive(20f);
        assertTrue(Screens.describe(settings), lockoutShown());

        // OK while still driving leaves the screen and tells the screens below to leave too.
        Screens.shownDialog().findViewById(R.id.button_ok).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(999, shadowOf(settings).getResultCode());
    }
}
