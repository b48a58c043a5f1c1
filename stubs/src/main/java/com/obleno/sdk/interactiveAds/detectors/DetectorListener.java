/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.interactiveAds.detectors;

/**
 * Told when a detector sees its interaction or fails. The detectors call onShake and onError;
 * the controller implements them as onDetected and onDetectorError.
 */
public interface DetectorListener {
    void onDetected(InteractiveDetector detector);

    void onDetectorError(InteractiveDetector detector, Error error);

    default void onShake(InteractiveDetector detector) {
        onDetected(detector);
    }

    default void onError(InteractiveDetector detector, Error error) {
        onDetectorError(detector, error);
    }
}
