/*
 * Holds the ads list from the JSON key "ads"; the constructor replaces a null list with an empty
 * one before passing it through Immutability.frozenCopy.
 */
package com.pridebex.jalsalin.http.retrofit.entity;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.functional.Immutability;

import java.util.Collections;
import java.util.List;

public final class AdsResponse {
    @SerializedName("ads")
    private final List<Ad> mAds;

    public AdsResponse(List<Ad> ads) {
        mAds = Immutability.frozenCopy(Optional.ofNullable(ads).orElse(Collections.<Ad>emptyList()));
    }

    public List<Ad> ads() {
        return mAds;
    }
}
