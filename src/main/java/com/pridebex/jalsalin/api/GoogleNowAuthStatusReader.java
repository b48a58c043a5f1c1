/*
 * Parses a JSON body into a list holding one GoogleNowAuthStatus built from its "status" field,
 * after EntityWithParser.handleError has checked the object.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleNowAuthStatusReader {

    private static final String STATUS_KEY = "status";

    public static final ParseResponse<List<GoogleNowAuthStatus>, String> LIST_FROM_JSON_STRING =
            new ParseResponse<List<GoogleNowAuthStatus>, String>() {
                @Override
                public List<GoogleNowAuthStatus> parse(String from) throws JSONException, DataError {
                    return parseJSONList(from);
                }
            };

    private static List<GoogleNowAuthStatus> parseJSONList(String from) throws JSONException, DataError {
        JSONObject json = new JSONObject(from);
        EntityWithParser.handleError(json);
        // getString throws JSONException when the key is absent, so a body without "status" fails
        // instead of yielding a null status.
        final String status = json.getString(STATUS_KEY);
        return Arrays.asList(new GoogleNowAuthStatus(status));
    }

}
