/*
 * Gson fills this package-private class from one error entry of a history response; it has no
 * setters, so fields missing from the JSON keep zero or null.
 */
package com.pridebex.jalsalin.http.retrofit.history.entity;

import com.google.gson.annotations.SerializedName;

class Error {

    @SerializedName("code")
    private int mCode;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("httpCode")
    private int mHttpCode;

    public String getDescription() {
        return mDescription;
    }

    public int getCode() {
        return mCode;
    }

    public int getHttpCode() {
        return mHttpCode;
    }
}
