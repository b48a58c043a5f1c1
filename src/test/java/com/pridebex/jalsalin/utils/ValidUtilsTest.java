/*
 * Plain checks of ValidUtils email and activity tests and of ConnectionState network classes.
 * Robolectric runs them with a bare Application in place of the app's own.
 */
package com.pridebex.jalsalin.utils;

import android.app.Activity;
import android.app.Application;

import com.annimon.stream.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidUtilsTest {

    @Test
    public void emailMustLookLikeAnAddress() {
        assertTrue(ValidUtils.emailOk("listener@example.com"));
        assertFalse(ValidUtils.emailOk("listener@"));
        assertFalse(ValidUtils.emailOk(""));
        // Null input yields false rather than an exception.
        assertFalse(ValidUtils.emailOk(null));
    }

    @Test
    public void onlyALiveActivityIsUsable() {
        // setup() takes the activity through create, start and resume, so it begins live.
        final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(ValidUtils.activityIsUsable(Optional.of(controller.get())));
        // After finish() the same activity must no longer count as usable.
        controller.get().finish();
        assertFalse(ValidUtils.activityIsUsable(Optional.of(controller.get())));
        // An empty Optional also counts as not usable.
        assertFalse(ValidUtils.activityIsUsable(Optional.<Activity>empty()));
    }

    @Test
    public void cellularClassesRankFromUnknownTo4G() {
        assertTrue(ConnectionState.getNetworkClass(android.telephony.TelephonyManager.NETWORK_TYPE_HSPA)
                == ConnectionState.NETWORK_CLASS_3_G);
        // EDGE is only required to rank below 3G, not to have a particular class.
        assertTrue(ConnectionState.getNetworkClass(android.telephony.TelephonyManager.NETWORK_TYPE_EDGE)
                < ConnectionState.NETWORK_CLASS_3_G);
        assertTrue(ConnectionState.getNetworkClass(android.telephony.TelephonyManager.NETWORK_TYPE_LTE)
                == ConnectionState.NETWORK_CLASS_4_G);
        // -5 is not a TelephonyManager network type, so it must fall to the unknown class.
        assertTrue(ConnectionState.getNetworkClass(-5) == ConnectionState.NETWORK_CLASS_UNKNOWN);
    }
}
