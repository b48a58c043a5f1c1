/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.sensors;

import android.hardware.Sensor;

public enum SensorKind {
    ACCELEROMETER(Sensor.TYPE_ACCELEROMETER), LINEAR_ACCELEROMETER(Sensor.TYPE_LINEAR_ACCELERATION);

    public final int androidType;

    SensorKind(int androidType) {
        this.androidType = androidType;
    }
}
