/*
 * Parses a deactivation response string into a one-element list. An error field in the root is
 * thrown as DataError; otherwise the "success" boolean is read.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.jalsalin.util.Literal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeactivationResponseReader {
    private static final String JSON_KEY_SUCCESS = "success";

    public static final ParseResponse<List<DeactivationResponse>, String> LIST_FROM_JSON_STRING =
            new ParseResponse<List<DeactivationResponse>, String>() {
                @Override
                public List<DeactivationResponse> parse(String json) throws DataError, JSONException {
                    return Literal.list(parseJSON(json));
                }
            };

    private static DeactivationResponse parseJSON(String json) throws JSONException, DataError {
        final JSONObject root = new JSONObject(json);
        EntityWithParser.handleError(root);
        // optBoolean falls back to false when the key is missing or its value cannot be read as a
        // boolean.
        return new DeactivationResponse(root.optBoolean(JSON_KEY_SUCCESS, false));
    }
}
