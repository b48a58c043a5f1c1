/*
 * Fans each add or remove event out to the subscribers. Both methods capture the station in an
 * Action, and the inherited run applies that Action to the subscribed listeners. FavoritesAccess
 * fires these events right after it changes its local list.
 */
package com.pridebex.jalsalin.favorite;

import com.pridebex.jalsalin.player.StationAdapter;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public class FavoriteDeltaSubscription extends BaseSubscription<FavoriteDeltaListener> implements FavoriteDeltaListener {

	@Override
	public void onAdded(final StationAdapter station) {
		run(new Action<FavoriteDeltaListener>() {
			@Override
			public void doIt( FavoriteDeltaListener listener) {
				listener.onAdded(station);
			}
		});
	}

	@Override
	public void onRemoved( final StationAdapter station ) {
		run(new Action<FavoriteDeltaListener>() {
			@Override
			public void doIt( FavoriteDeltaListener listener ) {
				listener.onRemoved(station);
			}
		});
	}

}
