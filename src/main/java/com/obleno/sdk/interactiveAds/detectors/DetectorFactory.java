/*
 * Builds the InteractiveDetector for an ad's interactive event. Tap and shake events both get a
 * detector chosen by transport mode: a JavaScript page in a WebView, on-device accelerometer
 * analysis, or sensor samples streamed to a WebSocket server. Any other or missing method type
 * yields null, so callers must check the result.
 */
package com.obleno.sdk.interactiveAds.detectors;

import android.content.Context;

import com.obleno.sdk.SdkSettings;
import com.obleno.sdk.csapi.adinfo.vo.adinteractive.InteractiveEvent;
import com.obleno.sdk.sonar.collector.ShakeCollector;

public class DetectorFactory {

    public static InteractiveDetector create(Context context, InteractiveEvent interactiveEvent, ShakeDetectorSettings shakeDetectorSettings) {

        // Reads the transport mode from the SdkSettings singleton, so the choice follows whatever
        // is configured at call time.
        return create(SdkSettings.getInstance().getTransportMode(), context, interactiveEvent, shakeDetectorSettings);

    }

    public static InteractiveDetector create(SdkSettings.TransportMode mode, Context context, InteractiveEvent interactiveEvent, ShakeDetectorSettings shakeDetectorSettings) {

        InteractiveDetector detector = null;

        // A null method type skips both switches and leaves detector null.
        if (interactiveEvent.getMethodInteractiveInfo().getMethodType() != null) {
            switch (interactiveEvent.getMethodInteractiveInfo().getMethodType()) {
                case TAP:
                case SHAKE:
                    switch (mode) {
                        case JAVASCRIPT:
                            detector = new WebViewDetector(context, interactiveEvent, SdkSettings.getInstance().getJavascriptDetectorUrl());
                            break;
                        case NATIVE:
                            detector = new SensorDetector(ShakeCollector.getInstance(context), interactiveEvent, shakeDetectorSettings);
                            break;
                        case GR_SERVICE:
                            // Only this branch passes the upload interval, which WebSocketDetector
                            // uses in milliseconds for its upload timer.
                            detector = new WebSocketDetector(context, ShakeCollector.getInstance(context), interactiveEvent, SdkSettings.getInstance().getWebSocketUrl(), SdkSettings.getInstance().getUploadInterval());
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

       return detector;

    }

}
