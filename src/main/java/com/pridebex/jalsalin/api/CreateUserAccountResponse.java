/*
 * Carries the result of an account-creation call: session id, profile id, account type, whether
 * the user is new, an optional login token and the linked OAuth records.
 * CreateUserAccountResponseReader builds it from JSON. All fields are final and set in the
 * constructor, and getOauthsString turns the OAuth list back into JSON with Gson.
 */
package com.pridebex.jalsalin.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.lang.reflect.Type;
import java.util.List;

public class CreateUserAccountResponse implements Entity {

    private static final long serialVersionUID = -4966169792888443308L;

    private final String mSessionId;
    private final String mProfileId;
    private final boolean mIsNewUser;
    private final String mAccountType;
    private final String mLoginToken;
    private final List<Oauth> mOauths;

    public CreateUserAccountResponse(
            final String sessionId,
            final String profileId,
            final boolean isNewUser,
            final String accountType,
            final List<Oauth> oauths,
            final String loginToken) {
        // loginToken is not passed to Validate.argNotNull and may be null; the reader passes null
        // when the JSON lacks it. oauths is passed to the check, which is why the reader
        // substitutes an empty list.
        Validate.argNotNull(sessionId, "sessionId");
        Validate.argNotNull(profileId, "profileId");
        Validate.argNotNull(accountType, "accountType");
        Validate.argNotNull(oauths, "oauths");
        mSessionId = sessionId;
        mProfileId = profileId;
        mIsNewUser = isNewUser;
        mAccountType = accountType;
        mLoginToken = loginToken;
        // getOauths returns the list produced here by Immutability.frozenCopy.
        mOauths = Immutability.frozenCopy(oauths);
    }

    public String sessionId() {
        return mSessionId;
    }

    public String profileId() {
        return mProfileId;
    }

    public String accountType() {
        return mAccountType;
    }

    public String loginToken() {
        return mLoginToken;
    }

    public List<Oauth> getOauths() {
        return mOauths;
    }

    public String getOauthsString() {
        // The anonymous TypeToken subclass captures the full List<Oauth> type, so Gson is given
        // the element type and not just the raw List.
        Type oauthListType = new TypeToken<List<Oauth>>(){}.getType();
        return new Gson().toJson(mOauths, oauthListType);
    }

    /**
     * Returns true if the user is newly registered.
     */
    public boolean isNewUser() {
        return mIsNewUser;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mSessionId", mSessionId)
                .field("mProfileId", mProfileId)
                .field("mIsNewUser", mIsNewUser)
                .field("mAccountType", mAccountType)
                .field("mOauths", mOauths)
                .field("mLoginToken", mLoginToken)
                .toString();
    }
}
