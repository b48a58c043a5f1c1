/*
 * Parses a JSON response into a one-element list holding a single RadioGetTracksResponse. Its
 * items come from converting each element of the "items" array with
 * PlaylistItemReader.TO_PlAYLIST_ITEM.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.jalsalin.util.Literal;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistTrackResponseReader {
    private static final String ITEMS = "items";

    public static final ParseResponse<List<RadioGetTracksResponse>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<RadioGetTracksResponse>, String>() {
        @Override
        public List<RadioGetTracksResponse> parse(final String json) throws DataError, JSONException {
            return parseJSONList(json);
        }
    };

    private static List<RadioGetTracksResponse> parseJSONList(String json) throws JSONException, DataError {
        final JSONObject jsonObject = new JSONObject(json);
        // Runs before the items lookup, so handleError sees the whole response first.
        EntityWithParser.handleError(jsonObject);

        // A missing or non-array items value throws JSONException instead of giving an empty list.
        final JSONArray items = jsonObject.getJSONArray(ITEMS);
        return Literal.list(new RadioGetTracksResponse(ProcessJson.objectsFromArray(items, PlaylistItemReader.TO_PlAYLIST_ITEM)));
    }

}
