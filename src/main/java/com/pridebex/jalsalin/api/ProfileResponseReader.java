/*
 * Builds a ProfileResponse from a profile JSON string and returns it as a one-element list through
 * ParseResponse. Keys read with get methods are required and throw JSONException when missing,
 * while email, share setting, creation date and zip code fall back to defaults. The birth year
 * comes from birthYear, or else from birthDate. Presets are read only when the parser was created
 * with a preset device id.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.jalsalin.util.Literal;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileResponseReader {
    private static final String JSON_KEY_PROFILE_ID = "profileId";
    private static final String JSON_KEY_NAME = "name";
    private static final String JSON_KEY_EMAIL = "email";
    private static final String JSON_KEY_FACEBOOK_ID = "facebookId";
    private static final String JSON_KEY_FB_LOCATION = "fbLocation";
    private static final String JSON_KEY_GENDER = "gender";
    private static final String JSON_KEY_SHARE_PROFILE = "shareProfile";
    private static final String JSON_KEY_ACCOUNTY_TYPE = "accountType";
    private static final String JSON_KEY_PREFERENCES = "preferences";
    private static final String JSON_KEY_BIRTHYEAR = "birthYear";
    private static final String JSON_KEY_BIRTHDATE = "birthDate";
    private static final String JSON_KEY_ZIPCODE = "zipCode";
    private static final String JSON_KEY_ACCOUNTCREATIONDATE = "accountCreationDate";

    /**
     * These preset keys and the preference-map keys below are public; this reader itself reads
     * only presetData and the three preset entry keys.
     */
    public static final String JSON_KEY_PRESET_DATA = "presetData";
    public static final String JSON_KEY_PRESET_PLAYED_FROM = "playedFrom";
    public static final String JSON_KEY_PRESET_BUTTON_ID = "buttonid";
    public static final String JSON_KEY_PRESET_STATION_ID = "stationid";

    public static final String PREFERENCES_FB_PUBLISHING = "fb.publishing";
    public static final String PREFERENCES_PLAY_ON_STARTUP = "play.on.startup";
    public static final String PREFERENCES_SHOW_TIP = "show.tips";
    public static final String PREFERENCES_AUTO_SAVE = "auto.save";
    public static final String PREFERENCES_INSTANT_SEARCH = "instant.search";
    public static final String PREFERENCES_NEWS_SUB = "news.sub";
    public static final String PREFERENCES_SHARE_PROFILE = "share.profile";
    public static final String PREFERENCES_CUSTOM_RADIO = "custom.radio";

    /**
     * Built with a null device id, so profiles parsed through it never carry presets.
     */
    public static final ParseResponse<List<ProfileResponse>, String> LIST_FROM_JSON_STRING = listFromJsonString(null);

    /**
     * Each call returns a new parser bound to presetDeviceId, which is stored on the profile and
     * also passed on to the preset lookup.
     */
    public static ParseResponse<List<ProfileResponse>, String> listFromJsonString(final String presetDeviceId) {
        return new ParseResponse<List<ProfileResponse>, String>() {
            @Override
            public List<ProfileResponse> parse(String json) throws DataError, JSONException {
                return Literal.list(parseJSON(json, presetDeviceId));
            }
        };
    }

    private static ProfileResponse parseJSON(String json, String presetDeviceId) throws JSONException, DataError {
        JSONObject result = new JSONObject(json);
        EntityWithParser.handleError(result);
        return new ProfileResponse(result.getInt(JSON_KEY_PROFILE_ID),
                result.getString(JSON_KEY_NAME),
                result.optString(JSON_KEY_EMAIL), result.getString(JSON_KEY_GENDER),
                preferences(result), result.getString(JSON_KEY_FACEBOOK_ID),
                result.getString(JSON_KEY_FB_LOCATION),
                result.optInt(JSON_KEY_SHARE_PROFILE, 0), result.getString(JSON_KEY_ACCOUNTY_TYPE),
                getBirthYear(result), result.optLong(JSON_KEY_ACCOUNTCREATIONDATE, 0),
                result.optString(JSON_KEY_ZIPCODE, null), presetDeviceId, parsePresetData(result, presetDeviceId));
    }

    /**
     * Example: birthYear 1985 gives "1985". With no usable birthYear, birthDate 962409600000
     * (epoch millis in mid-2000) gives "2000" through the calendar. With neither, the result is
     * null.
     */
    private static String getBirthYear(JSONObject result) {
        // try and get year attribute
        if (!result.isNull(JSON_KEY_BIRTHYEAR)) {
            try {
                return Integer.toString(result.getInt(JSON_KEY_BIRTHYEAR));
            } catch (JSONException ex) {
                // not a number, fall back to the birth date
            }
        }
        // try getting date and spelling out the year
        if (!result.isNull(JSON_KEY_BIRTHDATE)) {
            try {
                // The calendar uses the default time zone, so a birthDate near a year boundary can
                // give the neighbouring year depending on where the code runs.
                final GregorianCalendar calendar = new GregorianCalendar(Locale.US);
                calendar.setTimeInMillis(result.getLong(JSON_KEY_BIRTHDATE));
                return Integer.toString(calendar.get(Calendar.YEAR));
            } catch (JSONException ex) {
                // not a number, no birth year available
            }
        }
        return null;
    }

    /**
     * A missing or null preferences value gives an empty map, so ProfileResponse never receives
     * null preferences from this reader.
     */
    private static Map<String, String> preferences(final JSONObject result) throws JSONException {
        if (!result.isNull(JSON_KEY_PREFERENCES)) {
            return ProcessJson.jsonObjectToMap(result.getJSONObject(JSON_KEY_PREFERENCES));
        }
        return new HashMap<>();
    }

    /**
     * Maps buttonid, playedFrom and stationid onto the Preset constructor's presetId, radioType
     * and radioId; any missing key throws JSONException.
     */
    private static final ProcessJson.JSONObjectTo<ProfileResponse.Preset> TO_PRESET = new ProcessJson.JSONObjectTo<ProfileResponse.Preset>() {
        @Override
        public ProfileResponse.Preset toResult(JSONObject json) throws JSONException {
            return new ProfileResponse.Preset(
                    json.getString(JSON_KEY_PRESET_BUTTON_ID),
                    json.getString(JSON_KEY_PRESET_PLAYED_FROM),
                    json.getString(JSON_KEY_PRESET_STATION_ID));
        }
    };

    /**
     * Returns null when no device id was given or when presetData is absent or null. Otherwise
     * presetData is read as a JSON object and passed to ProcessJson.fromArray together with the
     * device id, objectsBy(TO_PRESET) and ProcessJson.orNull().
     */
    private static List<ProfileResponse.Preset> parsePresetData(JSONObject result, String presetDeviceId) throws JSONException {
        if (presetDeviceId != null && !result.isNull(JSON_KEY_PRESET_DATA)) {
            return ProcessJson.fromArray(result.getJSONObject(JSON_KEY_PRESET_DATA), presetDeviceId, ProcessJson.objectsBy(TO_PRESET), ProcessJson.orNull());
        }
        else {
            return null;
        }
    }


}
