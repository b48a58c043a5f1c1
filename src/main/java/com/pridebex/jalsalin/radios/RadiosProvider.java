/*
 * Supplies the custom-station list to DataFromListProvider from RadiosManager by two paths: a
 * change observer pushes every new array into setData, and reload() asks RadiosManager for a
 * refresh. An optional RequestListener brackets each reload with start, complete or error
 * callbacks.
 */
package com.pridebex.jalsalin.radios;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.utils.lists.DataFromListProvider;
import com.pridebex.jalsalin.utils.lists.RequestListener;
import com.jalsalin.functional.Receiver;

import java.util.Arrays;

public class RadiosProvider extends DataFromListProvider<CustomStation> {

    /**
     * Kept in a field so the observer object lives as long as this provider. A null array clears
     * the data to null instead of an empty list.
     */
    private final RadiosManager.RadiosChangeObserver mRadioListener = new RadiosManager.RadiosChangeObserver() {

        @Override
        public void onRadiosChanged(CustomStation[] radios) {
            if (radios != null) {
                setData(Arrays.asList(radios));
            } else {
                setData(null);
            }
        }
    };
    private final RequestListener mRequestListener;

    public RadiosProvider(RequestListener requestListener) {
        RadiosManager.instance().subscribeRadioChangeObserverListenerWeak(mRadioListener);
        mRequestListener = requestListener;
    }

    public RadiosProvider() {
        // Builds a provider that reloads without reporting progress to any listener.
        this(null);
    }

    @Override
    public void reload() {
        if (mRequestListener != null) {
            mRequestListener.onRequestStart();
        }
        // A null refresh result reports ConnectionError.genericProblem and leaves the current data
        // untouched. A non-null result replaces the data and then reports completion;
        // onRequestComplete is not called on failure.
        RadiosManager.instance().refreshRadios(new Receiver<CustomStation[]>() {

            @Override
            public void receive(CustomStation[] customStations) {
                if (customStations != null) {
                    setData(Arrays.asList(customStations));
                    if (mRequestListener != null) {
                        mRequestListener.onRequestComplete();
                    }
                } else {
                    if (mRequestListener != null) {
                        mRequestListener.onError(ConnectionError.genericProblem());
                    }
                }
            }
        });
    }

}
