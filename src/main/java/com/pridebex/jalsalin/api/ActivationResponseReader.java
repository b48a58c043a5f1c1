/*
 * Parses an activation response string into a list holding exactly one ActivationResponse. Missing
 * code or profile id become null, and a missing status becomes false.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.jalsalin.util.Literal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationResponseReader {

    private static final String JSON_KEY_CODE = "code";
    private static final String JSON_KEY_STATUS = "status";
    private static final String JSON_KEY_PROFILE_ID = "profileId";

    public static final ParseResponse<List<ActivationResponse>, String> LIST_FROM_JSON_STRING =
            jsonString -> parseJSONList(jsonString);


    static List<ActivationResponse> parseJSONList(String jsonString)
            throws JSONException, DataError {

        JSONObject jsonObject = new JSONObject(jsonString);
        // The error check runs on the whole object before any field is read, so an error payload
        // is handled before a response with default values could be built.
        EntityWithParser.handleError(jsonObject);

        ActivationResponse activationResponse = new ActivationResponse(
                jsonObject.optString(JSON_KEY_CODE, null),
                jsonObject.optBoolean(JSON_KEY_STATUS, false),
                jsonObject.optString(JSON_KEY_PROFILE_ID, null)
        );

        return Literal.list(activationResponse);
    }
}
