/*
 * Acts as a listener itself and forwards each add or remove event. It passes BaseSubscription.run
 * an action that calls the same method, with the same station, on a FavoriteDeltaListener.
 */
package com.jalsalin.android.modules.favorite.util;

import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public class FavoriteDeltaSubscription extends BaseSubscription<FavoriteDeltaListener> implements FavoriteDeltaListener {

    @Override
    public void onAdded(final Station station) {
        // The station parameter is final so that the anonymous Action can capture it.
        run(new Action<FavoriteDeltaListener>() {
            @Override
            public void doIt(FavoriteDeltaListener listener) {
                listener.onAdded(station);
            }
        });
    }

    @Override
    public void onRemoved(final Station station) {
        run(new Action<FavoriteDeltaListener>() {
            @Override
            public void doIt(FavoriteDeltaListener listener) {
                listener.onRemoved(station);
            }
        });
    }
}
