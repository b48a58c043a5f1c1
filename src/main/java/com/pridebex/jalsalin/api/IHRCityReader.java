/*
 * Turns location JSON into IHRCity lists or single cities, and writes a city back out as market
 * JSON. LIST_FROM_JSON_STRING sends a string into parseJSONList, which picks a path by the
 * string's first character and by the keys present; OBJECT_FROM_MARKET_JSON reads one old-format
 * market object. The old market_* keys are read by parseCity, while the newer id, marketId, city
 * and state keys go through parseCityV2PossibleNull, which may return null. No mutable state is
 * shared, and the private constructor keeps callers from creating instances.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.pridebex.jalsalin.utils.functional.Filter;
import com.jalsalin.util.Literal;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IHRCityReader {

    private IHRCityReader() {
    }

    // Entity fields constants
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_NAME = "name";
    private static final String JSON_KEY_MARKETID = "marketId";
    private static final String JSON_KEY_CITY = "city";
    private static final String JSON_KEY_STATE = "state";
    private static final String JSON_KEY_STATE_ID = "stateId";
    private static final String JSON_KEY_STATE_NAME = "name";
    private static final String JSON_KEY_STATE_ABBR = "stateAbbreviation";
    private static final String JSON_KEY_ABBR = "abbreviation";
    private static final String JSON_KEY_STATION_COUNT = "stationCount";

    // Old-format market fields
    private static final String JSON_KEY_MARKET_ID = "market_id";
    private static final String JSON_KEY_MARKET_NAME = "market_name";
    private static final String JSON_KEY_MARKET_STATE_ID = "market_state_id";
    private static final String JSON_KEY_MARKET_STATE_ABBR = "market_state";

    /**
     * Qualifies as a ParseResponse&lt;List&lt;IHRCity&gt;, String&gt; see {@link EntityWithParser}
     */
    public static final ParseResponse<List<IHRCity>, String> LIST_FROM_JSON_STRING =
            new ParseResponse<List<IHRCity>, String>() {
                @Override
                public List<IHRCity> parse(final String source) throws JSONException, IHRDataError {
                    return parseJSONList(source);
                }
            };

    /**
     * Qualifies as a ParseResponse&lt;IHRCity, JSONObject&gt; for a market, see {@link EntityWithParser}
     */
    public static final ParseResponse<IHRCity, JSONObject> OBJECT_FROM_MARKET_JSON
            = new ParseResponse<IHRCity, JSONObject>() {
        @Override
        public IHRCity parse(final JSONObject source) throws JSONException {
            return parseCity(source);
        }
    };

    /**
     * Converter for old-format array elements; an element missing market_id or market_name makes
     * getString throw JSONException.
     */
    private static final ProcessJson.JSONObjectTo<IHRCity> TO_CITY
            = new ProcessJson.JSONObjectTo<IHRCity>() {
        @Override
        public IHRCity toResult(JSONObject jo) throws JSONException {
            return parseCity(jo);
        }
    };

    /**
     * Converter for newer-format elements; it yields null for a city with no stations or no id.
     */
    private static final ProcessJson.JSONObjectTo<IHRCity> TO_CITY_V2_POSSIBLE_NULL
            = new ProcessJson.JSONObjectTo<IHRCity>() {
        @Override
        public IHRCity toResult(JSONObject jo) throws JSONException {
            return parseCityV2PossibleNull(jo);
        }
    };

    /**
     * Writes only the four market_* keys, so parseCity can read the result back, though the state
     * name is not written and comes back empty. On JSONException the error is logged and the
     * partly filled object is still returned.
     */
    public static JSONObject toJSONObject(final IHRCity city) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JSON_KEY_MARKET_ID, city.getId());
            jsonObject.put(JSON_KEY_MARKET_NAME, city.getName());
            jsonObject.put(JSON_KEY_MARKET_STATE_ID, city.getState().getId());
            jsonObject.put(JSON_KEY_MARKET_STATE_ABBR, city.getState().getAbbreviation());
        } catch (final JSONException e) {
            IHeartApplication.crashlytics().logException(e);
        }
        return jsonObject;
    }

    /**
     * A string starting with [ is read as a bare array of old-format markets; anything else takes
     * the object path with its error check.
     */
    private static List<IHRCity> parseJSONList(final String source) throws JSONException, IHRDataError {
        if (source.startsWith("[")) {
            return parseMarketJSONArray(new JSONArray(source));
        } else {
            return parseAsJSONObject(source);
        }
    }

    private static List<IHRCity> parseAsJSONObject(final String source) throws IHRDataError, JSONException {
        // Called with the raw string before the JSONObject is built.
        EntityWithParser.handleErrorFromT3Service(source);
        JSONObject jsonObject = new JSONObject(source);
        // Keys are tried as hits, then marketId, then markets. An object with none of them is read
        // as one old-format market, and {"markets":[...]} reaches the last branch.
        if (!jsonObject.isNull("hits")) {
            JSONArray jsonArray = jsonObject.getJSONArray("hits");
            // Elements with no stations or no id come back null from the converter and go through
            // Filter.keepNonNull.
            return Filter.keepNonNull(ProcessJson
                    .objectsFromArray(jsonArray, TO_CITY_V2_POSSIBLE_NULL));
        } else if (!jsonObject.isNull(JSON_KEY_MARKETID)) {
            // The object is itself one newer-format city, wrapped as a list and filtered the same
            // way.
            return Filter.keepNonNull(Literal.list(parseCityV2PossibleNull(jsonObject)));
        } else if (jsonObject.isNull("markets")) {
            return Literal.list(parseCity(jsonObject));
        } else {
            return parseMarketJSONArray(jsonObject.getJSONArray("markets"));
        }
    }

    private static IHRCity parseCity(final JSONObject jsonObject) throws JSONException {
        // A non-numeric market_id throws NumberFormatException from parseInt, not JSONException.
        int marketId = Integer.parseInt(jsonObject.getString(JSON_KEY_MARKET_ID));
        // A missing or JSON-null state id becomes 0.
        int stateId =
                jsonObject.isNull(JSON_KEY_MARKET_STATE_ID) ? 0 : Integer.parseInt(jsonObject.getString(JSON_KEY_MARKET_STATE_ID));
        String name = jsonObject.getString(JSON_KEY_MARKET_NAME);
        String abbreviation = jsonObject.optString(JSON_KEY_MARKET_STATE_ABBR, "");

        // The old format has no state name, so it is passed as empty.
        return IHRCity.create(marketId, name, stateId, abbreviation, "");
    }

    private static List<IHRCity> parseMarketJSONArray(final JSONArray jsonArray) throws JSONException {
        return ProcessJson.objectsFromArray(jsonArray, TO_CITY);
    }

    private static IHRCity parseCityV2PossibleNull(final JSONObject cityJsonObject) throws JSONException {
        // optInt gives 0 when stationCount is missing or not numeric, so those cities are dropped
        // just like zero-station ones.
        if (cityJsonObject.optInt(JSON_KEY_STATION_COUNT, 0) == 0) {
            return null;
        }
        int id;
        String city, stateAbbreviation, stateName;
        int stateId = 0;

        // id wins over marketId; with neither, the city is dropped.
        if (!cityJsonObject.isNull(JSON_KEY_ID)) {
            id = Integer.parseInt(cityJsonObject.getString(JSON_KEY_ID));
        } else if (!cityJsonObject.isNull(JSON_KEY_MARKETID)) {
            id = Integer.parseInt(cityJsonObject.getString(JSON_KEY_MARKETID));
        } else {
            return null;
        }

        // city wins over name; with neither, the name is empty rather than the city being dropped.
        if (!cityJsonObject.isNull(JSON_KEY_CITY)) {
            city = cityJsonObject.getString(JSON_KEY_CITY);
        } else if (!cityJsonObject.isNull(JSON_KEY_NAME)) {
            city = cityJsonObject.getString(JSON_KEY_NAME);
        } else {
            city = "";
        }

        // A nested state object supplies id, abbreviation and name; otherwise the flat stateId and
        // stateAbbreviation keys are used and the name is empty. For example
        // {"stationCount":3,"marketId":"12","name":"X","stateId":"4"} gives id 12, name X, state
        // id 4, and an empty abbreviation and state name.
        if (!cityJsonObject.isNull(JSON_KEY_STATE)) {
            JSONObject state = cityJsonObject.getJSONObject(JSON_KEY_STATE);
            if (!state.isNull(JSON_KEY_ID)) {
                stateId = Integer.parseInt(state.getString(JSON_KEY_ID));
            }
            if (!state.isNull(JSON_KEY_ABBR)) {
                stateAbbreviation = state.getString(JSON_KEY_ABBR);
            } else {
                stateAbbreviation = "";
            }
            if (!state.isNull(JSON_KEY_STATE_NAME)) {
                stateName = state.getString(JSON_KEY_STATE_NAME);
            } else {
                stateName = "";
            }
        } else {
            if (!cityJsonObject.isNull(JSON_KEY_STATE_ID)) {
                stateId = Integer.parseInt(cityJsonObject.getString(JSON_KEY_STATE_ID));
            }
            if (!cityJsonObject.isNull(JSON_KEY_STATE_ABBR)) {
                stateAbbreviation = cityJsonObject.getString(JSON_KEY_STATE_ABBR);
            } else {
                stateAbbreviation = "";
            }
            stateName = "";
        }

        return IHRCity.create(id, city, stateId, stateAbbreviation, stateName);
    }
}
