/*
 * Parses a service reply into a list of IHRCountry. It first runs the service-error check on the
 * raw string, then maps each element of the top-level hits array through TO_COUNTRY.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IHRCountryReader {
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_NAME = "name";
    private static final String JSON_KEY_ABBREVIATION = "abbreviation";
    private static final String JSON_KEY_HITS = "hits";

    public static final ParseResponse<List<IHRCountry>, String> LIST_FROM_JSON_STRING =
            new ParseResponse<List<IHRCountry>, String>() {
        @Override
        public List<IHRCountry> parse(
                final String jsonString) throws JSONException, IHRDataError {
            return parseJSONList(jsonString);
        }
    };

    /**
     * Each hit must have id, name and abbreviation; a missing key makes its get call throw
     * JSONException.
     */
    private static final ProcessJson.JSONObjectTo<IHRCountry> TO_COUNTRY
            = new ProcessJson.JSONObjectTo<IHRCountry>() {
        @Override
        public IHRCountry toResult(final JSONObject jo) throws JSONException {
            return IHRCountry.create(
                    jo.getInt(JSON_KEY_ID),
                    jo.getString(JSON_KEY_NAME),
                    jo.getString(JSON_KEY_ABBREVIATION));
        }
    };

    private static List<IHRCountry> parseJSONList(
            final String jsonString) throws IHRDataError, JSONException {
        // Runs on the raw string before it is parsed as an object.
        EntityWithParser.handleErrorFromT3Service(jsonString);

        JSONObject jsonObject = new JSONObject(jsonString);
        // getJSONArray throws JSONException when hits is absent, so a reply without it yields no
        // list.
        JSONArray array = jsonObject.getJSONArray(JSON_KEY_HITS);

        return ProcessJson.objectsFromArray(array, TO_COUNTRY);
    }

}
