package com.pridebex.jalsalin.obleno.custom;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.obleno.sdk.OblenoSDK;
import com.obleno.sdk.OblenoSDKError;
import com.obleno.sdk.csapi.AdRequestParameters;
import com.obleno.sdk.csapi.AdResponse;
import com.obleno.sdk.csapi.handlers.AdMultiRequestHandlerInterface;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.obleno.ObleNoUtils;
import com.pridebex.jalsalin.obleno.custom.api.CustomAdsDataProvider;
import com.pridebex.jalsalin.obleno.custom.api.GenreMeta;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.connection.HttpUtils;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.jalsalin.error.Validate;
import com.jalsalin.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Single;
import rx.SingleEmitter;

import timber.log.Timber;

/**
 * Builds and sends ObleNo ad requests for custom stations. The session ID lives on this instance,
 * so requests made through the same requester share it until a new session is flagged.
 */
final class ObleNoCustomAdRequester {

    private static final String TAG = ObleNoCustomAdRequester.class.getSimpleName();

    /**
     * The same referrer is sent with every custom ad request.
     */
    private static final String REFERER = "http://iHeartAndroidApp";

    private ObleNoUtils mObleNoUtils = ObleNoUtils.instance();

    @NonNull
    private final CustomAdsDataProvider mCustomAdsDataProvider;

    @NonNull
    final ConnectionState mConnectionState;

    @Nullable
    private String mCustomSessionId;

    /**
     * @param customAdsDataProvider - Used to get obleno parameters (genre) for the station
     * @param connectionState       - Used to get connection information
     */
    ObleNoCustomAdRequester(@NonNull final CustomAdsDataProvider customAdsDataProvider,
                             @NonNull final ConnectionState connectionState) {
        Validate.argNotNull(customAdsDataProvider, "customAdsDataProvider");
        Validate.argNotNull(connectionState, "connectionState");

        mCustomAdsDataProvider = customAdsDataProvider;
        mConnectionState = connectionState;
    }

    /**
     * Auxiliary method for constructing request and passing it through as is.
     *
     * @param customStation  Custom station to build parameters to provide into ObleNo
     * @param newSessionFlag If true => generates new value for customSessionId, reuses old otherwise
     * @return single with the fetched ObleNoAds
     */
    Single<ObleNoAds> requestCustomAds(@NonNull final CustomStation customStation,
                                        final boolean newSessionFlag) {
        Validate.argNotNull(customStation, "customStation");

        // Zone and companion zones are passed on as null when the config holds no value.
        final String zoneId = ObleNoConfig.getZoneId().orElse(null);
        final String companionZones = ObleNoConfig.getCompanionZones().orElse(null);

        // A failed genre lookup does not fail the ad request. It falls back to an empty genre, so
        // the request still goes out without one.
        return mCustomAdsDataProvider
                .getGenreMeta(customStation.getArtistSeedId())
                .map(GenreMeta::oblenoGenre)
                .onErrorReturn(throwable -> "") // fallback
                .flatMap(oblenoGenre -> requestCustomAds(zoneId, REFERER, companionZones, newSessionFlag, oblenoGenre, customStation));
    }

    /**
     * Creates parameters and attempts to fetch custom ad from obleno api
     *
     * @param zoneId         zone id of the request
     * @param referrer       referrer of the request
     * @param companionZones companion zones of the request
     * @param newSessionFlag If true => generates new value for sessionId, reuses old otherwise
     * @param oblenoGenre   Genre required to be provided to obleno
     * @param customStation  Custom station to build parameters to provide into ObleNo
     * @return adResponse Single with ObleNoAd if Ad is successfully fetched and can be further more used
     */
    private Single<ObleNoAds> requestCustomAds(final String zoneId,
                                                final String referrer,
                                                final String companionZones,
                                                final boolean newSessionFlag,
                                                @NonNull final String oblenoGenre,
                                                @NonNull final CustomStation customStation) {
        Validate.argNotNull(oblenoGenre, "oblenoGenre");
        Validate.argNotNull(customStation, "station");

        // The emitter completes only through the SDK callbacks below or the catch block. requestAd
        // itself returns nothing that is used here.
        return Single
                .fromEmitter(
                        (SingleEmitter<Optional<ArrayList<AdResponse>>> emitter) -> {
                            // The session ID is decided when the Single is subscribed to, not when
                            // this method is called. A new ID is made when the caller starts a
                            // session or no ID exists yet. Otherwise the previous one is reused.
                            // For example, listener ID "abc" at 1500000000000 ms gives
                            // "abc-1500000000000".
                            if (newSessionFlag || mCustomSessionId == null) {
                                //To be valid it must remain the same for one custom session.
                                mCustomSessionId = String.format("%s-%d", mObleNoUtils.getListenerId(), System.currentTimeMillis());
                            }

                            // In case anything throws, report it through the emitter
                            try {
                                OblenoSDK
                                        .getAdsLoader()
                                        .requestAd(decorateAdsParams(zoneId,
                                                referrer,
                                                companionZones,
                                                newSessionFlag,
                                                oblenoGenre,
                                                customStation,
                                                mCustomSessionId),
                                                new AdMultiRequestHandlerInterface() {
                                                    @Override
                                                    public void onResponseError(OblenoSDKError oblenoSDKError) {
                                                        Timber.e("onResponseError " + oblenoSDKError.toString());
                                                        final String errorString;

                                                        // When the device is offline, the SDK's own error
                                                        // text is replaced by a fixed message, so the
                                                        // failure reads as a connectivity problem.
                                                        if (mConnectionState.isAnyConnectionAvailable()) {
                                                            errorString = oblenoSDKError.toString();
                                                        } else {
                                                            errorString = "ObleNoSdk MultiRequest failed: No available connections";
                                                        }

                                                        emitter.onError(new RuntimeException(errorString));
                                                    }

                                                    @Override
                                                    public void onMultiResponseReady(ArrayList<AdResponse> adResponseArrayList) {
                                                        Timber.d("onMultiResponseReady, response list = %s", adResponseArrayList != null ? adResponseArrayList.size() + " items" : "null");
                                                        // A null response list becomes an empty Optional
                                                        // instead of a null value. ObleNoAds.from then
                                                        // decides whether the result is ads or an error.
                                                        emitter.onSuccess(Optional.ofNullable(adResponseArrayList));
                                                    }
                                                });
                            } catch (Exception e) {
                                // Any exception thrown while building parameters or calling
                                // requestAd becomes an error on this Single rather than escaping
                                // the emitter. This includes the IllegalStateException from
                                // decorateAdsHLSParams.
                                emitter.onError(e);
                            }

                        })
                // Turns the responses into either an error or the ads
                .flatMap(ads -> ObleNoAds.from(ads)
                        .map(Single::error, Single::just));
    }

