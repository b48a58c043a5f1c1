/*
 * Parses the server's JSON reply to account creation into a CreateUserAccountResponse.
 * LIST_FROM_JSON_STRING delegates to parseJSONList. That method reads the top-level fields
 * directly and uses TO_OAUTH for each entry of the "oauths" array, and the result is always a
 * one-element list.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.jalsalin.util.Literal;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateUserAccountResponseReader {

    private static final long serialVersionUID = -4966169792888443308L;

    private static final String SESSION_ID_ATTRIBUTE = "sessionId";
    private static final String PROFILE_ID_ATTRIBUTE = "profileId";
    private static final String ACCOUNT_TYPE = "accountType";
    private static final String LOGIN_TOKEN = "loginToken";
    private static final String NEW_USER = "newUser";
    private static final String OAUTHS = "oauths";
    private static final String OAUTH_UUID = "oauthUuid";
    private static final String TYPE = "type";

    public static final ParseResponse<List<CreateUserAccountResponse>, String> LIST_FROM_JSON_STRING =
            new ParseResponse<List<CreateUserAccountResponse>, String>() {
                @Override
                public List<CreateUserAccountResponse> parse(String jsonString) throws DataError,
                        JSONException {
                    return parseJSONList(jsonString);
                }
            };

    private static List<CreateUserAccountResponse> parseJSONList(final String jsonString)
            throws JSONException, DataError {
        final JSONObject defaultJsonObject = new JSONObject(jsonString);
        EntityWithParser.handleError(defaultJsonObject);
        // If this comes back null, the constructor call below passes an empty list instead,
        // because the constructor checks oauths with Validate.argNotNull.
        final List<Oauth> oauths = ProcessJson.fromArray(
                defaultJsonObject,
                OAUTHS,
                ProcessJson.objectsBy(TO_OAUTH),
                ProcessJson.<Oauth> orNull());
        // sessionId, profileId and accountType are required and throw JSONException when missing.
        // newUser defaults to false and loginToken defaults to null.
        return Literal.list(new CreateUserAccountResponse(defaultJsonObject.getString(SESSION_ID_ATTRIBUTE),
                defaultJsonObject.getString(PROFILE_ID_ATTRIBUTE),
                defaultJsonObject.optBoolean(NEW_USER, false),
                defaultJsonObject.getString(ACCOUNT_TYPE),
                oauths != null ? oauths : Collections.<Oauth> emptyList(),
                defaultJsonObject.optString(LOGIN_TOKEN, null)));
    }

    /**
     * Each OAuth entry must contain both oauthUuid and type, otherwise getString throws
     * JSONException.
     */
    private static final ProcessJson.JSONObjectTo<Oauth> TO_OAUTH = new ProcessJson.JSONObjectTo<Oauth>() {
        @Override
        public Oauth toResult(final JSONObject json) throws JSONException {
            return new Oauth(json.getString(OAUTH_UUID), json.getString(TYPE));
        }
    };

}
