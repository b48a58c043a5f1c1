/*
 * Gson target for server, zone, player, installation and companion-view zone strings plus an
 * enabled flag. No field has an initializer, so absent strings are null and an absent flag is
 * false. Every getter returns its field unchanged, without the Optional or empty-string wrapping
 * used by other config classes here.
 */
package com.jalsalin.android.modules.localization.data;

import com.google.gson.annotations.SerializedName;

public class OblenoCustomConfigData {
    @SerializedName("server")
    private String mServer;
    @SerializedName("zoneId")
    private String mZoneId;
    @SerializedName("enabled")
    private boolean mEnabled;
    @SerializedName("playerId")
    private String mPlayerId;
    @SerializedName("installationId")
    private String mInstallationId;
    @SerializedName("companionViewZoneId")
    private String mCompanionViewZoneId;

    public String getServer() {
        return mServer;
    }

    public String getZoneId() {
        return mZoneId;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getInstallationId() {
        return mInstallationId;
    }

    public String getCompanionViewZoneId() {
        return mCompanionViewZoneId;
    }
}
