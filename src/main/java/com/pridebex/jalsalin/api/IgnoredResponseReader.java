/*
 * Checks a JSON object reply for an error with EntityWithParser.handleError. When no error is
 * raised, it yields a one-element list holding an empty IgnoredResponse.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.jalsalin.util.Literal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class IgnoredResponseReader {

    public static final ParseResponse<List<IgnoredResponse>, String> FROM_JSON_STRING = new ParseResponse<List<IgnoredResponse>, String>() {
        @Override
        public List<IgnoredResponse> parse(String input) throws DataError, JSONException {
            return Literal.list(fromJsonString(input));
        }
    };

    private static IgnoredResponse fromJsonString(String data) throws JSONException, DataError {
        // The input must be a JSON object; other text fails here with JSONException before any
        // error check.
        EntityWithParser.handleError(new JSONObject(data));
        return new IgnoredResponse();
    }

    private IgnoredResponseReader() {
    }
}
