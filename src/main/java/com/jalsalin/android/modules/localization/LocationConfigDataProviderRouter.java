/*
 * Chooses between two LocationConfigApi instances with a boolean flag and passes every other
 * argument through unchanged. It returns the chosen API's Single as it is. The only state is the
 * two APIs given at construction, and the choice is made again on each call.
 */
package com.jalsalin.android.modules.localization;

import com.annimon.stream.Optional;
import com.jalsalin.android.modules.localization.data.LocationConfigData;

import rx.Single;

/**
 *  Routes request for location config data to the appropriate source
 */
public class LocationConfigDataProviderRouter {

    /**
     * Used when localizationSwitchEnabled is false.
     */
    private final LocationConfigApi mGlobalLocationConfigApi;
    /**
     * Used when localizationSwitchEnabled is true.
     */
    private final LocationConfigApi mLocalLocationConfigApi;

    public LocationConfigDataProviderRouter(final LocationConfigApi globalLocationConfigApi,
                                            final LocationConfigApi localLocationConfigApi) {

        mGlobalLocationConfigApi = globalLocationConfigApi;
        mLocalLocationConfigApi = localLocationConfigApi;
    }

    /**
     * With localizationSwitchEnabled true, getLocationConfig(true, ...) goes to the local API;
     * with false it goes to the global one. Because the flag is a parameter rather than stored
     * state, a caller that flips it affects its next request only.
     */
    public Single<LocationConfigData> getLocationConfig(final boolean localizationSwitchEnabled,
                                                        final String hostname,
                                                        final String version,
                                                        final Optional<String> userEmail,
                                                        final Optional<String> oauthToken,
                                                        final Optional<String> deviceId,
                                                        final Optional<String> countryCode,
                                                        final Optional<String> latitude,
                                                        final Optional<String> longitude,
                                                        final Optional<String> carrier,
                                                        final Optional<String> ipAddress,
                                                        final Optional<String> accountType) {

        final LocationConfigApi locationConfigApiToUse =
                localizationSwitchEnabled ? mLocalLocationConfigApi : mGlobalLocationConfigApi;

        // An error from the chosen API reaches the caller through the returned Single. The other
        // API is never tried as a fallback.
        return locationConfigApiToUse.getLocationConfig(
                hostname,
                version,
                userEmail,
                oauthToken,
                deviceId,
                countryCode,
                latitude,
                longitude,
                carrier,
                ipAddress,
                accountType);
    }

}
