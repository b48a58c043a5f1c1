/*
 * Contract shared by every gesture detector: set a listener, start, stop, and read back the event.
 */
package com.obleno.sdk.interactiveAds.detectors;

import com.obleno.sdk.csapi.adinfo.vo.adinteractive.InteractiveEvent;

public interface InteractiveDetector {

    void start();
    void setListener(DetectorListener listener);
    void stop();
    InteractiveEvent getEvent();

}
