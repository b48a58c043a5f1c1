/*
 * Wraps the favorites parsed by IHRFavoriteResponseReader. The constructor rejects a null list
 * through Validate.argNotNull and stores the result of Immutability.frozenCopy.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.utils.functional.Immutability;
import com.jalsalin.error.Validate;

import java.util.List;

public final class IHRFavoriteResponse implements Entity {

    private final List<Entity> mFavorites;

    public IHRFavoriteResponse(final List<Entity> favorites) {
        Validate.argNotNull(favorites, "favorites");
        mFavorites = Immutability.frozenCopy(favorites);
    }

    public List<Entity> getFavorites() {
        return mFavorites;
    }
}
