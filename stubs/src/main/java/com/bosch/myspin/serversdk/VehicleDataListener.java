package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.vehicledata.MySpinVehicleData;

/**
 * Stand-in for the mySPIN SDK's vehicle data callback (the SDK is not available).
 */
public interface VehicleDataListener {
    void onVehicleDataUpdate(long key, MySpinVehicleData data);
}
