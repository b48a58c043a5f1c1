/*
 * Callback for one station added to or removed from favorites.
 */
package com.jalsalin.android.modules.favorite.util;

import com.pridebex.jalsalin.api.Station;

public interface FavoriteDeltaListener {
    void onAdded(Station station);

    void onRemoved(Station station);
}
