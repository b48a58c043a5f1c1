/*
 * Pairs a FacetType with its cards; it has no Gson annotations and is built through its public
 * constructor, which stores the cards through Immutability.frozenCopy.
 */
package com.pridebex.jalsalin.http.retrofit.card.entity;

import android.support.annotation.NonNull;

import com.jalsalin.functional.Immutability;

import java.util.List;

public final class Facet {
    private final FacetType mType;

    private final List<Card> mCards;

    public Facet(@NonNull FacetType type, @NonNull List<Card> cards) {
        mType = type;
        mCards = Immutability.frozenCopy(cards);
    }

    public FacetType getType() {
        return mType;
    }

    public List<Card> getCards() {
        return mCards;
    }
}