    private static AdRequestParameters decorateAdsParams(final String zoneId,
                                                         final String referrer,
                                                         final String companionZones,
                                                         final boolean newSessionFlag,
                                                         @NonNull final String oblenoGenre,
                                                         @NonNull final CustomStation customStation,
                                                         @NonNull final String customSessionId) {
        Validate.argNotNull(oblenoGenre, "oblenoGenre");
        Validate.argNotNull(customStation, "customStation");
        Validate.argNotNull(customSessionId, "customSessionId");

        // Only zone, referrer, companion zones and the custom parameter string are set. Every
        // other request field keeps its AdRequestParameters default.
        final AdRequestParameters adParams = new AdRequestParameters();
        adParams.zoneId = zoneId;
        adParams.referrer = referrer;
        adParams.companionZones = companionZones;
        adParams.additionalCustomParameters = createAdditionalCustomParameters(newSessionFlag, oblenoGenre, customStation, customSessionId);
        return adParams;
    }

    @NonNull
    private static String createAdditionalCustomParameters(final boolean newSessionFlag,
                                                           @NonNull final String oblenoGenre,
                                                           @NonNull final CustomStation customStation,
                                                           @NonNull final String customSessionId) {
        Validate.argNotNull(oblenoGenre, "oblenoGenre");
        Validate.argNotNull(customStation, "customStation");
        Validate.argNotNull(customSessionId, "customSessionId");

        // Custom station pairs come first, followed by the tracking pairs. Each key and value is
        // encoded on its own before being joined as key=value pairs separated by "&". Before
        // encoding, this looks like
        // "aw_0_1st.sessionstart=false&aw_0_1st.sessionid=abc-1500000000000&...".
        return StringUtils.joinPairs("&", "=",
                Stream.concat(
                        Stream.of(decorateAdsCustomStationParams(newSessionFlag,
                                oblenoGenre,
                                customStation,
                                customSessionId)),
                        Stream.of(decorateAdsHLSParams()))
                        .map(params -> Pair.create(HttpUtils.encode(params.first), HttpUtils.encode(params.second)))
                        .toList());
    }

    private static List<Pair<String, String>> decorateAdsCustomStationParams(final boolean newSessionFlag,
                                                                             @NonNull final String oblenoGenre,
                                                                             @NonNull final CustomStation customStation,
                                                                             @NonNull final String customSessionId) {
        Validate.argNotNull(oblenoGenre, "oblenoGenre");
        Validate.argNotNull(customStation, "customStation");
        Validate.argNotNull(customSessionId, "customSessionId");

        // sessionstart carries the caller's flag as "true" or "false". sessionid must be the ID
        // chosen in requestCustomAds so that one custom session keeps a single ID.
        return Arrays.asList(
                Pair.create("aw_0_1st.sessionstart", String.valueOf(newSessionFlag)),
                Pair.create("aw_0_1st.sessionid", customSessionId),
                Pair.create("aw_0_1st.ihmgenre", oblenoGenre),
                Pair.create("aw_0_1st.playlistid", ObleNoRequestParamsHelper.extractSeedId(customStation)),
                Pair.create("aw_0_1st.playlisttype", ObleNoRequestParamsHelper.extractSeedTypeId(customStation)));
    }

    /**
     * @return tracking parameters provided by ObleNoRequestParamsHelper; each must have a key or a value
     */
    private static List<Pair<String, String>> decorateAdsHLSParams() {
        final List<Pair<String, String>> params = ObleNoRequestParamsHelper.getInstance().getTrackingParams();

        // A pair is rejected only when both its key and value are null; a pair with only one side
        // null passes. An empty list passes, because allMatch is true when there are no elements.
        if(!Stream.of(params).allMatch(it -> it.first != null || it.second != null)) {
            throw new IllegalStateException("some of params returned by ObleNoRequestParamsHelper#getTrackingParams is invalid");
        }

        return params;
    }
}
