/*
 * Callback for one station added to or removed from favorites.
 */
package com.pridebex.jalsalin.favorite;

import com.pridebex.jalsalin.player.StationAdapter;

public interface FavoriteDeltaListener {
	void onAdded(StationAdapter added);
	void onRemoved(StationAdapter removed);
}
