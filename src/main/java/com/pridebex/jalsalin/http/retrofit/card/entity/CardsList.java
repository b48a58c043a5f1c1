/*
 * Wraps a JSON response holding a "begin" string and the Card entries under "cards".
 */
package com.pridebex.jalsalin.http.retrofit.card.entity;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.util.Collections;
import java.util.List;

public final class CardsList {
    @SerializedName("begin")
    private final String mBegin;

    @SerializedName("cards")
    private final List<Card> mCards;

    /**
     * Both arguments are checked with Validate.argNotNull, and cards is stored through
     * Immutability.copy.
     */
    private CardsList(@NonNull String begin, @NonNull List<Card> cards) {
        Validate.argNotNull(begin, "begin");
        Validate.argNotNull(cards, "cards");

        mBegin = begin;
        mCards = Immutability.copy(cards);
    }

    @NonNull
    public String getBeginTime() {
        return mBegin;
    }

    @NonNull
    public List<Card> getCards() {
        // Returns an empty list rather than null when "cards" was never set, so callers need no
        // null check.
        return mCards != null ? Immutability.frozen(mCards) : Collections.emptyList();
    }
}
