/*
 * Holds the result of a login: a session id, a profile id, and an optional account type and login
 * token. It also turns a JSON response body into such a result. parseJSONList creates an instance
 * with the no-argument constructor and fills its private fields directly. The four-argument
 * constructor is for callers that already hold the values.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.error.Validate;
import com.jalsalin.util.ToStringBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends EntityWithParser<LoginResponse> {

    private static final long serialVersionUID = 6579935434149382276L;

    private static final String SESSION_ID_ATTRIBUTE = "sessionId";
    private static final String PROFILE_ID_ATTRIBUTE= "profileId";
    private static final String LOGIN_TOKEN_ATTRIBUTE= "loginToken";
    private static final String ACCOUNT_TYPE = "accountType";

    /**
     * Leaves all four fields null; parseJSONList fills them afterwards.
     */
    public LoginResponse() { super(); }

    /**
     * Only sessionId and profileId are passed to Validate.notNull; accountType and loginToken are
     * stored unchecked and may be null.
     */
    public LoginResponse(final String sessionId, final String profileId, final String accountType, final String loginToken) {
        Validate.notNull(sessionId, "sessionId");
        Validate.notNull(profileId, "profileId");
        mSessionId = sessionId;
        mProfileId = profileId;
        mAccountType = accountType;
        mLoginToken = loginToken;
    }

    private String mSessionId;
    private String mProfileId;
    private String mAccountType;
    private String mLoginToken;

    public String sessionId() {
        return mSessionId;
    }

    public String profileId() {
        return mProfileId;
    }

    public String accountType() { return mAccountType; }

    public String loginToken() { return mLoginToken; }

    /**
     * Returns a list of exactly one element, or throws. handleError runs on the parsed object
     * before any field is read. sessionId and profileId are required: getString throws
     * JSONException if either key is absent. loginToken and accountType are read only when present
     * and not JSON null; otherwise they stay null. For example,
     * {"sessionId":"s","profileId":"p","loginToken":null} gives loginToken null and accountType
     * null.
     */
    @Override
    public List<LoginResponse> parseJSONList(String resultBody) throws JSONException, DataError {

        List<LoginResponse> loginResponse = new ArrayList<>();
        final JSONObject result = new JSONObject(resultBody);
        handleError(result);
        LoginResponse response = new LoginResponse();
        response.mSessionId = result.getString(SESSION_ID_ATTRIBUTE);
        response.mProfileId= result.getString(PROFILE_ID_ATTRIBUTE);
        if (!result.isNull(LOGIN_TOKEN_ATTRIBUTE)) {
            response.mLoginToken = result.getString(LOGIN_TOKEN_ATTRIBUTE);
        }
        if (!result.isNull(ACCOUNT_TYPE)) {
            response.mAccountType = result.getString(ACCOUNT_TYPE);
        }
        loginResponse.add(response);
        return loginResponse;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mSessionId", mSessionId)
                .field("mProfileId", mProfileId)
                .field("mAccountType", mAccountType)
                .field("mLoginToken", mLoginToken)
                .toString();
    }
}
