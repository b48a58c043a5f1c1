/*
 * Builds the JSON body for a live-station playback report and posts it through a Retrofit service,
 * returning a Completable. The constructor checks for null and stores three dependencies: a
 * service factory, a user data source that supplies the profile and session header values, and a
 * host name supplier. liveStationReporting reads the supplier and the user data on every call, so
 * values that change after construction show up in later reports.
 */
package com.pridebex.jalsalin.http.retrofit.playback;

import android.support.annotation.NonNull;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.google.gson.JsonObject;
import com.jalsalin.error.Validate;

import java.util.Map;

import rx.Completable;

public class PlaybackApi {

    private static final String PARAM_PLAYED_FROM = "playedFrom";
    private static final String PARAM_STATION_ID = "stationId";
    private static final String PARAM_STATION_TYPE = "stationType";
    private static final String PARAM_AD_ID = "adID";
    private static final String PARAM_HOST_NAME = "hostName";

    private final RetrofitApiFactory mRetrofitApiFactory;
    private final UserDataManager mUserDataManager;
    /**
     * Read through get() on each report, not once at construction.
     */
    private final Supplier<String> mHostName;

    public PlaybackApi(final RetrofitApiFactory retrofitApiFactory,
                       final UserDataManager userDataManager,
                       final Supplier<String> hostName) {
        Validate.argNotNull(retrofitApiFactory, "retrofitApiFactory");
        Validate.argNotNull(userDataManager, "userDataManager");
        Validate.argNotNull(hostName, "hostName");
        mRetrofitApiFactory = retrofitApiFactory;
        mUserDataManager = userDataManager;
        mHostName = hostName;
    }

    /**
     * The station type is always the LIVE value and cannot be passed in; playedFrom is sent as a
     * JSON number.
     */
    public Completable liveStationReporting(@NonNull final String stationId,
                                            final int playedFrom,
                                            @NonNull final String adId,
                                            @NonNull final Map<String, String> metadata) {
        Validate.argNotNull(stationId, "stationId");
        Validate.argNotNull(adId, "adId");
        Validate.argNotNull(metadata, "metadata");

        final JsonObject reportRequest = new JsonObject();
        reportRequest.addProperty(PARAM_STATION_ID, stationId);
        reportRequest.addProperty(PARAM_STATION_TYPE, PlaylistStationType.LIVE.getValue());
        reportRequest.addProperty(PARAM_HOST_NAME, mHostName.get());
        reportRequest.addProperty(PARAM_PLAYED_FROM, playedFrom);
        reportRequest.addProperty(PARAM_AD_ID, adId);

        // Metadata goes in after the fixed fields, and addProperty replaces a member that already
        // exists. A metadata key such as "stationId" therefore overwrites the value set above.
        Stream.of(metadata.keySet())
              .forEach(key -> reportRequest.addProperty(key, metadata.get(key)));

        // A service instance is requested from the factory on every report. Profile and session
        // ids are sent as headers rather than in the body, and the call's scheduling comes from
        // Rx::applyRetrofitSchedulers.
        return mRetrofitApiFactory.createApi(PlaybackApiService.class)
                .liveStationReporting(reportRequest,
                              mUserDataManager.profileId(),
                              mUserDataManager.sessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }
}
