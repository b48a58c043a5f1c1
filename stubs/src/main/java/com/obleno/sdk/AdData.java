/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk;

import com.obleno.sdk.csapi.AdResponse;

public interface AdData {

    /** Where an ad was inserted: by the stream's server or by the client. */
    enum AdType implements SourceType, InsertionType {
        CLIENT_SIDE, SERVER_SIDE
    }

    /** The SDK's callers name the ad type under these names too. */
    interface SourceType {
        AdType CLIENT_SIDE = AdType.CLIENT_SIDE;
        AdType SERVER_SIDE = AdType.SERVER_SIDE;
    }

    interface InsertionType extends SourceType {
    }

    String getAdID();

    AdResponse getAdResponse();

    AdType getAdType();

    String getOblenoContext();

    String getCompanionZoneId();

    long getDurationMilliseconds();

    boolean hasCompanionBanner();

    boolean isInteractiveAd();
}
