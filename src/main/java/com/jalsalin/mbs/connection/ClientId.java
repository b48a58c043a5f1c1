/*
 * Lists the known media clients, each with a display name used to look it up from text.
 */
package com.jalsalin.mbs.connection;

public enum ClientId {
    ANDROID_AUTO("Android Auto"),
    ANDROID_AUTO_SIMULATOR("Android Auto Simulator"),
    ROCKSCOUT("MirrorLink RockScout"),
    DRIVEMODE("Drivemode"),
    MBS_SIMULATOR("Media Browser Simulator"),
    MBS_SERVICE_SIMULATOR("Media Browser Service Simulator"),
    GM("GM");

    private final String mName;

    ClientId(String name) {
        this.mName = name;
    }

    /**
     * Matches the display name ignoring case, not the constant name: "android auto" gives
     * ANDROID_AUTO, while "ANDROID_AUTO" or null gives null.
     */
    public static ClientId fromString(String name) {
        if (name != null) {
            for (final ClientId clientId : values()) {
                if (name.equalsIgnoreCase(clientId.mName)) {
                    return clientId;
                }
            }
        }
        return null;
    }
}
