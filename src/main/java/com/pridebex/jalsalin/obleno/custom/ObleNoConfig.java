/*
 * Keeps the zone settings passed to config in static fields and initialises the Obleno SDK on each
 * call. It enables informational and error logging, starts the SDK against an HTTPS server with
 * the given application id and bearer token, and registers the default companion zone. The getters
 * return the stored zones, while isObleNoConfigured asks the SDK itself.
 */
package com.pridebex.jalsalin.obleno.custom;

import android.app.Application;
import android.support.annotation.NonNull;

import com.obleno.sdk.OblenoSDK;
import com.obleno.sdk.OblenoSDKConfig;
import com.obleno.sdk.OblenoSDKServer;
import com.obleno.sdk.companionView.CompanionViewRequestParameters;
import com.obleno.sdk.debug.LoggingBehavior;
import com.annimon.stream.Optional;

public class ObleNoConfig {

    private static final String DEFAULT_VIEW_ID = null;

    private static Optional<String> mZoneId = Optional.empty();
    private static Optional<String> mCompanionZone = Optional.empty();

    public static Optional<String> getZoneId() {
        return mZoneId;
    }

    public static boolean config(@NonNull final Application application,
                                 @NonNull final String applicationId,
                                 @NonNull final String server,
                                 @NonNull final String stationId,
                                 @NonNull final String defaultCompanionZone,
                                 @NonNull final String bearerToken) {
        mZoneId = Optional.ofNullable(stationId);
        mCompanionZone = Optional.ofNullable(defaultCompanionZone);

        OblenoSDK.addLoggingBehavior(LoggingBehavior.INFORMATIONAL);
        OblenoSDK.addLoggingBehavior(LoggingBehavior.ERRORS);

        final boolean isSuccess = OblenoSDK.init(
                application,
                applicationId,
                bearerToken,
                OblenoSDKServer.createOblenoServer(OblenoSDKServer.ServerProtocol.HTTPS, server),
                new OblenoSDKConfig());

        // register companion zone
        final CompanionViewRequestParameters parameters = CompanionViewRequestParameters.createRequestParameters(
                defaultCompanionZone,
                DEFAULT_VIEW_ID,
                false);
        // Companion parameters are registered whether or not init succeeded, using a null view id
        // and a false flag; only the init result is returned.
        OblenoSDK.setCompanionViewRequestParameters(parameters);

        return isSuccess;
    }

    public static boolean isObleNoConfigured() {
        return OblenoSDK.isInitialized();
    }

    public static Optional<String> getCompanionZones() {
        return mCompanionZone;
    }
}
