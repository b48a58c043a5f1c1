/*
 * Parser for calls whose body carries nothing that is needed: it ignores the JSON text entirely,
 * does no error check, and always returns a list holding one new DummyResponse.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.jalsalin.util.Literal;

import java.util.List;

import org.json.JSONException;

public class DummyResponseReader {
    public static final ParseResponse<List<DummyResponse>, String> LIST_FROM_JSON_STRING =
            new ParseResponse<List<DummyResponse>, String>() {
                @Override
                public List<DummyResponse> parse(String json) throws DataError, JSONException {
                    return Literal.list(parseJSON(json));
                }
            };

    private static DummyResponse parseJSON(String json) throws JSONException, DataError {
        return new DummyResponse();
    }
}
