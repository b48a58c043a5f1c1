/*
 * Emits the live stations of one genre for the current country as a single list, adapting the
 * callback-based ContentDataProvider request to an rx Observable. The country code comes from
 * LocationProvider, and LiveStationReader parses the response JSON into LiveStation objects.
 */
package com.jalsalin.appinterfaceimpl.live;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.model.data.ContentDataProvider;
import com.jalsalin.utils.ConnectionException;

import java.util.List;

import rx.Observable;

public class LiveGenreStationsProvider implements DataProvider<List<LiveStation>> {
    private final int mGenreId;
    private final LocationProvider mLocationProvider;
    public LiveGenreStationsProvider(int genreId, LocationProvider locationProvider) {
        mGenreId = genreId;
        mLocationProvider = locationProvider;
    }

    @Override
    public Observable<List<LiveStation>> get() {
        // Nothing is requested until subscription, and each subscriber starts its own request,
        // reading the country code at that moment.
        return Observable.create(subscriber -> {
            ContentDataProvider dataProvider = new ContentDataProvider();
            dataProvider.getLiveStationByGenreId(mLocationProvider.getCountryCode(), mGenreId,
                    new AsyncCallback<LiveStation>(LiveStationReader.LIST_FROM_JSON_STRING) {
                        @Override
                        public void onError(ConnectionError e) {
                            // Connection errors are turned into an exception so that they end the
                            // stream through onError.
                            subscriber.onError(ConnectionException.exceptionFrom(e));
                        }

                        @Override
                        public void onResult(List<LiveStation> results) {
                            // The whole list is one emission, followed by completion.
                            subscriber.onNext(results);
                            subscriber.onCompleted();
                        }
                    }
            );
        });
    }
}
