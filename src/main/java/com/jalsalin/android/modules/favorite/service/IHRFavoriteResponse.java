/*
 * Wraps the list of favorite entities read from the favorites response. The constructor refuses a
 * null list and stores what Immutability.frozenCopy returns, which getFavorites hands out as is.
 */
package com.jalsalin.android.modules.favorite.service;

import com.pridebex.jalsalin.api.Entity;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.util.List;

public final class IHRFavoriteResponse implements Entity {

    private final List<Entity> mFavorites;

    public IHRFavoriteResponse(List<Entity> favorites) {
        Validate.argNotNull(favorites, "favorites");
        mFavorites = Immutability.frozenCopy(favorites);
    }

    public List<Entity> getFavorites() {
        return mFavorites;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mFavorites", mFavorites)
                .toString();
    }
}
