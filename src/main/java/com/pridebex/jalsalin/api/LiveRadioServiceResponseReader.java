/*
 * Turns a JSON string holding a "hits" array of radio objects into a list of
 * LiveRadioServiceResponse. PARSE_LIVE_RADIO_LIST is the entry point: parseLiveRadioList maps each
 * hit to a LiveRadio through TO_RADIO, then liveRadioToResponse wraps each radio with
 * LiveRadioServiceResponse.create(LiveRadio). The class holds no state and cannot be instantiated.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveRadioServiceResponseReader {

    public static final ParseResponse<List<LiveRadioServiceResponse>, String> PARSE_LIVE_RADIO_LIST =
            new ParseResponse<List<LiveRadioServiceResponse>, String>() {
                @Override
                public List<LiveRadioServiceResponse> parse(final String s) throws DataError, JSONException {
                    return liveRadioToResponse(parseLiveRadioList(s));
                }
            };

    private static final String JSON_KEY_NAME = "name";
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_PLAY_COUNT = "playCount";
    private static final String JSON_KEY_LAST_MODIFIED_DATE = "lastModifiedDate";
    private static final String JSON_KEY_REGISTERED_DATE = "registeredDate";
    private static final String JSON_KEY_HITS = "hits";

    /**
     * Reads the id as a string and parses it, so a hit such as {"id":"42","playCount":3,...}
     * yields station id 42, while a non-numeric id throws NumberFormatException. The name falls
     * back to "" when absent; playCount and both dates are required, and getInt or getLong throws
     * JSONException when any of them is missing.
     */
    private static final ProcessJson.JSONObjectTo<LiveRadioServiceResponse.LiveRadio> TO_RADIO =
            new ProcessJson.JSONObjectTo<LiveRadioServiceResponse.LiveRadio>() {
                @Override
                public LiveRadioServiceResponse.LiveRadio toResult(final JSONObject from) throws JSONException {
                    return LiveRadioServiceResponse.radio(
                            Integer.parseInt(from.getString(JSON_KEY_ID)),
                            from.optString(JSON_KEY_NAME, ""),
                            from.getInt(JSON_KEY_PLAY_COUNT),
                            from.getLong(JSON_KEY_LAST_MODIFIED_DATE),
                            from.getLong(JSON_KEY_REGISTERED_DATE));
                }
            };

    /**
     * Prevent instantiation
     */
    private LiveRadioServiceResponseReader() {}

    /**
     * {@link com.pridebex.jalsalin.api.LiveRadioServiceResponseReader#liveRadioToResponse(java.util.List)} and
     * {@link com.pridebex.jalsalin.api.LiveRadioServiceResponse#create(com.pridebex.jalsalin.api
     * .LiveRadioServiceResponse.LiveRadio)} convert the parsed radios to live recommended responses.
     * @param json JSON string to be parsed
     * @return List of live radios
     * @throws JSONException If any resource fields are missing
     */
    private static List<LiveRadioServiceResponse.LiveRadio> parseLiveRadioList(final String json) throws JSONException {
         // Text that is not a JSON object makes the JSONObject constructor throw JSONException
         // before any hit is read.
         return ProcessJson.fromArray(new JSONObject(json), JSON_KEY_HITS,
                 ProcessJson.objectsBy(TO_RADIO), ProcessJson.<LiveRadioServiceResponse.LiveRadio>orNull());
    }

    /**
     * Since a radio is not exactly the same as a live recommended, some info is lost in conversion
     */
    private static List<LiveRadioServiceResponse> liveRadioToResponse(final List<LiveRadioServiceResponse.LiveRadio> radios) {
        // A null list yields this empty mutable list, so callers never receive null; each response
        // gets profile id 0 and keeps its radio reachable through getLiveRadio.
        final List<LiveRadioServiceResponse> wrapped = new ArrayList<LiveRadioServiceResponse>();
        if (radios == null) {
            return wrapped;
        }
        for (final LiveRadioServiceResponse.LiveRadio radio : radios) {
            final LiveRadioServiceResponse resp =  LiveRadioServiceResponse.create(radio);
            if (resp != null) {
                wrapped.add(resp);
            }
        }

        return wrapped;
    }
}
