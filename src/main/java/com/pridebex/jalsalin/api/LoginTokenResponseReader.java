/*
 * Parses a JSON response body into a one-element list of LoginTokenResponse, exposed as the
 * ParseResponse LIST_FROM_JSON_STRING.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LoginTokenResponseReader {
    private static final String TAG = LoginTokenResponseReader.class.getSimpleName();
    private static final String JSON_KEY_TOKEN = "token";

    public static final ParseResponse<List<LoginTokenResponse>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<LoginTokenResponse>, String>() {
        @Override
        public List<LoginTokenResponse> parse(String input) {
            return parseJSONList(input);
        }
    };

    /**
     * Never lets a JSONException escape: a malformed body is logged at debug level through Timber
     * and treated like a missing token. The list always holds exactly one response. Its token is
     * null when the body fails to parse, or when the "token" key is absent or JSON null. For
     * example, {"token":"abc"} gives "abc" and {} gives null.
     */
    private static List<LoginTokenResponse> parseJSONList(final String resultBody) {
        String token = null;
        List<LoginTokenResponse> tokenResponse = new ArrayList<>();
        try {
            final JSONObject jsonResponse = new JSONObject(resultBody);
            if (!jsonResponse.isNull(JSON_KEY_TOKEN)) {
                token = jsonResponse.getString(JSON_KEY_TOKEN);
            }
        } catch (final JSONException e) {
            Timber.d("JSON Exception:" + e.toString());
        }
        tokenResponse.add(new LoginTokenResponse(token));
        return tokenResponse;
    }

}
