/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.interactiveAds;

import com.obleno.sdk.interactiveAds.detectors.ShakeDetectorSettings;

public interface InteractiveAdsManager {
    NotificationType getNotificationType();

    void setNotificationSmallIcon(int resourceId);

    void setNotificationType(NotificationType type);

    void setShakeDetectorSettings(ShakeDetectorSettings settings);
}
