/*
 * Fetches location config through a Retrofit service that ApiFactory creates. It turns the
 * Optional inputs into nullable query values and adds profile and session ids from
 * UserDataManager. The result is a Single with Rx.applyRetrofitSchedulers applied. The factory
 * decides which backend the request reaches.
 */
package com.jalsalin.android.modules.localization;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.android.modules.apifactory.ApiFactory;
import com.jalsalin.android.modules.localization.data.LocationConfigData;

import rx.Single;

public class LocationConfigApi {

    private final ApiFactory mApiFactory;
    private final UserDataManager mUserDataManager;

    public LocationConfigApi(ApiFactory apiFactory, UserDataManager userDataManager) {
        mApiFactory = apiFactory;
        mUserDataManager = userDataManager;
    }

    public Single<LocationConfigData> getLocationConfig(final String hostname,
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

        // A service is requested from the factory on every call. Profile and session ids are read
        // at call time too, so a request sends the current ids rather than the ones present when
        // this object was built.
        return mApiFactory.createApi(LocationConfigApiService.class).getLocationConfig(
                hostname,
                version,
                userEmail.orElse(null),
                oauthToken.orElse(null),
                deviceId.orElse(null),
                countryCode.orElse(null),
                latitude.orElse(null),
                longitude.orElse(null),
                carrier.orElse(null),
                ipAddress.orElse(null),
                accountType.orElse(null),
                mUserDataManager.profileId(),
                mUserDataManager.sessionId())
                .compose(single -> Rx.applyRetrofitSchedulers(single));
    }

}
