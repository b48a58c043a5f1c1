/*
 * Registers with MSAPI, then feeds the mySPIN SDK's shared instance a head unit link and moving or
 * stopped vehicle data, and checks the parking info provider that reads it. The provider reports
 * the brake on when the car is not moving and passes each change to its observer while started.
 * tearDown unregisters and unlinks because the SDK instance is shared by every test in the
 * process.
 */
package com.pridebex.jalsalin.connect.msapi;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.bosch.myspin.serversdk.vehicledata.MySpinVehicleData;
import com.pridebex.jalsalin.connect.parkinginfo.ParkingInfoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mySPIN head unit's "is moving" vehicle data drives the parking brake state the app's
 * driver distraction rules read; the connection callback reports the head unit's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MySpinParkingInfoProviderTest {

    /**
     * One shared SDK instance, so state left here carries into later tests unless tearDown clears
     * it.
     */
    private final MySpinServerSDK headUnit = MySpinServerSDK.sharedInstance();

    @After
    public void tearDown() {
        MSAPI.unregisterApplication();
        headUnit.onHeadUnitConnectionChanged(false);
    }

    /**
     * Wraps the boolean under the "value" key, the shape the vehicle data is given in here.
     */
    private static MySpinVehicleData moving(boolean moving) {
        return new MySpinVehicleData(Collections.<String, Object>singletonMap("value", moving));
    }

    @Test
    public void movingAndStoppingTheCarChangesTheParkingBrakeState() {
        final List<Boolean> connected = new ArrayList<>();
        MSAPI.registerApplication(RuntimeEnvironment.getApplication(), connected::add);
        headUnit.onHeadUnitConnectionChanged(true);
        // The last value the connection callback received must be true after linking.
        assertEquals(Boolean.TRUE, connected.get(connected.size() - 1));
        assertTrue(MSAPI.isConnected());

        // Moving is reported before the provider exists, so start must pick up the current value:
        // moving true reads as brake off.
        headUnit.onHeadUnitVehicleData(MySpinVehicleDataKeys.VEHICLE_DATA_KEY_IS_MOVING, moving(true));
        MySpinParkingInfoProvider provider = new MySpinParkingInfoProvider();
        final List<Boolean> brake = new ArrayList<>();
        provider.setParkingInfoObserver(brake::add);
        provider.start();
        assertFalse(provider.isParkingBrakeOn());
        // This provider reports its GPS lock as not used.
        assertEquals(ParkingInfoProvider.GPS_NOT_USED, provider.getGpsLock());

        headUnit.onHeadUnitVehicleData(MySpinVehicleDataKeys.VEHICLE_DATA_KEY_IS_MOVING, moving(false));
        // Stopping the car turns the brake on, and the observer receives true.
        assertTrue(provider.isParkingBrakeOn());
        assertEquals(Boolean.TRUE, brake.get(brake.size() - 1));

        provider.stop();
        headUnit.onHeadUnitVehicleData(MySpinVehicleDataKeys.VEHICLE_DATA_KEY_IS_MOVING, moving(true));
        // After stop, moving again leaves the provider's answer at the last value it had, brake
        // on.
        assertTrue(provider.isParkingBrakeOn());
    }
}
