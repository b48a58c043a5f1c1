/*
 * Gson maps the token endpoint's JSON body; the profile id is parsed, but only the token is
 * exposed.
 */
package com.pridebex.jalsalin.session;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {

    @SerializedName("profileId")
    private long mProfileId;

    @SerializedName("token")
    private String mToken;

    public String token() {
        return mToken;
    }

}
