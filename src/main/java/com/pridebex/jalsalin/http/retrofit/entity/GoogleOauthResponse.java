package com.pridebex.jalsalin.http.retrofit.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Google's answer to the exchange of a server auth code for tokens, as Gson reads it.
 */
public class GoogleOauthResponse {

    @SerializedName("access_token")
    private String mAccessToken;

    public String getAccessToken() {
        return mAccessToken;
    }
}
