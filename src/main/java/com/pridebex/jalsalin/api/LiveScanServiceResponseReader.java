/*
 * Parses a JSON string into a one-element list holding a single LiveScanServiceResponse, whose ids
 * are the strings in the "liveRadioStationRecs" array inside the "recs" object.
 * LIST_FROM_JSON_STRING delegates to parseJSONList, and the class keeps no state.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.jalsalin.util.Literal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveScanServiceResponseReader {


    public static final ParseResponse<List<LiveScanServiceResponse>, String> LIST_FROM_JSON_STRING =
            new ParseResponse<List<LiveScanServiceResponse>, String>() {
                @Override
                public List<LiveScanServiceResponse> parse(final String s) throws DataError, JSONException {
                    return parseJSONList(s);
                }
            };

    private static final String RECS_KEY = "recs";
    private static final String LIVE_RADIO_STATIONS_RECS_KEY = "liveRadioStationRecs";

    private static List<LiveScanServiceResponse> parseJSONList(final String json) throws JSONException, DataError {
        final JSONObject stationsRoot = new JSONObject(json);
        // The root goes to EntityWithParser.handleError before any key is read, so an error reply
        // is handled there instead of surfacing as a missing "recs" key; a reply without a "recs"
        // object still throws JSONException.
        EntityWithParser.handleError(stationsRoot);
        final LiveScanServiceResponse liveScanServiceResponse =
                new LiveScanServiceResponse(ProcessJson.fromArray(stationsRoot.getJSONObject(RECS_KEY),
                        LIVE_RADIO_STATIONS_RECS_KEY, ProcessJson.ARRAY_STRINGS, ProcessJson.<String>orEmtpy()));
        // All ids end up in one response, so the returned list always has exactly one element.
        return Literal.list(liveScanServiceResponse);
    }
}
