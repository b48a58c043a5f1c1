/*
 * Turns a JSON response string into a list holding one UserExistsResponse, after checking the
 * payload for an error.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.jalsalin.util.Literal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserExistsResponseReader {

    public static final ParseResponse<List<UserExistsResponse>, String> LIST_FROM_JSON_STRING =
            new ParseResponse<List<UserExistsResponse>, String>() {
                @Override
                public List<UserExistsResponse> parse(String jsonString) throws JSONException, DataError {

                    JSONObject jsonObject = new JSONObject(jsonString);
                    // The error check runs before any field is read, so an error payload surfaces
                    // through handleError instead of becoming a false result.
                    EntityWithParser.handleError(jsonObject);
                    // Wraps the single parsed entity in a List to fit the ParseResponse list type.
                    return Literal.list(parseEntity(jsonObject));
                }
    };

    private static final String EXISTS = "exists";

    private static UserExistsResponse parseEntity(JSONObject entityObject) throws JSONException {
        // A missing or non-boolean exists field yields false, so malformed input reads as no user.
        boolean exists = entityObject.optBoolean(EXISTS, false);
        return new UserExistsResponse(exists);
    }

}
