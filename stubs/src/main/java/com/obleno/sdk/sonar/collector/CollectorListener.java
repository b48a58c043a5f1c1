/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.sonar.collector;

import android.hardware.SensorEvent;

import com.obleno.sdk.sensors.SensorKind;

public interface CollectorListener {
    void onSensorChanged(SensorKind kind, SensorEvent event);

    void onAccuracyChanged(SensorKind kind, int accuracy);
}
