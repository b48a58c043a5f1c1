package com.bosch.myspin.serversdk.vehicledata;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mySPIN SDK's vehicle data record (the SDK is not available): named values, such
 * as "value", of one vehicle data key.
 */
public class MySpinVehicleData {
    private final Map<String, Object> values = new HashMap<>();

    public MySpinVehicleData(Map<String, Object> values) {
        this.values.putAll(values);
    }

    public Object get(String name) {
        return values.get(name);
    }
}
