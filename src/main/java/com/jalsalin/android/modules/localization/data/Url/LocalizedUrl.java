/*
 * Gson-mapped holder for one URL in two languages, read from the JSON keys "en" and "fr"; either
 * getter returns null when its key was absent.
 */
package com.jalsalin.android.modules.localization.data.Url;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class LocalizedUrl {
    /**
     * Stays null unless Gson finds an "en" key.
     */
    private @SerializedName("en") String mEnglishUrl = null;

    private @SerializedName("fr") String mFrenchUrl= null;

    public @Nullable String getEnglishUrl() {
        return mEnglishUrl;
    }

    public @Nullable String getFrenchUrl() {
        return mFrenchUrl;
    }
}
