/*
 * Parses a status response string into a one-element list holding a GenericStatusResponse. The raw
 * text is logged at debug level, the root object goes to EntityWithParser.handleError, and only
 * after that is the required success flag read.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.util.Literal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericStatusResponseReader {
    private static final String SUCCESS_ATTRIBUTE = "success";

    public static final ParseResponse<List<GenericStatusResponse>, String> LIST_FROM_JSON_STRING =
            new ParseResponse<List<GenericStatusResponse>, String>() {
        @Override
        public List<GenericStatusResponse> parse(String response) throws DataError, JSONException {
            return parseJSONList(response);
        }
    };

    private static List<GenericStatusResponse> parseJSONList(String response)
            throws JSONException, DataError {
        Log.d("GenericStatusResponseReader", response);
        final JSONObject root = new JSONObject(response);
        EntityWithParser.handleError(root);

        // getBoolean throws JSONException when success is absent, so such a payload fails rather
        // than defaulting to false.
        final boolean success = root.getBoolean(SUCCESS_ATTRIBUTE);
        return Literal.list(new GenericStatusResponse(success));
    }
}
