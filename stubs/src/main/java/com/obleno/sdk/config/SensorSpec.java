/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.config;

/** Whether the SDK may use a sensor. */
public class SensorSpec {
    private final boolean enabled;

    public SensorSpec(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
