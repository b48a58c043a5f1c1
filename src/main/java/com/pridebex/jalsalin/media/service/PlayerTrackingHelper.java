/*
 * Builds the tracking query parameters attached to live radio stream URLs and appends them to a
 * URL. getGenericTrackingParams collects device, app and user values into an insertion-ordered
 * map; getLiveRadioTrackingParams adds station keys and, when the station's obleno data enables
 * targeting, one Base64-encoded location and demographic payload.
 * getStreamUrlWithTrackingParameters then writes that map onto the URL in map order. The client
 * type is read once in the constructor; every other value is fetched again on each call.
 */
package com.pridebex.jalsalin.media.service;

import android.location.Location;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Pair;

import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.obleno.ObleNoUtils;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.obleno.LiveObleno;
import com.pridebex.jalsalin.api.connection.HttpUtils;
import com.pridebex.jalsalin.utils.CarrierUtils;
import com.jalsalin.error.Validate;
import com.jalsalin.util.StringUtils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayerTrackingHelper {

    /**
     * Keys of the five pairs inside the encoded obleno payload; they never appear in the query
     * string themselves.
     */
    private static final String TRACKING_PARAM_LISTENER_ID = "aw_0_1st.listenerId";
    private static final String TRACKING_PARAM_OBLENO = "iheart-encr";
    private static final String TRACKING_PARAM_LAT = "aw_0_1st.lat";
    private static final String TRACKING_PARAM_LON = "aw_0_1st.lon";
    private static final String TRACKING_PARAM_AGE = "aw_0_1st.age";
    private static final String TRACKING_PARAM_GENDER = "aw_0_1st.gender";

    /**
     * Keys written directly into the stream URL's query string.
     */
    private static final String TRACKING_PARM_DEVICE_ID = "deviceid";
    private static final String TRACKING_PARM_PROFILE_ID = "profileid";
    private static final String TRACKING_PARM_CLIENT_TYPE = "clienttype";
    private static final String TRACKING_PARM_CARRIER = "carrier";
    private static final String TRACKING_PARM_IHR_VERSION = "iheartradioversion";
    private static final String TRACKING_PARM_OS_VERSION = "osversion";
    private static final String TRACKING_PARM_DEVICE_NAME = "devicename";
    private static final String TRACKING_PARM_HOST = "host";
    private static final String TRACKING_PARM_FB_BROADCAST = "fbbroadcast";
    private static final String TRACKING_PARM_INIT_ID = "init_id";
    private static final String TRACKING_PARM_AT = "at";
    private static final String TRACKING_PARM_TERMINAL_ID = "terminalid";
    private static final String DEFAULT_TRACKING_INIT_ID = "8169";
    private static final String TRACKING_PARM_CALL_LETTER = "callLetters";
    private static final String TRACKING_PARM_STREAM_ID = "streamid";

    private final IHeartApplication mIHeartApplication;
    private final ApplicationManager mApplicationManager;
    private final ObleNoUtils mObleNoUtils;
    /**
     * Captured from AppConfig at construction, so a later change to the configured client type is
     * not seen by this instance.
     */
    private final String sTrackingClientTypeValue;

    /**
     * Uses the shared singletons; the four-argument constructor lets callers pass their own
     * collaborators.
     */
    public PlayerTrackingHelper() {
        this(IHeartApplication.instance(),
                ApplicationManager.instance(),
                AppConfig.instance(),
                ObleNoUtils.instance());
    }

    public PlayerTrackingHelper(final IHeartApplication iHeartApplication,
                                final ApplicationManager applicationManager,
                                final AppConfig appConfig,
                                final ObleNoUtils obleNoUtils) {
        mIHeartApplication = iHeartApplication;
        mApplicationManager = applicationManager;
        mObleNoUtils = obleNoUtils;
        sTrackingClientTypeValue = appConfig.getClientType();
    }

    @NonNull
    public String getStreamUrlWithTrackingParameters(@NonNull final LiveStation station,
                                                     @Nullable final String url,
                                                     final boolean addDist) {
        // Checked before the null-url test, so a null station fails even when url is null.
        Validate.argNotNull(station, "station");

        // A null url yields an empty string rather than a URL carrying only parameters.
        if (url == null) {
            return "";
        }

        final StringBuilder builder = new StringBuilder(url);
        if (url.indexOf('?') >= 0) {
            builder.append('&');
        } else {
            builder.append('?');
        }

        if (addDist) {
            builder.append("dist=iheart&");
        }

        // Keys are appended as they are and only values go through HttpUtils.encode. For the
        // LinkedHashMap built below the order is the generic keys, then callLetters and streamid,
        // then iheart-encr when present.
        final Map<String, String> entries = getLiveRadioTrackingParams(station);
        final Set<String> keys = entries.keySet();
        // Copying the keys into an array gives each one an index, so the loop can tell the last
        // entry and leave no trailing '&'.
        final String[] valuesToCheck = new String[keys.size()];
        keys.toArray(valuesToCheck);

        for (int i = 0; i < valuesToCheck.length; i++) {
            final String key = valuesToCheck[i];
            builder.append(key);
            builder.append("=");
            builder.append(HttpUtils.encode(entries.get(key)));
            if (i < valuesToCheck.length - 1) {
                builder.append("&");
            }
        }

        return builder.toString();
    }

    /**
     * Each call builds a new map from getGenericTrackingParams, so the caller may change the
     * result freely. Station keys are put after the generic ones, so they come later in iteration
     * order.
     */
    public Map<String, String> getLiveRadioTrackingParams(LiveStation station) {
        final Map<String, String> values = getGenericTrackingParams();
        values.put(TRACKING_PARM_CALL_LETTER, station.getCallLetter());
        // The numeric station id is written as its decimal string.
        values.put(TRACKING_PARM_STREAM_ID, String.valueOf(station.getId()));

        // iheart-encr is added only when the station has obleno data and targeting is enabled.
        // Its value is the URL-safe Base64 of the five pairs joined as "k=v&k=v".
        station.obleno()
                .map(LiveObleno::isEnableOblenoTargeting)
                .filter(isEnableOblenoTargeting -> isEnableOblenoTargeting)
                .ifPresent(isEnableOblenoTargeting ->
                        values.put(TRACKING_PARAM_OBLENO, base64Encode(
                                StringUtils.joinPairs("&",
                                        "=",
                                        getStreamingParameters()).getBytes())));

        return values;
    }

    /**
     * The URL_SAFE flag makes the encoder use '-' and '_' in place of '+' and '/'.
     */
    private String base64Encode(final byte[] byteArray) {
        return new String(Base64.encode(byteArray, Base64.URL_SAFE));
    }

    /**
     * Fixed order: lat, lon, age, gender, listenerId. Every value is read fresh from ObleNoUtils
     * on each call.
     */
    private List<Pair<String, String>> getStreamingParameters() {
        return Arrays.asList(
                Pair.create(TRACKING_PARAM_LAT, mObleNoUtils.getGeoString(Location::getLatitude)),
                Pair.create(TRACKING_PARAM_LON, mObleNoUtils.getGeoString(Location::getLongitude)),
                Pair.create(TRACKING_PARAM_AGE, mObleNoUtils.getUserAge()),
                Pair.create(TRACKING_PARAM_GENDER, mObleNoUtils.getUserGender()),
                Pair.create(TRACKING_PARAM_LISTENER_ID, mObleNoUtils.getListenerId()));
    }

    public Map<String, String> getGenericTrackingParams() {
        //Using the LinkedHashMap so would get the values in the sequential order.
        final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
        values.put(TRACKING_PARM_DEVICE_ID, mApplicationManager.getDeviceId());
        values.put(TRACKING_PARM_CLIENT_TYPE, sTrackingClientTypeValue);
        values.put(TRACKING_PARM_CARRIER, new CarrierUtils().getCarrier());
        values.put(TRACKING_PARM_IHR_VERSION, mApplicationManager.version());
        values.put(TRACKING_PARM_OS_VERSION, Build.VERSION.RELEASE);
        values.put(TRACKING_PARM_DEVICE_NAME, Build.MODEL);
        values.put(TRACKING_PARM_HOST, mIHeartApplication.getHostName());
        // Written as "1" only when the user's setting is exactly 1; any other value gives "0".
        values.put(TRACKING_PARM_FB_BROADCAST,
                mApplicationManager.user().getFbTimelinePublishing() == 1 ? "1" : "0");
        values.put(TRACKING_PARM_TERMINAL_ID, mIHeartApplication.getTerminalId());
        // init_id and at are constants, identical on every request.
        values.put(TRACKING_PARM_INIT_ID, DEFAULT_TRACKING_INIT_ID);
        values.put(TRACKING_PARM_AT, "0");

        // profileid is added only when the user has a profile id, and then it is the last generic
        // key; otherwise the key is left out entirely.
        if (mApplicationManager.user().profileId() != null) {
            values.put(TRACKING_PARM_PROFILE_ID, mApplicationManager.user().profileId());
        }

        return values;
    }
}
