/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.interactiveAds.detectors;

/** Tuning of the shake detector. Window sizes are in nanoseconds, like sensor timestamps. */
public class ShakeDetectorSettings {
    public int minQueueSize = 4;
    public long minWindowSize = 250_000_000L;
    public long maxWindowSize = 500_000_000L;
    public float accelerationThreshold = 13f;
}
