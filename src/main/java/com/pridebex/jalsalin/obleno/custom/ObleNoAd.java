/*
 * Holds an ad response together with the media URL it plays. parse checks the response, its
 * mediaFile and that file's source in order, and returns Either.right with a new instance only
 * when all three are non-null. Otherwise it returns Either.left with a short message naming the
 * first null link.
 */
package com.pridebex.jalsalin.obleno.custom;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.obleno.sdk.csapi.AdResponse;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

final class ObleNoAd {

    @NonNull
    static Either<String, ObleNoAd> parse(@Nullable AdResponse response) {
        // The checks go from outer to inner, so a null response gives "is null" and the nested
        // fields are never read.
        if (response != null) {
            if (response.mediaFile != null) {
                if (response.mediaFile.source != null) {
                    return Either.right(new ObleNoAd(response.mediaFile.source, response));
                }
                return Either.left("mediaFile.source = null");
            }
            return Either.left("mediaFile = null");
        }
        return Either.left("is null");
    }

    @NonNull
    private final String mMediaSourceUrl;

    @NonNull
    private final AdResponse mAdResponse;

    @VisibleForTesting
    ObleNoAd(@NonNull String mediaSourceUrl, @NonNull AdResponse adResponse) {
        Validate.argNotNull(mediaSourceUrl, "mediaSourceUrl");
        Validate.argNotNull(adResponse, "adResponse");
        mMediaSourceUrl = mediaSourceUrl;
        mAdResponse = adResponse;
    }

    @NonNull
    String getMediaSourceUrl() {
        return mMediaSourceUrl;
    }

    @NonNull
    AdResponse getAdResponse() {
        return mAdResponse;
    }
}
