/*
 * Turns the JSON body of a stream-URL request into a one-element list holding a
 * GetStreamUrlResponse. listFromJsonString captures the ad settings into a
 * GetStreamUrlResponseConfig on the main thread when the parser is made. parse later reads url,
 * playerKey, format and the skip counts, converts each "ads" entry with TO_ADS_RESPONSE, and drops
 * any entry that isValidToAdd rejects. The static preroll getter is shared by every parser made
 * through the no-argument overload and is set through setCustomPrerollEnabledGetter.
 */
package com.pridebex.jalsalin.api;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.api.GetStreamUrlResponse.AdsResponse;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.pridebex.jalsalin.player.VastUrlHandler;
import com.pridebex.jalsalin.utils.functional.Filter;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Getter;
import com.jalsalin.functional.GetterUtils;
import com.jalsalin.util.Literal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStreamUrlResponseReader extends EntityWithParser<GetStreamUrlResponse> {

    private static final Getter<Boolean> YES = GetterUtils.valueGetter(true);

    /**
     * Stays null until a setter runs, and listFromJsonString treats null as disabled. After
     * setCustomPrerollEnabledGetter(null) it holds YES instead, so custom preroll then depends
     * only on the client config.
     */
    private static Getter<Boolean> sCustomPrerollEnabledGetter;

    private static final String ACCOUNT_TYPE = "accountType";
    private static final String USER_SUBSCRIPTION_TAG = "userSubscription";

    private static final String URL = "url";
    private static final String KEY = "playerKey";
    private static final String FORMAT = "format";

    private static final String ADS = "ads";
    private static final String ADS_TYPE = "adType";
    private static final String PREROLL = "preroll";
    private static final String PLAY_BEFORE = "playBefore";
    private static final String REPORTING_ID = "reportingId";

    private static final String HOUR_SKIPS_REMAINING = "hourSkipsRemaining";
    private static final String DAY_SKIPS_REMAINING = "daySkipsRemaining";


    private static final ProcessJson.JSONObjectTo<AdsResponse> TO_ADS_RESPONSE = new ProcessJson.JSONObjectTo<AdsResponse>() {
        @Override
        public AdsResponse toResult(JSONObject jsonObject) throws JSONException {
            final String adsType = jsonObject.getString(ADS_TYPE);

            final String vastUrl;

            // Only "AD" entries have their url passed through VastUrlHandler.create; every other
            // type keeps the url exactly as sent. A missing adType, url, preroll or playBefore key
            // throws JSONException, while a missing reportingId becomes 0.
            if (GetStreamUrlResponse.ADS_TYPE_AD.equals(adsType)) {
                VastUrlHandler vastUrlHandler = new VastUrlHandler();
                vastUrl = vastUrlHandler.create(jsonObject.getString(URL));
            } else {
                vastUrl = jsonObject.getString(URL);
            }

            return new AdsResponse(
                    adsType,
                    jsonObject.getBoolean(PREROLL),
                    jsonObject.getBoolean(PLAY_BEFORE),
                    jsonObject.optInt(REPORTING_ID, 0),
                    vastUrl);
        }
    };

    public static ParseResponse<List<GetStreamUrlResponse>, String> listFromJsonString() {
        Validate.isMainThread();
        return listFromJsonString(
                sCustomPrerollEnabledGetter,
                new ClientConfig(),
                ApplicationManager.instance(),
                AppConfig.instance());
    }

    public static ParseResponse<List<GetStreamUrlResponse>, String> listFromJsonString(
            final Getter<Boolean> customPrerollEnabledGetter,
            final ClientConfig clientConfig,
            final ApplicationManager applicationManager,
            final AppConfig appConfig) {
        Validate.isMainThread();
        // Custom preroll needs all three conditions: a non-null getter, the getter returning true,
        // and the client config enabling custom radio video ads. The values are read once here, so
        // later changes do not reach a parser that was already made.
        final GetStreamUrlResponseConfig config =
                new GetStreamUrlResponseConfig.Builder()
                        .setIsCustomPrerollEnabled(customPrerollEnabledGetter != null
                                                           && customPrerollEnabledGetter.get()
                                                           && clientConfig.isCustomRadioVideoAdEnabled())
                        .setIsWorldPremiresEnabled(clientConfig.isWorldPremiresEnabled())
                        .setIsSweepersEnabled(clientConfig.isSweepersEnabled())
                        .setIsAddinsEnabled(clientConfig.isAddinsEnabled())
                        .build();
        return new ParseResponse<List<GetStreamUrlResponse>, String>() {
            @Override
            public List<GetStreamUrlResponse> parse(String from) throws JSONException, DataError {
                return Literal.list(parseJSON(from, config));
            }
        };
    }

    private static GetStreamUrlResponse parseJSON(String from, GetStreamUrlResponseConfig config) throws JSONException, DataError {
        JSONObject json = new JSONObject(from);
        // The error check runs before any field is read. After it, a missing url or playerKey
        // throws JSONException, a missing format becomes null, and missing skip counts become 0.
        handleError(json);
        return new GetStreamUrlResponse(json.getString(URL),
                json.getString(KEY),
                json.optString(FORMAT, null),
                json.optInt(HOUR_SKIPS_REMAINING, 0),
                json.optInt(DAY_SKIPS_REMAINING, 0),
                parseAds(json, config)
        );
    }

    private static List<AdsResponse> parseAds(JSONObject json, final GetStreamUrlResponseConfig config) throws JSONException {
        // isNull is true both for an absent "ads" key and for an explicit JSON null; either case
        // gives an empty list rather than null.
        if (json.isNull(ADS)) {
            return new ArrayList<AdsResponse>();
        }
        final JSONArray jsonAdResponses = json.getJSONArray(ADS);

        return Filter.keepIf(new Function<Boolean, AdsResponse>() {
            @Override
            public Boolean call(AdsResponse response) {
                return isValidToAdd(response, config);
            }
        }, ProcessJson.objectsFromArray(jsonAdResponses, TO_ADS_RESPONSE));
    }

    /**
     * The checks run in this order and the first category that matches decides. For example, a
     * "WEATHER" entry is an add-in, so it is kept only when add-ins are enabled, while an "AD"
     * entry with preroll false matches no category and is dropped.
     */
    private static boolean isValidToAdd(AdsResponse response,
                                        GetStreamUrlResponseConfig config) {
        if (response.isProduction()) {
            return config.isWorldPremiresEnabled();
        }
        if (response.isSweepers()) {
            return config.isSweepersEnabled();
        }
        if (response.isAddIn()) {
            return config.isAddinsEnabled();
        }
        if (response.isVideoAd()) {
            return config.isCustomPrerollEnabled();
        }
        return false;
    }

    public static void setCustomPrerollEnabledGetter(Getter<Boolean> customPrerollEnabledGetter) {
        setCustomPrerollEnabledGetter(Optional.ofNullable(customPrerollEnabledGetter));
    }

    public static void setCustomPrerollEnabledGetter(Optional<Getter<Boolean>> customPrerollEnabledGetter) {
        sCustomPrerollEnabledGetter = customPrerollEnabledGetter.orElse(YES);
    }
}
