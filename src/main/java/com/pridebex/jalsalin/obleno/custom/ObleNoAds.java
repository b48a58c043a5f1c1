/*
 * Converts an optional list of SDK ad responses into an ObleNoAds holder, or into a Throwable
 * describing the first failure. Each response is paired with its index, parsed into an ObleNoAd
 * and folded into one list. The constructor then checks that list before storing it for
 * getAdsList.
 */
package com.pridebex.jalsalin.obleno.custom;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.Pair;

import com.obleno.sdk.csapi.AdResponse;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.utils.StreamUtils;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;
import com.jalsalin.functional.Immutability;

import java.util.ArrayList;
import java.util.List;

final class ObleNoAds {

    @NonNull
    private final List<ObleNoAd> mAds;

    @NonNull
    static Either<Throwable, ObleNoAds> from(@NonNull Optional<? extends List<AdResponse>> adResponsesOpt) {
        Validate.argNotNull(adResponsesOpt, "adResponsesOpt");

        @Nullable final List<AdResponse> adResponses = adResponsesOpt.orElse(null);

        // A missing list and an empty list are rejected with different messages before any
        // parsing, so from() never builds an ObleNoAds from zero ads.
        if (adResponses == null) {
            return conversionError("list is null");
        }
        else if (adResponses.isEmpty()) {
            return conversionError("list is empty");
        }
        
        return Stream.of(adResponses)
                .custom(StreamUtils.addIndexes())
                .map((Pair<Integer, AdResponse> adResponsePairWithIndex) -> {
                    final int index = adResponsePairWithIndex.first;
                    final AdResponse adResponse = adResponsePairWithIndex.second;
                    // A failed parse's message s becomes a Left that names the pair's index, so
                    // index 2 with message m gives "Invalid item #2 m"; a successful parse becomes
                    // a Right.
                    return ObleNoAd.parse(adResponse)
                            .<Either<Throwable, ObleNoAd>>map(s -> itemConversionError(index, s), Either::right);
                })
                .reduce(Either.<Throwable, List<ObleNoAd>>right(new ArrayList<>(adResponses.size())), (eitherAds, eitherAd) ->
                    eitherAds.<Either<Throwable, List<ObleNoAd>>>map(Either::left, ads ->
                            eitherAd.<Either<Throwable, List<ObleNoAd>>>map(Either::left, ad -> {
                                ads.add(ad);
                                return Either.right(ads);
                            }))
                )
                .mapRight(ObleNoAds::new);
    }

    private static Either<Throwable, ObleNoAds> conversionError(@NonNull String errorMessage) {
        return Either.left(new RuntimeException(errorMessage));
    }

    private static Either<Throwable, ObleNoAd> itemConversionError(int index, @NonNull String conversionError) {
        return Either.left(new RuntimeException("Invalid item #" + index + " " + conversionError));
    }

    @VisibleForTesting
    ObleNoAds(@NonNull List<ObleNoAd> ads) {
        // The list must be non-null, non-empty and free of null elements before it is stored.
        Validate.argNotNull(ads, "ads");
        Validate.isTrue(!ads.isEmpty(), "ads is empty");
        Validate.isTrue(Stream.of(ads).allMatch(ad -> ad != null), "all ads are non null");

        mAds = Immutability.frozenCopy(ads);
    }

    @NonNull
    List<ObleNoAd> getAdsList() {
        return mAds;
    }
}
