/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.sensors;

/** The sensor that detects an interaction, and whether it may be used. */
public class SensorSpec extends com.obleno.sdk.config.SensorSpec {
    private final SensorKind sensorKind;

    public SensorSpec(SensorKind sensorKind, boolean enabled) {
        super(enabled);
        this.sensorKind = sensorKind;
    }

    public SensorKind getSensorKind() {
        return sensorKind;
    }
}
