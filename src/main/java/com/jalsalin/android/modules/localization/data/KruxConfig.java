/*
 * Holds an enabled flag that defaults to true, plus four strings read from keys with "en" and "fr"
 * prefixes.
 */
package com.jalsalin.android.modules.localization.data;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class KruxConfig {

    @SerializedName("enabled")
    private boolean mEnabled = true;

    @SerializedName("enConfigId")
    private String mEnConfId = null;

    @SerializedName("frConfigId")
    private String mFrConfId = null;

    @SerializedName("enOpenApp")
    private String mEnOpenApp = null;

    @SerializedName("frOpenApp")
    private String mFrOpenApp = null;

    public boolean isEnabled() {
        return mEnabled;
    }

    @NonNull
    public String getEnConfId() {
        return mEnConfId == null ? "" : mEnConfId;
    }

    @NonNull
    public String getFrConfId() {
        return mFrConfId == null ? "" : mFrConfId;
    }

    @NonNull
    public String getEnOpenApp() {
        return mEnOpenApp == null ? "" : mEnOpenApp;
    }

    @NonNull
    public String getFrOpenApp() {
        return mFrOpenApp == null ? "" : mFrOpenApp;
    }

}
