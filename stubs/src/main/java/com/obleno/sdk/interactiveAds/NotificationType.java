/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.interactiveAds;

public enum NotificationType {
    NONE, SOUND, VIBRATE, SOUND_AND_VIBRATE
}
