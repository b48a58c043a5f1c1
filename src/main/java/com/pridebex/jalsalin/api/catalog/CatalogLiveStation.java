/*
 * Holds one broadcast station from a catalog JSON response, with each field bound to its JSON key
 * by @SerializedName. CatalogResponseWrapper.toLiveStations copies every getter into a LiveStation
 * builder.
 */
package com.pridebex.jalsalin.api.catalog;

import com.pridebex.jalsalin.api.Entity;
import com.google.gson.annotations.SerializedName;

public class CatalogLiveStation implements Entity {

    /**
     * The id is an int, unlike the long ids of artists and featured stations, and it is passed to
     * LiveStation.withOnlyId.
     */
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("frequency")
    private String mFrequency;
    @SerializedName("band")
    private String mBand;
    /**
     * Read from the JSON key callLetters and exposed through getCallLetter.
     */
    @SerializedName("callLetters")
    private String mCallLetter;
    @SerializedName("city")
    private String mCity;
    @SerializedName("logo")
    private String mLogoUrl;
    @SerializedName("state")
    private String mState;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getFrequency() {
        return mFrequency;
    }

    public String getBand() {
        return mBand;
    }

    public String getCallLetter() {
        return mCallLetter;
    }

    public String getCity() {
        return mCity;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getState() {
        return mState;
    }

}
