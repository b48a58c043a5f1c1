/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk;

public interface OblenoAdEvent {

    enum AdEventType {
        AD_BREAK_STARTED, AD_BREAK_ENDED, IMPRESSION, STARTED, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE,
        COMPLETED, CLICKED, INTERACTION_DETECTED
    }

    interface AdEventListener {
        void onAdEvent(OblenoAdEvent event);
    }

    AdEventType getType();

    AdData getAdData();
}
