/*
 * Immutable ad entry that Gson maps from the JSON keys "url" and "preRoll"; the constructor and
 * the two accessors only store and return those values.
 */
package com.pridebex.jalsalin.http.retrofit.entity;

import com.google.gson.annotations.SerializedName;

public final class Ad {

    @SerializedName("url")
    private final String mUrl;

    @SerializedName("preRoll")
    private final boolean mIsPreRoll;

    public Ad(String url, boolean isPreRoll) {
        mUrl = url;
        mIsPreRoll = isPreRoll;
    }

    public String url() {
        return mUrl;
    }

    public boolean isPreRoll() {
        return mIsPreRoll;
    }
}
